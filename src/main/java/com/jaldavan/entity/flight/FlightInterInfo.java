/*
 * Holds one journey and one price block as plain serializable data. The outer object pairs a
 * Journey, which owns a list of FlightSegment entries, with a LowerPriceInfo. Every method only
 * stores or returns a reference, so callers fill the objects through setters and read them back
 * through getters. No field is checked against another, and times, durations, codes and prices
 * stay Strings that are never parsed here. Serializing the outer object writes the whole graph,
 * segments and price block included.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is implemented with no serialVersionUID, so the JVM computes one from the class
 * shape. Adding, removing or renaming a field or a non-private method changes that value, and
 * streams written before the change then fail to deserialize with InvalidClassException.
 */
public class FlightInterInfo implements Serializable, Cloneable {

    /**
     * Null until setCurrentJourney is called.
     */
    private Journey CurrentJourney;
    /**
     * The field and the nested type share the name LowerPriceInfo. Java keeps variables and types
     * in separate namespaces, so this declaration compiles, and in an expression the simple name
     * means the field.
     */
    private LowerPriceInfo LowerPriceInfo;

    /**
     * Returns the stored reference as it is, not a copy, so edits made through it change this
     * object; returns null if nothing was set.
     */
    public Journey getCurrentJourney() {
        return CurrentJourney;
    }

    public void setCurrentJourney(Journey currentJourney) {
        CurrentJourney = currentJourney;
    }

    /**
     * The type is written with its qualified name; it names the same nested class that the plain
     * name would name here.
     */
    public FlightInterInfo.LowerPriceInfo getLowerPriceInfo() {
        return LowerPriceInfo;
    }

    /**
     * In this assignment LowerPriceInfo resolves to the field, because where a simple name could
     * be a variable or a type, Java picks the variable.
     */
    public void setLowerPriceInfo(FlightInterInfo.LowerPriceInfo lowerPriceInfo) {
        LowerPriceInfo = lowerPriceInfo;
    }


    /**
     * Static nested, so a Journey can be created without a FlightInterInfo instance and serializes
     * without any outer object. It carries departure, arrival, cabin and airline fields that
     * FlightSegment also has, partly under other names (ArrAirportCode here, ArrAirport there).
     * Nothing ties a Journey's values to those of its segments, so each side must be set on its
     * own.
     */
    public static class Journey implements Serializable {

        private String ArrAirportCode;
        private String ArrAirportName;
        private String ArrCityCode;
        private String ArrCityName;
        /**
         * Times are kept as text in whatever form the setter received. Comparing two of them as
         * Strings orders them by characters, which matches time order only if every value shares
         * one fixed-width format.
         */
        private String ArrTime;
        private String CabinClassName;
        private String CabinNumber;
        private String DepAirportCode;
        private String DepAirportName;
        private String DepCityCode;
        private String DepCityName;
        private String DepTime;
        /**
         * Duration is text as well, so any total over several segments needs parsing first; it
         * stays null if never set.
         */
        private String Duration;
        /**
         * Serialization writes this list and its elements, so the list object held at run time
         * must itself be serializable (ArrayList is), or writeObject throws
         * NotSerializableException. A null list is written as null.
         */
        private List<FlightSegment> FlightSegments;
        private String JourneyCode;
        private String JourneySegsKey;
        /**
         * The Marketing and Operating fields form two parallel groups of airline, logo, name and
         * flight number. They are stored independently, and neither group is ever filled from the
         * other.
         */
        private String MarketingAirline;
        private String MarketingCompanyLogo;
        private String MarketingCompanyName;
        private String MarketingFlightNo;
        private String OperatingAirline;
        private String OperatingCompanyLogo;
        private String OperatingCompanyName;
        private String OperatingFlightNo;

        /**
         * Getters return fields unchanged, so an unset String reads as null and an empty one reads
         * as empty.
         */
        public String getArrAirportCode() {
            return ArrAirportCode;
        }

        public String getArrAirportName() {
            return ArrAirportName;
        }

        public String getArrCityCode() {
            return ArrCityCode;
        }

        public String getArrCityName() {
            return ArrCityName;
        }

        public String getArrTime() {
            return ArrTime;
        }

        /**
         * CabinClassName and CabinNumber are separate values; setting one never updates the other.
         */
        public String getCabinClassName() {
            return CabinClassName;
        }

        public String getCabinNumber() {
            return CabinNumber;
        }

        public String getDepAirportCode() {
            return DepAirportCode;
        }

        public String getDepAirportName() {
            return DepAirportName;
        }

        public String getDepCityCode() {
            return DepCityCode;
        }

        public String getDepCityName() {
            return DepCityName;
        }

