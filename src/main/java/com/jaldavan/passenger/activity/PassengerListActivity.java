/*
 * Hosts a passenger picker whose list fragment is chosen from the FROM_TYPE extra, and wires a
 * shared search bar and confirm bar to it. onCreate inflates the layout and binds the views, then
 * sets up listeners in initView, and only then builds and attaches the fragment in
 * showListFragment. The listeners read the controller field, which is assigned only in that last
 * step. Search text goes to the controller as a SearchRequest. Selection changes come back through
 * a SelectionListener that updates the count text and the confirm colors, and confirm returns the
 * controller's Intent as the result. The static start methods pack the extras each picker type
 * reads.
 */
package com.jaldavan.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerPickerView;
import com.jaldavan.passenger.fragment.FlightPeopleListFragment;
import com.jaldavan.passenger.fragment.TrainPeopleListFragment;
import com.jaldavan.passenger.fragment.UsualPeopleListFragment;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.widget.ClearEditText;

import java.io.Serializable;

/**
 * 乘客选择界面
 */
public class PassengerListActivity extends BaseActivity {

    /**
     * Picker chosen from the launch extras; it stays null when there are no extras or when the
     * type is not 0, 1 or 3.
     */
    private PassengerPickerView controller;

    @Bind(R.id.iv_base_search_back)
    ImageView ivBaseSearchBack;
    @Bind(R.id.et_base_search_input)
    ClearEditText etBaseSearchInput;
    @Bind(R.id.tv_base_search_done)
    TextView tvBaseSearchDone;
    @Bind(R.id.tx_all_select)
    TextView tvSelectCount;
    @Bind(R.id.tx_delete)
    TextView tvConfirm;
    @Bind(R.id.select_operate)
    LinearLayout selectOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        showListFragment();
    }

    /**
     * Returns the picker for FROM_TYPE and hands the whole extras bundle to its factory. A missing
     * FROM_TYPE reads as 0, so the flight list is used, and any type other than 0, 1 or 3 gives
     * null. For flight and train it also shows the selection bar; type 3 leaves that bar as the
     * layout sets it.
     */
    private PassengerPickerView createListFragment() {
        Bundle data = getIntent().getExtras();
        // With no extras, no fragment is created and the selection bar is left as it is.
        if (data == null) {
            return null;
        }
        // 0: 机票, 1: 火车, 3: 常用旅客
        int fromType = data.getInt("FROM_TYPE", 0);
        if (fromType == 0 || 1 == fromType) {
            selectOperate.setVisibility(View.VISIBLE);
        }
        switch (fromType) {
            case 0:
                return FlightPeopleListFragment.newInstance(data);
            case 1:
                return TrainPeopleListFragment.newInstance(data);
            case 3:
                return UsualPeopleListFragment.newInstance(data);
        }
        return null;
    }

    private void initView() {
        ivBaseSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBaseSearchDone.setVisibility(View.GONE);
        etBaseSearchInput.setHint("请输入姓名");
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = controller.createIntent();
                // createIntent may return null; then no result is set and the page stays open.
                if (intent == null) {
                    return;
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        etBaseSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so each keystroke, including clearing the field to empty,
            // sends a new search key to the picker; the text is passed as typed, with spaces kept.
            @Override
            public void afterTextChanged(Editable s) {
                SearchRequest request = new SearchRequest();
                request.setSearchKey(s.toString());
                controller.applySearch(request);
            }
        });
        ivBaseSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates the picker and, when there is one, registers the selection listener before placing
     * its fragment in fl_content. When createListFragment returns null, the begun transaction is
     * never committed and the container stays empty.
     */
    private void showListFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        controller = createListFragment();
        if (controller == null) {
            return;
        }
        controller.setSelectionListener(new PassengerPickerView.SelectionListener() {
            @Override
            public void onSelected(CharSequence message, int selectedCount) {
                tvSelectCount.setText(message);
                // Zero selected gives one text and background color pair and any other count gives
                // the second, so the confirm button's look follows whether anything is selected;
                // the button stays clickable either way.
                if (selectedCount == 0) {
                    tvConfirm.setTextColor(ContextCompat.getColor(PassengerListActivity.this, R.color.C333333));
                    tvConfirm.setBackgroundColor(ContextCompat.getColor(PassengerListActivity.this, R.color.CDDDDDD));
                } else {
                    tvConfirm.setTextColor(ContextCompat.getColor(PassengerListActivity.this, R.color.CFFFFFF));
                    tvConfirm.setBackgroundColor(ContextCompat.getColor(PassengerListActivity.this, R.color.C2A86E8));
                }
            }
        });
        transaction.replace(R.id.fl_content, controller.getPickerFragment());
        transaction.commit();
    }

    /**
     * Opens the flight picker (FROM_TYPE 0) for a result, with IS_INTERNATIONAL_FLIGHT false and
     * the departure time, cabin price id and child flag as extras. passengers goes under
     * PERSONLIST and max under MAX_SELECT_COUNT.
     */
    public static void startFlightSelect(Activity activity, Serializable passengers, int max,
                                         String depTime, String cabinPriceId, boolean isSupportChild, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivity.class);
        Bundle data = new Bundle();
        data.putString("DEP_TIME", depTime);
        data.putString("CABIN_PRICE_ID", cabinPriceId);
        data.putBoolean("IS_SUPPORT_CHILD", isSupportChild);
        data.putInt("FROM_TYPE", 0);
        data.putBoolean("IS_INTERNATIONAL_FLIGHT", false);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putSerializable("PERSONLIST", passengers);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Also uses FROM_TYPE 0, so it opens the same flight fragment. It differs only in
     * IS_INTERNATIONAL_FLIGHT being true and the added INTERNATION_CERTIFICATE_RULE value;
     * DEP_TIME, CABIN_PRICE_ID and IS_SUPPORT_CHILD are not set.
     */
    public static void startInternationalSelect(Activity activity,
                                                Serializable passengers, Serializable internationalPassengerResult,
                                                int max, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivity.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 0);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putBoolean("IS_INTERNATIONAL_FLIGHT", true);
        data.putSerializable("PERSONLIST", passengers);
        data.putSerializable("INTERNATION_CERTIFICATE_RULE",
                internationalPassengerResult);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * FROM_TYPE 1 opens the train list, which also receives the editPassengerUrl string.
     */
    public static void startEditPassenger(Activity activity, int max,
                                          Serializable passengers, String editPassengerUrl, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("PERSONLIST", passengers);
        data.putInt("FROM_TYPE", 1);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putString("editPassengerUrl", editPassengerUrl);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * FROM_TYPE 3 opens the usual-passenger list with no other extras and uses startActivity, so
     * the caller gets no result back.
     */
    public static void startUsualSelect(Activity activity) {
        Intent intent = new Intent(activity, PassengerListActivity.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 3);
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
