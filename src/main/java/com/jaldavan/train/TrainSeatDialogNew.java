/*
 * Shows the stop list of one train. onCreate reads the train number and the departure and arrival
 * stations from the intent, falling back to the stored departure parameters for the stations. It
 * then sets up a RecyclerView over an initially empty list and calls loadStations. That request
 * fills the shared list in place and refreshes the adapter, or closes the screen after a message
 * when the call fails or returns no stops. The adapter numbers each stop, highlights rows matching
 * the departure or arrival station, and formats the stop duration.
 */
package com.jaldavan.train;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.StringUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.TrainStationBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainSeatDialogNew extends BasicActivity {
    @Bind(R.id.id_7f090cb0)
    TextView mTvTitle;
    @Bind(R.id.fl_close)
    FrameLayout flClose;
    @Bind(R.id.content)
    RecyclerView mContent;
    @Bind(R.id.stick_head)
    LinearLayout mStickHead;
    private StationAdapter adapter;
    private List<TrainStationBean> stationList;
    private String trainNumber;
    private String startStation;
    private String endStation;

    @Override
    public int getStatusBarColor() {
        // The colour is resolved from resources on each call, and the method returns a packed
        // colour int rather than the resource id.
        return ContextCompat.getColor(this, R.color.CFFFFFF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_time_table);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // trainNumber stays null when the extra is absent. It feeds both the title and the
            // TrainNumber request parameter.
            if (intent.hasExtra("trainNumber")) {
                trainNumber = intent.getStringExtra("trainNumber");
            }
        }

        // The station names only drive row highlighting. An intent without them falls back to the
        // from and to stations of the ticket held in the shared departure parameters.
        startStation = intent.hasExtra("StartStation") ? intent.getStringExtra("StartStation") : Constant.train_depart_param.getTickenBean().getFromStation();
        endStation = intent.hasExtra("EndStation") ? intent.getStringExtra("EndStation")  : Constant.train_depart_param.getTickenBean().getToStation();
        stationList = new ArrayList<>();
        // The adapter holds this same list object, which loadStations clears and refills, so no
        // new adapter is needed once data arrives.
        adapter = new StationAdapter(stationList,this);

        mContent.setAdapter(adapter);
        mContent.setLayoutManager(new LinearLayoutManager(this));

        mTvTitle.setText(trainNumber + "时刻表");

        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mStickHead.setBackgroundColor(Color.parseColor("#eeeeee"));
        // 获取列车时刻表
        loadStations();
    }

    private void loadStations() {

        // The dialog is kept in proDialog so each of the three callbacks can dismiss it before
        // reacting.
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在查询经停车站信息...");
        proDialog.show();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TrainNumber", trainNumber);
        // The date sent is the return date while Constant.is_return is set, otherwise the start
        // date.
        if (Constant.is_return) {
            params.put("FromDate", Constant.return_date);
        } else {
            params.put("FromDate", Constant.start_date);
        }

        params.put("ApiVersion", Constant.APICODE);

        ApiClient.getInstance()
                .bindLifecycle(this)
                .execute(ApiClient.createParams(GetLoadUrl.getUrl("train_station_search"), params), new HttpCallback() {
                    @Override
                    public void onFail(String code, String msg, String obj) {
                        // Each callback dismisses the dialog only if it is still showing. A
                        // rejected request then shows a fixed message and finishes, so an empty
                        // table is never left on screen.
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        DialogUtils.showErrorMessage(mActivity, "暂时无法查询该车次经停信息");
                        finish();
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        // Network errors are reported through the shared handler before the screen
                        // closes.
                        HttpErrorHandler.handleError(mActivity, e);

                        finish();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        List<TrainStationBean> time = GsonUtils.parseList(data, TrainStationBean.class);

                        // The parsed stops replace the contents of the list the adapter already
                        // holds. A response with no stops shows a message and closes the screen
                        // instead of refreshing.
                        stationList.clear();
                        stationList.addAll(time);
                        if (!stationList.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showErrorMessage(mActivity, "该车次无经停信息");
                            finish();
                        }
                    }
                });
    }

    public class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationViewHolder> {
        private List<TrainStationBean> stations;
        /**
         * The activity is held through a WeakReference, and colours are applied only while it can
         * still be reached.
         */
        private WeakReference<Activity> activityRef;

        public StationAdapter(List<TrainStationBean> stations, Activity activity) {
            this.stations = stations;
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Applies one colour resource to all five text views of a row. If the activity is gone,
         * the row keeps whatever colour it last had.
         */
        private void applyTextColor(StationViewHolder holder,@ColorRes int colorRes){
            if(activityRef.get()!=null) {
                Activity activity = activityRef.get();
                holder.tvNumber.setTextColor(activity.getResources().getColor(colorRes));
                holder.tvStationName.setTextColor(activity.getResources().getColor(colorRes));
                holder.tvArriveTime.setTextColor(activity.getResources().getColor(colorRes));
                holder.tvStartTime.setTextColor(activity.getResources().getColor(colorRes));
                holder.tvStopTime.setTextColor(activity.getResources().getColor(colorRes));
            }
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            // Rows are recycled, so the background is reset to white on every bind.
            holder.itemTime.setBackgroundColor(Color.parseColor("#ffffff"));


            TrainStationBean stationBean = stations.get(position);

            // Matching is exact string equality on the station name, read against startStation and
            // endStation of the enclosing activity. A row whose name equals either one gets the
            // blue colour and all others get the grey one, which also resets a recycled row that
            // was highlighted before.
            if (stationBean.getStationName().equals(startStation)
                    || stationBean.getStationName().equals(endStation)) {
                applyTextColor(holder,R.color.tx_blue);
            } else {
                applyTextColor(holder,R.color.color_aaaaaa_content_text);
            }

            // Numbering is one-based: the row at position 0 shows 1.
            holder.tvNumber.setText(String.valueOf(position+1));
            holder.tvStationName.setText(stationBean.getStationName());
            holder.tvArriveTime.setText(stationBean.getArriveTime());
            holder.tvStartTime.setText(stationBean.getStartTime());
            // Any stop time containing four dashes is shown as just the dashes. Otherwise the
            // minutes unit is appended, so a stop time of 3 shows as 3 followed by that unit.
            if (stationBean.getStopTime().contains("----")) {
                holder.tvStopTime.setText("----");
            } else {
                holder.tvStopTime.setText(StringUtils.concat(stationBean.getStopTime(), "分钟"));
            }

        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return stations != null ? stations.size() : 0;
        }

        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // passed so the item's layout parameters resolve against it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_time, parent, false);
            return new StationViewHolder(itemView);
        }

        /**
         * Caches the six row views once per inflated item, so binding does not search the view
         * hierarchy again.
         */
        class StationViewHolder extends RecyclerView.ViewHolder {
            TextView tvNumber, tvStationName, tvArriveTime, tvStartTime, tvStopTime;
            LinearLayout itemTime;
            public StationViewHolder(View itemView) {
                super(itemView);
                tvNumber = itemView.findViewById(R.id.tv_number);
                tvStationName = itemView.findViewById(R.id.tv_station_name);
                tvArriveTime = itemView.findViewById(R.id.tv_arrive_time);
                tvStartTime = itemView.findViewById(R.id.tv_start_time);
                tvStopTime = itemView.findViewById(R.id.tv_stop_time);
                itemTime = itemView.findViewById(R.id.item_time);
            }
        }

    }
}
