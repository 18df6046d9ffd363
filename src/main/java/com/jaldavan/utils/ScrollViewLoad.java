/*
 * Holds paging state for a list that loads more pages as the user scrolls. load fetches data
 * synchronously from LoadData.getDatas, using the interface name and property list given to the
 * constructor. The scroll listener raises pageindex when the last row comes into view.
 */
package com.jaldavan.utils;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.PropertyInfo;

public class ScrollViewLoad{
	private Thread thread;
	private int flag_int = 0,pageindex,totalPages,pagesize;
	private ProgressDialog pdialog;
	private boolean thread_is_run = true;
	private boolean mLoading = false;		
	private TextView footerView = null;
	String jiekou_name;
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private List<Map<String, Object>> tpmListMap;
	/**
	 * footerView_flag is declared below, but field initializers run before this body, so the false
	 * set here is its starting value.
	 */
	public ScrollViewLoad(int size,String jiekou_name,List<PropertyInfo> pis) {
		totalPages=0;
		pagesize=10;
		pageindex=1;
		footerView_flag = false;
		this.totalPages=size;
		this.jiekou_name=jiekou_name;
		this.pis=pis;
	}

	private boolean footerView_flag = false;
	/**
	 * Runs on the calling thread and passes any exception from LoadData.getDatas up to the caller.
	 */
	public String load() throws Exception{
		String result=LoadData.getDatas(jiekou_name, pis);
		return result;
	}

	
	private OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 0 is AbsListView's idle state, and it is the only state that gets logged.
			if(scrollState == 0){
				Log.d("OrdersManageActivity's ScrollListener", "onScrollStateChanged:scrollState="+scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			//滚动到底部且还有未加载的页时加载下一页
			if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >1 && pageindex<=totalPages){
				// Once mLoading is set, it stops further bottom-of-list scroll events from raising
				// pageindex again.
				if(!mLoading){
					thread_is_run = true;
					pageindex++;
					mLoading = true;
					nodialogJson();
				}
			}
		}
	};
	
	private void nodialogJson(){
	}
}
