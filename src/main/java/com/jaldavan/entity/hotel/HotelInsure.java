/*
 * Holds one insurance record for the hotel flow. It covers product data (ids, name, rule, validity
 * window, prices, claim support, whether purchase is required, content), the order it belongs to,
 * the insured person and the buyer, and the policy's issue status with its text. Every member is a
 * field with a getter and setter. Nothing is computed, parsed or checked, so codes, dates and
 * amounts stay exactly as they were set.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * 保险基本类
 *
 */
public class HotelInsure implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime computes one from the class structure;
     * adding or renaming any of these fields changes it, and older serialized copies no longer
     * read back.
     */
    private String CompanyCode;     // 企业码
    private String InsuranceId;     // 保险ID
    private String SupplierId;      // 供应商ID
    private String InsuranceName;   // 保险名称
    private String InsuranceRule;   // 保险规则
    /**
     * EffectTime, EndTime and OrderTime are strings, not dates; this class never parses or
     * compares them, so their format and time zone are whatever the source supplied.
     */
    private String EffectTime;      // 生效时间
    private String EndTime;         // 到期时间
    /**
     * SalePrice and PolicyFee are separate doubles with no formula linking them here, so a caller
     * computing a total must choose the right one itself; doubles also round in binary, so 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double SalePrice;       // 售价(单份)
    private double PolicyFee;       // 保险费用
    private int DocType;            // 证件类型
    /**
     * IsCanClaims and IsNecessaryBuy are ints holding 0 or 1 per their comments, not booleans; any
     * other value is stored unchanged, and a caller comparing with == 1 treats it as false.
     */
    private int IsCanClaims;        // 是否支持理赔（0不支持1支持）
    private String ClaimUrl;        // 理赔地址
    private int IsNecessaryBuy;     // 是否必须购买 0可选 1必须
    private String InsuranceContent;    // 保险内容
    private String Remake;     // 备注
    /**
     * InsuranceOrderId and PolicyNo share the same comment but are separate fields with separate
     * accessors; setting one never fills the other.
     */
    private String InsuranceOrderId;        // 保险单号
    private String InsProductNo;            // 保险产品编号
    private String InsOrderNo;              // 保险订单号
    private String OrderNumber;     // 订单号
    /**
     * OrderId is commented as the traveller's id, while OrderNumber is the field commented as the
     * order number.
     */
    private String OrderId;         // 出行人ID
    private String InsureName;      // 出行人姓名
    private String InsureMobile;    // 出行人手机号
    private String PolicyNo;        // 保险单号
    private String PolicyMobile;    // 买保人手机号
    private String PolicyName;      // 买保人姓名
    /**
     * RelationInsure holds the numeric relation code and RelationInsureName its text; they are set
     * independently, so changing one leaves the other unchanged.
     */
    private int RelationInsure;     // 与投保人关系
    private String RelationInsureName;  // 与投保人关系名称
    /**
     * PolicyStauts keeps the codes listed in its comment as a bare int that reads 0 when unset;
     * PolicyStautsName is the matching text and is not derived from the code.
     */
    private int PolicyStauts;        // 保险状态（0=未出单，1=出单正常，2=出单失败，3=脱保，4=销售撤单）
    private String PolicyStautsName;  // 保险状态文本
    private String OrderTime;         // 下单时间

    public String getClaimUrl() {
        return ClaimUrl;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public int getDocType() {
        return DocType;
    }

    public String getEffectTime() {
        return EffectTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getInsOrderNo() {
        return InsOrderNo;
    }

    public String getInsProductNo() {
        return InsProductNo;
    }

    public String getInsuranceContent() {
        return InsuranceContent;
    }

    public String getInsuranceId() {
        return InsuranceId;
    }

    public String getInsuranceName() {
        return InsuranceName;
    }

    public String getInsuranceOrderId() {
        return InsuranceOrderId;
    }

    public String getInsuranceRule() {
        return InsuranceRule;
    }

    public String getInsureMobile() {
        return InsureMobile;
    }

    public String getInsureName() {
        return InsureName;
    }

    public int getIsCanClaims() {
        return IsCanClaims;
    }

    public int getIsNecessaryBuy() {
        return IsNecessaryBuy;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public double getPolicyFee() {
        return PolicyFee;
    }

    public String getPolicyMobile() {
        return PolicyMobile;
    }

    public String getPolicyName() {
        return PolicyName;
    }

    public String getPolicyNo() {
        return PolicyNo;
    }

    public int getPolicyStauts() {
        return PolicyStauts;
    }

    public String getPolicyStautsName() {
        return PolicyStautsName;
    }

    public int getRelationInsure() {
        return RelationInsure;
    }

    public String getRelationInsureName() {
        return RelationInsureName;
    }

    public String getRemake() {
        return Remake;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setClaimUrl(String claimUrl) {
        ClaimUrl = claimUrl;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setDocType(int docType) {
        DocType = docType;
    }

    public void setEffectTime(String effectTime) {
        EffectTime = effectTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setInsOrderNo(String insOrderNo) {
        InsOrderNo = insOrderNo;
    }

    public void setInsProductNo(String insProductNo) {
        InsProductNo = insProductNo;
    }

    public void setInsuranceContent(String insuranceContent) {
        InsuranceContent = insuranceContent;
    }

    public void setInsuranceId(String insuranceId) {
        InsuranceId = insuranceId;
    }

    public void setInsuranceName(String insuranceName) {
        InsuranceName = insuranceName;
    }

    public void setInsuranceOrderId(String insuranceOrderId) {
        InsuranceOrderId = insuranceOrderId;
    }

    public void setInsuranceRule(String insuranceRule) {
        InsuranceRule = insuranceRule;
    }

    public void setInsureMobile(String insureMobile) {
        InsureMobile = insureMobile;
    }

    public void setInsureName(String insureName) {
        InsureName = insureName;
    }

    public void setIsCanClaims(int isCanClaims) {
        IsCanClaims = isCanClaims;
    }

    public void setIsNecessaryBuy(int isNecessaryBuy) {
        IsNecessaryBuy = isNecessaryBuy;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setPolicyFee(double policyFee) {
        PolicyFee = policyFee;
    }

    public void setPolicyMobile(String policyMobile) {
        PolicyMobile = policyMobile;
    }

    public void setPolicyName(String policyName) {
        PolicyName = policyName;
    }

    public void setPolicyNo(String policyNo) {
        PolicyNo = policyNo;
    }

    public void setPolicyStauts(int policyStauts) {
        PolicyStauts = policyStauts;
    }

    public void setPolicyStautsName(String policyStautsName) {
        PolicyStautsName = policyStautsName;
    }

    public void setRelationInsure(int relationInsure) {
        RelationInsure = relationInsure;
    }

    public void setRelationInsureName(String relationInsureName) {
        RelationInsureName = relationInsureName;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }
}