        public String getDepTime() {
            return DepTime;
        }

        public String getDuration() {
            return Duration;
        }

        /**
         * Returns the stored list itself: adding or removing segments through it changes this
         * Journey.
         */
        public List<FlightSegment> getFlightSegments() {
            return FlightSegments;
        }

        public String getJourneyCode() {
            return JourneyCode;
        }

        public String getJourneySegsKey() {
            return JourneySegsKey;
        }

        public String getMarketingAirline() {
            return MarketingAirline;
        }

        public String getMarketingCompanyLogo() {
            return MarketingCompanyLogo;
        }

        public String getMarketingCompanyName() {
            return MarketingCompanyName;
        }

        public String getMarketingFlightNo() {
            return MarketingFlightNo;
        }

        public String getOperatingAirline() {
            return OperatingAirline;
        }

        public String getOperatingCompanyLogo() {
            return OperatingCompanyLogo;
        }

        public String getOperatingCompanyName() {
            return OperatingCompanyName;
        }

        public String getOperatingFlightNo() {
            return OperatingFlightNo;
        }

        /**
         * Setters store their argument unchanged, with no trimming, validation or null check, so
         * null and empty strings are kept as given.
         */
        public void setArrAirportCode(String arrAirportCode) {
            ArrAirportCode = arrAirportCode;
        }

        public void setArrAirportName(String arrAirportName) {
            ArrAirportName = arrAirportName;
        }

        public void setArrCityCode(String arrCityCode) {
            ArrCityCode = arrCityCode;
        }

        public void setArrCityName(String arrCityName) {
            ArrCityName = arrCityName;
        }

        public void setArrTime(String arrTime) {
            ArrTime = arrTime;
        }

        public void setCabinClassName(String cabinClassName) {
            CabinClassName = cabinClassName;
        }

        public void setCabinNumber(String cabinNumber) {
            CabinNumber = cabinNumber;
        }

        public void setDepAirportCode(String depAirportCode) {
            DepAirportCode = depAirportCode;
        }

        public void setDepAirportName(String depAirportName) {
            DepAirportName = depAirportName;
        }

        public void setDepCityCode(String depCityCode) {
            DepCityCode = depCityCode;
        }

        public void setDepCityName(String depCityName) {
            DepCityName = depCityName;
        }

