/*
 * Binds HotelOrderActivity's views from the layout and routes their clicks. bind finds each view
 * by id and casts it into the matching activity field. For six of those views it also attaches a
 * debouncing listener that forwards to the activity's onClick. unbind clears the same ten fields.
 * findRequiredView throws when an id is missing, so every bound id must exist in the layout.
 */
package com.jaldavan.hotel.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class HotelOrderActivity$$ViewBinder<T extends com.jaldavan.hotel.order.HotelOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the listener goes onto the same view that was cast
        // into the field.
        View view;
        // The description string only names the field and method in the error raised if the view
        // is absent.
        view = finder.findRequiredView(source, R.id.tx_all, "field 'tx_all' and method 'onClick'");
        target.tx_all = finder.castView(view, R.id.tx_all, "field 'tx_all'");
        // The debouncing listener ignores further clicks until its posted reset runs on the main
        // thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_needPay, "field 'tx_needPay' and method 'onClick'");
        target.tx_needPay = finder.castView(view, R.id.tx_needPay, "field 'tx_needPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_pay, "field 'tx_pay' and method 'onClick'");
        target.tx_pay = finder.castView(view, R.id.tx_pay, "field 'tx_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_cancel, "field 'tx_cancel' and method 'onClick'");
        target.tx_cancel = finder.castView(view, R.id.tx_cancel, "field 'tx_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The toolbar, pager, search image and cursor image are bound without listeners, so their
        // clicks never reach onClick.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.rela_toolbar, "field 'toolbar'"), R.id.rela_toolbar, "field 'toolbar'");
        target.vpg_order = finder.castView(finder.findRequiredView(source, R.id.vpg_order, "field 'vpg_order'"), R.id.vpg_order, "field 'vpg_order'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rela_main, "field 'rela_main' and method 'onClick'");
        target.rela_main = finder.castView(view, R.id.rela_main, "field 'rela_main'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.search_img = finder.castView(finder.findRequiredView(source, R.id.search_img, "field 'search_img'"), R.id.search_img, "field 'search_img'");
        target.viewCourse = finder.castView(finder.findRequiredView(source, R.id.view_course, "field 'viewCourse'"), R.id.view_course, "field 'viewCourse'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned. The listeners stay on the views themselves.
        target.tx_all = null;
        target.tx_needPay = null;
        target.tx_pay = null;
        target.tx_cancel = null;
        target.toolbar = null;
        target.vpg_order = null;
        target.back = null;
        target.rela_main = null;
        target.search_img = null;
        target.viewCourse = null;
    }
}
