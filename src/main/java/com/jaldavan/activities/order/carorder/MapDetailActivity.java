/*
 * Shows the recorded route for one car order on an AMap map. onCreate attaches the MapView and
 * then calls init(), which posts the intent's order id to the location endpoint. On success the
 * Location array becomes strings, initLine() parses them into points, and drawLine() draws the
 * route before the start and end markers are added. Parse errors anywhere in that chain reach the
 * catch in onSuccess and show an error message. The lifecycle callbacks pass each event on to the
 * MapView so the map SDK can render and release the map.
 */
package com.jaldavan.activities.order.carorder;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.car.PrivateCarPoint;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 地图查看详情页
 */

public class MapDetailActivity extends BasicActivity {
    /**
     * Taken from mapView in onCreate before init() runs, so the response callback always has a map
     * to draw on.
     */
    public AMap aMap;
    MapView mapView;

    /**
     * Splits the route into solid runs, breaking at each point flagged out of time (except the
     * first) with a dotted segment from the previous point. For A, B, C (flagged), D this draws
     * solid A-B, dotted B-C, and then solid C-D after the loop. The only caller passes a non-empty
     * list, so list.get(0) for the camera always has an element.
     */
    private synchronized void drawLine(List<PrivateCarPoint> list) {
        PolylineOptions poo = new PolylineOptions();
        poo.color(getResources().getColor(R.color.tx_blue)).width(10);
        for (int i = 0; i < list.size(); i++) {
            //超时 画虚线
            if (list.get(i).isOutTime() && i != 0) {
                // Closes the solid run collected so far. The next solid run restarts at the
                // flagged point, so the line stays connected past the dotted piece.
                aMap.addPolyline(poo);
                poo = new PolylineOptions();
                poo.color(getResources().getColor(R.color.tx_blue));
                poo.setDottedLine(true);
                poo.add(list.get(i - 1).getLatLng());
                poo.add(list.get(i).getLatLng());
                aMap.addPolyline(poo);
                poo = new PolylineOptions();
                poo.color(getResources().getColor(R.color.tx_blue));
                poo.setDottedLine(false);
                poo.add(list.get(i).getLatLng());
            } else {
                poo.add(list.get(i).getLatLng());
            }
        }
        // Centres on the first point at zoom level 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0).getLatLng(), 15));

        // Adds the last solid run, which the loop never adds itself.
        aMap.addPolyline(poo);

    }


    private void init() {
        WaitDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("OrderId", getIntent().getStringExtra("orderId") + "");
        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_LOCATION), map);

        ApiClient.getInstance().execute(requestParams, new HttpCallback() {


            @Override
            public void onFail(String s, String s1, String s2) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(MapDetailActivity.this, s2);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(MapDetailActivity.this, e);
            }

            @Override
            public void onSuccess(String s, String s1) {
                WaitDialog.dismissLoading();
                try {
                    List<String> outTimeList = new ArrayList<>();
                    // A Location value that is not a JSONArray throws at the cast and is reported
                    // by the catch below.
                    JSONArray JSONArray = (JSONArray) JsonUtil.parseObject(s).get("Location");
                    for (int i = 0; i < JSONArray.length(); i++) {
                        outTimeList.add(JSONArray.get(i).toString());
                    }
                    // An empty array draws nothing, so drawLine never receives an empty list.
                    if (!outTimeList.isEmpty()) {
                        initLine(outTimeList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showErrorMessage(MapDetailActivity.this, "数据解析失败");
                }

            }
        });
    }

    /**
     * Splits each entry on commas into latitude, longitude and a flag, and any non-zero flag marks
     * the point out of time. For "31.2,121.5,1" the point is LatLng(31.2, 121.5) with isOutTime
     * true. A short or non-numeric entry throws into the catch in onSuccess.
     */
    private void initLine(List<String> list) {
        List<PrivateCarPoint> pointList = new ArrayList<>();
        PrivateCarPoint privateCarPoint;
        for (String outTime : list) {
            double lantitude = Double.parseDouble(outTime.split(",")[0]);
            double longitude = Double.parseDouble(outTime.split(",")[1]);
            boolean isOutTime = Integer.parseInt(outTime.split(",")[2]) == 0 ? false : true;
            privateCarPoint = new PrivateCarPoint();
            privateCarPoint.setLatLng(new LatLng(lantitude, longitude));
            privateCarPoint.setOutTime(isOutTime);
            pointList.add(privateCarPoint);
        }

        drawLine(pointList);

        // A route with a single point gets no start or end icon.
        if (pointList.size() > 1) {
            MarkerOptions options = new MarkerOptions();
            options.position(pointList.get(0).getLatLng());
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_starting_icon));
            aMap.addMarker(options);

            options = new MarkerOptions();
            options.position(pointList.get(pointList.size() - 1).getLatLng());
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_destination_icon));
            aMap.addMarker(options);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_own_car_map_show);
        initActionBarView();
        setTitleText ("地图查看");
        misView (3);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
