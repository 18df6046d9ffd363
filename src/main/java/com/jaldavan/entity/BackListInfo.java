/*
 * Serializable bean for one refund entry. It holds the amount, time and payment values as Strings,
 * the passenger's certificate and name, a flight number and a list of legs. Accessors store and
 * return values as given, with no parsing or checks.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.order.ChangeOrderItem;

import java.io.Serializable;
import java.util.List;

public class BackListInfo implements Serializable{

  /**
   * BackMoney and BuyerPayed are kept as Strings, so any arithmetic on them needs the caller to
   * parse them first.
   */
  private String BackMoney;
  private String BackTime;
  private String BuyerPayed;
  private String CertificateNo;
  /**
   * An int code that reads 0 until setCertificateType runs.
   */
  private int CertificateType;
  private String FlightNo;
  /**
   * Null until setLegList runs. The getter returns the same List reference that was set, so
   * changes made through either side are seen by both.
   */
  private List<ChangeOrderItem> LegList;
  private String PassengerID;
  private String PassengerName;

  public String getBackMoney() {
    return BackMoney;
  }

  public String getBackTime() {
    return BackTime;
  }

  public String getBuyerPayed() {
    return BuyerPayed;
  }

  public String getCertificateNo() {
    return CertificateNo;
  }

  public int getCertificateType() {
    return CertificateType;
  }

  public String getFlightNo() {
    return FlightNo;
  }

  public List<ChangeOrderItem> getLegList() {
    return LegList;
  }

  public String getPassengerID() {
    return PassengerID;
  }

  public String getPassengerName() {
    return PassengerName;
  }

  public void setBackMoney(String BackMoney) {
    this.BackMoney = BackMoney;
  }

  public void setBackTime(String BackTime) {
    this.BackTime = BackTime;
  }

  public void setBuyerPayed(String BuyerPayed) {
    this.BuyerPayed = BuyerPayed;
  }

  public void setCertificateNo(String CertificateNo) {
    this.CertificateNo = CertificateNo;
  }

  public void setCertificateType(int CertificateType) {
    this.CertificateType = CertificateType;
  }

  public void setFlightNo(String FlightNo) {
    this.FlightNo = FlightNo;
  }

  public void setLegList(List<ChangeOrderItem> LegList) {
    this.LegList = LegList;
  }

  public void setPassengerID(String PassengerID) {
    this.PassengerID = PassengerID;
  }

  public void setPassengerName(String PassengerName) {
    this.PassengerName = PassengerName;
  }
}
