/*
 * Serializable bean pairing an int image id with a large and a little title string, copied in and
 * out by plain accessors.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class AppIntroduceModel implements Serializable {

  /**
   * An int, so it reads 0 until setImgId is called.
   */
  private int imgId;
  private String largeTitle;
  private String littleTitle;

  public int getImgId() {
    return imgId;
  }

  public String getLargeTitle() {
    return largeTitle;
  }

  public String getLittleTitle() {
    return littleTitle;
  }

  public void setImgId(int imgId) {
    this.imgId = imgId;
  }

  public void setLargeTitle(String largeTitle) {
    this.largeTitle = largeTitle;
  }

  public void setLittleTitle(String littleTitle) {
    this.littleTitle = littleTitle;
  }
}
