/*
 * Picks out the coupons whose price range admits a given total, comparing the decimal strings with
 * BigDecimal.
 */
package com.jaldavan.hotel.coupon;

import com.jaldavan.hotel.model.HotelCouponModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 优惠券过滤
 */
public class CouponFilter {

    /**
     * @param price   总价
     * @param coupons 优惠券列表
     * @return 返回合适的优惠券
     */
    public static ArrayList<HotelCouponModel> filterCouponsByPrice(String price, List<HotelCouponModel> coupons) {

        // A null or empty list gives a new empty list, never null.
        if (coupons == null || coupons.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<HotelCouponModel> results = new ArrayList<>();
        for (HotelCouponModel coupon : coupons) {
            String startPrice = coupon.getStartPrice();
            String endPrice = coupon.getEndPrice();
            // 判断总价是否大于等于StartPrice
            if (new BigDecimal(price).compareTo(new BigDecimal(startPrice)) >= 0) {
                // 总价小于EndPrice
                if (endPrice!=null && new BigDecimal(price).compareTo(new BigDecimal(endPrice)) < 0) {
                    // The range is half-open. With start 200 and end 500, a total of 200 or 499.99
                    // is kept, but 500 is not.
                    results.add(coupon);
                } else if (endPrice == null) {
                    // A null end price means no upper bound, so only the start price has to be
                    // met.
                    results.add(coupon);
                }
            }
        }
        return results;
    }
}
