/*
 * Fills the three TextViews of a result-row ViewHolder from an inflated row view and clears them
 * on unbind; the ViewHolder constructor starts this through ButterKnife.bind(this, view).
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelSearchActivity$HotelSearchResultAdapter$ViewHolder$$ViewBinder<T extends HotelSearchActivity.HotelSearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the row view, so ids are looked up inside that row only, and a missing id
     * throws.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_title_address, "field 'txTitleAddress'");
        target.txTitleAddress = finder.castView(view, R.id.tx_title_address, "field 'txTitleAddress'");
        view = finder.findRequiredView(source, R.id.tx_address_address, "field 'txAddressAddress'");
        target.txAddressAddress = finder.castView(view, R.id.tx_address_address, "field 'txAddressAddress'");
        view = finder.findRequiredView(source, R.id.tx_search_type, "field 'txSearchType'");
        target.txSearchType = finder.castView(view, R.id.tx_search_type, "field 'txSearchType'");
    }

    /**
     * Drops the row's view references.
     */
    @Override
    public void unbind(T target) {
        target.txTitleAddress = null;
        target.txAddressAddress = null;
        target.txSearchType = null;
    }
}
