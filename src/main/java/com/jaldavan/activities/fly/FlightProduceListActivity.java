/*
 * Shows the selected international flight legs as cards, then loads a list of intro texts and,
 * unless opened from an order, a list of bookable products for those legs. onCreate draws one card
 * per leg from the intent's flight list and posts the legs' cities to the intro endpoint. The
 * intro callback fills the upper list and then calls getProductDate, which posts journey codes and
 * passenger counts to the product endpoint and fills the lower list. One progress dialog spans
 * both requests: it opens before the first call and is closed by whichever callback ends the
 * chain.
 */
package com.jaldavan.activities.fly;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.flight.FlightProductAdapter;
import com.jaldavan.entity.flight.DepAndArrCity;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.entity.flight.FlightProductInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.InterFlightCard;
import com.lidroid.xutils.ViewUtils;
import com.util.FJLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 国际机票产品列表
 */

public class FlightProduceListActivity extends BasicActivity {

    /**
     * Card containers for up to three legs; slots with no leg are hidden.
     */
    View includeInfo1, includeInfo2, includeInfo3;
    List<FlightInterInfo> flightInterInfos;
    ListView listInterFlightIntro, listInterFlightProduct;
    /**
     * Shared by both requests, so the intro callback leaves it open when products still have to
     * load.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_productlist);
        initActionBarView();
        setTitleText("舱位选择");
        misView(3);
        ViewUtils.inject(this);
        flightInterInfos = (List<FlightInterInfo>) getIntent().getSerializableExtra("flightSelectList");
        includeInfo1 = findViewById(R.id.include_info_1);
        includeInfo2 = findViewById(R.id.include_info_2);
        includeInfo3 = findViewById(R.id.include_info_3);
        listInterFlightIntro = (ListView) findViewById(R.id.list_inter_flight_intro);
        listInterFlightProduct = (ListView) findViewById(R.id.list_inter_flight_product);
        // The card layout depends on the leg count. One leg fills the first slot. Two legs get
        // outbound/return labels when Journey_type is 2, otherwise numbered labels. Any other
        // count takes the last branch, which reads indices 0 to 2 and so needs at least three
        // legs.
        if (flightInterInfos.size() == 1) {
            new InterFlightCard(this, includeInfo1, flightInterInfos.get(0), (ScrollView) findViewById(R.id.scroll), "");
            includeInfo2.setVisibility(View.GONE);
            includeInfo3.setVisibility(View.GONE);
        } else if (flightInterInfos.size() == 2) {
            if (getIntent().getIntExtra("Journey_type", 1) == 2) {
                new InterFlightCard(this, includeInfo1, flightInterInfos.get(0), (ScrollView) findViewById(R.id.scroll), "去");
                new InterFlightCard(this, includeInfo2, flightInterInfos.get(1), (ScrollView) findViewById(R.id.scroll), "返");
            } else {
                new InterFlightCard(this, includeInfo1, flightInterInfos.get(0), (ScrollView) findViewById(R.id.scroll), " 1 ");
                new InterFlightCard(this, includeInfo2, flightInterInfos.get(1), (ScrollView) findViewById(R.id.scroll), " 2 ");
            }

            includeInfo3.setVisibility(View.GONE);
        } else {
            new InterFlightCard(this, includeInfo1, flightInterInfos.get(0), (ScrollView) findViewById(R.id.scroll), " 1 ");
            new InterFlightCard(this, includeInfo2, flightInterInfos.get(1), (ScrollView) findViewById(R.id.scroll), " 2 ");
            new InterFlightCard(this, includeInfo3, flightInterInfos.get(2), (ScrollView) findViewById(R.id.scroll), " 3 ");
        }
        // Builds one origin/destination pair per leg, in list order, from each leg's current
        // journey; this list is the only payload of the intro request.
        List<DepAndArrCity> depAndArrCities = new ArrayList<>();
        for (int i = 0; i < flightInterInfos.size(); i++) {
            DepAndArrCity depAndArrCity = new DepAndArrCity();
            depAndArrCity.setDstCity(flightInterInfos.get(i).getCurrentJourney().getArrCityName());
            depAndArrCity.setOrgCity(flightInterInfos.get(i).getCurrentJourney().getDepCityName());
            depAndArrCities.add(depAndArrCity);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("DepAndArrCities", depAndArrCities);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据");
        progressDialog.show();
        ApiClient.getInstance().bindLifecycle(this).execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_FLIGHT_INTER_INFO), map), new HttpCallback() {
            @Override
            public void onFail(String status, String error, String response) {
                DialogUtils.showErrorMessage(FlightProduceListActivity.this, response);
                progressDialog.dismiss();
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                DialogUtils.showErrorMessage(FlightProduceListActivity.this, exception.getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String response, String message) {
                FJLogUtil.error(response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    FJLogUtil.error(jsonArray.toString());
                    // Each element of the top-level JSON array becomes one intro row; a response
                    // that is not an array lands in the catch below.
                    listInterFlightIntro.setAdapter(new IntroAdapter(jsonArray));
                    // When not opened from an order, the dialog stays up and getProductDate closes
                    // it in its own callbacks; when opened from an order, only the intro is shown.
                    if (!getIntent().getBooleanExtra("fromOrder", false))
                        getProductDate();
                    else progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    DialogUtils.showErrorMessage(FlightProduceListActivity.this, e.getMessage());
                }
            }
        });
        // Runs right after the request is queued and replaces the title set above for the order
        // view.
        if (getIntent().getBooleanExtra("fromOrder", false)) setTitleText("航班详情");


    }

    /**
     * Feeds the intro list straight from the response array; rows read elements by position in
     * getView rather than through getItem.
     */
    class IntroAdapter extends BaseAdapter {
        JSONArray jsonArray;

