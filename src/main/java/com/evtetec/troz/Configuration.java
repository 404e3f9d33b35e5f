/*
 * Shared constants for the game's payment code. For each item it holds a billing code per carrier
 * channel, an item id, an exchange code and a price, plus dialog message ids, payment type ids and
 * exchange results. Classes implement the interface to use these names unqualified; IAPListener
 * does so when getItemID maps MM codes to item ids. An item that should resolve from an MM code
 * also needs a branch in getItemID.
 */
package com.evtetec.troz;

/**
 * 常量
 */
public interface Configuration
{
    // =================================支付参数================================
    // 计费代码
    public static final int CN_CODE = 41000005;
    public static final String APPID = "YOUR_APP_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY"; // 密钥
    /**
     * MM codes are fourteen digits, beyond int and compared with equals in getItemID, so they stay
     * strings.
     */
    public static final String MM_CHINA_GIRL = "30000281323401";
    public static final String MM_RESURRECT = "30000281323402";
    public static final String MM_SUPER_CONSUMABLE = "30000281323403";
    public static final String MM_ONEKEY_6_FEECODE = "30000281323404";
    public static final String MM_ONEKEY_4_FEECODE = "30000281323405";
    public static final String MM_ONEKEY_2_FEECODE = "30000281323406";

    /**
     * Together with MM_RESURRECT, MM_CHINA_GIRL and MM_SUPER_CONSUMABLE, these seven are the ten
     * codes getItemID maps; the three ONEKEY codes above have no branch there and map to "".
     */
    public static final String MM_GEMS8_FEECODE = "30000281323407";
    public static final String MM_GEMS14_FEECODE = "30000281323408";
    public static final String MM_GEMS22_FEECODE = "30000281323409";
    public static final String MM_COIN_8000_FEECODE = "30000281323410";
    public static final String MM_COIN_14000_FEECODE = "30000281323411";
    public static final String MM_COIN_22000_FEECODE = "30000281323412";
    public static final String MM_GIFT_PARCEL_FEECODE = "30000281323413";

    // cmcc
    public static final String CMCC_RESURRECT = "005";
    /**
     * CMCC codes are three-digit strings, and keeping them as strings preserves the leading zero;
     * as an int literal, 016 would be read by Java as octal, i.e. 14.
     */
    public static final String CMCC_CHINA_GIRL = "023";
    public static final String CMCC_SUPER_CONSUMABLE = "024";
    public static final String CMCC_ONEKEY_6_FEECODE = "025";
    public static final String CMCC_ONEKEY_4_FEECODE = "026";
    public static final String CMCC_ONEKEY_2_FEECODE = "027";

    public static final String CMCC_GEMS8_FEECODE = "016";
    public static final String CMCC_GEMS14_FEECODE = "017";
    public static final String CMCC_GEMS22_FEECODE = "018";
    public static final String CMCC_COIN_8000_FEECODE = "019";
    public static final String CMCC_COIN_14000_FEECODE = "020";
    public static final String CMCC_COIN_22000_FEECODE = "021";
    public static final String CMCC_GIFT_PARCEL_FEECODE = "022";

    /**
     * CU codes have twelve digits, e.g. 130417000372, which is above Integer.MAX_VALUE
     * (2147483647), so they could not be int constants.
     */
    public static final String CU_RESURRECT = "130417000372";
    public static final String CU_CHINA_GIRL = "131113015503";
    public static final String CU_SUPER_CONSUMABLE = "131113015504";
    public static final String CU_ONEKEY_6_FEECODE = "140212023717";
    public static final String CU_ONEKEY_4_FEECODE = "140212023718";
    public static final String CU_ONEKEY_2_FEECODE = "140212023719";
    public static final String CU_GEMS8_FEECODE = "130909010621";
    public static final String CU_GEMS14_FEECODE = "130909010622";
    public static final String CU_GEMS22_FEECODE = "130909010623";
    public static final String CU_COIN_8000_FEECODE = "130909010624";
    public static final String CU_COIN_14000_FEECODE = "130909010625";
    public static final String CU_COIN_22000_FEECODE = "130909010626";
    public static final String CU_GIFT_PARCEL_FEECODE = "130909010627";

