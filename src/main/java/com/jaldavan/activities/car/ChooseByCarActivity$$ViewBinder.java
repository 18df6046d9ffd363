/*
 * Connects each view field of the passenger-choosing activity to its view in the layout by id, and
 * clears the same nine fields on unbind. For each id, bind calls findRequiredView, which in
 * ButterKnife fails when the view is missing, and then casts the view to the field's type. unbind
 * sets every field back to null so that the activity no longer holds its views.
 */
package com.jaldavan.activities.car;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * T is bounded by ChooseByCarActivity so that the package-private view fields can be assigned
 * directly from this class in the same package.
 */
public class ChooseByCarActivity$$ViewBinder<T extends ChooseByCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for each lookup. The quoted text names the field, for the error
        // raised when an id is not found.
        View view;
        view = finder.findRequiredView(source, R.id.by_car_name, "field 'mByCarName'");
        target.mByCarName = finder.castView(view, R.id.by_car_name, "field 'mByCarName'");
        view = finder.findRequiredView(source, R.id.by_car_phone, "field 'mByCarPhone'");
        target.mByCarPhone = finder.castView(view, R.id.by_car_phone, "field 'mByCarPhone'");
        view = finder.findRequiredView(source, R.id.user_listview, "field 'mUserListview'");
        target.mUserListview = finder.castView(view, R.id.user_listview, "field 'mUserListview'");
        view = finder.findRequiredView(source, R.id.layout_edit_open, "field 'mLayoutEditOpen'");
        target.mLayoutEditOpen = finder.castView(view, R.id.layout_edit_open, "field 'mLayoutEditOpen'");
        view = finder.findRequiredView(source, R.id.tx_edit, "field 'mTxEdit'");
        target.mTxEdit = finder.castView(view, R.id.tx_edit, "field 'mTxEdit'");
        view = finder.findRequiredView(source, R.id.choose_by_car_user, "field 'chooseByCarUser'");
        target.chooseByCarUser = finder.castView(view, R.id.choose_by_car_user, "field 'chooseByCarUser'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // back is declared as a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    }

    @Override
    public void unbind(T target) {
        // Clear the same fields bind assigns. A field added in bind but left out here keeps its
        // view referenced after unbinding.
        target.mByCarName = null;
        target.mByCarPhone = null;
        target.mUserListview = null;
        target.mLayoutEditOpen = null;
        target.mTxEdit = null;
        target.chooseByCarUser = null;
        target.tvTitle = null;
        target.back = null;
        target.tvConfirm = null;
    }
}
