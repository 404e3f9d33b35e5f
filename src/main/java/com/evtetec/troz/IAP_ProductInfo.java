/*
 * Maps a product id string to a fixed set of purchase attributes: price, display name, tag,
 * several charge and fee codes, a repeat flag, an exchange code and a confirmation prompt. All
 * lookup happens once in the constructor, and the object is then only read through getters. The
 * two-argument constructor also records the payment channel that was used, both as the raw
 * constant and as the label from getPayType. NotifyCenter builds one of these after a successful
 * purchase to report price and tag.
 */
package com.evtetec.troz;

/**
 * Implementing Configuration is what gives unqualified access to the PAYMENT_ constants used in
 * getPayType.
 */
public class IAP_ProductInfo implements Configuration {
	private String itemID;
	/**
	 * Price in whole units. The prompt text calls it 元, and NotifyCenter multiplies it by 100 when
	 * reporting cash.
	 */
	private int fee;
	private String Name;
	private String CMCC_ChargeID;
	private String CN_MSG;
	private String CN_FeeCode;
	private String CU_FeeCode;
	private String MM_ChargeID;
	/**
	 * True for every fully configured product except 2200000. It stays false for the ids that set
	 * no charge codes and for unknown ids.
	 */
	private boolean isRepeated;
	private String TAG;
	private String payment;
	/**
	 * Raw payment constant as passed to the two-argument constructor; 0 when only the one-argument
	 * constructor ran.
	 */
	private int iPayment;
	private String exchangeCode;
	
	/**
	 * Ids are matched by exact string equality. A null id throws NullPointerException at the first
	 * equals. An id with no branch leaves every field at its default (null strings, fee 0,
	 * isRepeated false), so callers get no error for an unknown product.
	 */
	public IAP_ProductInfo(String _id){
		itemID = _id;
		if(itemID.equals("2207225")){
			fee = 6;
			Name = "购买8块宝石";
			TAG = "GEMS_8";
			CMCC_ChargeID = "016";
			CN_FeeCode = "112386";
			CU_FeeCode = "130909010621";
			MM_ChargeID = "30000281323407";
			isRepeated = true;
			exchangeCode = "199";
			// The prompt is built from the values set just above, so here it reads 是否确定购买8块宝石?
			// then a new line and 点击确定将会发送一条6元短信，不含信息费。. This line has to stay after fee and Name
			// in each branch, or the prompt would use stale values.
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207219")){
			fee = 6;
			Name = "购买8000金币";
			TAG = "COIN_8000";
			MM_ChargeID = "30000281323410";
			CMCC_ChargeID = "019";
			CN_FeeCode = "112389";
			CU_FeeCode = "130909010624";
			isRepeated = true;
			exchangeCode = "499";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207226")){
			fee = 10;
			Name = "购买14块宝石";
			TAG = "GEMS_14";
			MM_ChargeID = "30000281323408";
			CMCC_ChargeID = "017";
			CN_FeeCode = "112387";
			CU_FeeCode = "130909010622";
			isRepeated = true;
			exchangeCode = "299";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207220")){
			fee = 10;
			Name = "购买14000金币";
			TAG = "COIN_14000";
			MM_ChargeID = "30000281323411";
			CMCC_ChargeID = "020";
			CN_FeeCode = "112390";
			CU_FeeCode = "130909010625";
			isRepeated = true;
			exchangeCode = "599";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2100000")){
			fee = 1;
			Name = "快速复活";
			TAG = "RESURRECT";
			CMCC_ChargeID = "005";
			MM_ChargeID = "30000281323402";
			CN_FeeCode = "112385";
			CU_FeeCode = "130417000372";
			isRepeated = true;
			exchangeCode = "899";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207227")){
			fee = 15;
			Name = "购买22宝石";
			TAG = "GEMS_22";
			CMCC_ChargeID = "018";
			MM_ChargeID = "30000281323409";
			CN_FeeCode = "112388";
			CU_FeeCode = "130909010623";
			isRepeated = true;
			exchangeCode = "399";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207221")){
			fee = 15;
			Name = "购买22000金币";
			TAG = "COIN_22000";
			CMCC_ChargeID = "021";
			MM_ChargeID = "30000281323412";
			CN_FeeCode = "112391";
			CU_FeeCode = "130909010626";
			isRepeated = true;
			exchangeCode = "699";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2200000")){
			fee = 6;
			Name = "购买瓷娃娃";
			TAG = "CHINA_GIRL";
			CMCC_ChargeID = "023";
			MM_ChargeID = "30000281323401";
			CN_FeeCode = "112393";
			CU_FeeCode = "131113015503";
			// The only fully configured product with isRepeated false.
			isRepeated = false;
			exchangeCode = "6999";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2300000")){
			fee = 12;
			Name = "购买冲刺套装";
			TAG = "SUPER_CONSUMABLE";
			CMCC_ChargeID = "024";
			MM_ChargeID = "30000281323403";
			CN_FeeCode = "112394";
			CU_FeeCode = "131113015504";
			isRepeated = true;
			exchangeCode = "7999";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207229")){
			fee = 10;
			Name = "购买10元大礼包";
			TAG = "GIFT_PARCEL";
			CMCC_ChargeID = "022";
			MM_ChargeID = "30000281323413";
			CN_FeeCode = "112392";
			CU_FeeCode = "130909010627";
			isRepeated = true;
			exchangeCode = "799";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2400001")){
			fee = 2;
			Name = "一键升级“双倍金币”";
			TAG = "ONEKEY_UPG_DOU_COINS";
			CMCC_ChargeID = "027";
			MM_ChargeID = "30000281323406";
			CN_FeeCode = "128741";
			CU_FeeCode = "140212023719";
			isRepeated = true;
			exchangeCode = "19999";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2400002")){
			fee = 2;
			Name = "一键升级“强化能力”";
			TAG = "ONEKEY_UPG_POWER";
			CMCC_ChargeID = "027";
			MM_ChargeID = "30000281323406";
			CN_FeeCode = "128741";
			CU_FeeCode = "140212023719";
			isRepeated = true;
			exchangeCode = "29999";
			CN_MSG = "是否确定" + Name + "?\n点击确定将会发送一条" + fee + "元短信，不含信息费。";
		}else if(itemID.equals("2207224")){
			fee = 30;
			Name = "购买40块宝石";
			TAG = "GEM_40";
			exchangeCode = "999";
		}else if(itemID.equals("2207228")){
			fee = 60;
			Name = "购买90块宝石";
			TAG = "GEM_90";
			exchangeCode = "1999";
		}else if(itemID.equals("2207522")){
			fee = 90;
			Name = "购买150块宝石";
			TAG = "GEM_150";
			exchangeCode = "2999";
		}else if(itemID.equals("2207218")){
			fee = 30;
			Name = "购买4万金币";
			TAG = "COIN_40000";
			exchangeCode = "3999";
		}else if(itemID.equals("2207222")){
			fee = 60;
			Name = "购买9万";
			TAG = "COIN_90000";
			exchangeCode = "4999";
		}else if(itemID.equals("2207223")){
			fee = 90;
			Name = "购买15万金币";
			TAG = "COIN_150000";
			exchangeCode = "5999";
		}
	}
	
