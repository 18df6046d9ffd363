/*
 * Extends SimpleAdapter but binds each row itself: it reads one map from the data list and fills
 * three TextViews. The "Go_Audit" code picks a status label and a background drawable.
 * "Go_Content" becomes the reason text, and "Go_Date", "Go_Stime" and "Go_Etime" are joined into a
 * time string. A row is reused when a convertView is supplied; otherwise it is inflated from the
 * resource id kept from the constructor.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

public class WaichuAdapter extends SimpleAdapter {  
	private int mType=0;
  private List<? extends Map<String, ?>> mData;  
  int mResource;  
  private String[] mFrom;  
  private int[] mTo;  
  private LayoutInflater mInflater;  
  
  public WaichuAdapter(Context context, List<Map<String, Object>> data,  
      int resource, String[] from, int[] to,int type) {  
      // The same list goes to SimpleAdapter, so its item count and item lookup match the rows this
      // class binds.
      super(context, data, resource, from, to);   
      
      this.mData     = data;  
      this.mResource = resource;  
      this.mFrom     = from;  
      this.mTo       = to;  
      this.mType     = type;
      
      this.mInflater = (LayoutInflater) context.getSystemService(  
          Context.LAYOUT_INFLATER_SERVICE);  
  }  
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) { 
      View v;  
      if (convertView != null) {  
          v = convertView;  
      } else {  
          // Passing the parent with false gives the row its layout params without attaching it;
          // the list attaches it.
          v = mInflater.inflate(mResource, parent, false);  
      }  
      TextView state     = (TextView)v.findViewById(R.id.state);
      TextView reason    = (TextView)v.findViewById(R.id.reason);
      TextView chuchai_time    = (TextView)v.findViewById(R.id.chuchai_time);
      
      // Codes are compared as strings through toString, so a stored number or string both match. A
      // code outside 0–3 sets no label, so a reused row keeps the label and background it showed
      // before.
      if("1".equals(mData.get(position).get("Go_Audit").toString())){
      	state.setText("已批准");state.setBackgroundResource(R.drawable.qvchen_bg);
      }else if("3".equals(mData.get(position).get("Go_Audit").toString())){
        	state.setText("审批中");state.setBackgroundResource(R.drawable.fanchen_bg);
      }else if("2".equals(mData.get(position).get("Go_Audit").toString())){
        	state.setText("打回");state.setBackgroundResource(R.drawable.refuse);
      }else if("0".equals(mData.get(position).get("Go_Audit").toString())){
          	state.setText("待审批");state.setBackgroundResource(R.drawable.fanchen_bg);
      }
      reason.setText(mData.get(position).get("Go_Content").toString());
      // The date text is followed directly by the start time, then a dash and the end time; for
      // example, start "09:00" and end "17:00" give the date text plus "09:00-17:00".
      chuchai_time.setText(mData.get(position).get("Go_Date").toString()+mData.get(position).get("Go_Stime").toString()+"-"+mData.get(position).get("Go_Etime").toString());
      return v;  
  }  
}
