/*
 * Serializable record of one identity document, pairing its name, int type, number and validity
 * with adapter-format copies of the number and validity, a display string for the type and a
 * selection flag. Equality and hashing rest only on certificateType, so HashSet, contains() or
 * indexOf() treat two entries of the same type as one certificate whatever their numbers.
 */
package com.jaldavan.entity.certificate;

import java.io.Serializable;

public class CertificateInfo implements Serializable {

    /**
     * Public like certificateName and isCheck, so callers may write it directly as well as through
     * the setter.
     */
    public int certificateId;

    /*证件名称*/
    public String certificateName;

    /*证件类型*/
    private int certificateType;

    /*证件代码*/
    private String certificateCode;

    /*证件代码（对接方格式）*/
    private String certificateCodeForAdapter ;

    /*证件有效期*/
    private String certificateValidity;

    /*证件有效期（对接方格式）*/
    private String certificateValidityForAdapter;

    /*证件的类型（居民身份证、护照、回乡证、台胞证、港澳通行证）*/
    private String certificateTypeStr;

    /*证件是否被选择*/
    public boolean isCheck;

    /**
     * Compares only certificateType: entries of type 1 with different codes or validity are equal,
     * while types 1 and 2 are not.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (!(obj instanceof CertificateInfo))
            return false;

        CertificateInfo info = (CertificateInfo) obj;

        return !(getCertificateType() != info.getCertificateType());
    }

    /**
     * Returns the type itself so equal objects hash alike, keeping the contract with equals; type
     * 2 hashes to 2.
     */
    @Override
    public int hashCode() {
        return getCertificateType();
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    /**
     * Returns the adapter-format copy as stored; nothing here derives it from certificateCode.
     */
    public String getCertificateCodeForAdapter() {
        return certificateCodeForAdapter;
    }

    public int getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public String getCertificateTypeStr() {
        return certificateTypeStr;
    }

    public String getCertificateValidity() {
        return certificateValidity;
    }

    public String getCertificateValidityForAdapter() {
        return certificateValidityForAdapter;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public void setCertificateCodeForAdapter(String certificateCodeForAdapter) {
        this.certificateCodeForAdapter = certificateCodeForAdapter;
    }

    public void setCertificateId(int certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public void setCertificateTypeStr(String certificateTypeStr) {
        this.certificateTypeStr = certificateTypeStr;
    }

    public void setCertificateValidity(String certificateValidity) {
        this.certificateValidity = certificateValidity;
    }

    public void setCertificateValidityForAdapter(String certificateValidityForAdapter) {
        this.certificateValidityForAdapter = certificateValidityForAdapter;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
