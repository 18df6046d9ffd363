/*
 * Holds five Setting objects, each with home, trip and pay page ints, a coupon URL and a picture,
 * stored as separate named fields. Each slot is set and read on its own and stays null until set.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class MarketSetting implements Serializable {
    private Setting Elm;
    private Setting Flight;
    private Setting Hotel;
    private Setting SpecialCar;
    private Setting Train;

    public Setting getElm() {
        return Elm;
    }

    public Setting getFlight() {
        return Flight;
    }

    public Setting getHotel() {
        return Hotel;
    }

    public Setting getSpecialCar() {
        return SpecialCar;
    }

    public Setting getTrain() {
        return Train;
    }

    public void setElm(Setting elm) {
        Elm = elm;
    }

    public void setFlight(Setting flight) {
        Flight = flight;
    }

    public void setHotel(Setting hotel) {
        Hotel = hotel;
    }

    public void setSpecialCar(Setting specialCar) {
        SpecialCar = specialCar;
    }

    public void setTrain(Setting train) {
        Train = train;
    }

    /**
     * Being static, Setting can be created and serialized without an outer MarketSetting instance.
     * The five outer fields may even point at one shared Setting object.
     */
    public static class Setting implements Serializable {
        /**
         * These click fields are transient, so they are not serialized and reset to 0 after
         * deserialization. If one Setting object is shared between slots, writing them through one
         * slot also changes what the others read.
         */
        private transient int currentClickBusinessType;// 当前点击的业务类型
        private transient int currentClickPage; // 当前点击页面
        /**
         * HomePage, PayPage and TripPage are plain ints whose values are not interpreted here.
         * They default to 0 when unset.
         */
        private int HomePage;
        private String MyCouponURL; //我的卡券
        private int PayPage;
        private String Picture;
        private int TripPage;

        public int getCurrentClickBusinessType() {
            return currentClickBusinessType;
        }

        public int getCurrentClickPage() {
            return currentClickPage;
        }

        public int getHomePage() {
            return HomePage;
        }

        public String getMyCouponURL() {
            return MyCouponURL;
        }


        public int getPayPage() {
            return PayPage;
        }

        public String getPicture() {
            return Picture;
        }

        public int getTripPage() {
            return TripPage;
        }

        public void setCurrentClickBusinessType(int currentClickBusinessType) {
            this.currentClickBusinessType = currentClickBusinessType;
        }

        public void setCurrentClickPage(int currentClickPage) {
            this.currentClickPage = currentClickPage;
        }

        public void setHomePage(int homePage) {
            HomePage = homePage;
        }

        public void setMyCouponURL(String myCouponURL) {
            MyCouponURL = myCouponURL;
        }

        public void setPayPage(int payPage) {
            PayPage = payPage;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public void setTripPage(int tripPage) {
            TripPage = tripPage;
        }
    }
}
