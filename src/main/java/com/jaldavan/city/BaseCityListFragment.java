/*
 * A fragment shell for a city list page. It inflates a layout with a back button, a search field
 * and a ViewStub, then fills the stub with the subclass's container layout. The back (primary) and
 * search (secondary) click listeners are only stored when set and are attached in onCreateView, so
 * they must be set before the view is created. The host activity is kept on attach for subclasses.
 */
package com.jaldavan.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldavan.activities.R;

public abstract class BaseCityListFragment<T extends ICityModel> extends Fragment implements DualActionCityPage<T> {
    private ImageView backButton;
    private TextView searchInput;
    private ViewStub containerStub;
    private View.OnClickListener backClickListener;
    private View.OnClickListener searchClickListener;
    protected Activity activity;
    protected CityPage.OnCitySelectListener<T> onItemClickListener;


    @LayoutRes
    protected abstract int getContainerLayoutRes();


    /**
     * The tag is put on the search field, which is the view handed to the secondary click
     * listener, and CityListActivity reads flight_type_key from it. searchInput is null until
     * onCreateView has run.
     */
    protected void setViewTag(@IdRes int key, Object tag) {
        searchInput.setTag(key, tag);
    }

    @Override
    public void setSecondaryClickListener(View.OnClickListener clickListener) {
        this.searchClickListener = clickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity fails this cast with ClassCastException.
        activity = (Activity) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_list, container, false);
        backButton = view.findViewById(R.id.search_back);
        searchInput = view.findViewById(R.id.tv_search_input);
        containerStub = view.findViewById(R.id.vt_container);

        // The layout resource has to be set before inflate, and a ViewStub can be inflated only
        // once per view hierarchy.
        containerStub.setLayoutResource(getContainerLayoutRes());
        containerStub.inflate();

        // These are the listeners stored when the view is created, and setting one later does not
        // reach the views.
        backButton.setOnClickListener(backClickListener);
        searchInput.setOnClickListener(searchClickListener);
        return view;
    }

    @Override
    public void setOnSelectListener(CityPage.OnCitySelectListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setPrimaryClickListener(View.OnClickListener clickListener) {
        this.backClickListener = clickListener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