    // 沃商店
    public static final String WO_CP_ID = "YOUR_WO_CP_ID";// 公司ID（商户ID）
    public static final String WO_APPID = "YOUR_WO_APP_ID";
    public static final String WO_CP_CODE = "YOUR_WO_CP_CODE";

    // cn
    public static final String CN_RESURRECT = "112385";
    /**
     * Six-digit CN codes, one per item, named after the same items as the other channels.
     */
    public static final String CN_CHINA_GIRL_FEECODE = "112393";
    public static final String CN_SUPER_CONSUMABLE_FEECODE = "112394";
    public static final String CN_ONEKEY_6_FEECODE = "128739";
    public static final String CN_ONEKEY_4_FEECODE = "128740";
    public static final String CN_ONEKEY_2_FEECODE = "128741";
    public static final String CN_GEMS8_FEECODE = "112386";
    public static final String CN_GEMS14_FEECODE = "112387";
    public static final String CN_GEMS22_FEECODE = "112388";
    public static final String CN_COIN_8000_FEECODE = "112389";
    public static final String CN_COIN_14000_FEECODE = "112390";
    public static final String CN_COIN_22000_FEECODE = "112391";
    public static final String CN_GIFT_PARCEL_FEECODE = "112392";

    // 宝石
    public static final String GEMS8 = "2207225";
    /**
     * Item ids are what getItemID returns for the matching MM code, e.g. MM_GEMS14_FEECODE yields
     * GEMS14.
     */
    public static final String GEMS14 = "2207226";
    public static final String GEMS22 = "2207227";
    // 金币
    public static final String COIN_8000 = "2207219";
    public static final String COIN_14000 = "2207220";
    public static final String COIN_22000 = "2207221";
    // 礼包
    public static final String GIFT_PARCEL = "2207229";
    // 复活
    public static final String RESURRECT = "2100000";
    /**
     * Every EXCODE string in this interface is distinct, so a given exchange code names exactly
     * one item.
     */
    public static final String RESURRECT_EXCODE = "899";
    public static final String CHINA_GIRL = "2200000";
    public static final String SUPER_CONSUMABLE = "2300000";
    public static final String SUPER_CONSUMABLE_EXCODE = "7999";
    public static final String CHINA_GIRL_EXCODE = "6999";
    // 宝石兑换码
    public static final String GEMS8_EXCODE = "199";
    public static final String GEMS14_EXCODE = "299";
    public static final String GEMS22_EXCODE = "399";
    // 金币兑换码
    public static final String COIN_8000_EXCODE = "499";
    public static final String COIN_14000_EXCODE = "599";
    public static final String COIN_22000_EXCODE = "699";
    // 礼包兑换码
    public static final String GIFT_PARCEL_EXCODE = "799";

    // 强化道具一键升级
    public static final String ONEKEY_UPG_DOU_COINS = "2400001"; //斗币一键强化
    /**
     * Each one-key upgrade, paid with dou coins or with power, has its own item id and exchange
     * code.
     */
    public static final String ONEKEY_UPG_DOU_COINS_EXCODE = "19999";
    public static final String ONEKEY_UPG_POWER = "2400002";//能量一键强化
    public static final String ONEKEY_UPG_POWER_EXCODE = "29999";

    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    public static final String PUNCHBOX_ID = "YOUR_PUNCHBOX_ID";

    // ==============================Message===================================
    public static final int ALEARD_PURCHASE_FULLVERSION_DIALOG = 8;// 已经购买全版本的界面
    /**
     * 创建充值对话框
     */
    public static final int CREATE_PURCHASE_DIALOG = 3;
    /**
     * 创建下载更新对话框
     */
    public static final int CREATE_UPDATE_DIALOG = 5;
    /**
     * 创建兑换对话框
     */
    public static final int CREATE_EXCHANGE_DIALOG = 4;
    /**
     * 创建复活对话框
     */
    public static final int CREAT_RESURRECT_DIALOG = 6;
    /**
     * Dialog ids are distinct values (1 and 3 to 8), so they can be used side by side without
     * clashing.
     */
    public static final int CREAT_PURCHASE_GIFT_PARCEL = 7;
    public static final int CREATE_ACTIVE_DIALOG = 1;

