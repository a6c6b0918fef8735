/*
 * Wraps any tag object; AdImageLoader passes its request id.
 */
package com.baidu.appx.request;

public class Request {
	public Object tag;

	public Request(Object tag) {
		this.tag = tag;
	}
}
