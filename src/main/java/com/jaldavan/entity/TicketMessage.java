/*
 * Carries one flight fare record, with route, times, aircraft, cabin, prices, fees, commissions
 * and purchase link, as serializable fields set and read through plain accessors. Every value but
 * the pay type and two flags is a string, so prices and times arrive and leave as text and no
 * field is computed from another. A fresh instance starts with string fields null, pay type 0,
 * is_special false and has_special true.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default is computed from the class shape and shifts
 * whenever fields are added, removed or retyped.
 */
public class TicketMessage implements Serializable {
	/**
	 * Returns the value this instance last passed to setTotal_prices, and it is null until it does.
	 */
	public String getTotal_prices() {
		return total_prices;
	}

	/**
	 * Plain getters like this return the stored field unchanged, or null if it was never set.
	 */
	public String getAir_code() {
		return air_code;
	}

	public String getAir_company() {
		return air_company;
	}

	public String getAir_i() {
		return air_i;
	}

	public String getAir_id() {
		return air_id;
	}

	public String getAir_rank() {
		return air_rank;
	}

	public String getAir_shorname() {
		return air_shorname;
	}

	public String getAir_spec() {
		return air_spec;
	}

	public String getAirporttower() {
		return airporttower;
	}

	public String getArrive_city() {
		return arrive_city;
	}

	/**
	 * Times are stored as the given strings; no format, and no order between leave and arrive
	 * times, is enforced.
	 */
	public String getArrivetimes() {
		return arrivetimes;
	}

	public String getAvi() {
		return avi;
	}

	/**
	 * basicprice, fuelcosts and conscosts are independent strings; nothing here sums them into
	 * total_prices or payprice, so any consistency among them is up to whoever sets them.
	 */
	public String getBasicprice() {
		return basicprice;
	}

	public String getBuyurl() {
		return buyurl;
	}

	/**
	 * cabinname and cabinstr are separate text values with no link between them.
	 */
	public String getCabinname() {
		return cabinname;
	}

	public String getCabinstr() {
		return cabinstr;
	}

	public String getCommimonth() {
		return commimonth;
	}

	public String getCommimonthprice() {
		return commimonthprice;
	}

	public String getCommiplat() {
		return commiplat;
	}

	/**
	 * Commission values, including commissionprice and commimonthprice, are text with no numeric
	 * check, so a caller reading them must parse them and handle malformed input.
	 */
	public String getCommission() {
		return commission;
	}

	public String getCommissionplatcode() {
		return commissionplatcode;
	}

	public String getCommissionprice() {
		return commissionprice;
	}

	public String getCommissiontype() {
		return commissiontype;
	}

	public String getConscosts() {
		return conscosts;
	}

