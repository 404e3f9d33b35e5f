/*
 * Asks the server to cancel the order held in the static NetManager.orderId, which cancelPayOrder
 * sets just before it starts this task. Unless handleSwitchOff consumes the reply, the handler
 * receives what 90002 with obj set to NetManager.extraData, or the string no_order_id when orderId
 * is null.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

/**
 * 取消订单
 */
final class CancelOrderTask extends AsyncTask<Object, Void, String>
{

	@Override
	protected String doInBackground(Object... arg0)
	{
		HashMap<String, String> data = new HashMap<String, String>();

		// orderId is read when the task runs, so it reflects the latest cancelPayOrder call.
		data.put("order_id", NetManager.orderId);
		Log.d("test", "cancle_orderID" + NetManager.orderId);
		data = NetManager.addDeviceInfo(data);
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "order",
				"cancelOrder", PayUtils.signParams(data),
				NetManager.urlTo, NetManager.timeDifference, NetManager.general);
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		Message message = new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(result, message,
				NetManager.callbackHandler);
		if (handleSwithOff)
		{
			return;
		}
		// The reply body is not parsed here; only the switch-off check above looks at it.
		message.what = 90002;
		if (NetManager.orderId != null)
		{
			message.obj = NetManager.extraData;
		}
		else
		{
			message.obj = "no_order_id";
		}
		NetManager.callbackHandler.sendMessage(message);

	}
}
