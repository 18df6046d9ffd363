package com.jaldavan.widget.recycleview.expand;

import java.util.List;

/**
 * One group of an expandable list: the group's own item, its children and whether the children
 * are shown.
 */
public class ExpandGroupItemEntity<G, C> {

    private G parent;
    private List<C> childList;
    private boolean expand;

    public G getParent() {
        return parent;
    }

    public void setParent(G parent) {
        this.parent = parent;
    }

    public List<C> getChildList() {
        return childList;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