	/**
	 * depart_city, arrive_city, from_to and fromtoname are separate fields, and none is built from
	 * the others.
	 */
	public String getDepart_city() {
		return depart_city;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * discountprice is not derived from discount and total_prices; each holds only what its own
	 * setter was given.
	 */
	public String getDiscountprice() {
		return discountprice;
	}

	public String getDiscountpricetype() {
		return discountpricetype;
	}

	public String getDistance() {
		return distance;
	}

	public String getDztime() {
		return dztime;
	}

	/**
	 * ezm is stored as given, with no length or case check.
	 */
	public String getEzm() {
		return ezm;
	}

	public String getFlightnum() {
		return flightnum;
	}

	public String getFood() {
		return food;
	}

	public String getFrom_to() {
		return from_to;
	}

	public String getFromtoname() {
		return fromtoname;
	}

	public String getFuelcosts() {
		return fuelcosts;
	}

	public String getIschild() {
		return ischild;
	}

	public String getLeavetimes() {
		return leavetimes;
	}

	/**
	 * pay_type is the only int field; it reads 0 until setPay_type runs, so 0 cannot be told apart
	 * from an unset value.
	 */
	public int getPay_type() {
		return pay_type;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getPlane() {
		return plane;
	}

	/**
	 * residuecount is text, so counting or comparing remaining seats needs parsing first.
	 */
	public String getResiduecount() {
		return residuecount;
	}

	public String getStatus() {
		return status;
	}

	public String getSummary_info() {
		return summary_info;
	}

	/**
	 * has_special starts true, so a new instance reports true here before any setter call.
	 */
	public boolean isHas_special() {
		return has_special;
	}

	/**
	 * Under JavaBeans naming these boolean getters expose the properties has_special and
	 * is_special; is_special starts false.
	 */
	public boolean isIs_special() {
		return is_special;
	}

	public void setAir_code(String air_code) {
		this.air_code = air_code;
	}

	public void setAir_company(String air_company) {
		this.air_company = air_company;
	}

	public void setAir_i(String air_i) {
		this.air_i = air_i;
	}

	public void setAir_id(String air_id) {
		this.air_id = air_id;
	}

	public void setAir_rank(String air_rank) {
		this.air_rank = air_rank;
	}

	public void setAir_shorname(String air_shorname) {
		this.air_shorname = air_shorname;
	}

	public void setAir_spec(String air_spec) {
		this.air_spec = air_spec;
	}

	public void setAirporttower(String airporttower) {
		this.airporttower = airporttower;
	}

	public void setArrive_city(String arrive_city) {
		this.arrive_city = arrive_city;
	}

	public void setArrivetimes(String arrivetimes) {
		this.arrivetimes = arrivetimes;
	}

	public void setAvi(String avi) {
		this.avi = avi;
	}

	public void setBasicprice(String basicprice) {
		this.basicprice = basicprice;
	}

	/**
	 * buyurl is stored unchecked and is not validated as a link.
	 */
	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}

	public void setCabinname(String cabinname) {
		this.cabinname = cabinname;
	}

	public void setCabinstr(String cabinstr) {
		this.cabinstr = cabinstr;
	}

	public void setCommimonth(String commimonth) {
		this.commimonth = commimonth;
	}

	public void setCommimonthprice(String commimonthprice) {
		this.commimonthprice = commimonthprice;
	}

	public void setCommiplat(String commiplat) {
		this.commiplat = commiplat;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setCommissionplatcode(String commissionplatcode) {
		this.commissionplatcode = commissionplatcode;
	}

	public void setCommissionprice(String commissionprice) {
		this.commissionprice = commissionprice;
	}

	public void setCommissiontype(String commissiontype) {
		this.commissiontype = commissiontype;
	}

	public void setConscosts(String conscosts) {
		this.conscosts = conscosts;
	}

	public void setDepart_city(String depart_city) {
		this.depart_city = depart_city;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}

	public void setDiscountpricetype(String discountpricetype) {
		this.discountpricetype = discountpricetype;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDztime(String dztime) {
		this.dztime = dztime;
	}

	public void setEzm(String ezm) {
		this.ezm = ezm;
	}

	public void setFlightnum(String flightnum) {
		this.flightnum = flightnum;
	}

	public void setFood(String food) {
		this.food = food;
	}

	public void setFrom_to(String from_to) {
		this.from_to = from_to;
	}

	public void setFromtoname(String fromtoname) {
		this.fromtoname = fromtoname;
	}

	public void setFuelcosts(String fuelcosts) {
		this.fuelcosts = fuelcosts;
	}

	/**
	 * The two flags are set independently; nothing keeps has_special and is_special in agreement.
	 */
	public void setHas_special(boolean has_special) {
		this.has_special = has_special;
	}

	public void setIs_special(boolean is_special) {
		this.is_special = is_special;
	}

	public void setIschild(String ischild) {
		this.ischild = ischild;
	}

	public void setLeavetimes(String leavetimes) {
		this.leavetimes = leavetimes;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}

	public void setPlane(String plane) {
		this.plane = plane;
	}

	public void setResiduecount(String residuecount) {
		this.residuecount = residuecount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Setters store the reference as given, null included, and overwrite any earlier value.
	 */
	public void setSummary_info(String summary_info) {
		this.summary_info = summary_info;
	}

	public void setTotal_prices(String total_prices) {
		this.total_prices = total_prices;
	}

	/**
	 * No field has an initializer except the two boolean flags below, so every string getter
	 * returns null until its setter runs.
	 */
	private String arrive_city;
	private String airporttower;// 航班所在航站楼
	private String air_company;
	private String air_spec;// 机型
	private String arrivetimes;
	private String ischild;
	private String leavetimes;
	private String flightnum;// 航班号
	private String avi;// 飞机图片路径
	private String discountprice;// 折扣价格
	private String air_id;
	private String fuelcosts;
	private String basicprice;
	private String cabinname;
	private String air_code;
	private String distance;
	private String conscosts;
	private String cabinstr;
	private String total_prices;// 原价总价
	private String residuecount;// 剩余票数量
	private String commission;// 佣金
	private String discount;
	private String plane;
	private String depart_city;
	private String fromtoname;
	private String discountpricetype;
	private String payprice;
	private String status;
	/**
	 * Declared int, so unlike the string fields it cannot hold null.
	 */
	private int pay_type;
	private String air_i;
	private String from_to;
	private String ezm;// 二字码
	private String buyurl;// 购买链接
	private String summary_info;
	private String dztime;
	private String food;// 餐食
	private String air_rank;
	private String air_shorname;
	private String commimonth;
	private String commiplat;
	private String commimonthprice;
	private String commissionplatcode;
	private String commissiontype;
	private String commissionprice;

	// 是否有特价 true表示有 false表示木有
	private boolean is_special = false;
	private boolean has_special = true;

}
