/*
 * Holds the int result codes that the helpers' Handler callbacks work with, grouped by leading
 * digit: 8 system state, 9 payment, 7 login, 6 registration, 5 logout, 2 service switches, 3
 * save-data operations, 4 guide page URL. It also holds the Yeepay channel strings that callers
 * pass as the support list to startYeePay.
 */
package com.cyledor.usercenter;

public final class ResultFlag {
    /*系统状态类*/
    public static final int NO_NET = 80000;
    public static final int INIT_SUCCESS = 80001; 
    public static final int INIT_FAILED = 80002;
    /*支付交易类*/
    public static final int RQF_PAY_SUCCEED = 90000;
    public static final int RQF_PAY_FAILED = 90001;
    /**
     * Also sent by the Alipay start methods when Alipay is unavailable, not only when the user
     * cancels.
     */
    public static final int RQF_PAY_CANCLE = 90002;
    public static final int RQF_PAY_KEEP = 90003;
    /*登录类*/
    public static final int LOGIN_SUCCEED = 70000;
    public static final int LOGIN_FAILED = 70001; 
    /*注册类*/
    public static final int REGISTER_SUCCESS = 60001;
    public static final int REGISTER_FAILED = 60002;
    /*登出类*/
    public static final int LOGOUT_SUCCESS = 50001;
    public static final int LOGOUT_FAILED = 50002;
    /*心跳和云存档服务类*/
    public static final int GENERAL_SWITCH_OFF = 20000;
    public static final int HEARTBEAT_SWITCH_OFF = 20001;
    public static final int STORAGE_SWITCH_OFF = 20002;
    /*存档数据操作类*/
    public static final int GET_DATALIST_SUCCESS = 30000;
    public static final int GET_DATALIST_FAILED = 30001;
    public static final int GET_DATA_SUCESS = 30002;
    public static final int GET_DATA_FAILED = 30003;
    public static final int SAVE_DATA_SUCESS = 30004;
    public static final int SAVE_DATA_FAILED = 30005;
    public static final int DELETE_DATA_SUCESS = 30006;
    public static final int DELETE_DATA_FAILED = 30007;
    public static final int GET_LASTESTDATA_SUCESS = 30008;
    public static final int GET_LASTESTDATA_FAILED = 30009;
    public static final int ARCHIVE_SUCESS = 30010;
    public static final int ARCHIVE_FAILED = 30011;
    /*存档引导页URL获取类*/
    public static final int GET_RECORDURL_SUCCESS = 40000;
    public static final int GET_RECORDURL_FAILED = 40001;
    
    /*易宝支付渠道*/
    public static final String YEEPAYSUPPORT_GAME = "CH_GAME";
    public static final String YEEPAYSUPPORT_BANK = "CH_BANK";
    public static final String YEEPAYSUPPORT_MOBILE = "CH_MOBILE";
    /**
     * Selects both phone and bank payment when passed to startYeePay.
     */
    public static final String YEEPAYSUPPORT_ALL = "";
    
}
