/*
 * Carries a numeric error code, which LogUtil.logError prints.
 */
package com.baidu.appx.error;

public class ErrorInfo {
	public int code;

	public ErrorInfo(int code) {
		this.code = code;
	}
}
