/*
 * Click callback giving both the clicked item view and its position.
 */
package com.jaldavan.listeners;

import android.view.View;

public interface ViewItemClickListener {

    /**
     * 点击监听
     *
     * @param position
     */
    void onItemClickListener(View itemView, int position);

}
