/*
 * Serializable city model used by the shared city list through ICityModel. It carries the city's
 * name, codes and spelling fields, plus an optional airport name. Two instances are equal only
 * when both Id and FlightType are non-null and equal, and hashCode uses the same two fields.
 * codeType picks which name getDisplayCityName shows, and isSelect holds per-screen selection that
 * is not serialized.
 */
package com.jaldavan.flight.city;

import com.jaldavan.city.ICityModel;

import java.io.Serializable;
import java.util.Objects;

/**
 * 城市实体
 */
public class FlightCity implements Serializable, ICityModel {

  private String Id;

  private Integer Operate;

  private String Name;

  private String ThreeCode;

  private String Pinyin;

  private String Jianpin;

  private String Province;

  private String CountryName;

  private Integer IsHot;

  private String Letter;

  private Integer FlightType;

  /**
   * Transient, so a serialized and restored copy always comes back unselected.
   */
  private transient boolean isSelect;

  /**
   * Defaults to 0. Values 0 and 1 display Name, and any other value displays airPortName.
   */
  private int codeType;

  /**
   * 机场名称
   */
  private String airPortName;

  public FlightCity() {

  }

  /**
   * Equality needs both Id and FlightType to be non-null on both sides. Two distinct objects with
   * a null Id are never equal, though an object is still equal to itself through the reference
   * check.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FlightCity)) return false;
    FlightCity that = (FlightCity) o;
    if (null == Id || null == that.Id || null == FlightType || null == that.FlightType) {
      return false;
    }
    return Id.equals(that.Id) && FlightType.equals(that.FlightType);
  }

  public String getAirPortName() {
    return this.airPortName;
  }

  public int getCodeType() {
    return this.codeType;
  }

  public String getCountryName() {
    return this.CountryName;
  }

  /**
   * For example, codeType 2 returns airPortName, which is null unless setAirPortName was called. A
   * freshly built instance has codeType 0 and returns Name.
   */
  @Override
  public String getDisplayCityName() {
    if (0 == this.codeType || 1 == this.codeType) {
      return this.Name;
    }

    return this.airPortName;
  }

  public Integer getFlightType() {
    return this.FlightType;
  }

  public String getId() {
    return this.Id;
  }

  public Integer getIsHot() {
    return this.IsHot;
  }

  public String getJianpin() {
    return this.Jianpin;
  }

  @Override
  public String getLetter() {
    return this.Letter;
  }

  public String getName() {
    return this.Name;
  }

  public Integer getOperate() {
    return this.Operate;
  }

  public String getPinyin() {
    return this.Pinyin;
  }

  public String getProvince() {
    return this.Province;
  }

  public String getThreeCode() {
    return this.ThreeCode;
  }

  /**
   * Hashes the same two fields that equals compares, so equal cities land in the same hash bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(Id, FlightType);
  }

  @Override
  public boolean isSelect() {
    return this.isSelect;
  }

  public void setAirPortName(String airPortName) {
    this.airPortName = airPortName;
  }

  public void setCodeType(int codeType) {
    this.codeType = codeType;
  }

  public void setCountryName(String CountryName) {
    this.CountryName = CountryName;
  }

  public void setFlightType(Integer FlightType) {
    this.FlightType = FlightType;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public void setIsHot(Integer IsHot) {
    this.IsHot = IsHot;
  }

  public void setJianpin(String Jianpin) {
    this.Jianpin = Jianpin;
  }

  public void setLetter(String Letter) {
    this.Letter = Letter;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setOperate(Integer Operate) {
    this.Operate = Operate;
  }

  public void setPinyin(String Pinyin) {
    this.Pinyin = Pinyin;
  }

  public void setProvince(String Province) {
    this.Province = Province;
  }

  public void setSelect(boolean isSelect) {
    this.isSelect = isSelect;
  }

  public void setThreeCode(String ThreeCode) {
    this.ThreeCode = ThreeCode;
  }

  /**
   * Leaves codeType at 0, airPortName null and isSelect false, so getDisplayCityName returns Name
   * for instances built here.
   */
  public FlightCity(String Id, Integer Operate, String Name, String ThreeCode, String Pinyin,
      String Jianpin, String Province, String CountryName, Integer IsHot, String Letter,
      Integer FlightType) {
    this.Id = Id;
    this.Operate = Operate;
    this.Name = Name;
    this.ThreeCode = ThreeCode;
    this.Pinyin = Pinyin;
    this.Jianpin = Jianpin;
    this.Province = Province;
    this.CountryName = CountryName;
    this.IsHot = IsHot;
    this.Letter = Letter;
    this.FlightType = FlightType;
  }


}
