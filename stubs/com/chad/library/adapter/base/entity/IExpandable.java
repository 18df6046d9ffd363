// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A list item with children that the adapter can expand under it and collapse again. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
