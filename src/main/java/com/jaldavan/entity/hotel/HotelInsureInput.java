/*
 * Carries the fields of an insurance submission: product number, insurance id, the insured's name
 * and phone, the buyer's name and phone, the fee and a relation code. These names match same-named
 * fields of HotelInsure, but no code here copies between the two, so a caller fills each setter
 * itself. The class does not implement Serializable.
 */
package com.jaldavan.entity.hotel;

/**
 * 预约提交
 *
 */
public class HotelInsureInput {
    private String InsProductNo;
    private String InsuranceId;
    private String InsureMobile;
    private String InsureName;
    /**
     * PolicyFee is a double that reads 0.0 if never set, and nothing checks that it is positive.
     */
    private double PolicyFee;
    private String PolicyMobile;
    private String PolicyName;
    private int RelationInsure;

    public String getInsProductNo() {
        return InsProductNo;
    }

    public String getInsuranceId() {
        return InsuranceId;
    }

    public String getInsureMobile() {
        return InsureMobile;
    }

    public String getInsureName() {
        return InsureName;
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

    public int getRelationInsure() {
        return RelationInsure;
    }

    public void setInsProductNo(String insProductNo) {
        InsProductNo = insProductNo;
    }

    public void setInsuranceId(String insuranceId) {
        InsuranceId = insuranceId;
    }

    public void setInsureMobile(String insureMobile) {
        InsureMobile = insureMobile;
    }

    public void setInsureName(String insureName) {
        InsureName = insureName;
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

    public void setRelationInsure(int relationInsure) {
        RelationInsure = relationInsure;
    }
}
