/*
 * Shows the user's trips in a ListView, fetched from GET_MY_TRIP on each onFragmentResume and on
 * each tap of the refresh icon, with a no-data layout for an empty result. The click listener
 * given to TripAdapter asks for confirmation and posts a trip id to DELETE_TRIP, then reloads the
 * list on success. The adapter field outlives the views and is reattached when needed, and the
 * list callbacks return early once onDestroyView has unbound the views.
 */
package com.jaldavan.main.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.base.fragment.LazyNewFragment;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.TripAdapter;
import com.jaldavan.dialog2.AddTripsDialog;
import com.jaldavan.entity.TripDate;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.HintDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripFragment extends LazyNewFragment {

    @Bind(R.id.list_trip)
    ListView listTrip;
    @Bind(R.id.refresh_list_btn)
    ImageView refreshListBtn;
    @Bind(R.id.fake_status_bar)
    View fakeStatusBar;
    @Bind(R.id.layout_trip_nodata)
    LinearLayout layout_trip_nodata;
    @Bind(R.id.tx_trip_add)
    TextView txTripAdd;
    @Bind(R.id.img_add_trip)
    ImageView img_add_trip;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    /**
     * Created on the first successful load and kept after the view is destroyed; later loads only
     * swap its data.
     */
    TripAdapter tripAdapter;

    public static TripFragment newInstance() {
        TripFragment fragment = new TripFragment();
        return fragment;
    }

    /**
     * Loading is driven by onFragmentResume instead, so nothing happens here.
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_trips;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fakeStatusBar.getLayoutParams().height = DisplayUtil.getStatusBarHeight(mContext);
            fakeStatusBar.requestLayout();
        }

        // The shared layout is reused here with the refresh icon shown and the back area hidden.
        refreshListBtn.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        refreshListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation runs until a response arrives; each callback clears it, unless the
                // views are already unbound.
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_img);
                anim.setInterpolator(new LinearInterpolator());
                refreshListBtn.startAnimation(anim);
                loadTripList();
            }
        });
        ticketQueryCompany.setText("我的行程");

        // The text and the icon open the same add-trip dialog.
        txTripAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTripsDialog.show(mContext);
            }
        });


        img_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTripsDialog.show(mContext);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadTripList() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_MY_TRIP), paramsMap);
        ApiClient
                .getInstance()
                .cancel(this)
                .execute(params, new HttpCallback() {
                    @Override
                    public void onFail(String errorCode, String errorMsg, String rawJson) {
                        // A response can arrive after onDestroyView has nulled the views;
                        // returning here avoids touching them.
                        if (refreshListBtn == null) {
                            return;
                        }

                        refreshListBtn.clearAnimation();
                        HttpErrorHandler.showToast(mContext, rawJson);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        if (refreshListBtn == null) {
                            return;
                        }

                        refreshListBtn.clearAnimation();
                        HttpErrorHandler.handleError(mContext, e);
                    }

                    @Override
                    public void onSuccess(String data, String rawJson) {
                        // listTrip is enough to check, since unbind clears all fields together.
                        if (listTrip == null) {
                            return;
                        }
                        List<TripDate> list = JSON.parseArray(data, TripDate.class);
                        // A null or empty parse result shows the no-data layout; a null list still
                        // goes to the adapter.
                        if (list == null || list.size() == 0) {
                            layout_trip_nodata.setVisibility(View.VISIBLE);
                        } else {
                            layout_trip_nodata.setVisibility(View.GONE);
                        }
                        if (tripAdapter == null) {
                            // The listener casts the clicked view's tag to String and, after
                            // confirmation, sends it as the trip id.
                            tripAdapter = new TripAdapter(mContext, list, new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    DialogUtils.createHintDialog(mContext, new HintDialog.InClickListener() {
                                        @Override
                                        public void okOnClickListener(EditText editText) {
                                            deleteTrip((String) v.getTag());
                                        }

                                        @Override
                                        public void cancelOnClickListener() {

                                        }
                                    }, true, "确定删除该行程吗？").show();
                                }
                            });
                            listTrip.setAdapter(tripAdapter);
                        } else {
                            tripAdapter.setTripDates(list);
                            tripAdapter.notifyDataSetChanged();
                            // After the view is rebuilt, listTrip is a new ListView without the
                            // kept adapter, so it is set again.
                            if (listTrip.getAdapter() != tripAdapter) {
                                listTrip.setAdapter(tripAdapter);
                            }
                        }
                        refreshListBtn.clearAnimation();

                    }
                });
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Each resume reloads, so trips added through the dialog appear on return.
        loadTripList();
    }

    private void deleteTrip(String tripId) {
        Map<String, Object> data = new HashMap<>();
        // The id goes out under the PK_Guid key; on success the list is reloaded, on failure an
        // error is shown.
        data.put("PK_Guid", tripId);

        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.DELETE_TRIP), data);
        ApiClient
                .getInstance()
                .cancel(this)
                .execute(params, new HttpCallback() {
                    @Override
                    public void onFail(String errorCode, String errorMsg, String rawJson) {
                        HttpErrorHandler.showToast(mContext, rawJson);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        HttpErrorHandler.handleError(mContext, e);
                    }

                    @Override
                    public void onSuccess(String data, String rawJson) {

                        loadTripList();
                    }
                });

    }
}
