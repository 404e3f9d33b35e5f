/*
 * Starts Yeepay or Alipay purchases for a logged-in user. Each start method packs the product's
 * name, money and coin count into a JSON payload for the caller's Handler, checks the network,
 * shows a progress dialog and asks NetManager.createOrder for an order with a channel code ("20"
 * for Yeepay, "10" for Alipay). The static pay method builds and RSA-signs the Alipay order string
 * for a given order id and hands it to PayLauncher with checkSignHandler. All state is static, so
 * the constructor must run before pay, and each new instance or start call replaces the context,
 * handler, payload and dialog of the previous one.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginPayHelper {
    public LoginPayHelper(Context context) {
        mContext = context;
        nMan = new NetManager(mContext);
    }

    /**
     * 
     * startYeePay 进行易宝支付
     * 
     * @param productInfo 待支付的商品对象
     * @param YEEPAY_support meta-data 中配置的易宝支持列表，可取值以及含义如下：
     *            ResultFlag.YEEPAYSUPPORT_ALL 同时支持电话支付和网银支付
     *            ResultFlag.YEEPAYSUPPORT_MOBILE 只支持电话支付
     *            ResultFlag.YEEPAYSUPPORT_BANK 只支持网银支付
     * @param callback_handler 支付结果监听Handler
     */
    public void startYeePay(ProductInfo productInfo,
            String YEEPAY_support, Handler callback_handler) {
        mCallBackJson = new JSONObject();
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "name", productInfo.getName());
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "money", productInfo.getMoney());
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "coin_num", productInfo.getCoin_num());
        // When the network check fails, no dialog is shown and no order is requested.
        if(PayUtils.checkNetworkWithJson(mContext, mCallBackJson, callback_handler)) {
            mProgress = PayUtils.showProgressDialog(mContext, "请稍等", "正在获取订单信息…", false, false);
            nMan.createOrder(productInfo, YEEPAY_support, "20", mCallBackJson, callback_handler);
            // The handler is recorded only after the network check passes; otherwise the value
            // from an earlier call stays.
            mHandler = callback_handler;
        }
    }

    /**
     * 
     * startAliPay 进行支付宝快捷支付
     * 
     * @param productInfo 待支付的商品对象
     * @param callback_handler 支付结果监听Handler
     *            返回结果的标识如下：
     *            RQF_PAY_SUCCEED = 90000;
     *            RQF_PAY_FAILED = 90001;
     *            RQF_PAY_CANCLE = 90002;
     *            RQF_PAY_KEEP = 90003;
     */
    public void startAliPay(ProductInfo productInfo,
            Handler callback_handler) {
        mCallBackJson = new JSONObject();
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "name", productInfo.getName());
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "money", productInfo.getMoney());
        mCallBackJson = NetManager.addJsonField(mCallBackJson, "coin_num", productInfo.getCoin_num());
        if(PayUtils.checkNetworkWithJson(mContext, mCallBackJson, callback_handler)) {
            mHandler = callback_handler;
            // When Alipay is unavailable, no order is created and the caller gets RQF_PAY_CANCLE
            // carrying the product payload.
            if(new AlipayChecker(mContext).checkAvailable()) {
                mProgress = PayUtils.showProgressDialog(mContext, "请稍等", "正在获取订单…", false, false);
                nMan.createOrder(productInfo, "alipay", "10", mCallBackJson, callback_handler);                
            } else {
                // No dialog is opened on this path, so this only dismisses one left over from an
                // earlier call.
                closeProgress();
                Message msg = new Message();
                msg.what = ResultFlag.RQF_PAY_CANCLE;
                msg.obj = mCallBackJson;
                mHandler.sendMessage(msg);
            }
        }
    }

    public static void pay(String orderId, ProductInfo productInfo) {
        // Kept in a static field, so each call overwrites the previous order id.
        mOrder_id = orderId;

        // start the pay.
        String info = PayUtils.buildOrderInfo(orderId, productInfo);

        String sign = PayUtils.rsaSign(info, "RSA_PRIVATE_KEY_PLACEHOLDER");
        // Percent-encodes the signature so characters such as '+', '/' or '=' cannot break the
        // parameter string; the one-argument form uses the platform default charset.
        sign = URLEncoder.encode(sign);
        // Appends the signature as quoted parameters, turning info into
        // info&sign="<encoded>"&sign_type="RSA".
        info += "&sign=\"" + sign + "\"&" + "sign_type=\"" + "RSA" + "\"";

        paySign(info);
    }

    private static void paySign(String strParam) {
        // Throws ClassCastException unless the context given to the constructor is an Activity.
        Activity context = (Activity) mContext;
        PayLauncher launcher = new PayLauncher();
        launcher.launch(strParam, checkSignHandler,
                1, context);
    }

    private static ProgressDialog mProgress = null;
    /* 关闭进度对话框 */
    public static void closeProgress() {
        // Nulling the field after dismiss makes repeated calls do nothing; any exception from
        // dismiss is only printed.
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static Context mContext;
    static Handler mHandler = null;
    static NetManager nMan;
    static JSONObject mCallBackJson;
    static String mOrder_id = null;

    public static Handler checkSignHandler = new LoginCheckSignHandler();
}
