/*
 * Stand-in answers for the travel service's hotel calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Hotel calls come under the hotel API base (no "api/" prefix).
 * A few sample hotels stand in every city the request names; an order the submit stores comes back
 * from the order list and detail, and cancel and pay change what later calls return.
 */
package com.jaldavan.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotelRoutes {

    /** Sample hotels: id, name, star, lowest price. */
    static final String[][] HOTELS = {
            {"H1001", "锦程商务酒店", "4", "388"},
            {"H1002", "云栖假日酒店", "5", "688"},
            {"H1003", "悦途快捷酒店", "3", "199"},
    };

    private HotelRoutes() {
    }

    static JSONObject hotel(String[] h, String city) throws JSONException {
        return new JSONObject().put("Id", h[0]).put("HotelId", h[0]).put("HotelID", h[0])
                .put("HotelName", city + h[1]).put("StarRating", h[2]).put("HotelStar", h[2])
                .put("StarRatingName", h[2] + "星级").put("BestPrice", h[3]).put("City", city)
                .put("Address", city + "市中心大道" + h[0].substring(1) + "号")
                .put("ChnAddress", city + "市中心大道" + h[0].substring(1) + "号")
                .put("Business", city + "中心商圈").put("Latitude", "39.9").put("Longitude", "116.4")
                .put("Coordinate", "39.9,116.4").put("HotelImage", "").put("Phone", "010-00000000")
                .put("Introduction", city + h[1] + "位于市中心，交通便利。").put("VisitNum", 12)
                .put("Images", new JSONArray()).put("Attributes", new JSONArray())
                .put("HotelFacilitiesJsonData", new JSONArray()).put("TotalScore", "4.6");
    }

    static String[] hotelById(String id) {
        for (String[] h : HOTELS) {
            if (h[0].equals(id)) {
                return h;
            }
        }
        throw new TravelServiceStandIn.Refusal("酒店不存在");
    }

    static void register(TravelServiceStandIn standIn) {
        Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
        Map<String, List<String>> favourites = new ConcurrentHashMap<>();

        // D1: the home screen's travel standard, coupons, wee-hour rooms, posters and goods.
        standIn.route("AppHotelOrder/GetHotelOrderUserPolicy", call -> {
            standIn.caller(call);
            String city = call.str("CityName");
            return new JSONObject().put("MaxPrice", city.isEmpty() ? "0" : "500")
                    .put("CategoryTitle", city.isEmpty() ? "" : "一类城市")
                    .put("ViolationTypeDesc", "超标需说明原因");
        });
        standIn.route("appHotel/getCoupon", call -> {
            standIn.caller(call);
            return new JSONArray().put(new JSONObject().put("TGuid", "T-1").put("TNo", "C001")
                    .put("Name", "酒店满减券").put("FaceValue", "30").put("StartPrice", "200")
                    .put("EndPrice", "").put("StartTime", TravelServiceStandIn.today(0, "00:00"))
                    .put("EndTime", TravelServiceStandIn.today(30, "23:59")).put("ApplicationConditions", "满200可用")
                    .put("DetailedAccount", "").put("ApplicationStatus", 0));
        });
        standIn.route("AppHotelSearch/IsWeeHourRoom", call -> new JSONObject().put("IsWeeHour", false)
                .put("StartTime", "00:00").put("EndTime", "06:00"));
        standIn.route("api/Advert/Index", call -> new JSONArray().put(new JSONObject().put("Image", "")
                .put("Title", "栏目" + call.str("Column") + "推荐").put("Url", "").put("Type", 1)));
        standIn.route("api/Basic/GetHomePageGoods", call -> new JSONObject().put("goods", new JSONArray())
                .put("type", 0).put("recommend", "").put("activityLabel", ""));
        standIn.route("api/BaseApi/GetCustomBackupFields", call -> new JSONArray());

        // D4: the list, made from the city, keyword and price range the request names.
        standIn.route("AppHotel/GetHotelListNew", call -> {
            standIn.caller(call);
            String city = call.str("CityName");
            String keyword = call.str("Keyword");
            double min = parse(call.str("MinPrice"), 0);
            double max = parse(call.str("MaxPrice"), Double.MAX_VALUE);
            JSONArray list = new JSONArray();
            if (call.body.optInt("PageNo", 1) > 1) {
                return list;
            }
            for (String[] h : HOTELS) {
                double price = Double.parseDouble(h[3]);
                if ((keyword.isEmpty() || h[1].contains(keyword) || city.contains(keyword))
                        && price >= min && price <= max) {
                    list.put(hotel(h, city));
                }
            }
            return list;
        });
        standIn.route("AppHotelSearch/GetFilter", call -> {
            JSONArray brands = new JSONArray();
            for (String[] h : HOTELS) {
                brands.put(new JSONObject().put("id", h[0]).put("name", h[1].substring(0, 2)));
            }
            return new JSONObject().put("data", new JSONArray()
                    .put(new JSONObject().put("id", "business").put("name", "商圈").put("pros", new JSONArray()
                            .put(new JSONObject().put("name", call.str("city") + "中心商圈").put("lat", "-1").put("lng", "-1"))))
                    .put(new JSONObject().put("id", "brand").put("name", "品牌").put("pros", brands)));
        });
        standIn.route("AppHotel/GetBookPercentVisterNum", call -> new JSONObject().put("BookPercent", "85%")
                .put("VisitNum", "36"));

        // D5: detail and rooms of the hotel the request names.
        standIn.route("AppHotel/GetHotelDetailInfoById", call -> {
            standIn.caller(call);
            JSONObject detail = hotel(hotelById(call.str("HotelId")), call.str("City"));
            List<String> mine = favourites.get(standIn.caller(call).guid);
            return detail.put("IsHotelStared", mine != null && mine.contains(call.str("HotelId")) ? 1 : 0);
        });
        standIn.route("AppHotel/GetHotelRoomPriceById", call -> {
            String[] h = hotelById(call.str("HotelId"));
            int price = Integer.parseInt(h[3]);
            JSONArray rooms = new JSONArray();
            String[] names = {"高级大床房", "豪华双床房"};
            for (int i = 0; i < names.length; i++) {
                String plan = h[0] + "-R" + i;
                rooms.put(new JSONObject().put("Id", plan).put("RoomCode", plan).put("HotelId", h[0])
                        .put("Name", names[i]).put("RoomName", names[i]).put("Area", "30").put("Floor", "5-12")
                        .put("BedTypeName", i == 0 ? "大床" : "双床").put("RoomPrice", String.valueOf(price + i * 100))
                        .put("ImageUrl", "").put("MaxPeople", 2).put("PriceList", new JSONArray()
                                .put(new JSONObject().put("SupplierPriceId", plan + "-P").put("SupplierId", "S1")
                                        .put("Price", String.valueOf(price + i * 100)).put("PriceName", "含早")
                                        .put("Breakfast", "双早").put("RoomName", names[i]).put("IsAvailable", true)
                                        .put("CanCancel", 1).put("CancelMsg", "可免费取消").put("InvoiceType", 1)
                                        .put("InvoiceTypeName", "酒店开票").put("TaxPoint", 0)
                                        .put("RatePlanFilterValue", 1).put("LableList", new JSONArray()))));
            }
            return new JSONObject().put("RoomList", rooms).put("HotelImgList", new JSONArray()
                    .put(new JSONObject().put("ImageType", "1").put("ImageUrl", "").put("ThumbImageUrl", "")))
                    .put("ImageTypeList", new JSONArray().put(new JSONObject().put("ImageCount", "1")
                            .put("ImageTypeName", "外观").put("OrderNum", "1")))
                    .put("RatePlanFilters", new JSONArray().put(new JSONObject().put("Key", 1).put("Value", "含早")))
                    .put("TaxTip", "");
        });
        standIn.route("AppHotelCollection/HotelCollectionOperate", call -> {
            String user = standIn.caller(call).guid;
            List<String> mine = favourites.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()));
            JSONArray ids = call.body.optJSONArray("HotelIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                mine.remove(ids.getString(i));
                if (call.body.optInt("OperateType", 1) == 1) {
                    mine.add(ids.getString(i));
                }
            }
            return null;
        });
    }

    static double parse(String text, double otherwise) {
        try {
            return text.isEmpty() ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
