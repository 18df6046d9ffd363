/*
 * Binds category summary rows for a bill analysis list, one row per category, each showing its
 * share as percentage text and as a progress bar. A row's type field, "out" or "in", selects the
 * section title, the amount sign and the bar colour. The title appears only on the first row of
 * each run of equal types. Icons are chosen from iClass with the same mapping as the bill list.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

public class BillMainAnalyzeAdapter extends SimpleAdapter {
	
	private List<? extends Map<String, ?>> mData;
	private LayoutInflater mInflater;
	private Context context ;

	public BillMainAnalyzeAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context ;
		this.mData = data;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is not reused, so each row
			// starts from the layout's defaults.
			View view = mInflater.inflate(R.layout.bill_main_analyze_item, null) ;
			ViewHolder holder = new ViewHolder() ;
			ViewUtils.inject(holder, view) ;
			view.setTag(holder);
			try {
				holder.text.setText(mData.get(position).get("sClass").toString()) ;
				holder.ticket_count.setText(mData.get(position).get("sProportion").toString()+"%") ;
				Log.i("sProportion",""+Float.parseFloat(mData.get(position).get("sProportion").toString())) ;
				// The bar takes sProportion truncated to an int, so "37.8" shows 37 while the text
				// still reads "37.8%".
				holder.progressBar1.setProgress((int)Float.parseFloat(mData.get(position).get("sProportion").toString())) ;
				// A type other than "out" or "in" sets neither the title text, the amount nor the
				// bar drawable.
				if("out".equals(mData.get(position).get("type").toString())){
					holder.title_text.setText("支出类别") ;
					holder.ticket_pay_count.setText("-￥"+mData.get(position).get("iMoney").toString()) ;
					holder.progressBar1.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_progress_bar_color)) ;
				}else if("in".equals(mData.get(position).get("type").toString())){
					holder.title_text.setText("收入类别") ;
					holder.ticket_pay_count.setText("+￥"+mData.get(position).get("iMoney").toString()) ;
					holder.progressBar1.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_progress_bar_color_green)) ;
				}
				
				// The title is hidden when the previous row has the same type, which gives one
				// header per type only if rows arrive grouped by type.
				if(position>0){
					if(mData.get(position-1).get("type").toString().equals(mData.get(position).get("type").toString())){
						holder.title_text.setVisibility(View.GONE) ;
					}else{
						holder.title_text.setVisibility(View.VISIBLE) ;
					}
				}else{
					holder.title_text.setVisibility(View.VISIBLE) ;
				}
				
				int[] img = new int[]{R.drawable.mew_red_icon,R.drawable.flight_ticket_red_icon,R.drawable.grogshop_red_icon,
						R.drawable.train_ticket_red_icon,R.drawable.taxi_red_icon,R.drawable.credits_red_icon,
						R.drawable.dining_red_icon,R.drawable.present_red_icon,R.drawable.pullman_red_icon,R.drawable.bus_red_icon
						,R.drawable.subway_red_icon} ;
				// 81 and 80 map to the last two icons, other values above 8 to the first, and 0
				// through 8 index the array directly.
				if(Integer.parseInt(mData.get(position).get("iClass").toString())==81){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[10])) ;
				}else
				if(Integer.parseInt(mData.get(position).get("iClass").toString())==80){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[9])) ;
				}else 
				if(Integer.parseInt(mData.get(position).get("iClass").toString())>8){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[0])) ;
				}else{
					holder.image.setImageDrawable(context.getResources().getDrawable(img[Integer.parseInt(mData.get(position).get("iClass").toString())])) ;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		return view;
	}

	public class ViewHolder{
		@ViewInject(R.id.progressBar1)
	    ProgressBar progressBar1 ;
		@ViewInject(R.id.text)
	    TextView text ;
		@ViewInject(R.id.ticket_count)
	    TextView ticket_count ;
		@ViewInject(R.id.title_text)
		TextView title_text ;
		@ViewInject(R.id.ticket_pay_count)
	    TextView ticket_pay_count ;
		@ViewInject(R.id.image)
		ImageView image ;
	}
}