        public void setDepTime(String depTime) {
            DepTime = depTime;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here.
         */
        public void setFlightSegments(List<FlightSegment> flightSegments) {
            FlightSegments = flightSegments;
        }

        public void setJourneyCode(String journeyCode) {
            JourneyCode = journeyCode;
        }

        public void setJourneySegsKey(String journeySegsKey) {
            JourneySegsKey = journeySegsKey;
        }

        /**
         * Writing the marketing airline leaves the operating airline, logo, name and flight number
         * untouched.
         */
        public void setMarketingAirline(String marketingAirline) {
            MarketingAirline = marketingAirline;
        }

        public void setMarketingCompanyLogo(String marketingCompanyLogo) {
            MarketingCompanyLogo = marketingCompanyLogo;
        }

        public void setMarketingCompanyName(String marketingCompanyName) {
            MarketingCompanyName = marketingCompanyName;
        }

        public void setMarketingFlightNo(String marketingFlightNo) {
            MarketingFlightNo = marketingFlightNo;
        }

        public void setOperatingAirline(String operatingAirline) {
            OperatingAirline = operatingAirline;
        }

        public void setOperatingCompanyLogo(String operatingCompanyLogo) {
            OperatingCompanyLogo = operatingCompanyLogo;
        }

        public void setOperatingCompanyName(String operatingCompanyName) {
            OperatingCompanyName = operatingCompanyName;
        }

        public void setOperatingFlightNo(String operatingFlightNo) {
            OperatingFlightNo = operatingFlightNo;
        }

        /**
         * Static nested inside Journey, so a segment is created as new
         * FlightInterInfo.Journey.FlightSegment() with no enclosing instance. Besides the fields
         * Journey also has, it adds terminals, aircraft, meal, stop and code-share data. Every
         * String starts null.
         */
        public static class FlightSegment implements Serializable {
            private String AircraftName;
            private String AircraftType;
            private String ArrAirport;
            private String ArrAirportName;
            private String ArrCity;
            private String ArrCityName;
            /**
             * Terminal fields are held apart from airport fields, so changing an airport does not
             * clear its terminal.
             */
            private String ArrTerm;
            private String ArrTime;
            /**
             * Cabin, CabinClass, CabinClassName and CabinNumber are four independent Strings; none
             * is derived from another here.
             */
            private String Cabin;
            private String CabinClass;
            private String CabinClassName;
            private String CabinNumber;
            /**
             * The only primitive in the segment. When never set it reads false, which cannot be
             * told apart from a value explicitly set to false.
             */
            private boolean CodeShare;
            private String DepAirport;
            private String DepAirportName;
            private String DepCity;
            private String DepCityName;
            private String DepTerm;
            private String DepTime;
            private String Duration;
            private String EquipType;
            private String MarketingAirline;
            private String MarketingCompanyLogo;
            private String MarketingCompanyName;
            private String MarketingFlightNo;
            private String Meal;
            private String OperatingAirline;
            private String OperatingCompanyLogo;
            private String OperatingCompanyName;
            private String OperatingFlightNo;
            /**
             * StopCity and StopCityName are independent: setting one leaves the other as it was,
             * including null.
             */
            private String StopCity;
            private String StopCityName;

            /**
             * Returns the stored value unchanged; AircraftName, AircraftType and EquipType are
             * three separate fields, and none falls back to another when null.
             */
            public String getAircraftName() {
                return AircraftName;
            }

            public String getAircraftType() {
                return AircraftType;
            }

            public String getArrAirport() {
                return ArrAirport;
            }

            public String getArrAirportName() {
                return ArrAirportName;
            }

            public String getArrCity() {
                return ArrCity;
            }

            public String getArrCityName() {
                return ArrCityName;
            }

            public String getArrTerm() {
                return ArrTerm;
            }

            public String getArrTime() {
                return ArrTime;
            }

            public String getCabin() {
                return Cabin;
            }

            public String getCabinClass() {
                return CabinClass;
            }

            public String getCabinClassName() {
                return CabinClassName;
            }

            public String getCabinNumber() {
                return CabinNumber;
            }

            public String getDepAirport() {
                return DepAirport;
            }

            public String getDepAirportName() {
                return DepAirportName;
            }

            public String getDepCity() {
                return DepCity;
            }

            public String getDepCityName() {
                return DepCityName;
            }

            public String getDepTerm() {
                return DepTerm;
            }

            public String getDepTime() {
                return DepTime;
            }

            public String getDuration() {
                return Duration;
            }

            public String getEquipType() {
                return EquipType;
            }

            public String getMarketingAirline() {
                return MarketingAirline;
            }

            public String getMarketingCompanyLogo() {
                return MarketingCompanyLogo;
            }

            public String getMarketingCompanyName() {
                return MarketingCompanyName;
            }

            public String getMarketingFlightNo() {
                return MarketingFlightNo;
            }

            public String getMeal() {
                return Meal;
            }

            public String getOperatingAirline() {
                return OperatingAirline;
            }

            public String getOperatingCompanyLogo() {
                return OperatingCompanyLogo;
            }

            public String getOperatingCompanyName() {
                return OperatingCompanyName;
            }

            public String getOperatingFlightNo() {
                return OperatingFlightNo;
            }

            public String getStopCity() {
                return StopCity;
            }

            public String getStopCityName() {
                return StopCityName;
            }

            /**
             * The boolean getter uses the is prefix, so bean-style property lookup names this
             * property codeShare.
             */
            public boolean isCodeShare() {
                return CodeShare;
            }

            /**
             * Like every setter in the segment, this only stores the value; it does not touch
             * AircraftType or EquipType.
             */
            public void setAircraftName(String aircraftName) {
                AircraftName = aircraftName;
            }

            public void setAircraftType(String aircraftType) {
                AircraftType = aircraftType;
            }

            public void setArrAirport(String arrAirport) {
                ArrAirport = arrAirport;
            }

            public void setArrAirportName(String arrAirportName) {
                ArrAirportName = arrAirportName;
            }

            public void setArrCity(String arrCity) {
                ArrCity = arrCity;
            }

            public void setArrCityName(String arrCityName) {
                ArrCityName = arrCityName;
            }

            public void setArrTerm(String arrTerm) {
                ArrTerm = arrTerm;
            }

            public void setArrTime(String arrTime) {
                ArrTime = arrTime;
            }

            public void setCabin(String cabin) {
                Cabin = cabin;
            }

            public void setCabinClass(String cabinClass) {
                CabinClass = cabinClass;
            }

            public void setCabinClassName(String cabinClassName) {
                CabinClassName = cabinClassName;
            }

            public void setCabinNumber(String cabinNumber) {
                CabinNumber = cabinNumber;
            }

            /**
             * Takes a primitive boolean, so a null cannot be stored and the flag always holds true
             * or false.
             */
            public void setCodeShare(boolean codeShare) {
                CodeShare = codeShare;
            }

            public void setDepAirport(String depAirport) {
                DepAirport = depAirport;
            }

            public void setDepAirportName(String depAirportName) {
                DepAirportName = depAirportName;
            }

            public void setDepCity(String depCity) {
                DepCity = depCity;
            }

            public void setDepCityName(String depCityName) {
                DepCityName = depCityName;
            }

            public void setDepTerm(String depTerm) {
                DepTerm = depTerm;
            }

            public void setDepTime(String depTime) {
                DepTime = depTime;
            }

            public void setDuration(String duration) {
                Duration = duration;
            }

            public void setEquipType(String equipType) {
                EquipType = equipType;
            }

            public void setMarketingAirline(String marketingAirline) {
                MarketingAirline = marketingAirline;
            }

            public void setMarketingCompanyLogo(String marketingCompanyLogo) {
                MarketingCompanyLogo = marketingCompanyLogo;
            }

            public void setMarketingCompanyName(String marketingCompanyName) {
                MarketingCompanyName = marketingCompanyName;
            }

            public void setMarketingFlightNo(String marketingFlightNo) {
                MarketingFlightNo = marketingFlightNo;
            }

            public void setMeal(String meal) {
                Meal = meal;
            }

            public void setOperatingAirline(String operatingAirline) {
                OperatingAirline = operatingAirline;
            }

            public void setOperatingCompanyLogo(String operatingCompanyLogo) {
                OperatingCompanyLogo = operatingCompanyLogo;
            }

            public void setOperatingCompanyName(String operatingCompanyName) {
                OperatingCompanyName = operatingCompanyName;
            }

            public void setOperatingFlightNo(String operatingFlightNo) {
                OperatingFlightNo = operatingFlightNo;
            }

            public void setStopCity(String stopCity) {
                StopCity = stopCity;
            }

            public void setStopCityName(String stopCityName) {
                StopCityName = stopCityName;
            }
        }
    }

