/*
 * Mutable holder for a tab indicator: a start offset, an end offset and whether the tab is
 * selected. All three are set by the constructor and can each be changed through a setter. The
 * offsets are plain ints, with no unit or ordering enforced here.
 */
package com.jaldavan.hotel.model;

public class TabIndicatorState {
    private int startOffset;
    private int endOffset;

    private boolean selected;

    public TabIndicatorState(int startOffset, int endOffset, boolean selected) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.selected = selected;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
