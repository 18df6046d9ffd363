/*
 * Shows the bills in the shared Constant.billListMap with their exact decimal total, then the
 * class name and icon taken from the first bill. The list is read once, when the activity is
 * created, and the rows go to BillShenpiDetailChildAdapter. The back button closes the screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.R;
import com.jaldavan.adapters.BillShenpiDetailChildAdapter;
import com.jaldavan.global.Constant;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class BillShenpiDetailChildActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.back)//按键
	private ImageView back;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.pay_count)
	private TextView pay_count;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.image)
	private ImageView image;
	private BillShenpiDetailChildAdapter adapter;
	private float monay = 0;
	/**
	 * This is read when the activity is constructed, so Constant.billListMap must already hold at
	 * least one bill before the activity starts. Only entry 0 decides the class name and icon.
	 */
	private List<Map<String,Object>> listMap = Constant.billListMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_shenpi_detail);
		// Injection runs after setContentView so the annotated fields resolve against the inflated
		// layout.
		ViewUtils.inject(this);
		// 合计金额
		BigDecimal total = BigDecimal.ZERO;
		for(int i=0;i<listMap.size();i++){
			// Each Cb_Money is parsed as an exact decimal and added to the total, e.g. "12.5" and "3" give
			// 15.5. A non-numeric value throws.
			total = total.add(new BigDecimal(listMap.get(i).get("Cb_Money").toString().trim()));
		}
		monay = total.floatValue();
		// toPlainString keeps the amount free of exponent notation, so a sum of "1E3" shows as
		// ￥1000.
		pay_count.setText("￥" + total.toPlainString());
		
		// 单据类别
		content.setText(listMap.get(0).get("Ex_ClassName").toString());
		
		// 单据类别图标
		int[] img = {
				R.drawable.mew_down_icon,			// 其他
				R.drawable.flight_ticket_down_icon,	// 机票
				R.drawable.grogshop_down_icon,		// 酒店
				R.drawable.train_ticket_down_icon,	// 火车票
				R.drawable.taxi_down_icon,			// 出租车
				R.drawable.credits_down_icon,		// 网络使用费
				R.drawable.dining_down_icon,		// 餐饮
				R.drawable.present_down_icon,		// 赠送客户
				R.drawable.pullman_down_icon,		// 卧铺
				R.drawable.bus_down_icon,
				R.drawable.subway_down_icon
		}; 
		
		// 判断单据类别
		if(Integer.parseInt(listMap.get(0).get("Cb_ClassID").toString()) == 81 ){			// 判断是否为地铁
			image.setImageDrawable(getResources().getDrawable(img[10]));
		}else if(Integer.parseInt(listMap.get(0).get("Cb_ClassID").toString()) == 80 ){	// 判断是否为公汽
			image.setImageDrawable(getResources().getDrawable(img[9]));
		}else if(Integer.parseInt(listMap.get(0).get("Cb_ClassID").toString()) >8){			// 大于8的都是默认单据类别
			image.setImageDrawable(getResources().getDrawable(img[0]));
		}else {
			image.setImageDrawable(getResources().getDrawable(img[Integer.parseInt(listMap.get(0).get("Cb_ClassID").toString())]));
		}
		String[] from = null;
		int [] to = null;
		adapter = new BillShenpiDetailChildAdapter(this, listMap, R.layout.bill_detail_item, from , to);
		listview.setAdapter(adapter);
	}
	@OnClick(R.id.back)
	@Override
	public void onClick(View v) {
		// Closing only finishes this screen, with no result sent back.
		finish();
	}

}
