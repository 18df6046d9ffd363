/*
 * Wires the views of a BusinessActivity to its annotated fields. bind looks up each required view
 * by id in the source through the ButterKnife finder, which fails if a view is absent, and casts
 * it to the field's type. unbind clears the same seven fields so the activity stops holding them.
 * bind must run after the layout is set, because the lookups search the source's current view
 * tree.
 */
package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BusinessActivity$$ViewBinder<T extends com.jaldavan.activities.business.BusinessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view, then cast it with the same id and label, so
        // an error message names the field that failed.
        view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
        target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
        view = finder.findRequiredView(source, R.id.sliding_tabs_business_list, "field 'slidingTabsBusinessList'");
        target.slidingTabsBusinessList = finder.castView(view, R.id.sliding_tabs_business_list, "field 'slidingTabsBusinessList'");
        view = finder.findRequiredView(source, R.id.find_fund_viewPager, "field 'findFundViewPager'");
        target.findFundViewPager = finder.castView(view, R.id.find_fund_viewPager, "field 'findFundViewPager'");
        view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
        target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.rela_include_title, "field 'rela_include_title'");
        target.rela_include_title = finder.castView(view, R.id.rela_include_title, "field 'rela_include_title'");
    }

    /**
     * This must clear every field that bind sets; a field added to bind but not here keeps its
     * view reachable after the screen is gone.
     */
    @Override
    public void unbind(T target) {
        target.searchListBtn = null;
        target.slidingTabsBusinessList = null;
        target.findFundViewPager = null;
        target.ticketQueryCompany = null;
        target.ivTel = null;
        target.back = null;
        target.rela_include_title = null;
    }
}
