/*
 * Extends the self-drive order with allowance data. For car use, fuel, parking and road tolls it
 * keeps a claimed amount, an actual amount and a reason text for any difference, plus an actual
 * total and two lists of images. All amounts are Strings and each accessor reads or writes one
 * field, so this class neither compares nor sums them.
 */
package com.jaldavan.entity.car;

import com.jaldavan.entity.ImgType;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits every order field and accessor from OwnCarOrderItem, so an instance can be passed
 * wherever the base item is expected. Both classes are Serializable, so the inherited fields
 * serialize along with these.
 */
public class OwnCarOrderDetail extends OwnCarOrderItem implements Serializable {

    private String ActualCarAllowance; //实际用车补贴
    private String ActualFuelAllowance; //实际加油补贴
    private String ActualParkAllowance; //实际停车补贴
    private String ActualRoadAllowance; //实际路桥补贴
    /**
     * Stored only as set and never computed from the four actual amounts. For example, setting
     * actual car 10 and fuel 5 leaves this null until setActualTotalAllowance is called.
     */
    private String ActualTotalAllowance; //实际总补贴
    /**
     * The image lists are stored by reference: each getter returns the same list its setter
     * received, so changes through either side are shared.
     */
    private List<ImgType> BridgeImg; //路桥图片
    /**
     * Each DiffReason field pairs by name with a claimed amount and its Actual counterpart, for
     * example CarAllowDiffReason with CarAllowance and ActualCarAllowance. No code ties the three
     * together.
     */
    private String CarAllowDiffReason; //用车补贴差异原因
    private String CarAllowance; //用车补贴
    private String FuelAllowDiffReason; // 油补差异原因
    private String FuelAllowance; // 油补
    private List<ImgType> PakingImg; //停车图片
    private String ParkAllowDiffReason; //停车差异原因
    private String ParkAllowance; //停车补贴
    private String RoadAllowDiffReason; //路桥差异原因
    private String RoadAllowance; //路桥补贴

    public String getActualCarAllowance() {
        return ActualCarAllowance;
    }

    public String getActualFuelAllowance() {
        return ActualFuelAllowance;
    }

    public String getActualParkAllowance() {
        return ActualParkAllowance;
    }

    public String getActualRoadAllowance() {
        return ActualRoadAllowance;
    }

    public String getActualTotalAllowance() {
        return ActualTotalAllowance;
    }

    public List<ImgType> getBridgeImg() {
        return BridgeImg;
    }

    public String getCarAllowDiffReason() {
        return CarAllowDiffReason;
    }

    public String getCarAllowance() {
        return CarAllowance;
    }

    public String getFuelAllowDiffReason() {
        return FuelAllowDiffReason;
    }

    public String getFuelAllowance() {
        return FuelAllowance;
    }

    public List<ImgType> getPakingImg() {
        return PakingImg;
    }

    public String getParkAllowDiffReason() {
        return ParkAllowDiffReason;
    }

    public String getParkAllowance() {
        return ParkAllowance;
    }

    public String getRoadAllowDiffReason() {
        return RoadAllowDiffReason;
    }

    public String getRoadAllowance() {
        return RoadAllowance;
    }

    public void setActualCarAllowance(String actualCarAllowance) {
        ActualCarAllowance = actualCarAllowance;
    }

    public void setActualFuelAllowance(String actualFuelAllowance) {
        ActualFuelAllowance = actualFuelAllowance;
    }

    public void setActualParkAllowance(String actualParkAllowance) {
        ActualParkAllowance = actualParkAllowance;
    }

    public void setActualRoadAllowance(String actualRoadAllowance) {
        ActualRoadAllowance = actualRoadAllowance;
    }

    public void setActualTotalAllowance(String actualTotalAllowance) {
        ActualTotalAllowance = actualTotalAllowance;
    }

    public void setBridgeImg(List<ImgType> bridgeImg) {
        BridgeImg = bridgeImg;
    }

    public void setCarAllowDiffReason(String carAllowDiffReason) {
        CarAllowDiffReason = carAllowDiffReason;
    }

    public void setCarAllowance(String carAllowance) {
        CarAllowance = carAllowance;
    }

    public void setFuelAllowDiffReason(String fuelAllowDiffReason) {
        FuelAllowDiffReason = fuelAllowDiffReason;
    }

    public void setFuelAllowance(String fuelAllowance) {
        FuelAllowance = fuelAllowance;
    }

    public void setPakingImg(List<ImgType> pakingImg) {
        PakingImg = pakingImg;
    }

    public void setParkAllowDiffReason(String parkAllowDiffReason) {
        ParkAllowDiffReason = parkAllowDiffReason;
    }

    public void setParkAllowance(String parkAllowance) {
        ParkAllowance = parkAllowance;
    }

    public void setRoadAllowDiffReason(String roadAllowDiffReason) {
        RoadAllowDiffReason = roadAllowDiffReason;
    }

    public void setRoadAllowance(String roadAllowance) {
        RoadAllowance = roadAllowance;
    }
}
