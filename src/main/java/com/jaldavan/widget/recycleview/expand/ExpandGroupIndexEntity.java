package com.jaldavan.widget.recycleview.expand;

/**
 * Where one list row sits in the grouped data: its group, its index in the group's child list
 * (-1 for the group's own header row) and how many children that group holds.
 */
public class ExpandGroupIndexEntity {

    private final int groupIndex;
    private final int childIndex;
    private final int childCount;

    public ExpandGroupIndexEntity(int groupIndex, int childIndex, int childCount) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.childCount = childCount;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public int getChildCount() {
        return childCount;
    }
}
