/*
 * Sends one heartbeat GET to the "user"/"heartbeat" endpoint on a background thread, using user
 * id, user name and last login time (in that order) plus device info.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

final class HeartbeatTask extends AsyncTask
{
    HeartbeatTask(NetManager userCenter)
    {
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // Needs at least three strings; fewer make param[2] throw ArrayIndexOutOfBoundsException.
        String[] param = (String[]) params;
        HashMap args = new HashMap();
        args.put("user_id", param[0]);  // 登录后返回的数据中的用户id
        args.put("user_name", param[1]); // 登录后返回的数据中的用户名
        args.put("login_time", param[2]); // 返回的最后一次登录时间
        HashMap data = NetManager.addDeviceInfo(args);

        Log.d("timer", "-----------------Timer---------------------");
        PayUtils.sendGetRequest("user", "heartbeat", data);

        return null;
    }
}
