/*
 * Builds the data shown on the train seat list page: train-type filters, departure time slots,
 * sort options and seat-selection layouts. The filter and sort builders return fresh lists each
 * time, with fixed titles and initial status values. createSeatModel picks a layout of seat groups
 * by seat name. When more than one seat may be picked, it appends copies tagged with "2", then
 * stores the layout and the limit in a TrainSeatModel. countSelectedSeats later counts the
 * selected flags across such a nested list. No state is kept between calls.
 */
package com.jaldavan.train.util;

import com.jaldavan.activities.R;
import com.jaldavan.train.bean.TrainSeatModel;
import com.jaldavan.train.bean.TrainSelectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 火车票座位列表页的筛选/排序数据构建工具类
 */
public class TrainSeatFilterUtils {

    // ========== 车型筛选 ==========

    /**
     * 构建车型筛选列表
     * @param supportHighSpeed 是否默认选中高铁动车(G/D/C)
     * @return 车型筛选数据
     */
    public static List<TrainSelectBean> buildTrainTypeFilters(boolean supportHighSpeed) {
        // Exactly one of the first two entries gets status 1. If supportHighSpeed is true, 全部车型 is
        // 0 and 高铁动车 is 1; if false, the two are reversed. The T/Z and K entries always start at
        // 0.
        List<TrainSelectBean> filters = new ArrayList<>();

        TrainSelectBean all = new TrainSelectBean();
        all.setTitle("全部车型");
        all.setStatus(supportHighSpeed ? 0 : 1);
        filters.add(all);

        TrainSelectBean highSpeed = new TrainSelectBean();
        highSpeed.setTitle("高铁动车(G/D/C)");
        // 高铁动车和全部车型互斥，二者只选中其一
        if (supportHighSpeed) {
            highSpeed.setStatus(1);
        } else {
            highSpeed.setStatus(0);
        }
        filters.add(highSpeed);

        TrainSelectBean express = new TrainSelectBean();
        express.setTitle("特快直达(T/Z)");
        express.setStatus(0);
        filters.add(express);

        TrainSelectBean fast = new TrainSelectBean();
        fast.setTitle("普通快车(K)");
        fast.setStatus(0);
        filters.add(fast);

        return filters;
    }

    // ========== 座位布局 ==========

    /**
     * 构建一等座布局（A C | D F）
     */
    private static List<List<TrainSeatModel.SeatModel>> buildFirstClassSeatLayout() {
        // Returns the layout as an outer list of seat groups, each group being a list of seats.
        // Every seat carries its letter as content, drawables for the selected and unselected
        // states, and a tag made of "1" plus the letter.
        List<List<TrainSeatModel.SeatModel>> list = new ArrayList<>();

        // 第一组：A C
        List<TrainSeatModel.SeatModel> firstLine = new ArrayList<>();
        TrainSeatModel.SeatModel a = new TrainSeatModel.SeatModel();
        a.setContent("A");
        a.setSelectResId(R.drawable.icon_select_seat_a);
        a.setUnSelectResId(R.drawable.icon_un_select_seat_a);
        a.setTag("1A");
        firstLine.add(a);

        TrainSeatModel.SeatModel c = new TrainSeatModel.SeatModel();
        c.setContent("C");
        c.setSelectResId(R.drawable.icon_select_seat_c);
        c.setUnSelectResId(R.drawable.icon_un_select_seat_c);
        c.setTag("1C");
        firstLine.add(c);

        list.add(firstLine);

        // 第二组：D F
        List<TrainSeatModel.SeatModel> secondLine = new ArrayList<>();
        TrainSeatModel.SeatModel d = new TrainSeatModel.SeatModel();
        d.setContent("D");
        d.setSelectResId(R.drawable.icon_select_seat_d);
        d.setUnSelectResId(R.drawable.icon_un_select_seat_d);
        d.setTag("1D");
        secondLine.add(d);

        TrainSeatModel.SeatModel f = new TrainSeatModel.SeatModel();
        f.setContent("F");
        f.setSelectResId(R.drawable.icon_select_seat_f);
        f.setUnSelectResId(R.drawable.icon_un_select_seat_f);
        f.setTag("1F");
        secondLine.add(f);

        list.add(secondLine);
        return list;
    }

