package com.lorradex.request;

import android.net.Uri;
import android.text.TextUtils;

import com.lorradex.callback.RequestCallback;
import com.lorradex.model.HttpResponse;
import com.lorradex.wu.e;
import com.lorradex.wu.ev;
import com.lorradex.wu.ex;
import com.lorradex.wu.g;
import com.lorradex.wu.jb;
import com.lorradex.wu.l;
import com.lorradex.wu.nm;
import com.lorradex.wu.u;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each request starts with defaultConfig; whatever is assigned to config at send time is passed to
 * builder.r(config).
 */
@com.lorradex.annotation.ClassInfo(versions = {0, 1, 807, 11})
public class HttpRequest extends BaseRequest {
	public static final com.lorradex.wu.r defaultConfig;
	public static final com.lorradex.wu.r plainConfig;

	public com.lorradex.wu.r config = defaultConfig;
	public boolean useRawMode = false;

	public Map<String, String> queryParams;
	
	static {
		defaultConfig = new com.lorradex.wu.r.r_2().r().g();
		plainConfig = new com.lorradex.wu.r.r_2().g();
	}
	/**
	 * 追加一个查询参数，发送时url里的同名查询参数会覆盖本次的参数
	 */
	public void addQueryParam(String key, String value) {
		// Null keys are dropped here. Empty keys are stored but skipped when the URL is built.
		if (key == null) {
			return;
		}
		queryParams.put(key, value);
	}

	public HttpRequest(e client) {
		super(client);
		queryParams = new HashMap<String, String>();
	}

	public void enqueue(RequestCallback callback) {
		try {
			jb.r builder = new jb.r();

			if (useRawMode || rawMode) {// 启用原始模式：不转义不编码，直截了当
				builder.r(url);
			} else {
				// 使用原始地址
				nm.r urlBuilder = new nm.r();
				// 清理一下URL待取参数
				Uri oldUrl = Uri.parse(this.url);
				// Only the scheme, host, port and encoded path of this.url are carried over. User
				// info or a fragment in it is not.
				urlBuilder.r(oldUrl.getScheme()).g(oldUrl.getHost()).j(oldUrl.getPort());
				// 旧的path
				String oldPath = oldUrl.getEncodedPath();
				if (!TextUtils.isEmpty(oldPath)) {
					if (oldPath.startsWith("/")) {
						oldPath = oldPath.substring(1);
					}
					urlBuilder.ev(oldPath);
				}
				// 旧的参数合并到中
				Set<String> sets = oldUrl.getQueryParameterNames();
				// Parameters from this.url are written into queryParams after the added ones. A
				// URL parameter therefore replaces an added one with the same name, and it stays
				// in the map for later sends. getQueryParameter returns only the first value, so
				// repeated names collapse to one.
				if (sets != null && sets.size() > 0) {
					for (String key : sets) {
						queryParams.put(key, oldUrl.getQueryParameter(key));
					}
				}

				// 处理参数
				for (Map.Entry<String, String> entry : queryParams.entrySet()) {
					// queryParams is a HashMap, so the order of parameters in the sent URL is not
					// fixed. Values come back decoded from Uri and are encoded again here;
					// URLEncoder turns a space into "+".
					String key = entry.getKey();
					String value = entry.getValue();
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					// A null value is still sent, as "key=".
					if (value == null) {
						value = "";
					}
					key = URLEncoder.encode(key, "UTF-8");
					value = URLEncoder.encode(value, "UTF-8");

					urlBuilder.r(key, value);
				}
				builder.r(urlBuilder.g());
			}
			applyHeaders(builder);

			// 处理配置
			builder.r(config);

			// The cast picks the Object overload, so the id is not taken as a URL string the way
			// builder.r(url) is.
			builder.r((Object) this.getRequestId());
			jb ro = builder.r().g();
			client.r(ro).r(new ev() {

						@Override
						public void onResponse(g call, final ex re) throws IOException {
							if (callback != null) {
								Map<String, String> headers = new HashMap<String, String>();
								if (re != null) {
									l headerInfo = re.nm();
									if (headerInfo != null) {
										for (int i = 0; i < headerInfo.r(); i++) {
											String key = headerInfo.r(i);
											String value = headerInfo.g(i);
											// For duplicate header names only the last value is
											// kept.
											headers.put(key, value);
										}
									}

									u body = re.l();
									// A missing body is reported as an empty string.
									String bodyStr = body == null ? "" : body.g();
									final HttpResponse responseWrapper = new HttpResponse(re.j(), re.ev(), re.qj(),
											headers, bodyStr, re.g(), re.r());
									callback.onResponse(HttpRequest.this, responseWrapper);
								}
							}
						}

						@Override
						public void onFailure(g call, IOException e) {
							if (callback != null) {
								callback.onFailure(HttpRequest.this, e);
							}
						}
					});
		} catch (Throwable t) {
			if (callback != null) {
				// Any error while building or queuing reaches the callback as an IOException
				// carrying only the message. The original exception type and stack trace are lost.
				final IOException error = new IOException(t.getMessage());
				callback.onFailure(HttpRequest.this, error);
			}
		}
	}

	@Override
	public HttpResponse execute() {
		// This call blocks. Any exception and a null response both return null, so a caller cannot
		// tell the failures apart.
		try {
			jb.r builder = new jb.r();

			if (useRawMode || rawMode) {// 启用原始模式：不转义不编码，直截了当
				builder.r(url);
			} else {
				// 使用原始地址
				nm.r urlBuilder = new nm.r();
				// 清理一下URL待取参数
				Uri oldUrl = Uri.parse(this.url);
				urlBuilder.r(oldUrl.getScheme()).g(oldUrl.getHost()).j(oldUrl.getPort());
				// 旧的path
				String oldPath = oldUrl.getEncodedPath();
				if (!TextUtils.isEmpty(oldPath)) {
					if (oldPath.startsWith("/")) {
						oldPath = oldPath.substring(1);
					}
					urlBuilder.ev(oldPath);
				}
				// 旧的参数合并到中
				Set<String> sets = oldUrl.getQueryParameterNames();
				if (sets != null && sets.size() > 0) {
					for (String key : sets) {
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

					urlBuilder.r(key, value);
				}
				
				builder.r(urlBuilder.g());
			}
			// 处理头
			applyHeaders(builder);

			// 处理配置
			builder.r(config);

			builder.r((Object) this.getRequestId());
			jb ro = builder.r()
					.g();
			ex response = client.r(ro).g();
			if (response != null) {
				Map<String, String> headers = new HashMap<String, String>();
				l headerInfo = response.nm();
				if (headerInfo != null) {
					for (int i = 0; i < headerInfo.r(); i++) {
						String key = headerInfo.r(i);
						String value = headerInfo.g(i);
						headers.put(key, value);
					}
				}

				u body = response.l();
				String bodyStr = body == null ? "" : body.g();
				HttpResponse wr = new HttpResponse(response.j(),
						response.ev(), response.qj(), headers, bodyStr,
						response.g(), response.r());
				return wr;
			}
		} catch (Throwable t) {

		}
		return null;
	}
}
