/*
 * Groups city models into per-letter lists ordered by Chinese collation of the letter, or wraps a
 * plain list without grouping. Each group begins with a header wrapper of STICKINESS_TYPE for its
 * first city, followed by one NO_STICKINESS_TYPE wrapper for every city, kept in input order.
 */
package com.jaldavan.city;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * @descrption: 列表集合转换为分组的map
 */

public class CityGrouper {

    /**
     * 根据城市model的字母值进行分组，组成一个map
     */
    public static <T extends ICityModel> Map<String, List<CityModelWrapper<T>>> groupByLetter(List<T> list) {
        // A TreeMap with a collator comparator iterates the groups in Chinese collation order, and
        // letters that the collator treats as equal fall into one group.
        Map<String, List<CityModelWrapper<T>>> resultMap = new TreeMap<>(new Comparator<String>() {

            Collator collator = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(String a, String b) {
                //按中文排序规则比较
                return collator.getCollationKey(a).compareTo(collator.getCollationKey(b));
            }
        });

        for (int i = 0; i < list.size(); i++) {
            T cityModel = list.get(i);
            String letter = cityModel.getLetter();
            // The first city seen for a letter is wrapped twice: for cities A1 and A2 with letter
            // "A", the group becomes [header(A1), A1, A2].
            if (!resultMap.containsKey(letter)) {
                List<CityModelWrapper<T>> objects = new ArrayList<>();
                final CityModelWrapper<T> headerCityModel = new CityModelWrapper<>(cityModel);
                headerCityModel.setItemType(CityModelWrapper.STICKINESS_TYPE);
                objects.add(headerCityModel);
                resultMap.put(letter, objects);
            }
            final List<CityModelWrapper<T>> wrappers = resultMap.get(letter);
            final CityModelWrapper<T> cityModelWrapper = new CityModelWrapper<>(cityModel);
            cityModelWrapper.setItemType(CityModelWrapper.NO_STICKINESS_TYPE);
            wrappers.add(cityModelWrapper);
        }
        return resultMap;
    }

    /**
     * 根据城市model生成新model
     */
    public static <T extends ICityModel> List<CityModelWrapper<T>> wrapList(List<T> list) {
        // Returns a new empty list for null or empty input; the wrappers keep item type 0 and
        // location flag false.
        if (list == null || list.isEmpty()) return new ArrayList<>();
        List<CityModelWrapper<T>> result = new ArrayList<>();
        for (T t : list) {
            result.add(new CityModelWrapper<>(t));
        }
        return result;
    }
}
