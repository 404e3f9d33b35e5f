/*
 * Immutable charge point that holds name, price and coin count as strings; PurchaseHelper fills
 * money with the fee in yuan and coin_num with "1".
 */
package com.cyledor.usercenter;

import java.io.Serializable;

/**
 * 计费点：名称、人民币金额和虚拟币数量
 *
 */
public class ProductInfo implements Serializable {

	private String name;
	private String money;
	private String coin_num;

	public ProductInfo(String name, String money, String coin_num) {
		this.name = name;
		this.money = money;
		this.coin_num = coin_num;
	}

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin_num() {
		return coin_num;
	}
}