    /*
     * 中国移动
     */
    public static final int PAYMENT_CMCC = 1;

    /*
     * 中国电信
     */
    public static final int PAYMENT_CHINANET = 2;

    /*
     * 中国联通
     */
    public static final int PAYMENT_UNICOM = 3;

    /*
     * 支付宝
     */
    public static final int PAYMENT_ALIPAY = 4;
    /*
     * 兑换码
     */
    public static final int PAYMENT_EXCHANGE = 5;

    /*
     * MM
     */
    public static final int PAYMENT_MM = 6;
    /*
     * 易宝充值卡
     */
    public static final int PAYMENT_YEEPAY_MASK = 0xf;
    /**
     * Each YeePay value has its low four bits equal to PAYMENT_YEEPAY_MASK: 0x2f & 0xf == 0xf, and
     * the same holds for 0x3f and 0x1f. The high nibble (2, 3, 1) tells them apart. Carrier ids 1
     * to 6 keep their own value under the mask, so none of them produces 0xf.
     */
    public static final int PAYMENT_YEEPAY_BANK = 0x2f;
    public static final int PAYMENT_YEEPAY_GAME = 0x3f;
    public static final int PAYMENT_YEEPAY_MOBILE = 0x1f;

    /**
     * Negative, so they never equal any of the positive payment type ids above.
     */
    public static final int PAYMENT_NO_SIM = -1;
    public static final int PAYMENT_UNDEFINED = -2;
    /*
     * 兑换码兑换成功,兑换失败
     */
    public static final int EXCHANGE_DEFAULT = 0;
    /**
     * EXCHANGE_FAILED shares the value -1 with PAYMENT_NO_SIM, so exchange results and payment
     * types must not be compared with each other.
     */
    public static final int EXCHANGE_SUCCESS = 1;
    public static final int EXCHANGE_FAILED = -1;
    public static final int GETRECORD_SUCCESS = 2;

    /*
     * item
     */
    public static final int CHINA_GIRL_RMB = 6;
    /**
     * Whole-number prices, paired with items by name; for example, the gem packs GEMS8, GEMS14 and
     * GEMS22 cost 6, 10 and 15.
     */
    public static final int SUPER_CONSUMABLE_RMB = 12;
    public static final int RESURRECT_RMB = 1;
    public static final int GEMS8_FEE_RMB = 6;
    public static final int GEMS14_FEE_RMB = 10;
    public static final int GEMS22_FEE_RMB = 15;
    public static final int GEM40_FEE_RMB = 30;
    public static final int GEM90_FEE_RMB = 60;
    public static final int GEM150_FEE_RMB = 90;

    public static final int COIN_8000_FEE_RMB = 6;
    public static final int COIN_14000_FEE_RMB = 10;
    public static final int COIN_22000_FEE_RMB = 15;
    public static final int COIN40000_FEE_RMB = 30;
    public static final int COIN90000_FEE_RMB = 60;
    public static final int COIN150000_FEE_RMB = 90;
    public static final int GIFT_PARCEL_FEE_RMB = 10;

    /* 强化道具一键升级 */
    public static final int ONEKEY_FEE_RMB_2 = 2;
    /**
     * These 2, 4 and 6 match the numbers in the ONEKEY_2, ONEKEY_4 and ONEKEY_6 fee code names.
     */
    public static final int ONEKEY_FEE_RMB_4 = 4;
    public static final int ONEKEY_FEE_RMB_6 = 6;

    public static final String GEM40_EXCODE = "999";
    public static final String GEM90_EXCODE = "1999";
    public static final String GEM150_EXCODE = "2999";
    public static final String COIN40000_EXCODE = "3999";
    public static final String COIN90000_EXCODE = "4999";
    public static final String COIN150000_EXCODE = "5999";

    /* item_id */
    public static final String COIN40000 = "2207218";
    public static final String COIN90000 = "2207222";
    public static final String COIN150000 = "2207223";
    public static final String GEM40 = "2207224";
    public static final String GEM90 = "2207228";
    public static final String GEM150 = "2207522";

    /**
     * Set at 100, well away from the dialog ids 1 to 8.
     */
    public static final int GAME_CLOSE = 100;

}
