/*
 * Shows one hotel on an AMap map view built in code. The activity passes its own lifecycle calls
 * on to the map.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/** 酒店地图: the hotel ("name") marked on a map at "lat"/"lon" and centred there. */
public class HotelMapActivity extends Activity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		mapView = new MapView(this);
		// MapView needs onCreate with the saved state before use, and onResume, onPause and
		// onDestroy below are passed on the same way.
		mapView.onCreate(savedInstanceState);
		setContentView(mapView);
		// lat and lon arrive as strings. A missing or non-numeric extra throws here and stops
		// onCreate.
		LatLng hotel = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
				Double.parseDouble(getIntent().getStringExtra("lon")));
		AMap map = mapView.getMap();
		map.addMarker(new MarkerOptions().position(hotel).title(getIntent().getStringExtra("name")));
		// Centres the camera on the marker at zoom level 16 straight away, without animation.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(hotel, 16));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
