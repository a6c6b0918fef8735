/*
 * Trims a string, passing null through unchanged.
 */
package com.baidu.appx.util;

public class StringUtil {

	public static String clean(String s) {
		return s == null ? null : s.trim();
	}
}
