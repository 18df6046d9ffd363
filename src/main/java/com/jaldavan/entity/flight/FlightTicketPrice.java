/*
 * Holds sale prices and two tax parts for adults and children as floats, an int leg type, and a
 * list of named price lines. Neither the outer class nor its inner PriceInfo computes anything;
 * they only store and return values, and unset numbers read 0.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

public class FlightTicketPrice implements Serializable {

    /**
     * Prices are float, so decimal amounts are approximated: 0.1f is held as 0.100000001490116...,
     * and adding several floats can drift in the last digits.
     */
    private float AdultSalePrice;
    private float AdultTaxConstruct;
    private float AdultTaxFuel;
    private float ChildSalePrice;
    private float ChildTaxConstruct;
    private float ChildTaxFuel;
    /**
     * Reads 0 when never set; no valid values are defined or checked here.
     */
    private int LegJourneyType;
    private List<PriceInfo> Price;

    public float getAdultSalePrice() {
        return AdultSalePrice;
    }

    public float getAdultTaxConstruct() {
        return AdultTaxConstruct;
    }

    public float getAdultTaxFuel() {
        return AdultTaxFuel;
    }

    public float getChildSalePrice() {
        return ChildSalePrice;
    }

    public float getChildTaxConstruct() {
        return ChildTaxConstruct;
    }

    public float getChildTaxFuel() {
        return ChildTaxFuel;
    }

    public int getLegJourneyType() {
        return LegJourneyType;
    }

    /**
     * Returns the stored list itself, not a copy, or null if never set.
     */
    public List<PriceInfo> getPrice() {
        return Price;
    }

    public void setAdultSalePrice(float adultSalePrice) {
        AdultSalePrice = adultSalePrice;
    }

    public void setAdultTaxConstruct(float adultTaxConstruct) {
        AdultTaxConstruct = adultTaxConstruct;
    }

    public void setAdultTaxFuel(float adultTaxFuel) {
        AdultTaxFuel = adultTaxFuel;
    }

    public void setChildSalePrice(float childSalePrice) {
        ChildSalePrice = childSalePrice;
    }

    public void setChildTaxConstruct(float childTaxConstruct) {
        ChildTaxConstruct = childTaxConstruct;
    }

    public void setChildTaxFuel(float childTaxFuel) {
        ChildTaxFuel = childTaxFuel;
    }

    public void setLegJourneyType(int legJourneyType) {
        LegJourneyType = legJourneyType;
    }

    public void setPrice(List<PriceInfo> price) {
        Price = price;
    }

    /**
     * An inner class, not a static one. Each PriceInfo holds a hidden reference to a
     * FlightTicketPrice, must be created as outer.new PriceInfo(), and serializing one also writes
     * that outer object.
     */
    public class PriceInfo implements Serializable {

        private String Name;
        private String NameDescriptionLink;
        private boolean NameIsExistDescription;
        /**
         * Inside PriceInfo this String field hides the outer class's List field of the same name,
         * so the setPrice below writes the String.
         */
        private String Price;

        public String getName() {
            return Name;
        }

        public String getNameDescriptionLink() {
            return NameDescriptionLink;
        }

        public String getPrice() {
            return Price;
        }

        public boolean isNameIsExistDescription() {
            return NameIsExistDescription;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNameDescriptionLink(String nameDescriptionLink) {
            NameDescriptionLink = nameDescriptionLink;
        }

        public void setNameIsExistDescription(boolean nameIsExistDescription) {
            NameIsExistDescription = nameIsExistDescription;
        }

        public void setPrice(String price) {
            Price = price;
        }
    }
}
