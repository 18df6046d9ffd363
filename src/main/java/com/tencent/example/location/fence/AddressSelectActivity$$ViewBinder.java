/*
 * Copies the activity's layout views into its bound fields and clears them again. bind finds each
 * view by its R.id constant through the Finder and casts it wherever the field has a narrower type
 * than View. unbind sets the same nine fields back to null, so the activity must not use them
 * after unbind.
 */
package com.tencent.example.location.fence;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class AddressSelectActivity$$ViewBinder<T extends AddressSelectActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call gets a "field '...'" label, which ButterKnife puts in its error
     * message when a required view is missing. The id, the label and the field they fill must stay
     * matched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // search_name is looked up by its R.id constant, like the other fields.
        view = finder.findRequiredView(source, R.id.search_name, "field 'search_name'");
        target.search_name = finder.castView(view, R.id.search_name, "field 'search_name'");
        view = finder.findRequiredView(source, R.id.search_listview, "field 'search_listview'");
        target.search_listview = finder.castView(view, R.id.search_listview, "field 'search_listview'");
        view = finder.findRequiredView(source, R.id.tx_company_location_address, "field 'companyAddressTextView'");
        target.companyAddressTextView = finder.castView(view, R.id.tx_company_location_address, "field 'companyAddressTextView'");
        view = finder.findRequiredView(source, R.id.layout_company_location, "field 'companyLayout'");
        // companyLayout and viewCompanyLocationLine are declared as plain View, so the found view
        // is assigned to them without a cast.
        target.companyLayout = view;
        view = finder.findRequiredView(source, R.id.ll_company_location, "field 'llCompanyLocation'");
        target.llCompanyLocation = finder.castView(view, R.id.ll_company_location, "field 'llCompanyLocation'");
        view = finder.findRequiredView(source, R.id.img_company_location_edit, "field 'editCompany'");
        target.editCompany = finder.castView(view, R.id.img_company_location_edit, "field 'editCompany'");
        view = finder.findRequiredView(source, R.id.tv_base_search_done, "field 'tvBaseSearchDone'");
        target.tvBaseSearchDone = finder.castView(view, R.id.tv_base_search_done, "field 'tvBaseSearchDone'");
        view = finder.findRequiredView(source, R.id.view_company_location_line, "field 'viewCompanyLocationLine'");
        target.viewCompanyLocationLine = view;
        view = finder.findRequiredView(source, R.id.iv_base_search_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_base_search_back, "field 'ivBack'");
    }

    /**
     * Nulls every field that bind sets, so any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.search_name = null;
        target.search_listview = null;
        target.companyAddressTextView = null;
        target.companyLayout = null;
        target.llCompanyLocation = null;
        target.editCompany = null;
        target.tvBaseSearchDone = null;
        target.viewCompanyLocationLine = null;
        target.ivBack = null;
    }
}