    /**
     * 构建二等座布局（A B C | D F）
     */
    private static List<List<TrainSeatModel.SeatModel>> buildSecondClassSeatLayout() {
        // Follows the same pattern as the first-class layout but adds B to the first group, giving
        // tags 1A, 1B, 1C and then 1D, 1F.
        List<List<TrainSeatModel.SeatModel>> list = new ArrayList<>();

        // 第一组：A B C
        List<TrainSeatModel.SeatModel> firstLine = new ArrayList<>();
        TrainSeatModel.SeatModel a = new TrainSeatModel.SeatModel();
        a.setContent("A");
        a.setSelectResId(R.drawable.icon_select_seat_a);
        a.setUnSelectResId(R.drawable.icon_un_select_seat_a);
        a.setTag("1A");
        firstLine.add(a);

        TrainSeatModel.SeatModel b = new TrainSeatModel.SeatModel();
        b.setContent("B");
        b.setSelectResId(R.drawable.icon_select_seat_b);
        b.setUnSelectResId(R.drawable.icon_un_select_seat_b);
        b.setTag("1B");
        firstLine.add(b);

        TrainSeatModel.SeatModel c = new TrainSeatModel.SeatModel();
        c.setContent("C");
        c.setSelectResId(R.drawable.icon_select_seat_c);
        c.setUnSelectResId(R.drawable.icon_un_select_seat_c);
        c.setTag("1C");
        firstLine.add(c);

        list.add(firstLine);

        // 第二组：D F
        List<TrainSeatModel.SeatModel> secondLine = new ArrayList<>();
        TrainSeatModel.SeatModel d = new TrainSeatModel.SeatModel();
        d.setContent("D");
        d.setSelectResId(R.drawable.icon_select_seat_d);
        d.setUnSelectResId(R.drawable.icon_un_select_seat_d);
        d.setTag("1D");
        secondLine.add(d);

        TrainSeatModel.SeatModel f = new TrainSeatModel.SeatModel();
        f.setContent("F");
        f.setSelectResId(R.drawable.icon_select_seat_f);
        f.setUnSelectResId(R.drawable.icon_un_select_seat_f);
        f.setTag("1F");
        secondLine.add(f);

        list.add(secondLine);
        return list;
    }

    /**
     * 构建商务座布局（A C | F）
     */
    private static List<List<TrainSeatModel.SeatModel>> buildBusinessSeatLayout() {
        // Has only three seats, with A and C in the first group and F alone in the second.
        List<List<TrainSeatModel.SeatModel>> list = new ArrayList<>();

        // 第一组：A C
        List<TrainSeatModel.SeatModel> firstLine = new ArrayList<>();
        TrainSeatModel.SeatModel a = new TrainSeatModel.SeatModel();
        a.setContent("A");
        a.setSelectResId(R.drawable.icon_select_seat_a);
        a.setUnSelectResId(R.drawable.icon_un_select_seat_a);
        a.setTag("1A");
        firstLine.add(a);

        TrainSeatModel.SeatModel c = new TrainSeatModel.SeatModel();
        c.setContent("C");
        c.setSelectResId(R.drawable.icon_select_seat_c);
        c.setUnSelectResId(R.drawable.icon_un_select_seat_c);
        c.setTag("1C");
        firstLine.add(c);

        list.add(firstLine);

        // 第二组：F
        List<TrainSeatModel.SeatModel> secondLine = new ArrayList<>();
        TrainSeatModel.SeatModel f = new TrainSeatModel.SeatModel();
        f.setContent("F");
        f.setSelectResId(R.drawable.icon_select_seat_f);
        f.setUnSelectResId(R.drawable.icon_un_select_seat_f);
        f.setTag("1F");
        secondLine.add(f);

        list.add(secondLine);
        return list;
    }

    /**
     * 构建时间筛选列表
     */
    public static List<Map<String, Object>> buildTimeSlotFilters() {
        // Four six-hour slots cover the whole day in order, and each one starts with the String
        // tag "0".
        List<Map<String, Object>> filters = new ArrayList<>();

        Map<String, Object> time1 = new HashMap<>();
        time1.put("title", "00:00-06:00");
        time1.put("tag", "0");
        filters.add(time1);

        Map<String, Object> time2 = new HashMap<>();
        time2.put("title", "06:00-12:00");
        time2.put("tag", "0");
        filters.add(time2);

        Map<String, Object> time3 = new HashMap<>();
        time3.put("title", "12:00-18:00");
        time3.put("tag", "0");
        filters.add(time3);

        Map<String, Object> time4 = new HashMap<>();
        time4.put("title", "18:00-24:00");
        time4.put("tag", "0");
        filters.add(time4);

        return filters;
    }

