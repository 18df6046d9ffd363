/*
 * Connects a RadarActivity instance to its layout. bind looks up each view by resource id, casts
 * it to the type of the matching field and stores it there. For the six avatar containers, avatar7
 * and the call button it also installs a click listener that forwards to the activity's onClick.
 * unbind clears the same fields again, so both methods must stay in step with the annotated fields
 * in RadarActivity. bind has to run after the layout is set, because every lookup here is required
 * and fails when an id is absent.
 */
package com.jaldavan.activities.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.widget.Img3D.containers.FeatureCoverFlow;
import com.jaldavan.widget.RadarView;

/**
 * The type parameter lets one binder serve RadarActivity and any subclass, so target exposes the
 * package-visible fields assigned below.
 */
public class RadarActivity$$ViewBinder<T extends com.jaldavan.activities.other.RadarActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses finder against source. The quoted description only feeds the error raised
     * when a view is missing or has the wrong type, so it names the field or method that depends
     * on that view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call acts on the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.radar_view, "field 'radarView'");
        target.radarView = finder.castView(view, R.id.radar_view, "field 'radarView'");
        view = finder.findRequiredView(source, R.id.img_avatar4, "field 'imgAvatar4'");
        target.imgAvatar4 = finder.castView(view, R.id.img_avatar4, "field 'imgAvatar4'");
        // Containers such as avatar4 need both a field and a click handler, which is why the
        // description names the method too; the inner image views bound just before them carry no
        // listener.
        view = finder.findRequiredView(source, R.id.avatar4, "field 'avatar4' and method 'onClick'");
        target.avatar4 = finder.castView(view, R.id.avatar4, "field 'avatar4'");
        // The debouncing listener lets through only one of several clicks that arrive in quick
        // succession. It hands the view to target.onClick, which tells the avatars apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_avatar2, "field 'imgAvatar2'");
        target.imgAvatar2 = finder.castView(view, R.id.img_avatar2, "field 'imgAvatar2'");
        view = finder.findRequiredView(source, R.id.avatar2, "field 'avatar2' and method 'onClick'");
        target.avatar2 = finder.castView(view, R.id.avatar2, "field 'avatar2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_avatar3, "field 'imgAvatar3'");
        target.imgAvatar3 = finder.castView(view, R.id.img_avatar3, "field 'imgAvatar3'");
        view = finder.findRequiredView(source, R.id.avatar3, "field 'avatar3' and method 'onClick'");
        target.avatar3 = finder.castView(view, R.id.avatar3, "field 'avatar3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_avatar1, "field 'imgAvatar1'");
        target.imgAvatar1 = finder.castView(view, R.id.img_avatar1, "field 'imgAvatar1'");
        view = finder.findRequiredView(source, R.id.avatar1, "field 'avatar1' and method 'onClick'");
        target.avatar1 = finder.castView(view, R.id.avatar1, "field 'avatar1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_avatar6, "field 'imgAvatar6'");
        target.imgAvatar6 = finder.castView(view, R.id.img_avatar6, "field 'imgAvatar6'");
        view = finder.findRequiredView(source, R.id.avatar6, "field 'avatar6' and method 'onClick'");
        target.avatar6 = finder.castView(view, R.id.avatar6, "field 'avatar6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_avatar5, "field 'imgAvatar5'");
        target.imgAvatar5 = finder.castView(view, R.id.img_avatar5, "field 'imgAvatar5'");
        view = finder.findRequiredView(source, R.id.avatar5, "field 'avatar5' and method 'onClick'");
        target.avatar5 = finder.castView(view, R.id.avatar5, "field 'avatar5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The views from back through layoutFillBg are bound as plain fields; of these only
        // callBtn also gets a click listener.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
        target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
        view = finder.findRequiredView(source, R.id.tx_left_title, "field 'txLeftTitle'");
        target.txLeftTitle = finder.castView(view, R.id.tx_left_title, "field 'txLeftTitle'");
        view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
        target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
        view = finder.findRequiredView(source, R.id.tx_right_title, "field 'txRightTitle'");
        target.txRightTitle = finder.castView(view, R.id.tx_right_title, "field 'txRightTitle'");
        view = finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'");
        target.linearTitle = finder.castView(view, R.id.linear_title, "field 'linearTitle'");
        view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
        target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
        view = finder.findRequiredView(source, R.id.mainpage_btn, "field 'mainpageBtn'");
        target.mainpageBtn = finder.castView(view, R.id.mainpage_btn, "field 'mainpageBtn'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        // callBtn routes to the same onClick as the avatars, so that method also receives the call
        // button's id.
        view = finder.findRequiredView(source, R.id.call_btn, "field 'callBtn' and method 'onClick'");
        target.callBtn = finder.castView(view, R.id.call_btn, "field 'callBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_fill_bg, "field 'layoutFillBg'");
        target.layoutFillBg = finder.castView(view, R.id.layout_fill_bg, "field 'layoutFillBg'");
        // coverflow is cast to FeatureCoverFlow, so a layout that puts a different view type under
        // this id fails here rather than later.
        view = finder.findRequiredView(source, R.id.coverflow, "field 'coverflow'");
        target.coverflow = finder.castView(view, R.id.coverflow, "field 'coverflow'");
        // avatar7 is looked up only to attach a listener. RadarActivity has no field for it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.avatar7, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every field assigned in bind back to null so the activity stops holding those views;
     * the listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind. A field added to bind needs a matching line here, or it keeps
        // its view after unbinding.
        target.radarView = null;
        target.imgAvatar4 = null;
        target.avatar4 = null;
        target.imgAvatar2 = null;
        target.avatar2 = null;
        target.imgAvatar3 = null;
        target.avatar3 = null;
        target.imgAvatar1 = null;
        target.avatar1 = null;
        target.imgAvatar6 = null;
        target.avatar6 = null;
        target.imgAvatar5 = null;
        target.avatar5 = null;
        target.back = null;
        target.ticketQueryCompany = null;
        target.txTextStyle = null;
        target.txLeftTitle = null;
        target.imgTitle = null;
        target.txRightTitle = null;
        target.linearTitle = null;
        target.ivTel = null;
        target.mainpageBtn = null;
        target.rightTv = null;
        target.callBtn = null;
        target.layoutFillBg = null;
        target.coverflow = null;
    }
}
