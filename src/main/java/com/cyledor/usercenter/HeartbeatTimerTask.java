/*
 * Runs on the Timer that NetManager.handleLoginResponse schedules after a login. On each tick it
 * starts a HeartbeatTask only when the app's own process is in the foreground and the screen is
 * on. The user id, name, login time and url come from that login response and stay fixed for the
 * life of this task; a new login replaces the task rather than updating it.
 */
package com.cyledor.usercenter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;
import java.util.TimerTask;

/**
 * 心跳定时任务，应用在前台且亮屏时发送心跳
 *
 */
final class HeartbeatTimerTask extends TimerTask
{

	private final String loginTime;
	private final String userName;
	private final String userId;
	private final String urlTo;
	private NetManager sdk;

	HeartbeatTimerTask(NetManager netManager, String userId, String userName, String loginTime,
			String url_to)
	{
		this.sdk = netManager;
		this.userId = userId;
		this.userName = userName;
		this.loginTime = loginTime;
		this.urlTo = url_to;
	}

	@Override
	public void run()
	{
		// HEARTBEAT
		ActivityManager activityManager = (ActivityManager) NetManager.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = NetManager.appContext.getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		boolean isInForegroud = false;
		// getRunningAppProcesses can return null; the app then counts as not in the foreground and
		// no heartbeat is sent on this tick.
		if (appProcesses != null)
		{
			for (RunningAppProcessInfo appProcess : appProcesses)
			{
				// Only a process whose name equals the package name counts, and only at
				// IMPORTANCE_FOREGROUND; a visible but not foreground state skips the heartbeat.
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					isInForegroud = true;
					break;
				}
			}
		}
		if (isInForegroud)
		{
			@SuppressWarnings("deprecation")
			boolean isScreenOn = ((PowerManager) NetManager.appContext
					.getSystemService(Context.POWER_SERVICE)).isScreenOn();
			if (isScreenOn)
			{
				// Arguments go in the order user id, user name, login time, url.
				new HeartbeatTask(this.sdk).execute(new String[]{this.userId,
						this.userName, this.loginTime, this.urlTo});
			}
		}
	}

}
