/*
 * Delegates every hostname check to the verifier that HttpsURLConnection held as default when this
 * object was built; NetManager installs it as the new default.
 */
package com.cyledor.usercenter;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 默认的 HostnameVerifier，交由平台原有的校验处理
 */
final class PlatformHostnameVerifier implements HostnameVerifier
{
	private final HostnameVerifier platformVerifier = HttpsURLConnection
			.getDefaultHostnameVerifier();

	PlatformHostnameVerifier(NetManager netManager)
	{
	}

	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		return platformVerifier.verify(hostname, session);
	}

}
