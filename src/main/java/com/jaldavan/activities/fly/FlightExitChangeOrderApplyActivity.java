/*
 * Shows a paged list of approval requests loaded from the server, with pull-down to reload and
 * pull-up to fetch the next page. onCreate wires both refresh listeners and starts the first load.
 * Each load posts the current pageNum, and its success callback builds the adapter, replaces its
 * orders on page 1, or appends them on later pages. Failures roll the counter back through
 * onLoadFailed, and tapping a row opens the detail screen with that row's id and type.
 */
package com.jaldavan.activities.fly;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.flight.FlightChangeApplyAdapter;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightExitChangeOrderApplyActivity extends BasicActivity {
	@Bind(R.id.lst_order) ListView lstOrder;
	@Bind(R.id.pull_refreshview) PullToRefreshView pullRefreshview;
	FlightChangeApplyAdapter flightChangeApplyAdapter;
	/**
	 * One-based number of the page most recently requested; header refresh and a new intent reset
	 * it to 1, and footer refresh increments it before loading.
	 */
	int pageNum=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_apply_order_list);
		ButterKnife.bind(this);
		initActionBarView();
		initNoNetOrData();
		misView(3);
		setTitleText("退改签审批");
		flightChangeApplyAdapter=null;
		lstOrder.setAdapter(flightChangeApplyAdapter);
		pageNum=1;
		pullRefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The counter moves forward before the request is sent, so onLoadFailed has to
				// undo the step if this page fails.
				pageNum++;
				initData();
			}
		});
		pullRefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNum=1;
				initData();
			}
		});
		initData();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This reloads from page 1, so the response replaces the list.
		pageNum=1;
		initData();
	}
	private void initData() {
		// A new dialog is created for each request, and each of the three callbacks dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(FlightExitChangeOrderApplyActivity.this);
		progressDialog.setMessage("正在加载数据");
		progressDialog.show();
		Map<String,Object> map = new HashMap<>();
		map.put("PageNo",pageNum);
		HttpRequestUtils.requestByAction(FlightExitChangeOrderApplyActivity.this, GetLoadUrl.GET_FLIGHT_APPLY_LIST, map, new HttpRequestUtils.RequestCallback() {
			@Override
			public void onSuccess(String response, int totalPages) {
				List<FlightExitChangeApplySimpleInfo> flightExitChangeSimpleInfoList= JSON.parseArray(response, FlightExitChangeApplySimpleInfo.class);
				// The adapter is created only on the first successful load; later loads reuse it,
				// and pageNum decides whether the rows are replaced or appended.
				if (flightChangeApplyAdapter==null) {
					flightChangeApplyAdapter=new FlightChangeApplyAdapter(flightExitChangeSimpleInfoList, FlightExitChangeOrderApplyActivity.this);
					lstOrder.setAdapter(flightChangeApplyAdapter);
					pullRefreshview.onHeaderRefreshComplete();
				}else{
					if (pageNum==1) {
						flightChangeApplyAdapter.setOrders(flightExitChangeSimpleInfoList);
						flightChangeApplyAdapter.notifyDataSetChanged();
						pullRefreshview.onHeaderRefreshComplete();
					}else{
						// Appending to the adapter's own list keeps the positions used by the
						// click listener in step with the rows on screen.
						flightChangeApplyAdapter.getOrders().addAll(flightExitChangeSimpleInfoList);
						flightChangeApplyAdapter.notifyDataSetChanged();
						pullRefreshview.onFooterRefreshComplete();
					}
				}
				lstOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(FlightExitChangeOrderApplyActivity.this, FlightExitChangeOrderApplyDetailActivity.class);
						intent.putExtra("id", flightChangeApplyAdapter.getOrders().get(position).getApplyOrderGuid());
						// The apply order type must be a decimal integer string, since it is
						// passed on as an int extra.
						intent.putExtra("type", Integer.parseInt(flightChangeApplyAdapter.getOrders().get(position).getApplyOrderType()));
						startActivity(intent);							}
				});
				// The empty check covers the whole accumulated list, so a later page that returns
				// no rows does not switch the screen to the no-data state.
				if (flightChangeApplyAdapter.getOrders().size()==0){
					misNoWorkOrData(NO_APPROVED_DATA);
				}else{
					misNoWorkOrData(HASNETWORK);
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFail(String oaFailMessage, String errorMessage, String exceptionMessage) {
				DialogUtils.showErrorMessage(FlightExitChangeOrderApplyActivity.this, exceptionMessage);
				onLoadFailed();
				misNoWorkOrData(NO_APPROVED_DATA);
				progressDialog.dismiss();
			}

			@Override
			public void onFailVolleyError(String message) {
				DialogUtils.showErrorMessage(FlightExitChangeOrderApplyActivity.this, message);
				onLoadFailed();
				misNoWorkOrData(NONETWORK);
				progressDialog.dismiss();
			}
		});
	}

	private void onLoadFailed() {
		// Example: a failed load of page 3 puts pageNum back to 2, so the next pull-up asks for
		// page 3 again; a failed page 1 only ends the header spinner.
		if (pageNum>1) {
			pageNum--;
			pullRefreshview.onFooterRefreshComplete();
		}else{
			pullRefreshview.onHeaderRefreshComplete();
		}
	}

}
