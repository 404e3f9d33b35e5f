/*
 * Creates a pay order for a logged-in user, then starts payment for it. doInBackground runs off
 * the main thread and sends a signed POST with the login token, order type and the first product's
 * coin count and money, then returns the raw reply string. onPostExecute runs on the main thread
 * with that string. It reads order_id, stores it in NetManager's static orderId and extraData, and
 * passes control to the alipay helper or the YeePay activity, depending on userCenter.payType.
 * Each failure after the switch-off check sends message 90001 with extraData to
 * NetManager.callbackHandler.
 */
package com.cyledor.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * ==============================================================================
 * 某个用户下单接口
 * ==============================================================================
 */
public final class LoginOrderTask extends AsyncTask
{
    /**
     * Shared NetManager instance that supplies the login token, order type, pay type and product
     * info read by both phases.
     */
    private NetManager userCenter;

    public LoginOrderTask(NetManager userCenter)
    {
        this.userCenter = userCenter;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // Only the first ProductInfo is read, so execute must get at least one or index 0 throws.
        ProductInfo[] param = (ProductInfo[]) params;
        HashMap args = new HashMap();
        args.put("login_token", userCenter.loginToken); // 登录后获取的登录令牌
        args.put("coin_num", param[0].getCoin_num()); // 充值的虚拟币数量
        args.put("money", param[0].getMoney()); // 充值人民币金额
        args.put("order_type", userCenter.orderType); // 订单类型
        args.put("coin_type_id", ""); // 订单中充值的虚拟币数量类型ID
        HashMap requestParams = NetManager.addDeviceInfo(args);
        return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "order", "getOrderIdByUser", PayUtils.signParams(requestParams), NetManager.urlTo, NetManager.timeDifference, NetManager.general);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String jsons = (String) result;
        // Closed before the reply is examined, so the dialog goes away on success, failure and
        // switch-off alike.
        LoginPayHelper.closeProgress();
        Message msg = new Message();
        // A true result means handleSwitchOff has already dealt with the reply, and nothing below
        // runs.
        if (!PayUtils.handleSwitchOff(jsons, msg, NetManager.callbackHandler))
        {
            // Set before parsing, so the non-OK branch and the catch both report the same code.
            msg.what = 90001;
            try
            {
                JSONObject obj = new JSONObject(jsons);
                // get throws JSONException when "data" is absent, even in an error reply; the
                // catch below then reports it as a failure.
                Object data = obj.get("data");
                if (PayUtils.isStatusOk(obj))
                {
                    JSONObject json = new JSONObject(data.toString());
                    NetManager.orderId = json.get("order_id").toString();
                    // Any later message whose obj is extraData will carry the new order id.
                    NetManager.extraData = NetManager.addJsonField(NetManager.extraData, "order_id", NetManager.orderId);
                    if ("alipay".equals(userCenter.payType))
                    {
                        LoginPayHelper.pay(NetManager.orderId, userCenter.productInfo);
                    } else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("punchboxFlag", "Login");
                        intent.putExtra("productInfo", userCenter.productInfo);
                        intent.putExtra("yeePayOrderId", NetManager.orderId);
                        intent.setClass(NetManager.appContext, CKYeePayActivity.class);
                        // Only these four payType values set yeePaySupport; any other non-alipay
                        // value, null included, starts the activity without that extra.
                        if ("".equals(userCenter.payType))
                        {
                            intent.putExtra("yeePaySupport", "");
                        } else if ("CH_BANK".equals(userCenter.payType))
                        {
                            intent.putExtra("yeePaySupport", "CH_BANK");
                        } else if ("CH_GAME".equals(userCenter.payType))
                        {
                            intent.putExtra("yeePaySupport", "CH_GAME");
                        } else if ("CH_MOBILE".equals(userCenter.payType))
                        {
                            intent.putExtra("yeePaySupport", "CH_MOBILE");

                        }
                        NetManager.appContext.startActivity(intent);
                    }

                } else
                {
                    // Only the non-OK reply sends a message from this branch; the OK path sends
                    // none here.
                    msg.obj = NetManager.extraData;
                    NetManager.callbackHandler.sendMessage(msg);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                msg.obj = NetManager.extraData;
                NetManager.callbackHandler.sendMessage(msg);
            }
        }
    }

}
