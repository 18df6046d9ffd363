/*
 * Shows a list of BusinessTrafficModel items in a single AlertDialog kept in a static field.
 * dismiss and isShowing act on the dialog from the latest show call, so show must have run first.
 * Once the content is measured, the dialog is capped at half the screen height if its content is
 * taller.
 */
package com.jaldavan.activities.business;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ListView;

import com.jaldavan.listeners.BusinessTrafficDeleteListener;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.BusinessTrafficAdapter;
import com.jaldavan.entity.BusinessTrafficModel;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

public class BusinessTrafficDialog {
	static AlertDialog alertDialog;

	Context context;
	public static String city = "";

	/**
	 * Each show resets this to true, so the height check in onPreDraw applies only on the first
	 * pre-draw pass.
	 */
	private static boolean measure=true;
	public static String date = "";

	public static String key = "";

	public BusinessTrafficDialog(Context ctx) {
	}

	public static void dismiss() {
		alertDialog.dismiss();
	}

	public static boolean isShowing() {
		return alertDialog.isShowing();
	}

	public static void show(final Context context, List<BusinessTrafficModel> trafficModelList) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		alertDialog.setCanceledOnTouchOutside(true);
		final View trafficDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_business_traffic_list,
				null);
		window.setContentView(trafficDialogView);
		ListView listView = (ListView) window.findViewById(R.id.listview_dialog_traffic_list);

		BusinessTrafficAdapter adapter = new BusinessTrafficAdapter(trafficModelList, context, new BusinessTrafficDeleteListener() {
			@Override
			public void onDelete(BusinessTrafficModel model, int position) {

			}
		});
		adapter.setShowDelete(false);

		listView.setAdapter(adapter);

		ViewTreeObserver vto = trafficDialogView.getViewTreeObserver();
		measure=true;
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Example: on a screen 1920 pixels high the limit is 960. Content measured at 1200
				// sets the window to full width by 960 high, while content at 800 is left as laid
				// out.
				int heightInit = DensityUtils.getScreenHeight(context)/2;
				if(measure){
					if(trafficDialogView.getMeasuredHeight() > heightInit){
						alertDialog.getWindow().setLayout(DensityUtils.getScreenWidth(context),DensityUtils.getScreenHeight(context)/2);
					}
					measure=false;
				}
				// Returning true lets every frame draw. The listener stays attached, but after the
				// first pass it only recomputes the limit.
				return true;
			}
		});
	}
}
