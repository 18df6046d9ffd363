// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
