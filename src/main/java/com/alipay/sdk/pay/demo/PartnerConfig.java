/*
 * Constant partner, seller and RSA key strings for Alipay. Within this code, only RSA_PRIVATE is
 * read, by AlixPay.sign.
 */
package com.alipay.sdk.pay.demo;

public class PartnerConfig {

    //合作身份者ID
    public static final String PARTNER = "YOUR_PARTNER_ID";

    //收款支付宝账号
    public static final String SELLER = "YOUR_PARTNER_ID";

    //商户（RSA）私钥
    public static final String RSA_PRIVATE = "1111111111";

    //支付宝（RSA）公钥
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXCgss3n2OfVPd0QjqstQbbOmkRUCxwUGIQ0xTZQx7ocUXTpMhe6xmS/Gf0C1ouBM24ZdyBr5zYniUdVTqAebkkQIMiQ/T7x9KUweZtZfXatoK+2Bk+weswO7Zz99FCCOCHwn9p1Z4HuerxY/Ugb48KsHgEN9oMoVmSfMPvt8JmQIDAQAB";

}
