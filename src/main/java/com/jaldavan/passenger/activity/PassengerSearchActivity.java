/*
 * Runs a passenger search page. The search fragment is picked from FROM_TYPE, the text field
 * drives its searches, and its search state turns the confirm area on or off. onCreate must create
 * the controller before it registers listeners and attaches the fragment, since both use it.
 * Confirm returns the controller's search Intent with RESULT_OK, while tv_submit closes without
 * setting a result.
 */
package com.jaldavan.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerSearchContract;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.fragment.HotelPeopleSearchFragment;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.widget.ClearEditText;

import java.util.ArrayList;

public class PassengerSearchActivity extends BaseActivity {

    /**
     * Tag placed on every search request sent from this page.
     */
    public static final String requestTag = "REQUEST_TAG";
    @Bind(R.id.et_base_search_input)
    ClearEditText etBaseSearchInput;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.ll_confirm)
    LinearLayout llConfirm;

    private PassengerSearchContract controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_search);
        ButterKnife.bind(this);
        controller = createSearchFragment();
        controller.setSearchStateListener(new PassengerSearchContract.SearchStateListener() {
            @Override
            public void onSearchStateChanged(boolean enable) {
                // The enabled state picks one background drawable and the disabled state the
                // other. llConfirm's enabled flag follows, so confirm is clickable only while the
                // fragment reports that searching is possible.
                tvConfirm.setBackgroundResource(enable ? R.drawable.shape_solid_c2a86e8_rectangle_r4 : R.drawable.shape_solid_cbbbbbb_rectangle_r4);
                llConfirm.setEnabled(enable);
            }
        });
        etBaseSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All spaces are removed, so "a b" is searched as "ab", and a field of only spaces
                // searches the empty string.
                String key = s.toString().replace(" ", "");
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setTag(requestTag);
                searchRequest.setSearchKey(key);
                controller.startSearch(searchRequest);
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, controller.getSearchFragment())
                .commit();
        etBaseSearchInput.requestFocus();
    }

    /**
     * Reads FROM_TYPE with no default given, so a missing key reads as 0. Only type 2 returns a
     * fragment; every other value returns null.
     */
    private PassengerSearchContract createSearchFragment() {
        Bundle data = getIntent().getExtras();
        switch (data.getInt("FROM_TYPE")) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return HotelPeopleSearchFragment.newInstance(data);
            case 3:
                return null;
        }
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the page leaves the screen, including when it finishes.
        KeyboardUtils.hideSoftInput((View) etBaseSearchInput);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade animations on every call to finish, so both click paths close the page
        // the same way.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick({R.id.tv_submit, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_confirm:
                setResult(RESULT_OK, controller.createSearchIntent());
                finish();
                break;
            case R.id.tv_submit:
                finish();
                break;
        }
    }

    /**
     * The fragment, not the activity, receives the result under request code 300; the activity is
     * used only to build the Intent.
     */
    public static void startHotelSearch(Fragment fragment, Activity activity, int max,
                                        ArrayList<FlightTransPeopleBean> passengers, int canOrderForOther, boolean isInterHotel) {
        Intent intent = new Intent(activity, PassengerSearchActivity.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 2);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putSerializable("PERSONLIST", passengers);
        data.putInt("CANORDERFOROTHER", canOrderForOther);
        data.putBoolean("IS_INTER_HOTEL", isInterHotel);
        intent.putExtras(data);
        fragment.startActivityForResult(intent, 300);
    }
}
