/*
 * Carries one ticket record as a flat, serializable set of fields, each paired with a getter and
 * setter that store and return the value unchanged. Nearly all values are Strings, even those
 * named for prices, times and counts. Any arithmetic or ordering therefore needs parsing by the
 * reader: as text, "1200" sorts before "900". Only has_special, is_special and pay_type are not
 * Strings. Nothing is computed inside the class; each field holds whatever the last setter call
 * stored, or its initial value.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * Field initializers for has_special and is_special run on construction. A deserialized instance
 * takes these flags from the stream instead.
 */
public class TicketMessage implements Serializable {


    public boolean isHas_special() {
        return has_special;
    }

    public void setHas_special(boolean has_special) {
        this.has_special = has_special;
    }
    /**
     * Starts true while is_special starts false, so a fresh instance reports has_special true and
     * is_special false until either setter runs; the two flags are not linked.
     */
    private boolean has_special = true;

    public boolean isIs_special() {
        return is_special;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    private boolean is_special = false;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * An int, so it reads 0 until set, and an unset value cannot be told apart from an explicit
     * setPay_type(0).
     */
    private int pay_type;

    public String getAir_shorname() {
        return air_shorname;
    }

    public void setAir_shorname(String air_shorname) {
        this.air_shorname = air_shorname;
    }

    private String air_shorname;
    /**
     * fromtoname and from_to are independent fields; setting one leaves the other as it was.
     */
    private String fromtoname;

    public String getFromtoname() {
        return fromtoname;
    }

    public void setFromtoname(String fromtoname) {
        this.fromtoname = fromtoname;
    }

    /**
     * depart_city and arrive_city are stored apart from from_to and fromtoname; no code here
     * builds one from the others.
     */
    private String depart_city;
    private String arrive_city;

    public String getDepart_city() {
        return depart_city;
    }

    public void setDepart_city(String depart_city) {
        this.depart_city = depart_city;
    }

    public String getArrive_city() {
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getAvi() {
        return avi;
    }

    public void setAvi(String avi) {
        this.avi = avi;
    }

    private String avi;

    public String getSummary_info() {
        return summary_info;
    }

    public void setSummary_info(String summary_info) {
        this.summary_info = summary_info;
    }

    private String summary_info;

    public String getFrom_to() {
        return from_to;
    }

    public void setFrom_to(String from_to) {
        this.from_to = from_to;
    }

    private String from_to;

    /**
     * air_i and air_id are separate fields with near-identical accessors, getAir_i and getAir_id,
     * so one missing letter reads a different value and still compiles.
     */
    public String getAir_i() {
        return air_i;
    }

    public void setAir_i(String air_i) {
        this.air_i = air_i;
    }

    private String air_i;

    public String getAir_id() {
        return air_id;
    }

    public void setAir_id(String air_id) {
        this.air_id = air_id;
    }

    private String air_id;
    private String air_code;
    private String air_company;
    private String air_rank;
    private String air_spec;
    /**
     * Times are kept as text with no format enforced, so comparing leavetimes with arrivetimes
     * needs parsing in a known format first.
     */
    private String leavetimes;
    private String arrivetimes;

    public String getEzm() {
        return ezm;
    }

    public void setEzm(String ezm) {
        this.ezm = ezm;
    }

    private String ezm;
    private String flightnum;

    public String getAir_code() {
        return air_code;
    }

    public void setAir_code(String air_code) {
        this.air_code = air_code;
    }

    public String getAir_company() {
        return air_company;
    }

    public void setAir_company(String air_company) {
        this.air_company = air_company;
    }

    public String getAir_rank() {
        return air_rank;
    }

    public void setAir_rank(String air_rank) {
        this.air_rank = air_rank;
    }

    public String getAir_spec() {
        return air_spec;
    }

    public void setAir_spec(String air_spec) {
        this.air_spec = air_spec;
    }

    public String getLeavetimes() {
        return leavetimes;
    }

    public void setLeavetimes(String leavetimes) {
        this.leavetimes = leavetimes;
    }

    public String getArrivetimes() {
        return arrivetimes;
    }

    public void setArrivetimes(String arrivetimes) {
        this.arrivetimes = arrivetimes;
    }

    public String getFlightnum() {
        return flightnum;
    }

    public void setFlightnum(String flightnum) {
        this.flightnum = flightnum;
    }

    public String getAirporttower() {
        return airporttower;
    }

    public void setAirporttower(String airporttower) {
        this.airporttower = airporttower;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlane() {
        return plane;
    }

    public void setPlane(String plane) {
        this.plane = plane;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    /**
     * status is free text with no fixed set of allowed values, so readers comparing it must match
     * the producer's exact spelling and case.
     */
    private String airporttower;
    private String status;
    private String plane;
    private String food;

    public String getBasicprice() {
        return basicprice;
    }

    public void setBasicprice(String basicprice) {
        this.basicprice = basicprice;
    }

    public String getFuelcosts() {
        return fuelcosts;
    }

    public void setFuelcosts(String fuelcosts) {
        this.fuelcosts = fuelcosts;
    }

    /**
     * Prices are text, so joining them with + concatenates instead of adding: "500" + "50" gives
     * "50050". Parse them to numbers first.
     */
    private String basicprice;
    private String fuelcosts;

    public String getConscosts() {
        return conscosts;
    }

    public void setConscosts(String conscosts) {
        this.conscosts = conscosts;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    private String conscosts;
    /**
     * Kept as text, so a value like "1,200" or "1200km" stays as written, and parsing it is up to
     * the reader.
     */
    private String distance;

    public String getCommiplat() {
        return commiplat;
    }

    public void setCommiplat(String commiplat) {
        this.commiplat = commiplat;
    }

    public String getCommimonth() {
        return commimonth;
    }

    public void setCommimonth(String commimonth) {
        this.commimonth = commimonth;
    }

    public String getCommimonthprice() {
        return commimonthprice;
    }

    public void setCommimonthprice(String commimonthprice) {
        this.commimonthprice = commimonthprice;
    }

    /**
     * commiplat, commimonth and commimonthprice are plain strings stored as given; nothing here
     * relates commimonthprice to commimonth.
     */
    private String commiplat;
    private String commimonth;
    private String commimonthprice;
    public String getCabinstr() {
        return cabinstr;
    }

    public void setCabinstr(String cabinstr) {
        this.cabinstr = cabinstr;
    }

    public String getCabinname() {
        return cabinname;
    }

    public void setCabinname(String cabinname) {
        this.cabinname = cabinname;
    }

    public String getResiduecount() {
        return residuecount;
    }

    public void setResiduecount(String residuecount) {
        this.residuecount = residuecount;
    }

    /**
     * Kept as text. A reader needing a number must handle null, an empty string and non-digits,
     * since Integer.parseInt throws NumberFormatException on each.
     */
    private String cabinstr;
    private String cabinname;
    private String residuecount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public void setDiscountprice(String discountprice) {
        this.discountprice = discountprice;
    }

    public String getDiscountpricetype() {
        return discountpricetype;
    }

    public void setDiscountpricetype(String discountpricetype) {
        this.discountpricetype = discountpricetype;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * discount, discountprice and discountpricetype are set independently. Nothing here derives
     * discountprice from discount or basicprice, so whoever fills them must keep them consistent.
     */
    private String discount;
    private String discountprice;
    private String discountpricetype;
    private String commission;

    public String getCommissiontype() {
        return commissiontype;
    }

    public void setCommissiontype(String commissiontype) {
        this.commissiontype = commissiontype;
    }

    /**
     * commission, commissiontype, commissionplatcode and commissionprice are likewise independent
     * strings, with no link enforced between them.
     */
    private String commissiontype;

    public String getCommissionplatcode() {
        return commissionplatcode;
    }

    public void setCommissionplatcode(String commissionplatcode) {
        this.commissionplatcode = commissionplatcode;
    }

    private String commissionplatcode;

    public String getDztime() {
        return dztime;
    }

    public void setDztime(String dztime) {
        this.dztime = dztime;
    }

    private String dztime;

    public String getCommissionprice() {
        return commissionprice;
    }

    public void setCommissionprice(String commissionprice) {
        this.commissionprice = commissionprice;
    }

    private String commissionprice;

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    /**
     * payprice is not computed from the other price fields; it holds only what setPayprice stored.
     */
    private String payprice;


    public String getIschild() {
        return ischild;
    }

    public void setIschild(String ischild) {
        this.ischild = ischild;
    }

    /**
     * A String, not a boolean, so readers must compare it with equals against the exact text the
     * producer wrote; null means it was never set.
     */
    private String ischild;


    /**
     * Returns the stored text as is; nothing here ensures it is a well-formed URL.
     */
    public String getBuyurl() {
        return buyurl;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    private String buyurl;


    /**
     * Returns the value this ticket last passed to setTotal_prices, and it is null until it does.
     */
    public String getTotal_prices() {
        return total_prices;
    }

    /**
     * Stores the argument as given; no total is computed from the other price fields.
     */
    public void setTotal_prices(String total_prices) {
        this.total_prices = total_prices;
    }

    private String total_prices;


    /**
     * Fields are appended by hand: has_special, is_special and pay_type are not included. A new
     * field must be added here to appear.
     */
    @Override
	public String toString() {
		// Unset fields print as the text null, so an unset field and one set to the string "null"
		// look the same.
		return "TicketMessage [avi=" + avi + ", summary_info=" + summary_info
				+ ", from_to=" + from_to + ", air_i=" + air_i + ", air_id="
				+ air_id + ", air_code=" + air_code + ", air_company="
				+ air_company + ", air_rank=" + air_rank + ", air_spec="
				+ air_spec + ", leavetimes=" + leavetimes + ", arrivetimes="
				+ arrivetimes + ", ezm=" + ezm + ", flightnum=" + flightnum
				+ ", airporttower=" + airporttower + ", status=" + status
				+ ", plane=" + plane + ", food=" + food + ", basicprice="
				+ basicprice + ", fuelcosts=" + fuelcosts + ", depart_city="
				+ depart_city + ", arrive_city=" + arrive_city + ", conscosts="
				+ conscosts + ", distance=" + distance + ", commiplat="
				+ commiplat + ", commimonth=" + commimonth
				+ ", commimonthprice=" + commimonthprice + ", cabinstr="
				+ cabinstr + ", cabinname=" + cabinname + ", residuecount="
				+ residuecount + ", discount=" + discount + ", discountprice="
				+ discountprice + ", discountpricetype=" + discountpricetype
				+ ", commission=" + commission + ", commissiontype="
				+ commissiontype + ", commissionplatcode=" + commissionplatcode
				+ ", dztime=" + dztime + ", commissionprice=" + commissionprice
				+ ", payprice=" + payprice + ", ischild=" + ischild
				+ ", buyurl=" + buyurl + ", fromtoname=" + fromtoname
				+ ", air_shorname=" + air_shorname + ", total_prices="
				+ total_prices + "]";
	}

}
