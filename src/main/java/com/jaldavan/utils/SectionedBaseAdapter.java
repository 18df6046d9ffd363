/*
 * Flattens sections into one adapter list in which every section takes one header row followed by
 * its item rows. locate turns a flat position into {section, position in section} by walking the
 * sections from the start on each call. Every BaseAdapter call (item, id, view type, enabled,
 * view) goes through locate. Header rows come back as a null item, id -1, the header view type and
 * a disabled row. The counts are read from the subclass again on every call.
 */
package com.jaldavan.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list made of sections: each section shows its header row, then its item rows. Subclasses
 * give the counts and the views by section and position within the section.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The + 1 counts the section's header row, so an empty section still takes one row.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * {section, position in section}; the position is -1 on a header row.
     */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            // Example: sections of 2 and 3 items give sizes 3 and 4. Position 4 skips section 0 (4
            // >= 3, so position becomes 1) and stops in section 1 as {1, 0}, its first item.
            // Position 3 gives {1, -1}, section 1's header.
            if (position < size) {
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        // Reached only when position is at or past getCount(). The message shows what is left of
        // position after the subtractions, not the position asked for.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are not clickable or selectable rows.
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
