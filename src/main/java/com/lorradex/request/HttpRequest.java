/*
 * Builds and sends GET requests with OkHttp, either blocking through execute or asynchronously
 * through enqueue, and turns the reply into an HttpResponse. Both paths build the request the same
 * way. In raw mode the url is passed through verbatim. Otherwise the url is rebuilt from its
 * parts, its query parameters are merged into queryParams, and every name and value is
 * form-encoded. Headers, the cache setting and the request id as tag are then applied. execute
 * reports any failure as a null result, while enqueue hands failures, including ones thrown while
 * building, to the callback's onFailure.
 */
package com.lorradex.request;

import android.net.Uri;
import android.text.TextUtils;

import com.lorradex.callback.RequestCallback;
import com.lorradex.model.HttpResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each request starts with defaultConfig; whatever is assigned to config at send time is passed to
 * builder.cacheControl(config), unless it is null.
 */
@com.lorradex.annotation.ClassInfo(versions = {0, 1, 807, 11})
public class HttpRequest extends BaseRequest {
	public static final CacheControl defaultConfig;
	public static final CacheControl plainConfig;

	// Defaults to the no-cache setting; plainConfig carries no directives at all.
	public CacheControl config = defaultConfig;
	public boolean useRawMode = false;

	// Extra query parameters; the url's own parameters are written into this same map at send
	// time.
	public Map<String, String> queryParams;
	
	static {
		defaultConfig = new CacheControl.Builder().noCache().build();
		plainConfig = new CacheControl.Builder().build();
	}
	/**
	 * 追加一个查询参数，发送时url里的同名查询参数会覆盖本次的参数
	 */
	public void addQueryParam(String key, String value) {
		if (key == null) {
			return;
		}
		queryParams.put(key, value);
	}

	public HttpRequest(OkHttpClient client) {
		super(client);
		queryParams = new HashMap<String, String>();
	}