	/**
	 * Runs the id lookup first, then stores the channel both as the label from getPayType and as
	 * the raw int. For example, passing PAYMENT_MM makes getPaymentString return MM and
	 * getiPayment return the PAYMENT_MM value.
	 */
	public IAP_ProductInfo(String _id, int _payment){
		this(_id);
		payment = IAP_ProductInfo.getPayType(_payment);
		iPayment =  _payment;
	}
	
	/**
	 * Turns a payment constant into the label used in payment reports. A value that matches no
	 * case keeps the initial empty result. Because they are case labels, the PAYMENT_ constants
	 * must be distinct compile-time int constants.
	 */
	public static String getPayType(int payment){
		String result = "";
		switch(payment){
		case PAYMENT_CMCC:
			result = "CMCC";	
			break;
		case PAYMENT_CHINANET:
			result = "CHINANET";
			break;
		case PAYMENT_UNICOM:
			result = "UNICOM";
			break;
		case PAYMENT_MM:
			result = "MM";
			break;
		case PAYMENT_YEEPAY_MASK:
			result = "YIBAO";
			break;
		case PAYMENT_ALIPAY:
			result = "ZHIFUBAO";
			break;
		}
		return result;
	}
	
	public String getitemID(){
		return itemID;
	}
	
	public int getFee(){
		return fee;
	}
	
	public String getName(){
		return Name;
	}
	
	public String getCMCC_ChargeID(){
		return CMCC_ChargeID;
	}
	
	public String getCN_MSG(){
		return CN_MSG;
	}
	
	public String getCN_FeeCode(){
		return CN_FeeCode;
	}
	
	public String getMM_ChargeID(){
		return MM_ChargeID;
	}
	
	public boolean getIsRepeated(){
		return isRepeated;
	}
	
	
	public String getTAG(){
		return TAG;
	}
	
	public String getCU_FeeCode(){
		return CU_FeeCode;
	}
	
	public int getiPayment(){
		return iPayment;
	}
	
	/**
	 * Null when the object came from the one-argument constructor.
	 */
	public String getPaymentString(){
		return payment;
	}
	
	public String getExchangeCode(){
		return exchangeCode;
	}
	
}
