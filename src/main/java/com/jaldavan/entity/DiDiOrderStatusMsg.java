/*
 * Holds one ride order's status snapshot: driver, passenger, route endpoints, coordinates, timing,
 * pricing mode and payment confirmation. Every field except pay_confirm is a String, including
 * numeric codes, coordinates and second counts, so callers must parse them and handle null. The
 * class does not implement Serializable, so unlike the sibling beans it cannot be passed where a
 * Serializable is required. Its accessors only read or assign.
 */
package com.jaldavan.entity;

public class DiDiOrderStatusMsg {

    /**
     * Coordinates are split into pairs across separate fields (dlat/dlng, clat/clng, tlat/tlng and
     * flat/flng). Each pair must be read together, and both halves are strings that must be parsed
     * into numbers.
     */
    private String dlat;//司机纬度
    private String normal_distance;//预估里程数
    private String driver_name;//司机名
    private String driver_num;//司机车牌号
    /**
     * A single string that packs several values. This class does not split it and does not define
     * its layout, so readers must parse it themselves.
     */
    private String extra_info;//额外信息1.driver_longitude司机经度 2.driver_latitude司机纬度 3.order_come_state 判断司机距离我的位置0.附近2.不附近
    private String driver_order_count;//司机完单量
    private String driver_car_type;//司机车型
    private String clat;//起点纬度
    private String id;//订单ID
    /**
     * A numeric mode held as text. Compare it with equals, not ==, because == checks identity on
     * strings.
     */
    private String type;//修改计费规则 0：公里算钱；1：封顶模式(包时模式-start)；2：包程模式（包距离模式-start）提示1是限免时数起步价(面议包时价)2是限免里程起步价(面议包程价)
    private String require_level;//需求级别
    private String tlat;//终点纬度
    private String flng;//最后经度
    private String flat;//最后纬度
    private String end_address;//终点全程地址
    private String start_name;//起点名称
    private String clng;//起点经度
    private String strive_level;//竞争级别
    private String driver_card;//司机身份证号
    private String driver_phone;//司机电话
    /**
     * Times are strings. departure_time and begin_charge_time hold second counts that must be
     * parsed, for example to a long, before any arithmetic; "60" parses to 60, which is one
     * minute.
     */
    private String departure_time;//出发时间(秒)
    /**
     * Status codes arrive as text, so a check such as "-1".equals(getStatus()) works, while
     * comparing against an int needs parsing first. An unknown code is stored as is.
     */
    private String status;//-1订单已取消，0订单刚生成，1已接单，2已接人，3已送达，5已下车，6待支付，7行程结束，8完结并且支付，12服务结束
    private String end_name;//终点名称
    private String city;//城市
    private String tlng;//终点经度
    private String driver_level;//司机级别
    private String dlng;//司机经度
    private String driver_avatar;//司机头像
    /**
     * This is the only int field, so an absent value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int pay_confirm;//是否确认支付 0代表不支付 1代表司机或用户已确能支付链接
    private String begin_charge_time;//行程开始时间(秒)
    private String finish_time;//行程结束时间
    private String passenger_phone;//乘客电话
    private String start_address;//起点全称地址

    /**
     * The getters and setters below only read and assign; none converts units or validates
     * coordinates.
     */
    public String getBegin_charge_time() {
        return begin_charge_time;
    }

    public String getCity() {
        return city;
    }

    public String getClat() {
        return clat;
    }

    public String getClng() {
        return clng;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getDlat() {
        return dlat;
    }

    public String getDlng() {
        return dlng;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getDriver_car_type() {
        return driver_car_type;
    }

    public String getDriver_card() {
        return driver_card;
    }

    public String getDriver_level() {
        return driver_level;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_num() {
        return driver_num;
    }

    public String getDriver_order_count() {
        return driver_order_count;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getFlat() {
        return flat;
    }

    public String getFlng() {
        return flng;
    }

    public String getId() {
        return id;
    }

    public String getNormal_distance() {
        return normal_distance;
    }

    public String getPassenger_phone() {
        return passenger_phone;
    }

    public int getPay_confirm() {
        return pay_confirm;
    }

    public String getRequire_level() {
        return require_level;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStrive_level() {
        return strive_level;
    }

    public String getTlat() {
        return tlat;
    }

    public String getTlng() {
        return tlng;
    }

    public String getType() {
        return type;
    }

    public void setBegin_charge_time(String begin_charge_time) {
        this.begin_charge_time = begin_charge_time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClat(String clat) {
        this.clat = clat;
    }

    public void setClng(String clng) {
        this.clng = clng;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public void setDlat(String dlat) {
        this.dlat = dlat;
    }

    public void setDlng(String dlng) {
        this.dlng = dlng;
    }

    public void setDriver_avatar(String driver_avatar) {
        this.driver_avatar = driver_avatar;
    }

    public void setDriver_car_type(String driver_car_type) {
        this.driver_car_type = driver_car_type;
    }

    public void setDriver_card(String driver_card) {
        this.driver_card = driver_card;
    }

    public void setDriver_level(String driver_level) {
        this.driver_level = driver_level;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setDriver_num(String driver_num) {
        this.driver_num = driver_num;
    }

    public void setDriver_order_count(String driver_order_count) {
        this.driver_order_count = driver_order_count;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNormal_distance(String normal_distance) {
        this.normal_distance = normal_distance;
    }

    public void setPassenger_phone(String passenger_phone) {
        this.passenger_phone = passenger_phone;
    }

    public void setPay_confirm(int pay_confirm) {
        this.pay_confirm = pay_confirm;
    }

    public void setRequire_level(String require_level) {
        this.require_level = require_level;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStrive_level(String strive_level) {
        this.strive_level = strive_level;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public void setType(String type) {
        this.type = type;
    }
}
