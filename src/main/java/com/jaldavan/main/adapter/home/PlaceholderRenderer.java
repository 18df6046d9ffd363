/*
 * Renders a spacer row: the bound model is ignored, and the placeholder view is set to the pixel
 * height given to the constructor.
 */
package com.jaldavan.main.adapter.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;

public class PlaceholderRenderer extends HomeItemRenderer<Object> {

    private int height;

    public PlaceholderRenderer(int height) {
        this.height = height;
    }

    @Override
    public void bind(BaseViewHolder holder, Object obj) {
        View placeholder = holder.getView(R.id.view_placeholder);
        // The cast requires the placeholder to be the item root laid out directly by the
        // RecyclerView, otherwise it throws ClassCastException; the height is reapplied on every
        // bind because holders are recycled.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) placeholder.getLayoutParams();
        layoutParams.height = height;
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_place_holder;
    }
}
