/*
 * Shows a list of coupons fetched from the server and returns the one the user taps to the calling
 * screen. onCreate binds the views, builds the adapter over the shared coupons list, wraps it with
 * a placeholder frame, wires the click handlers and then calls getData. getData posts the business
 * type from the launching intent and appends the parsed coupons into that same list, so the
 * wrapper only needs notifyDataSetChanged. Empty or failed results instead fill the placeholder
 * frame with a message view. Tapping a coupon and tapping the no-coupon text both finish with
 * RESULT_OK, the second without a coupon extra.
 */
package com.jaldavan.activities.card;

import app.ui.dialog.WaitDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.adapters.card.CoponListAdapter;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券
 *
 */
@SuppressWarnings("unchecked")
public class UserCardActivity extends BasicActivity
{
	
	@Bind(R.id.list_card)
	RecyclerView recyclerView;
	
		@Bind(R.id.tx_delete_coupon)
		TextView tx_delete_coupon;
		
	
	List<Coupon> coupons = new ArrayList<Coupon>();
	private MulitStatusAdapterWapper<CoponListAdapter> mulitStatusAdapterWapper;
	/**
	 * Frame handed to the adapter wrapper as its placeholder; showEmptyView and showErrorView
	 * replace its contents with a message view.
	 */
	private FrameLayout placeView;
	
	CoponListAdapter coponListAdapter = null;

	
	
	private void showEmptyView()
	{
		// Clearing first keeps the frame to a single message view, however many times these
		// helpers run.
		placeView.removeAllViews();
		final View view = View.inflate(this, R.layout.layout_empty_search, null);
		TextView empty_msg = (TextView) view.findViewById(R.id.text);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_search_empty_view);
		imageView.setImageResource(R.drawable.no_coupon);
		empty_msg.setText("亲,你还没有优惠卷");
		placeView.addView(view);
	}
	
	private void showErrorView()
	{
		placeView.removeAllViews();
		final View view = View.inflate(this, R.layout.layout_empty_search, null);
		TextView empty_msg = (TextView) view.findViewById(R.id.text);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_search_empty_view);
		imageView.setImageResource(R.drawable.no_network);
		empty_msg.setText("亲,你的网络出问题了");
		placeView.addView(view);
	}
	
	public void getData()
	{
		
	
		
		WaitDialog.showLoading(this);
		
		// A missing "type" extra makes the request send BusinessType 0.
		int businessType = getIntent().getIntExtra("type", 0);
		
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("BusinessType", businessType);
		postData.put("BType", "C");
		
		
		HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_USE_COPON, postData,

				new HttpRequestUtils.RequestCallback()
				{

					@Override
					public void onSuccess(String json, int id)
					{
						WaitDialog.dismissLoading();
					
						List<Coupon> loadDatas = GsonUtils.parseList(json, Coupon.class);
						
						// A null parse result and an empty list both lead to the empty view. With
						// 3 parsed coupons, the shared list grows by 3 and the wrapped adapter
						// refreshes its rows.
						if (null != loadDatas && !loadDatas.isEmpty())
						{
							coupons.addAll(loadDatas);
							
							
							mulitStatusAdapterWapper.notifyDataSetChanged();
							
							
						}
						else
						{
							showEmptyView();

						}

					}

					@Override
					public void onFailVolleyError(String errorMsg)
					{
						WaitDialog.dismissLoading();
						// Lost connectivity is shown inline as the network error view, and any
						// other transport error is shown in a dialog with its message.
						if (!HttpRequestUtils.isNetworkConnected(UserCardActivity.this))
							showErrorView();
						else
							DialogUtils.showErrorMessage(UserCardActivity.this, errorMsg);
					}

					@Override
					public void onFail(String action, String reqReferenceNumber, String errorMsg)
					{
						WaitDialog.dismissLoading();
						// A server-side failure both replaces the list area with the empty view
						// and shows the message in a dialog.
						showEmptyView();
						DialogUtils.showErrorMessage(UserCardActivity.this, errorMsg);
					}
				});

	}

	

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_card);
		ButterKnife.bind(this);
		coponListAdapter = null;
		// Reassigned before the adapter is built, so the adapter and getData share this one list
		// instance; replacing it later would leave the adapter on the old list.
		coupons = new ArrayList<Coupon>();
		
		
		initActionBarView();
		misView(3);
		setTitleText("优惠券");
		tx_delete_coupon.setText("不使用优惠券");
		
		
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		CoponListAdapter adapter = new CoponListAdapter(this, coupons);
		mulitStatusAdapterWapper = new MulitStatusAdapterWapper<CoponListAdapter>(adapter);
		
		placeView = new FrameLayout(this);
		placeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mulitStatusAdapterWapper.setPlaceHolderView(placeView);
		
		adapter.setOnItemClickListener(new ViewItemClickListener()
		{
			@Override
			public void onItemClickListener(View view, int position)
			{
				
				Intent intent = new Intent();
				
				// position indexes coupons directly, so tapping the second row returns
				// coupons.get(1) under the "coupon" key.
				intent.putExtra("coupon",coupons.get(position));
				setResult(RESULT_OK, intent);
				finish();
					
			
			}
		});
		
		tx_delete_coupon.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				
				// Same result code as choosing a coupon, but the intent carries no "coupon" extra.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		

		this.recyclerView.setAdapter(mulitStatusAdapterWapper);

		// Called last, so the adapter and placeholder are attached before any result or error
		// arrives.
		getData();
	}
}
