package com.baidu.appx.net;

import org.json.JSONObject;

import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.request.Request;

public abstract class ResponseHandler {

	// called on the main thread; data is null when the request failed
	public abstract void onResponse(Request request, ErrorInfo response, JSONObject data);
}
