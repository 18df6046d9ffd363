/*
 * Shows a focusable popup whose list of string options is rendered by one of two adapters, both
 * given the caller's Handler and parent_id. The first constructor uses OptionsAdapter. The second
 * passes pay, total_prices1, the total_prices TextView and list_position to
 * OptionsSubmitOrderAdapter. Each instance sets only one of adapter and adapter2.
 */
package com.jaldavan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.adapters.OptionsAdapter;
import com.jaldavan.adapters.OptionsSubmitOrderAdapter;

import java.util.List;

public class OptionsPopupWindow extends PopupWindow {
	
	private LayoutInflater inflater;
	private ListView listView;
	private OptionsAdapter adapter;
	private OptionsSubmitOrderAdapter adapter2;
	
	public OptionsPopupWindow(Activity context,List<String> datas, Handler handler,int width, int parent_id) {
		super(context);
		// Inflates the shared options layout and makes it the window's content.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loginwindow = inflater.inflate(R.layout.options,null);
		this.setContentView(loginwindow);
		// Width is taken from the caller; height wraps the list.
		this.setWidth(width);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		// With focus and a background set, the popup takes the key and touch events directed at
		// it.
		this.setBackgroundDrawable(new BitmapDrawable());
		
		listView = (ListView) loginwindow.findViewById(R.id.list);
		adapter = new OptionsAdapter(context, handler, datas,parent_id);
		listView.setAdapter(adapter);
		
	}
	
	public OptionsPopupWindow(Activity context,List<String> datas, Handler handler,int width, int parent_id,double pay,double total_prices1,TextView total_prices,int list_position) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loginwindow = inflater.inflate(R.layout.options,null);
		this.setContentView(loginwindow);
		this.setWidth(width);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		
		// The list view comes from the options layout, so both constructors fill the same list.
		listView = (ListView) loginwindow.findViewById(R.id.list);
		adapter2 = new OptionsSubmitOrderAdapter(context, handler, datas,parent_id,pay,total_prices1,total_prices,list_position);
		listView.setAdapter(adapter2);
		
	}

}
