/*
 * Saves the app key and secret key, asks the server for its time, and stores the offset between
 * server and device clocks under "timeDifference". After that it starts ConfigFetchTask with the
 * offset. A non-OK reply or a parse failure sends ResultFlag.INIT_FAILED to
 * NetManager.callbackHandler instead.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

/*
 * ==============================================================================
 * 服务器时间同步
 * ==============================================================================
 */
public final class ServerTimeSyncTask extends AsyncTask
{
    private NetManager userCenter;

    public ServerTimeSyncTask(NetManager userCenter)
    {
        this.userCenter = userCenter;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        String[] param = (String[]) params;
        // param[0] is the app key and param[1] the secret key; commit writes synchronously, which
        // is allowed because this runs off the main thread.
        userCenter.settings.edit().putString("app_key", param[0]).commit();
        userCenter.settings.edit().putString("secret_key", param[1]).commit();
        return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "unit", "serverTime", null, null, 0L, "2");
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String jsonStr = (String) result;

        Message msg = new Message();
        msg.what = ResultFlag.INIT_FAILED;
        try
        {
            JSONObject obj = new JSONObject(jsonStr);
            if (PayUtils.isStatusOk(obj))
            {
                Object data = obj.get("data");
                String strTimeStamp = data.toString();

                long localTimeStamp = System.currentTimeMillis() / 1000;

                // Offset in seconds, server minus device: a server stamp of 1000 and a device
                // stamp of 990 give 10, so the device is 10 seconds behind.
                long deltaTimeStamp = Long.parseLong(strTimeStamp) - localTimeStamp;

                Log.d("test", "timeDifference+" + deltaTimeStamp);
                NetManager.appContext.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE).edit().putLong("timeDifference", deltaTimeStamp).commit();

                // The next init step starts only after the offset has been saved.
                new ConfigFetchTask(userCenter).execute(new String[]{String.valueOf(deltaTimeStamp)});
            } else
            {
                NetManager.callbackHandler.sendMessage(msg);
            }
        } catch (Exception e)
        {
            // A non-numeric timestamp makes parseLong throw, so it ends here with INIT_FAILED.
            NetManager.callbackHandler.sendMessage(msg);
        }
    }
}
