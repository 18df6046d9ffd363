/*
 * Holds one passenger's certificate, phone, type, preference, status and insurance list in private
 * fields that no method here reads or writes.
 */
package com.jaldavan.entity;

import java.io.Serializable;
import java.util.List;

public class FlightPassengerModel implements Serializable {
    private String CertificateNo;

    private int CertificateType;

    private List<InsureBean> Issurances;

    private String MobilePhone;

    private String PassengerName;

    private String PassengerType;

    private String PersonPreference;

    private String SendStatus;
}
