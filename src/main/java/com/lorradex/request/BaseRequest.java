/*
 * Holds the state shared by a request sent through an OkHttpClient: a random id, a header map, the
 * url, extras, a tag and a raw-mode flag. A subclass implements execute and, while building its
 * OkHttp request, calls applyHeaders to copy the header map onto the builder.
 */
package com.lorradex.request;

import android.text.TextUtils;

import com.lorradex.model.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@com.lorradex.annotation.ClassInfo(versions = {0, 1, 807, 67})
public abstract class BaseRequest {
	public OkHttpClient client;
	public String requestId = null;
	// Keyed by name, so adding a header again replaces its earlier value.
	public final Map<String, String> headers = new HashMap<String, String>();
	public String url = null;
	public Map<String, Object> extras;
	public Object tag;
	public boolean rawMode = false;
	

	public BaseRequest(OkHttpClient client) {
		this.client = client;
		// Every instance starts with a fresh random UUID string as its id.
		setRequestId(java.util.UUID.randomUUID().toString());
	}

	public abstract HttpResponse execute();

	public void setUrl(String url) {
		this.url = url;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public void addHeaders(Map<String, String> headerMap) {
		if (headerMap != null) {
			for (Map.Entry<String, String> entry : headerMap.entrySet()) {
				headers.put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestId() {
		return requestId;
	}
	
	public Map<String, Object> getExtras() {
		return extras;
	}
	
	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}
	
	public Object getTag() {
		return tag;
	}

	public void applyHeaders(Request.Builder builder) {
		if (builder == null) {
			return;
		}
		
		if(headers.size() > 0) {
			//处理头
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				String key = entry.getKey();
				// Entries with a null or empty name are skipped, and a null value is sent as an
				// empty string; builder.header replaces any value already set under that name
				// rather than appending.
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				String value = entry.getValue();
				if (value == null) {
					value = "";
				}
				builder.header(key, value);
			}
		}
	}

	public void setRawMode(boolean rawMode) {
		this.rawMode = rawMode;
	}

}
