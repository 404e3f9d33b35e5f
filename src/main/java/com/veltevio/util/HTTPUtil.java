/*
 * Network helpers over HttpURLConnection. networkAvailable checks the active network. get and
 * downloadFile both use getBytes, which reads a whole HTTP 200 body into memory and returns null
 * on any other status or on an IOException. All of them block the calling thread while the request
 * runs.
 */
package com.veltevio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HTTPUtil {

	// 当前网络是否可用
	public static boolean networkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active.
		return info != null && info.isConnected();
	}

	// GET请求，返回响应内容，失败返回null
	public static String get(String url) {
		byte[] body = getBytes(url);
		// The body is always decoded as UTF-8, whatever charset the server declares.
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	// 下载文件，返回是否成功
	public static boolean downloadFile(String url, File file) {
		byte[] body = getBytes(url);
		// On a failed request the file is never opened, so an existing file stays as it was.
		if (body == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(body);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static byte[] getBytes(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// This runs on every path, including the early return for a status other than 200.
				conn.disconnect();
			}
		}
	}
}
