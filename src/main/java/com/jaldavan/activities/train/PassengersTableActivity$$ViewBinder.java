/*
 * Binds the six view fields of PassengersTableActivity to views in the inflated layout and clears
 * them again on unbind; ButterKnife.bind in the activity drives this binder.
 */
package com.jaldavan.activities.train;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class PassengersTableActivity$$ViewBinder<T extends PassengersTableActivity>  implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up by id with findRequiredView, which fails with the quoted field
        // description when the view is absent, then cast to the field's type by castView.
        target.passengers = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.passengers, "field 'passengers'"), R.id.passengers, "field 'passengers'");
        target.search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
        target.noPassengers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_passengers, "field 'noPassengers'"), R.id.no_passengers, "field 'noPassengers'");
        target.no_data = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'"), R.id.no_data, "field 'no_data'");
        target.loadAgain = (Button) finder.castView((View) finder.findRequiredView(source, R.id.load_again, "field 'loadAgain'"), R.id.load_again, "field 'loadAgain'");
        target.del_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.del_img, "field 'del_img'"), R.id.del_img, "field 'del_img'");

    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field, so the activity holds no view references after unbind; using
        // them afterwards would throw NullPointerException.
        target.passengers = null;
        target.search = null;
        target.noPassengers = null;
        target.no_data = null;
        target.loadAgain = null;
        target.del_img = null;
    }
}
