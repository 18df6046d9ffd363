/*
 * Shows a paged list of customers loaded from a web service and filtered by the name typed into
 * the search box. onStart or the search button resets paging and calls Json, which shows the
 * progress dialog and runs json. json builds the request parameters with init_pis and starts a
 * background thread that calls LoadData.getDatas. The thread reports back through MyHandler with
 * code 1 for rows, 2 for no rows and 4 for a failure. Scrolling to the bottom sends code 3, which
 * asks for the next page while pageindex is below totalPages. listMap, tpmListMap, pageindex,
 * mLoading and the footer fields are shared by the thread, the handler and the listeners.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.ClientAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 客户管理界面
 *
 **/
public class ClientManagementActivity extends Activity implements View.OnClickListener{
	//界面控件
	private ImageView back; //回退按钮
	private LinearLayout apply; //申请按钮
	private ListView listview; //declare listview
	private TextView select;  //查询
	private EditText select_name_index;    //查询框
	private TextView nodata;
	/** 分割内存用到的宏定义*/
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private TextView select_name_index_text;//selectname
	private ImageButton indexDelete;   //删除按钮
	private List<PropertyInfo> pis;
	private List<Map<String, Object>> tpmListMap;
	private ProgressDialog pdialog;  //数据加载dialog
	private PropertyInfo pi;         //部分参数
	private MyHandler mHandler;      //处理异步加载
	/**
	 * Holds the rows of every page loaded so far. The adapter is built on this same list, so later
	 * pages appear after notifyDataSetChanged without building a new adapter.
	 */
	private List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();  //存放item的数据
	private SimpleAdapter adapter;               //自定义可复用的adapter
	private Thread thread;  //线程
	/**
	 * The loop in json clears this at the start of each pass, so a started thread makes one
	 * request unless the UI thread sets it true again while the request is running.
	 */
	private boolean thread_is_run = true;
	/**
	 * True while a next-page request is in flight, so repeated code 3 messages do not request
	 * further pages. It is cleared by codes 1, 2 and 4.
	 */
	private boolean mLoading = false;
	private RelativeLayout select_layout1;
	private LinearLayout select_layout2;
	private TextView footerView = null;//加载更多的TextView
	/**
	 * Page count from the last response's "R" total, used by code 3 to decide whether more pages
	 * exist.
	 */
	private int totalPages = 0; //用来计算总共的页码
	private int pagesize = 20;   //每页加载的条数
	private int pageindex = 1;   //初始页数
	/**
	 * True after the footer has been removed from the list, so the next code 1 creates a fresh
	 * footer TextView and adds it again.
	 */
	private boolean footerView_flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this); // 该Activity在SysApplication类中管理
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_management);
		//初始化
		init();
		//注册监听
		add_listener();    
	}
	@Override
	protected void onStart() {
		super.onStart();
		// When chaichai_list_type is 0, every start reloads from page 1. Any other value skips one
		// reload and resets the value to 0.
		if(Constant.chaichai_list_type==0){
			
			if(adapter!=null){
				pageindex = 1;
				//防止数据的混乱情况
				adapter = null;
				listMap.clear();
			}
			if(footerView!=null){
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			//启动
			Json();
		}else{
			Constant.chaichai_list_type = 0;
		}
	}

	//初始化
	private void init(){
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示"); 
		pdialog.setMessage("正在加载客户列表，请等待...");
		back = (ImageView)findViewById(R.id.back);
		listview = (ListView)findViewById(R.id.listview);
		nodata = (TextView)findViewById(R.id.nodata);
		apply = (LinearLayout)findViewById(R.id.apply);
		mHandler = new MyHandler(this);
		select = (TextView)findViewById(R.id.select);
		select_name_index = (EditText)findViewById(R.id.select_name_index);
		indexDelete = (ImageButton)findViewById(R.id.indexDelete);
		select_layout1 = (RelativeLayout)findViewById(R.id.select_layout1);
		select_layout2 = (LinearLayout)findViewById(R.id.select_layout2);
		select_name_index_text = (TextView)findViewById(R.id.select_name_index_text);
	}

	//设置item监听器
	private void add_listener(){
		back.setOnClickListener(this);
		apply.setOnClickListener(this);
		select.setOnClickListener(this);
		indexDelete.setOnClickListener(this);
		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnScrollListener(onScrollListener);
		select_name_index_text.setOnClickListener(this);
		select_name_index.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					// Shows the clear button only while the search box holds text.
					if(!"".equals(select_name_index.getText().toString())){
						indexDelete.setVisibility(View.VISIBLE);
					}else{
						indexDelete.setVisibility(View.INVISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	//开启拥有dialog界面的json交互
	private void Json(){
		// Used for a first-page load, so it resets pageindex and shows the dialog. Later pages go
		// straight to nodialogJson after code 3 has advanced pageindex.
		pageindex = 1;
		nodata.setVisibility(View.GONE);
		thread_is_run = true;
		pdialog.show();
		nodialogJson();	
	}

	//不显示dialog的json交互
	private void nodialogJson(){
		try {
			json();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********WebServices Start***********/

	//添加一个请求参数
	private void pi(String name,Object val){
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(val);
		pis.add(pi);	
	}

	private void init_pis(){
		pis = null;
		pis = new ArrayList<PropertyInfo>();		          //记载传递数据的数组		
		
		// An M_Type of "0" sends the login's M_ID as _aid and "0" as _mid. Other logins send M_Aid
		// and M_ID, with _query added only when M_AppRoval is "0" or "1".
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid","0");
			pi("_query",query_admin());
		}else{
			if("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
				pi("_query",query_no());
			}
			if("1".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
				pi("_query",query_yes());
			}
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			pi("_mid",SysApplication.getInstance().getLogin_message().getM_ID());
		}
		// pageindex is read at the moment init_pis runs, so code 3 must increment it before
		// calling nodialogJson.
		pi("_pagesize",pagesize);
		pi("_pageindex",pageindex);
		Log.i("pis", pis.toString());
	}

	private String query_no(){
		// Puts the current search text in as Cus_Name inside a single-quoted JSON-like string and
		// leaves the contact fields empty.
		return "{'Cus_Name':'"+select_name_index.getText().toString()+"','Con_Name':'','Con_Mobile':''}";
	}

	//客户管理查询在职查询
	private String query_yes(){
		return "{'Cus_Name':'"+select_name_index.getText().toString()+"','Con_Name':'','Con_Mobile':''}";
	}

	//客户管理查询管理员查询
	private String query_admin(){
		return "{'Cus_Name':'"+select_name_index.getText().toString()+"','Con_Name':'','Con_Mobile':''}";
	}

	private void dismiss(){
		if(pdialog.isShowing()){
			pdialog.dismiss();
		}
	}

	private void json()throws Exception{
		init_pis();      //初始化需要传递的参数
		// init_pis always replaces pis, but a new thread starts only when none is alive. If the
		// earlier thread is still running, setting thread_is_run to true lets its loop make
		// another pass with the new pis.
		if(thread==null||thread.isAlive()==false){
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while(thread_is_run){
						thread_is_run = false;
						try{
							//根据申请维护情况请求数据
							String result = LoadData.getDatas("Fanj_GetMerCusList",pis);
							// An empty or null reply is reported as a failure. The continue then
							// re-checks thread_is_run, so the loop ends unless a new request was
							// queued.
							if(result==null||"".equals(result)){
								mHandler.sendEmptyMessage(4);
								continue;
							}
							System.out.println("result啊啊啊>>>"+result);
							//注册更多而使用(判断申请有多少条数据)
							JSONObject jsonObject=new JSONObject(result);
							if(Integer.parseInt(jsonObject.getString("R").toString())>0){
								//根据数据条数计算页数
								totalPages = (Integer.parseInt(jsonObject.getString("R").toString())+pagesize-1)/pagesize;
								JSONArray data = jsonObject.optJSONArray("E");
								//获取数据并且放在Map中
								tpmListMap = JsonUtil.jsonListMap(data.toString());
								mHandler.sendEmptyMessage(1);
							}else{
								mHandler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			});
			thread.start();
		}
	}

	/*********WebServices End***********/

	//item单项监听
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//跳转页面
			Intent list_intent = new Intent(ClientManagementActivity.this,ClientManageDetailActivity.class);
			// The detail screen reads the tapped row from Constant.chuchai_list_details. The
			// position is used directly as an index into listMap.
			Constant.chuchai_list_details = listMap.get(position);
			startActivity(list_intent);
		}

	};




	//点击更多的滚动监听
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//滚动状态改变时调用
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				Log.d("OrdersManageActivity's ScrollListener", "onScrollStateChanged:scrollState="+scrollState);
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			//取出显示在屏幕的第一个可见item的索引和一个可见item的总数  
			if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>1){
				//完成滚动
				mHandler.sendEmptyMessage(3);
			}   
		}
	};

	//item点击
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.back :this.finish();break;
		case R.id.apply : intent = new Intent(ClientManagementActivity.this,ClientAddActivity.class); intent.putExtra("type", "0");startActivity(intent);break;
		case R.id.indexDelete:select_name_index.setText("");break;   //选中按钮
		// Search repeats the reset done in onStart: it goes back to page 1, drops the adapter,
		// clears the rows and removes the footer, then loads with the dialog shown.
		case R.id.select : select_layout1.setVisibility(View.VISIBLE);select_layout2.setVisibility(View.GONE); if(adapter!=null){pageindex = 1;adapter = null;listMap.clear();}if(footerView!=null){listview.removeFooterView(footerView);footerView_flag = true;}Json();break;
		// Tapping the search label clears the text and switches back to the collapsed search
		// layout without reloading.
		case R.id.select_name_index_text:select_name_index.setText("");select_layout1.setVisibility(View.GONE);select_layout2.setVisibility(View.VISIBLE);break;
		}
	}

	//内部类的handler处理消息的队列
	class MyHandler extends Handler{

		/**
		 * Holds the activity weakly, so queued messages do not keep a finished activity in memory.
		 */
		WeakReference<ClientManagementActivity> mActivity;  //弱引用

		public MyHandler(ClientManagementActivity activity){
			if(mActivity==null){
				mActivity = new WeakReference<ClientManagementActivity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {  
			final ClientManagementActivity activity = mActivity.get();  
			// Any message from the loader or the scroll listener closes the progress dialog first.
			if(activity.pdialog.isShowing()){
				activity.pdialog.cancel();
			}  

			switch (msg.what) {
			////取消dialog  添加数据  初始化adapter  重新刷新数据
			case 1:
				activity.listMap.addAll(tpmListMap);
				activity.tpmListMap.clear();
				System.out.println("listMap>>>"+listMap.toString());
				int[] tpage_the_last_one = {};//adapter映射的控件id
				String[] tpage_one = {};//adapter映射的字段名
				// A footer is created only when none exists yet or the previous one was removed
				// from the list.
				if(footerView==null||footerView_flag==true){
					footerView = new TextView(ClientManagementActivity.this); 
					//标识移除的textview已经增加
					footerView_flag = false;
				}
				if(activity.adapter==null){
					///原先的数据显示，用new ClientAdapter
					activity.adapter = new ClientAdapter(activity, listMap, R.layout.client_management_item,tpage_one, tpage_the_last_one,0); 
					// The footer is added only while its text is empty, that is, when it is a
					// freshly created TextView, and it is added before setAdapter is called.
					if("".equals(footerView.getText().toString())||footerView==null){
						footerView.setText("数据加载中，请等待......");	
						activity.listview.addFooterView(footerView);
					}
					activity.listview.setAdapter(activity.adapter);		
					activity.mLoading = false;      //标识加载完毕
				}else{
					activity.adapter.notifyDataSetChanged();
					activity.mLoading = false;
				}			
				activity.dismiss();
				break;
				//数据加载完毕
			case 2:
				// The server reported zero rows, so the footer is removed and the empty-state text
				// is shown.
				if(footerView!=null){
					activity.listview.removeFooterView(footerView);	
					//标识移除的textview已经移除了
					footerView_flag = true;
				}
				activity.mLoading = false;
				nodata.setVisibility(View.VISIBLE);
				//隐藏dialog
				activity.dismiss();
				break;
				//点击更多情况下滚动触发监听事件
			case 3:
				// With totalPages=3, more pages are requested while pageindex is 1 to 2, so the
				// last request is for page 3. After that the footer is removed.
				if(pageindex<totalPages){
					if(!mLoading){
						//类似重新触发thread线程
						thread_is_run = true;
						pageindex++;
						// Set before the request and cleared by messages 1, 2 and 4. A failed page
						// request steps pageindex back so the page can be requested again.
						mLoading = true;
						//请求更多信息
						nodialogJson();
					}
				}else{
					// On the last page the footer is removed, but only while the list still has
					// footers, so repeated code 3 messages do nothing more.
					if(activity.listview.getFooterViewsCount()>0&&footerView!=null){
						activity.listview.removeFooterView(footerView);
						//标识移除的textview已经移除了
						footerView_flag = true;
					}

				}
				break;
				////网络异常
			case 4:
				if(footerView!=null){
					activity.listview.removeFooterView(footerView);
					//标识移除的textview已经移除了
					footerView_flag = true;
				}
				// A failed next-page request steps pageindex back. A failed first-page load leaves
				// pageindex at 1.
				if(activity.mLoading){
					activity.pageindex--;
					activity.mLoading = false;
				}
				Toast.makeText(ClientManagementActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			}
		}
	}

}