        public IntroAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are recycled: a new row is inflated and tagged with a holder only when the
            // list offers none, otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(FlightProduceListActivity.this).inflate(R.layout.item_flight_detail_middle_trip_intro, null, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                // Each element is shown through toString, so nested objects appear as raw JSON
                // text.
                viewHolder.txIntroDetail.setText(jsonArray.get(position).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }


        /**
         * ButterKnife fills this holder through the matching binder, which assigns txIntroDetail
         * from the row view.
         */
        class ViewHolder {
            @Bind(R.id.tx_intro_detail)
            TextView txIntroDetail;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Builds the product search request from intent extras and the selected legs, and on success
     * fills the product list. It is called only from the intro success callback, so the progress
     * dialog is still open when it runs.
     */
    private void getProductDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("JourneyCities", (List<?>) getIntent().getSerializableExtra("journey_cities"));
        // Journey type defaults to 1 when the extra is absent. The adult count is fixed at one,
        // and a child count of one is added only when the child flag is set.
        map.put("JourneyType", getIntent().getIntExtra("Journey_type", 1));
        map.put("AdultNum", 1);
        // SearchKey is sent only when the intent carries it.
        if (getIntent().hasExtra("SearchKey"))
            map.put("SearchKey", getIntent().getStringExtra("SearchKey"));
        if (getIntent().getBooleanExtra("child", false)) {
            map.put("ChildNum", 1);
        }
        map.put("CompanyGuid", Constant.companyGuid);
        // TripType is 1 when Constant.isSelf is true, otherwise 0.
        map.put("TripType", Constant.isSelf ? 1 : 0);
        // Collects the journey codes of the selected legs, in order, so the request names exactly
        // these legs.
        List<String> filterList = new ArrayList<>();
        for (FlightInterInfo flightInterInfo : flightInterInfos
                ) {
            filterList.add(flightInterInfo.getCurrentJourney().getJourneyCode());
        }
        map.put("FilterJourneyCode", filterList);
        ApiClient.getInstance().bindLifecycle(this).execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_FLIGHT_PRODUCT), map), new HttpCallback() {
            @Override
            public void onFail(String status, String error, String response) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightProduceListActivity.this, response);

            }

            @Override
            public void onNetFail(HttpCallException exception) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightProduceListActivity.this, exception.getMessage());
            }

            @Override
            public void onSuccess(String response, String message) {
                // Dismissed first, so every path through this callback, including parse failures,
                // closes the dialog.
                progressDialog.dismiss();
                List<FlightProductInfo> flightProductInfos = new ArrayList<>();
                try {
                    // Products is read as a string and handed to fastjson; on a JSONException the
                    // empty list above is kept.
                    flightProductInfos = JSON.parseArray(new JSONObject(response).getString("Products"), FlightProductInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FlightProductAdapter flightProductAdapter = null;
                try {
                    // The response's own SearchKey goes to the adapter, and hasTax defaults to
                    // true. If SearchKey is missing, the adapter stays null and the next line sets
                    // a null adapter, leaving the product list empty.
                    flightProductAdapter = new FlightProductAdapter(flightProductInfos, FlightProduceListActivity.this, getIntent().getBooleanExtra("hasTax", true), new JSONObject(response).getString("SearchKey"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listInterFlightProduct.setAdapter(flightProductAdapter);

            }
        });
    }
}
