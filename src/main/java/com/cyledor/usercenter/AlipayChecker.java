/*
 * Tells whether the package com.eg.android.AlipayGphone is installed: checkAvailable asks
 * PackageManager for its info and counts a NameNotFoundException as not installed.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查支付宝客户端是否已安装
 *
 */
final class AlipayChecker {

	private Context mContext;

	AlipayChecker(Context context) {
		mContext = context;
	}

	public boolean checkAvailable() {
		try {
			mContext.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