	public void enqueue(RequestCallback callback) {
		try {
			Request.Builder builder = new Request.Builder();

			// Either flag selects raw mode, where the url string goes to OkHttp as is.
			if (useRawMode || rawMode) {// 启用原始模式：不转义不编码，直截了当
				builder.url(url);
			} else {
				// 使用原始地址
				HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
				// 清理一下URL待取参数
				Uri oldUrl = Uri.parse(this.url);
				// Only the scheme, host, port and encoded path of this.url are carried over. User
				// info or a fragment in it is not.
				urlBuilder.scheme(oldUrl.getScheme()).host(oldUrl.getHost());
				// No port given (-1) keeps the scheme's default.
				if (oldUrl.getPort() != -1) {
					urlBuilder.port(oldUrl.getPort());
				}
				// 旧的path
				String oldPath = oldUrl.getEncodedPath();
				if (!TextUtils.isEmpty(oldPath)) {
					if (oldPath.startsWith("/")) {
						// The leading slash is dropped before addEncodedPathSegments splits the
						// rest on '/', so "/v1/items" becomes the segments v1 and items.
						oldPath = oldPath.substring(1);
					}
					urlBuilder.addEncodedPathSegments(oldPath);
				}
				// 旧的参数合并到中
				Set<String> urlParamNames = oldUrl.getQueryParameterNames();
				if (urlParamNames != null && urlParamNames.size() > 0) {
					for (String key : urlParamNames) {
						// Only the first value of a repeated url parameter is kept, and it
						// replaces any value of that name added through addQueryParam.
						queryParams.put(key, oldUrl.getQueryParameter(key));
					}
				}

				// 处理参数
				for (Map.Entry<String, String> entry : queryParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					if (value == null) {
						value = "";
					}
					// URLEncoder applies form encoding, so a space becomes '+': key "q" with value
					// "a b&c" is added as q=a+b%26c, and addEncodedQueryParameter keeps it without
					// encoding again. Parameters follow the HashMap's iteration order, not the
					// order they were added.
					key = URLEncoder.encode(key, "UTF-8");
					value = URLEncoder.encode(value, "UTF-8");

					urlBuilder.addEncodedQueryParameter(key, value);
				}
				// Building fails with an exception when the url has no scheme or host; the outer
				// catch turns that into onFailure.
				builder.url(urlBuilder.build());
			}
			applyHeaders(builder);

			// 处理配置
			if (config != null) {
				builder.cacheControl(config);
			}

			// The request id becomes the OkHttp tag, tying the call back to this request.
			builder.tag(this.getRequestId());
			Request request = builder.get().build();
			client.newCall(request).enqueue(new Callback() {

						@Override
						public void onResponse(Call call, final Response response) throws IOException {
							// The response is closed once the callback is done with it.
							try {
								if (callback != null) {
									// Headers are flattened into a map, so for a repeated name
									// such as two Set-Cookie lines only the last value survives.
									Map<String, String> headers = new HashMap<String, String>();
									if (response != null) {
										Headers headerInfo = response.headers();
										if (headerInfo != null) {
											for (int i = 0; i < headerInfo.size(); i++) {
												String key = headerInfo.name(i);
												String value = headerInfo.value(i);
												headers.put(key, value);
											}
										}

										ResponseBody body = response.body();
										// string() reads the whole body into memory; a null body
										// becomes an empty string.
										String bodyStr = body == null ? "" : body.string();
										final HttpResponse responseWrapper = new HttpResponse(response.isSuccessful(), response.code(), response.message(),
												headers, bodyStr, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
										callback.onResponse(HttpRequest.this, responseWrapper);
									}
								}
							} finally {
								response.close();
							}
						}

						@Override
						public void onFailure(Call call, IOException e) {
							if (callback != null) {
								callback.onFailure(HttpRequest.this, e);
							}
						}
					});
		} catch (Throwable t) {
			if (callback != null) {
				// Only the message of the caught throwable is kept; its type and stack trace are
				// lost.
				final IOException error = new IOException(t.getMessage());
				callback.onFailure(HttpRequest.this, error);
			}
		}
	}

	@Override
	public HttpResponse execute() {
		try {
			Request.Builder builder = new Request.Builder();

			if (useRawMode || rawMode) {// 启用原始模式：不转义不编码，直截了当
				builder.url(url);
			} else {
				// 使用原始地址
				HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
				// 清理一下URL待取参数
				Uri oldUrl = Uri.parse(this.url);
				urlBuilder.scheme(oldUrl.getScheme()).host(oldUrl.getHost());
				// No port given (-1) keeps the scheme's default.
				if (oldUrl.getPort() != -1) {
					urlBuilder.port(oldUrl.getPort());
				}
				// 旧的path
				String oldPath = oldUrl.getEncodedPath();
				if (!TextUtils.isEmpty(oldPath)) {
					if (oldPath.startsWith("/")) {
						oldPath = oldPath.substring(1);
					}
					urlBuilder.addEncodedPathSegments(oldPath);
				}
				// 旧的参数合并到中
				Set<String> urlParamNames = oldUrl.getQueryParameterNames();
				if (urlParamNames != null && urlParamNames.size() > 0) {
					for (String key : urlParamNames) {
						// Same merge as in enqueue: url parameters overwrite same-named entries.
						queryParams.put(key, oldUrl.getQueryParameter(key));
					}
				}

				// 处理参数
				for (Map.Entry<String, String> entry : queryParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					if (value == null) {
						value = "";
					}
					key = URLEncoder.encode(key, "UTF-8");
					value = URLEncoder.encode(value, "UTF-8");

					urlBuilder.addEncodedQueryParameter(key, value);
				}
				
				builder.url(urlBuilder.build());
			}
			// 处理头
			applyHeaders(builder);

			// 处理配置
			if (config != null) {
				builder.cacheControl(config);
			}

			builder.tag(this.getRequestId());
			Request request = builder.get()
					.build();
			// Blocks the calling thread until the reply arrives; an IOException here ends in the
			// null return below.
			Response response = client.newCall(request).execute();
			if (response != null) {
				Map<String, String> headers = new HashMap<String, String>();
				Headers headerInfo = response.headers();
				if (headerInfo != null) {
					for (int i = 0; i < headerInfo.size(); i++) {
						String key = headerInfo.name(i);
						String value = headerInfo.value(i);
						headers.put(key, value);
					}
				}

				ResponseBody body = response.body();
				String bodyStr = body == null ? "" : body.string();
				return new HttpResponse(response.isSuccessful(),
						response.code(), response.message(), headers, bodyStr,
						response.sentRequestAtMillis(), response.receivedResponseAtMillis());
			}
		} catch (Throwable t) {

		}
		// Reached when anything above threw, including a failed url build or a network error.
		return null;
	}
}
