/*
 * Turns a passenger bean and a selected document type code into a CertificateInfo that holds the
 * document number, display name, numeric id and validity text read from the bean. The two builders
 * accept different code sets and number their ids differently, so the same code can map to
 * different ids depending on which builder is called. An unrecognised code produces an info with
 * empty strings and id -1, and the bean is not read at all.
 */
package com.jaldavan.utils;

import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateInfo;

public class CertificateUtils {

    /**
     * Accepts codes 1, 2, 4, 16, 32 and 65 to 69, and assigns ids 0 to 9.
     */
    public static CertificateInfo buildCertificateInfo(FlightTransPeopleBean flightTransPeopleBean, int selectType) {
        CertificateInfo certificateInfo = new CertificateInfo();
        String certificateCode = "";
        String certificateTypeName = "";
        String certificateValidity = "";
        int certificateType = -1;
        switch (selectType) {
            case 1:
                certificateCode = flightTransPeopleBean.getIdcard();
                certificateTypeName = "身份证";
                certificateType = 0;
                certificateValidity = flightTransPeopleBean.getIdCardValidity();
                break;
            case 2:
                // Code 2 gives id 1 here but id 0 in buildPermitInfo, so ids are not
                // interchangeable between the two builders.
                certificateCode = flightTransPeopleBean.getPassport();
                certificateTypeName = "护照";
                certificateType = 1;
                certificateValidity = flightTransPeopleBean.getPassportValidity();
                break;

            // Cases are not in numeric order, which a switch allows. A new code must not repeat an
            // existing case label, or compilation fails.
            case 32:
                certificateCode = flightTransPeopleBean.getHomeReturnCode();
                certificateTypeName = "港澳居民来往内地通行证";
                certificateType = 2;
                certificateValidity = flightTransPeopleBean.getHomeReturnCodeValidity();
                break;
            case 4:
                certificateCode = flightTransPeopleBean.getTaiWanCode();
                certificateTypeName = "台湾居民来往大陆通行证";
                certificateType = 3;
                certificateValidity = flightTransPeopleBean.getTaiWanCodeValidity();
                break;
            // This case and all the cases after it set no validity, so the result keeps the empty
            // default for that field.
            case 67:
                certificateCode = flightTransPeopleBean.getBirthCode();
                certificateTypeName = "出生证明";
                certificateType = 6;
                break;
            case 69:
                certificateCode = flightTransPeopleBean.getHMTPermanentCode();
                certificateTypeName = "港澳台居民居住证";
                certificateType = 8;
                break;
            case 65:
                certificateCode = flightTransPeopleBean.getOfficerCode();
                certificateTypeName = "军官证";
                certificateType = 4;
                break;
            case 66:
                certificateCode = flightTransPeopleBean.getAccountCode();
                certificateTypeName = "户口簿";
                certificateType = 5;
                break;
            case 16:
                certificateCode = flightTransPeopleBean.getOtherCode();
                certificateTypeName = "其他证件";
                certificateType = 9;
                break;
            case 68:
                certificateCode = flightTransPeopleBean.getPermanentIdCard();
                certificateTypeName = "外国人永久居留证";
                certificateType = 7;
                break;
        }
        // With no default branch these setters always run. A getter that returned null passes null
        // through instead of the empty default.
        certificateInfo.setCertificateCode(certificateCode);
        certificateInfo.setCertificateTypeStr(certificateTypeName);
        certificateInfo.setCertificateId(certificateType);
        certificateInfo.setCertificateValidity(certificateValidity);
        return certificateInfo;
    }

    /**
     * Accepts codes 2, 4, 8, 16, 32 and 64, and assigns ids 0 to 5. Codes 1 and 65 to 69, which
     * buildCertificateInfo accepts, give id -1 here.
     */
    public static CertificateInfo buildPermitInfo(FlightTransPeopleBean flightTransPeopleBean, int selectType) {
        CertificateInfo certificateInfo = new CertificateInfo();
        String certificateCode = "";
        String certificateTypeName = "";
        String certificateValidity = "";
        int certificateType = -1;
        switch (selectType) {
            case 2:
                certificateCode = flightTransPeopleBean.getPassport();
                certificateTypeName = "护照";
                certificateType = 0;
                certificateValidity = flightTransPeopleBean.getPassportValidity();
                break;
            case 4:
                certificateCode = flightTransPeopleBean.getTaiWanCode();
                certificateTypeName = "台湾居民来往大陆通行证";
                certificateType = 1;
                certificateValidity = flightTransPeopleBean.getTaiWanCodeValidity();
                break;
            // Code 8 is handled only by this builder.
            case 8:
                certificateCode = flightTransPeopleBean.getHkCode();
                certificateTypeName = "来往港澳通行证";
                certificateType = 2;
                certificateValidity = flightTransPeopleBean.getHkCodeValidity();
                break;
            case 32:
                certificateCode = flightTransPeopleBean.getHomeReturnCode();
                certificateTypeName = "港澳居民来往内地通行证";
                certificateType = 3;
                certificateValidity = flightTransPeopleBean.getHomeReturnCodeValidity();
                break;
            // Code 16 gives id 5 here but 9 in buildCertificateInfo, and neither builder sets a
            // validity for it.
            case 16:
                certificateCode = flightTransPeopleBean.getOtherCode();
                certificateTypeName = "其他证件";
                certificateType = 5;
                break;
            // Code 64 comes after 16 yet takes id 4, so ids do not follow the order of the cases.
            case 64:
                certificateCode = flightTransPeopleBean.getTaiWanPassport();
                certificateTypeName = "往来台湾通行证";
                certificateType = 4;
                certificateValidity = flightTransPeopleBean.getTaiWanPassportValidity();
                break;
        }
        certificateInfo.setCertificateValidity(certificateValidity);
        certificateInfo.setCertificateCode(certificateCode);
        certificateInfo.setCertificateTypeStr(certificateTypeName);
        certificateInfo.setCertificateId(certificateType);
        return certificateInfo;
    }
}
