package com.daldavel.commonlib.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtils {

    /**
     * Removes repeated elements (by equals) in place, keeping the first of each.
     */
    public static <T> void removeDuplicates(List<T> list) {
        if (list == null) {
            return;
        }
        List<T> distinct = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(distinct);
    }

    /**
     * Whether the two lists hold the same elements; with ordered the order must match too. Null
     * counts as empty.
     */
    public static boolean compareLists(List<String> a, List<String> b, boolean ordered) {
        List<String> x = a == null ? new ArrayList<String>() : new ArrayList<>(a);
        List<String> y = b == null ? new ArrayList<String>() : new ArrayList<>(b);
        if (x.size() != y.size()) {
            return false;
        }
        if (!ordered) {
            java.util.Collections.sort(x);
            java.util.Collections.sort(y);
        }
        return x.equals(y);
    }
}
