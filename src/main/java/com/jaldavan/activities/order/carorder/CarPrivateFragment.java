/*
 * Shows the fragment_car_trip layout and loads nothing; lazyLoad is empty.
 */
package com.jaldavan.activities.order.carorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.BaseFragment;

public class CarPrivateFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters come from the fragment container.
        View view = inflater.inflate(R.layout.fragment_car_trip, null);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }
}
