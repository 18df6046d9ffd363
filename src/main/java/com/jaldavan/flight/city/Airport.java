/*
 * Serializable bean describing one airport: its key, owning city, name, three-letter code, country
 * and two Integer fields. AirportDao maps it to a SQLite table. The DAO builds instances through
 * the eight-argument constructor, or fills an existing instance through the setters.
 */
package com.jaldavan.flight.city;

import java.io.Serializable;

/**
 * Uses boxed Integer fields, so a NULL column read by AirportDao stays null instead of becoming
 * zero.
 */
public class Airport implements Serializable {

  /**
   * 机场ID 主键
   */
  private String Id;

  /**
   * 所属城市ID
   */
  private String CityId;

  private String CityName;

  /**
   * Stored in the OPERATE INTEGER column and passed through unchanged.
   */
  private Integer Operate;

  /**
   * 机场名称
   */
  private String Name;

  /**
   * 机场三字码
   */
  private String ThreeCode;

  /**
   * 所属国家名称
   */
  private String CountryName;

  /**
   * 航班类型
   */
  private Integer FlightType;

  public String getCityId() {
    return this.CityId;
  }

  public String getCityName() {
    return this.CityName;
  }

  public String getCountryName() {
    return this.CountryName;
  }

  public Integer getFlightType() {
    return this.FlightType;
  }

  public String getId() {
    return this.Id;
  }

  public String getName() {
    return this.Name;
  }

  public Integer getOperate() {
    return this.Operate;
  }

  public String getThreeCode() {
    return this.ThreeCode;
  }

  public void setCityId(String CityId) {
    this.CityId = CityId;
  }

  public void setCityName(String CityName) {
    this.CityName = CityName;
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

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setOperate(Integer Operate) {
    this.Operate = Operate;
  }

  public void setThreeCode(String ThreeCode) {
    this.ThreeCode = ThreeCode;
  }

  /**
   * The parameter order matches the column order 0 to 7 in AirportDao.readEntity, so reordering
   * parameters here silently swaps fields on load.
   */
  public Airport(String Id, String CityId, String CityName, Integer Operate, String Name,
      String ThreeCode, String CountryName, Integer FlightType) {
    this.Id = Id;
    this.CityId = CityId;
    this.CityName = CityName;
    this.Operate = Operate;
    this.Name = Name;
    this.ThreeCode = ThreeCode;
    this.CountryName = CountryName;
    this.FlightType = FlightType;
  }

  /**
   * Leaves every field null until the setters fill it.
   */
  public Airport() {
  }

}
