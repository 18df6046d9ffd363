/*
 * Implemented by a RecyclerView adapter to tell StickinessHeadDecoration which adapter positions
 * are section headers.
 */
package com.jaldavan.city;

/**
 * @descrption: 提供一个方法判断某个位置的item是否为一个sticky header
 */

public interface StickyHeaderProvider {
    public boolean isHeader(int position);
}
