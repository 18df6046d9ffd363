/*
 * Holds fixed string constants for a payment client: the server URL, a private key file name, and
 * the partner, merchant and member identifiers.
 */
package com.brilavia.tools;

public class Config {
	public static final String URL_TEST_SERVER = "https://mobile.99bill.com:443/payment";// 测试服务器

	public static final String PRIVATE_KEY_PATH = "PrivateKey_Produce.pem";// 好钱包私钥名称

	public static final String PARTNERUSERID = "partner@mail.example";// 合作用户ID，也就是合作商给用户的一个唯一编号，用于唯一标示该用户身份

	public static final String MERCHANTID = "YOUR_MERCHANT_ID";// 商家ID

	public static final String MEMBERCODE = "YOUR_MEMBER_CODE";
}
