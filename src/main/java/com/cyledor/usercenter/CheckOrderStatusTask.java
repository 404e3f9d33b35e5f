/*
 * Asks the server's checkOrderStatus call about NetManager.orderId, which checkPayResult sets, and
 * maps the reply's data field to a message code sent to NetManager.callbackHandler. The request
 * map carries only order_id.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态
 * 
 */
final class CheckOrderStatusTask extends AsyncTask<Object, Void, String>
{

	@Override
	protected String doInBackground(Object... products)
	{
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("order_id", NetManager.orderId);
		String orderResult = PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "order",
				"checkOrderStatus", PayUtils.signParams(data),
				NetManager.urlTo, NetManager.timeDifference, NetManager.general);
		Log.d("test", "sendPost-----------" + orderResult);
		return orderResult;
	}

	@Override
	protected void onPostExecute(String result)
	{
		Message message = new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(result, message,
				NetManager.callbackHandler);
		if (handleSwithOff)
		{
			return;
		}
		// 90001 with extraData is the default. It is also what is sent for a non-OK status, a
		// parse error, or a data value other than 0, 1 or 2.
		message.what = 90001;
		message.obj = NetManager.extraData;
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(result);
			// get throws JSONException when data is missing, which skips the status mapping but
			// still sends the default message from finally.
			String data = jsonObject.get("data").toString();
			Log.e("test", "data----------" + data);
			if (PayUtils.isStatusOk(jsonObject))
			{
				// Only an OK status closes the progress display; data 1 gives 90000, 0 gives
				// 90003, and 2 keeps 90001.
				LoginPayHelper.closeProgress();
				if ("1".equals(data))
				{
					message.what = 90000;
				}
				else if ("0".equals(data))
				{
					message.what = 90003;

				}
				else if ("2".equals(data))
				{
					message.what = 90001;
				}
			}
			else
			{
				message.obj = NetManager.extraData;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			NetManager.callbackHandler.sendMessage(message);
		}
	}

}
