/*
 * Thin wrappers over android.util.Base64 that use NO_WRAP in both directions, so encoded text
 * carries no line breaks.
 */
package com.cyledor.usercenter;

import android.util.Base64;

/**
 * Base64 编解码，不换行（结果用于 URL 和表单字段）
 *
 */
public final class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}
}
