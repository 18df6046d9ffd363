/*
 * Displays one piece of notice text as a rounded card inside a RecyclerView. The factory builds
 * the TextView in code rather than from a layout. The holder keeps that view and sets the
 * CharSequence on each bind, so any spans in the text keep their styling.
 */
package com.jaldavan.train.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;

/**
 * 描述：购票提示
 */
public class TrainNoticeHolderFactory extends AutoTypeViewHolderFactory<CharSequence, TrainNoticeHolderFactory.BuyTrainNoticeHolder> {

    public TrainNoticeHolderFactory(CharSequence t) {
        super(t);
    }

    @Override
    protected BuyTrainNoticeHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.shape_rectangle_solid_cffffff_r4);
        int rightPadding = DisplayUtil.dpToPx(parent.getContext(), 5);
        int margin = DisplayUtil.dpToPx(parent.getContext(), 8);
        int padding = DisplayUtil.dpToPx(parent.getContext(), 15);
        // Padding is 15dp on the left, top and bottom, but only 5dp on the right. dpToPx converts
        // each value to pixels for the screen's density.
        tv.setPadding(padding, padding, rightPadding, padding);
        // RecyclerView.LayoutParams carries the 8dp side margins into the list item. Both width
        // and height wrap the text.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        tv.setLayoutParams(layoutParams);
        return new BuyTrainNoticeHolder(tv);
    }

    public static class BuyTrainNoticeHolder extends BaseAutoTypeViewHolder<CharSequence, BuyTrainNoticeHolder> {

        private TextView textView;

        public BuyTrainNoticeHolder(View itemView) {
            super(itemView);
            // The cast relies on createViewHolder passing a bare TextView as the item view.
            textView = (TextView) itemView;
        }

        @Override
        public void onBindData(BuyTrainNoticeHolder holder, CharSequence data, int position) {
            textView.setText(data);
        }
    }
}