    /**
     * 构建排序列表
     */
    public static List<TrainSelectBean> buildSortFilters() {
        List<TrainSelectBean> sortFilters = new ArrayList<>();

        // The options are defined by their titles, not their variable names: early to late, late
        // to early, then shortest duration. Only the first starts with status 1.
        TrainSelectBean expressDepart = new TrainSelectBean();
        expressDepart.setTitle("时间从早到晚");
        expressDepart.setStatus(1);
        sortFilters.add(expressDepart);

        TrainSelectBean useTimeShort = new TrainSelectBean();
        useTimeShort.setTitle("时间从晚到早");
        useTimeShort.setStatus(0);
        sortFilters.add(useTimeShort);

        TrainSelectBean priceLow = new TrainSelectBean();
        priceLow.setTitle("耗时最短优先");
        priceLow.setStatus(0);
        sortFilters.add(priceLow);

        return sortFilters;
    }

    /**
     * 构建座位模型
     */
    public static TrainSeatModel createSeatModel(String seatName, int maxSelectCount) {
        TrainSeatModel seatModel = new TrainSeatModel();
        List<List<TrainSeatModel.SeatModel>> list;
        // Matches only the three exact seat names. Any other name leaves the layout null, and a
        // null seatName throws NullPointerException because switching on a null String does that.
        switch (seatName) {
            case "一等座":
                list = buildFirstClassSeatLayout();
                break;
            case "二等座":
                list = buildSecondClassSeatLayout();
                break;
            case "商务座":
                list = buildBusinessSeatLayout();
                break;
            default:
                list = null;
                break;
        }
        // Copies the seats only when more than one may be picked and a layout exists. For example,
        // second class with a limit of 2 gives four groups: 1A 1B 1C, 1D 1F, 2A 2B 2C, 2D 2F.
        if (maxSelectCount > 1 && list != null) {
            duplicateSeatRows(list);
        }
        // The limit is stored as given, even when the layout is null.
        seatModel.setMaxSelectCount(maxSelectCount);
        seatModel.setSeatModels(list);
        return seatModel;
    }

    /**
     * 复制一份座位作为第二排（标签以 "2" 开头），用于多人选座
     */
    private static void duplicateSeatRows(List<List<TrainSeatModel.SeatModel>> list) {
        // Copies are gathered in a separate list and added only after the loop, because adding to
        // an ArrayList while iterating it throws ConcurrentModificationException.
        Iterator<List<TrainSeatModel.SeatModel>> iterator = list.iterator();
        List<List<TrainSeatModel.SeatModel>> cloneList = new ArrayList<>();
        while (iterator.hasNext()) {
            Iterator<TrainSeatModel.SeatModel> secondIterator = iterator.next().iterator();
            List<TrainSeatModel.SeatModel> cloneSecondList = new ArrayList<>();
            while (secondIterator.hasNext()) {
                TrainSeatModel.SeatModel seat = secondIterator.next().copy();
                // Builds the new tag from the letter, so a copy of the seat tagged "1D" becomes
                // "2D" while the original keeps "1D".
                seat.setTag("2" + seat.getContent());
                cloneSecondList.add(seat);
            }
            cloneList.add(cloneSecondList);
        }
        list.addAll(cloneList);
    }

    /**
     * 统计已选座位数量
     */
    public static int countSelectedSeats(List<List<TrainSeatModel.SeatModel>> seatList) {
        // Counts every seat whose select flag is set, across all groups including any copied ones,
        // so an empty list returns 0.
        int selectCount = 0;
        for (int i = 0; i < seatList.size(); i++) {
            for (int j = 0; j < seatList.get(i).size(); j++) {
                if (seatList.get(i).get(j).isSelect()) {
                    selectCount += 1;
                }
            }
        }
        return selectCount;
    }
}