    /**
     * Static nested price block of eight Strings: adult and child, each with a tax and a ticket
     * price, plus an Org-prefixed counterpart for each. No method adds tax to ticket or relates a
     * field to its Org counterpart. A caller wanting a total must parse first: "100" and "20" give
     * 120 only as numbers, while joining the Strings gives "10020".
     */
    public static class LowerPriceInfo implements Serializable {

        private String AdultTaxPrice;
        private String AdultTicketPrice;

        private String ChildTaxPrice;
        private String ChildTicketPrice;

        /**
         * The four Org-prefixed fields repeat the same adult/child and tax/ticket split, and are
         * set and read separately from the four above.
         */
        private String OrgAdultTaxPrice;
        private String OrgAdultTicketPrice;
        private String OrgChildTaxPrice;

        private String OrgChildTicketPrice;

        /**
         * Returns null when never set. Callers that parse it must check for null first, because
         * Double.parseDouble(null) throws NullPointerException.
         */
        public String getAdultTaxPrice() {
            return AdultTaxPrice;
        }

        public String getAdultTicketPrice() {
            return AdultTicketPrice;
        }

        public String getChildTaxPrice() {
            return ChildTaxPrice;
        }

        public String getChildTicketPrice() {
            return ChildTicketPrice;
        }

        public String getOrgAdultTaxPrice() {
            return OrgAdultTaxPrice;
        }

        public String getOrgAdultTicketPrice() {
            return OrgAdultTicketPrice;
        }

        public String getOrgChildTaxPrice() {
            return OrgChildTaxPrice;
        }

        public String getOrgChildTicketPrice() {
            return OrgChildTicketPrice;
        }

        /**
         * Stores the text as given; a value such as "12.50" is kept exactly, with no rounding or
         * number check.
         */
        public void setAdultTaxPrice(String adultTaxPrice) {
            AdultTaxPrice = adultTaxPrice;
        }

        public void setAdultTicketPrice(String adultTicketPrice) {
            AdultTicketPrice = adultTicketPrice;
        }

        public void setChildTaxPrice(String childTaxPrice) {
            ChildTaxPrice = childTaxPrice;
        }

        public void setChildTicketPrice(String childTicketPrice) {
            ChildTicketPrice = childTicketPrice;
        }

        public void setOrgAdultTaxPrice(String orgAdultTaxPrice) {
            OrgAdultTaxPrice = orgAdultTaxPrice;
        }

        public void setOrgAdultTicketPrice(String orgAdultTicketPrice) {
            OrgAdultTicketPrice = orgAdultTicketPrice;
        }

        public void setOrgChildTaxPrice(String orgChildTaxPrice) {
            OrgChildTaxPrice = orgChildTaxPrice;
        }

        public void setOrgChildTicketPrice(String orgChildTicketPrice) {
            OrgChildTicketPrice = orgChildTicketPrice;
        }
    }
}
