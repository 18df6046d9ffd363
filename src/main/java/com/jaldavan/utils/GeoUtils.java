/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula on a sphere of radius 6378137 m. The result is then passed through
 * BigDecimalUtils.formatMoney and parsed back, so its precision is whatever that formatter keeps.
 */
package com.jaldavan.utils;

public class GeoUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 计算两个经纬度之间直线距离
     *
     * @param latitude1  纬度1
     * @param longitude1 经度1
     * @param latitude2  纬度2
     * @param longitude2 经度2
     * @return 距离：单位为米
     */
    public static double calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        final double PI = Math.PI;
        double radianLat1 = latitude1 * PI / 180.0;
        double radianLat2 = latitude2 * PI / 180.0;
        double a = radianLat1 - radianLat2;// 两点纬度之差
        double b = (longitude1 - longitude2) * PI / 180.0;// 经度之差
        double sa2 = Math.sin(a / 2.0);
        double sb2 = Math.sin(b / 2.0);
        // For example, (0,0) to (1,0): a≈0.0174533, sa2≈0.0087265, sb2=0, and
        // 2·6378137·asin(0.0087265)≈111319.5 m.
        double result = 2 * EARTH_RADIUS *
                Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(radianLat1) * Math.cos(radianLat2) * sb2 * sb2));
        return Double.parseDouble(BigDecimalUtils.formatMoney(result));
    }
}
