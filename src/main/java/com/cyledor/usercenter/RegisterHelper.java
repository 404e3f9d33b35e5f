/*
 * Sends account registration requests: after the network check passes, the user data and the
 * caller's Handler go to NetManager.register, which reports the outcome; if the check fails,
 * nothing is sent.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class RegisterHelper {

    public RegisterHelper(Context context) {
        nMan = new NetManager(context);
        mContext = context;
    } 

    /**
     * 
     * register 发送账号注册的请求
     * 
     * @param userInfo 用户数据对象
     * @param handler 注册结果监听Handler
     * 
     */
	public void register(UserInfo userInfo, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)) {
			nMan.register(userInfo, handler);
		}
	}

    private Context mContext;
    /**
     * Static, so each new instance replaces the NetManager shared by every instance.
     */
    static NetManager nMan;
}
