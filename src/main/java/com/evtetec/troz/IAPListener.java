/*
 * Receives MM SMS purchase callbacks for TempleRunOzActivity. onInitFinish forwards the init
 * result text to iapHandler. onBillingFinish turns the result code into a success or failure
 * report through NotifyCenter. Both callbacks then close the activity's progress dialog. getItemID
 * translates an MM billing code into an item id from Configuration. NotifyCenter is initialised in
 * the constructor, before either callback can reach this instance.
 */
package com.evtetec.troz;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener, Configuration
{

    private IAPHandler iapHandler;
    private TempleRunOzActivity context;
    private final String TAG = "IAPListener";

    public IAPListener(TempleRunOzActivity context, IAPHandler iapHandler)
    {
        this.context = context;
        this.iapHandler = iapHandler;
        NotifyCenter.init(context);
    }

    @Override
    /**
     * 初始化结束
     */
    public void onInitFinish(int code)
    {
        SMSPurchase.getReason(code);

        // Message 10000 carries the reason text for code in obj.
        Message m = iapHandler.obtainMessage(10000);
        String str = SMSPurchase.getReason(code);
        m.obj = str;

        m.sendToTarget();

        context.dismissProgressDialog();
    }

    @Override
    /**
     * 订购结束
     */
    public void onBillingFinish(int code, HashMap paramHashMap)
    {
        // Cleared on every outcome, success or failure.
        PurchaseHelper.isPurchasing = false;
        int orderType = code;

        Log.d(TAG, "billing finish, status code = " + orderType);
        String str = "订购成功";
        iapHandler.obtainMessage(10001);
        // Only 1001 and 1214 count as success; any other code reports purchaseFailed for
        // PurchaseHelper.currentItemString.
        if (orderType != 1001 && orderType != 1214)
        {
            str = "订购失败";
            // 计费失败处理
            NotifyCenter.purchaseFailed(PurchaseHelper.currentItemString);
        } else if (paramHashMap != null)
        {
            // Success is reported only with a non-blank Paycode; a null map or a blank code
            // reports nothing.
            String payCode = (String) paramHashMap.get("Paycode");
            if (payCode != null && payCode.trim().length() != 0)
            {
                // The value 6 equals PAYMENT_MM in Configuration.
                NotifyCenter.purchaseSuccess(PurchaseHelper.currentItemString, 6);
            }

            String tradeId = (String) paramHashMap.get("TradeID");
            if (tradeId != null && tradeId.trim().length() != 0)
            {
                // The trade id only ends up in the log text below.
                str += ",tradeid:" + tradeId;
            }
        }
        context.dismissProgressDialog();
        Log.d("wxj", "MM " + str);
    }

    /**
     * Returns "" for any unlisted code, including the three ONEKEY codes; a null paycode throws
     * NullPointerException because equals is called on it.
     */
    public String getItemID(String paycode)
    {
        String itemID = "";
        if (paycode.equals(MM_GEMS8_FEECODE))
        {
            itemID = GEMS8;
        } else if (paycode.equals(MM_GEMS14_FEECODE))
        {
            itemID = GEMS14;
        } else if (paycode.equals(MM_GEMS22_FEECODE))
        {
            itemID = GEMS22;
        } else if (paycode.equals(MM_COIN_8000_FEECODE))
        {
            itemID = COIN_8000;
        } else if (paycode.equals(MM_COIN_14000_FEECODE))
        {
            itemID = COIN_14000;
        } else if (paycode.equals(MM_COIN_22000_FEECODE))
        {
            itemID = COIN_22000;
        } else if (paycode.equals(MM_GIFT_PARCEL_FEECODE))
        {
            itemID = GIFT_PARCEL;
        } else if (paycode.equals(MM_RESURRECT))
        {
            itemID = RESURRECT;
        } else if (paycode.equals(MM_CHINA_GIRL))
        {
            itemID = CHINA_GIRL;
        } else if (paycode.equals(MM_SUPER_CONSUMABLE))
        {
            itemID = SUPER_CONSUMABLE;
        }
        return itemID;
    }

}
