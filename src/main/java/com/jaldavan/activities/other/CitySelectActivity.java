/*
 * Lets the user pick a flight city from a list backed by a local greenDAO SQLite database, and
 * hands the chosen city name, code and three-letter code back to the caller as result code 1.
 * onCreate opens the database, builds the display list (four marker rows followed by the stored
 * cities sorted by ShortSpell) and wires a search box that swaps the main list for a LIKE-query
 * result list. It then starts a location request whose callback drives what the first row shows.
 * initCityData sends the stored update time to the server, and onSuccessForJsonObject replaces the
 * city table with the reply and rebuilds the adapter. Every pick is also written to a recent-city
 * history table, which is trimmed when it already holds three entries.
 */
package com.jaldavan.activities.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.dao.DatabaseOpenHelper;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.widget.LoadingDialog;
import com.jaldavan.widget.MyLetterListView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;
import com.util.activities.FJ_City;
import com.util.activities.FJ_CityDao;
import com.util.activities.FJ_Hos_City;
import com.util.activities.FJ_Hos_CityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 航班城市选择列表
 */
@Deprecated
public class CitySelectActivity extends BasicActivity implements AbsListView.OnScrollListener, TencentLocationListener {

	/**
	 * Name of the preferences file that holds the last server update time under CITY_UPDATE_TIME;
	 * a non-blank value there means the city table was filled before.
	 */
	public static final String CITY_FILE = "city_file";
	private static final String CITY_UPDATE_TIME = "flight_city_update_time";
	
	/**
	 * Created once in setGreenDao. The two DAO fields below are only assigned in getDate, so
	 * getDate must run before getCityThreeCode, getSelectCityNames or insertHosCity.
	 */
	private DaoSession daoSession;
	private FJ_CityDao fj_CityDao;
	private FJ_Hos_CityDao fj_Hos_CityDao;
	
	private PreferenceHelper flightPreferences;
	
	private EditText sh;   //搜索输入框
	private ListView resultList; //搜索结果列表
	private TextView tv_noresult; //无结果
	private ListView personList; //城市列表
	private MyLetterListView letterListView; //字母列表
	
	public static String INTENT_FLY = "fly_city";
	public static String INTENT_TRAIN = "train_city";
	public static String ITNENT_HOTEL = "hotel_city";
	private Handler handler;
	
	/**
	 * Both are rebuilt by each ListAdapter constructor; alphaIndexer maps a section label to the
	 * first list position of that section, for the letter bar.
	 */
	private String[] sections;
	private HashMap<String, Integer> alphaIndexer;
	
	private boolean mReady;

	private boolean isFirstCity = true;
	
	/**当前定位城市*/
	private String currentCity;
	/**
	 * Lets only the first successful location fix set currentCity; it is set back to true when the
	 * user retries after a failed fix.
	 */
	private boolean isNeedFresh = true;

	private ProgressDialog progressDialog;

	private List<FJ_City> fly_list;
	private FJ_City fj_city;
	private List<FJ_City> fj_Cities = new ArrayList<FJ_City>();
	private List<FJ_Hos_City> fj_His_Cities = new ArrayList<FJ_Hos_City>();

	/**
	 * Exactly what the main ListView shows: indexes 0 to 3 are marker rows and real cities start
	 * at index 4, which getItemViewType and the item click listener both rely on.
	 */
	private List<FJ_City> fj_all_Cities = new ArrayList<FJ_City>();
	private List<FJ_City> fj_hot_Cities = new ArrayList<FJ_City>();
	private ListAdapter adapter;
	private List<FJ_City> list;
	private ResultListAdapter resultListAdapter; // 搜索结果Adapter
	/**
	 * The same list object is passed to ResultListAdapter, so it is cleared and refilled in place,
	 * never reassigned.
	 */
	private List<FJ_City> selectList = new ArrayList<FJ_City>(); // 搜索结果
	private String toast_word;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;

	// 定位状态
	private int locateProcess = 1; // 1：正在定位；2：定位成功；3：定位失败
	// 腾讯定位
	private TencentLocationRequest locationRequest;
	private TencentLocationManager locationManager;
	LoadingDialog loadingDialog;
	
	public static final int CHINA_CITY = 1; //国内航班
	public static final int FOREIGN_CITY = 2; // 国际航班

	/**
	 * Loads history rows of Type "0", newest first by descending id, and all cities sorted by
	 * ShortSpell, then rebuilds fj_all_Cities. That list is cleared first because it is the same
	 * instance the current adapter displays, so repeated calls do not duplicate rows.
	 */
	private void getDate() {

		fj_CityDao = daoSession.getFJ_CityDao();
		fj_Hos_CityDao = daoSession.getFJ_Hos_CityDao();
		QueryBuilder<FJ_Hos_City> qb = fj_Hos_CityDao.queryBuilder();
		qb.where(FJ_Hos_CityDao.Properties.Type.eq("0"));
		qb.orderDesc(FJ_Hos_CityDao.Properties.Id);
		fj_His_Cities = qb.list();
		
		fj_all_Cities.clear();
		
		QueryBuilder<FJ_City> queryBuilder = fj_CityDao.queryBuilder();
		queryBuilder.orderAsc(FJ_CityDao.Properties.ShortSpell);
		fj_Cities = queryBuilder.list();
		if (fj_Cities.size() == 0) {
			isFirstCity = true;
		}else {
			isFirstCity = false;
		}
		
		// Marker rows carry ShortSpell "0" to "3", which getAlpha turns back into their labels, so
		// each becomes its own section the letter bar can jump to.
		fj_city = new FJ_City();
		fj_city.setCityname("定位");
		fj_city.setShortSpell("0");
		fj_all_Cities.add(fj_city);
		fj_city = new FJ_City();
		fj_city.setCityname("最近");
		fj_city.setShortSpell("1");
		fj_all_Cities.add(fj_city);
		fj_city = new FJ_City();
		fj_city.setCityname("热门");
		fj_city.setShortSpell("2");
		fj_all_Cities.add(fj_city);
		fj_city = new FJ_City();
		fj_city.setCityname("全部");
		fj_city.setShortSpell("3");
		fj_all_Cities.add(fj_city);

		// A city at fj_Cities index i therefore shows at list position i + 4.
		fj_all_Cities.addAll(fj_Cities);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_main_activity);
		// Must run before getDate, which reads daoSession to get the DAOs.
		setGreenDao();
		
		mActivity = this;
		initActionBarView();
		misView(3);
		setTitleText("城市选择");

		getDate();
		personList = (ListView) findViewById(R.id.list_view);
		resultList = (ListView) findViewById(R.id.search_result);

		sh = (EditText) findViewById(R.id.sh);
		tv_noresult = (TextView) findViewById(R.id.tv_noresult);

		sh.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// toString never returns null, so only the empty check matters; clearing the box
				// restores the main list and letter bar.
				if (s.toString() != null && !"".equals(s.toString())) {
					// 数据清空
					selectList.clear();
					// 隐藏原列表
					letterListView.setVisibility(View.GONE);
					personList.setVisibility(View.GONE);
					// 显示查询列表
					selectList.addAll(getSelectCityNames(s.toString()));
					if (selectList.size() <= 0) {
						tv_noresult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}else {
						tv_noresult.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						resultListAdapter.notifyDataSetChanged();
					}
					
				} else {
					letterListView.setVisibility(View.VISIBLE);
					personList.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
					tv_noresult.setVisibility(View.GONE);
				}

			}
		});

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		isNeedFresh = true;

		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Rows 0 to 3 handle their own clicks inside their views, so only real city rows
				// finish here; tapping position 4 returns fj_Cities.get(0).
				if (position >= 4) {
					Intent intent = new Intent();
					intent.putExtra("city_name", fj_all_Cities.get(position).getCityname());
					intent.putExtra("code", fj_all_Cities.get(position).getCode());
					// The three-letter code is looked up again by city name rather than read from
					// the row.
					intent.putExtra("threeCode", getCityThreeCode(fj_all_Cities.get(position).getCityname()));
					// Every pick path returns result code 1 with the same three extras and records
					// the pick in the history table before finishing.
					setResult(1, intent);
					insertHosCity(fj_all_Cities.get(position).getCityname(), fj_all_Cities.get(position).getCode());
					CitySelectActivity.this.finish();
				}
			}
		});
		locateProcess = 1;
		
		personList.setOnScrollListener(this);
		// 搜索结果Adapter

		resultListAdapter = new ResultListAdapter(this, selectList);
		resultList.setAdapter(resultListAdapter);

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("city_name", selectList.get(position).getCityname());
				intent.putExtra("code", selectList.get(position).getCode());
				intent.putExtra("threeCode", getCityThreeCode(selectList.get(position).getCityname()));
				setResult(1, intent);
				insertHosCity(selectList.get(position).getCityname(), selectList.get(position).getCode());
				CitySelectActivity.this.finish();
			}
		});
		
		/**
		 * 初始化列表
		 */
		initCityData();
		
		//获取定位管理者
		locationManager = TencentLocationManager.getInstance(this);
		locationRequest = TencentLocationRequest.create();
		locationRequest.setRequestLevel(3);
		//开始定位
		locationManager.requestLocationUpdates(locationRequest, this);
		
	}
	
	/**
	 * 根据汉字获取三字码
	 */
	private String getCityThreeCode(String name){
		QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
		List<FJ_City> list = new ArrayList<FJ_City>();
		list = qb.where(FJ_CityDao.Properties.Cityname.eq(name)).list();
		if (list.isEmpty()) {
			return "";
		}
		return list.get(0).getThreeCode();
	}
	
	
	
	/**
	 * Input made only of CJK ideographs (U+4E00 to U+9FA5) searches Cityname; anything else
	 * searches AllSpell, ShortSpell and Code joined by OR. The input is wrapped in % for a
	 * substring match, so % or _ typed by the user also act as LIKE wildcards. Because the
	 * download step copies Code into AllSpell, the spelling branch in effect matches codes twice.
	 */
	private List<FJ_City> getSelectCityNames(String charString) {
		List<FJ_City> mList = new ArrayList<FJ_City>();
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher m = p.matcher(charString);
		String likeString = "%" +  charString + "%";
		QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
		// The first run of ideographs must equal the whole input: for "北a" the match is "北", so it
		// takes the spelling branch.
		if (m.find( ) && m.group(0).equals(charString)) { 
			//判断是否全为汉字
			mList = qb.where(FJ_CityDao.Properties.Cityname.like(likeString))
					.list();
		} else {
			mList = qb.whereOr(FJ_CityDao.Properties.AllSpell.like(likeString),
							FJ_CityDao.Properties.ShortSpell.like(likeString),
							FJ_CityDao.Properties.Code.like(likeString)).list();
		}
		
		return mList;
	}
	
	/**
	 * A new adapter is built on each call, which also rebuilds the section index.
	 */
	private void setAdapter(List<FJ_City> list, List<FJ_City> hotList,
			List<FJ_Hos_City> hisCity) {
		adapter = new ListAdapter(this, list, hotList, hisCity);
		personList.setAdapter(adapter);
	}
	/**
	 * 初始化数据
	 */
	private void initCityData(){
		// Shows cached cities at once when an update time is stored, then always asks the server
		// for cities, sending that time as dateTime. The reply goes to onSuccessForJsonObject or
		// onFailForJson.
		loadingDialog = null;
		flightPreferences = PreferenceHelper.getInstance(this,CITY_FILE);
		String oldDateStr =flightPreferences.getString(CITY_UPDATE_TIME);
		
		if(oldDateStr!=null && !oldDateStr.trim().equals("")){
			getDate();
			setAdapter(fj_all_Cities, fj_hot_Cities, fj_His_Cities);
		}else{
			// First run: the list stays unset until the reply arrives, and either callback
			// dismisses this dialog.
			oldDateStr = "";
			progressDialog = DialogUtils.createProgressDialog(mActivity, "正在获取城市列表...");
			progressDialog.show();
		}
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("UserID", Constant.userID);
		params.put("UserToken", Constant.userToken);
		params.put("AppVersion", Constant.APICODE);
		params.put("dateTime", oldDateStr);
		params.put("County", 1);
		String url = GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_GET_CITY);
		sendVolleyJsonObjectHttpRequest(url, params);
	}
	
	private void managerData(String data){
	}
	
	/**
	 * Replaces the whole city table with the given list; a null list leaves the table as it is.
	 * deleteAll and insertInTx are separate calls, and any exception is printed and swallowed.
	 */
	private void insertFlyCityList(List<FJ_City> list) {
		if (list != null) {
			try {
				fj_CityDao.deleteAll();
				fj_CityDao.insertInTx(list, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Moves the picked name to the front of the history. Existing Type "0" rows with that name are
	 * deleted; otherwise, when the history loaded by getDate holds three rows, its last (oldest)
	 * row is deleted. The new row gets a null id so the database assigns one, making it newest
	 * under the descending id order. Example: history [C, B, A] plus pick D gives [D, C, B];
	 * picking B instead gives [B, C, A].
	 */
	private void insertHosCity(String name, String code) {
		try {
			QueryBuilder<FJ_Hos_City> qb = fj_Hos_CityDao.queryBuilder();
			qb.where(FJ_Hos_CityDao.Properties.Cityname.eq(name), FJ_Hos_CityDao.Properties.Type.eq("0"));
			if (qb.list().size() == 0) {
				// 表中不存在此城市
				if (fj_His_Cities.size() == 3) {
					// 如果表中的数据已经等于3条，就应该删除最后一条，在插入
					fj_Hos_CityDao.delete(fj_His_Cities.get(fj_His_Cities
							.size() - 1));
				}
			} else {
				// 删除已经存在的数据库中的数据
				fj_Hos_CityDao.deleteInTx(qb.list());
			}
			// 将选择的城市插入数据库中
			fj_Hos_CityDao.insert(new FJ_Hos_City(null, name, code, "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Idempotent; the database it opens is closed in onDestroy.
	 */
	private void setGreenDao() {
		if (daoSession != null) {
			return;
		}
		DatabaseOpenHelper helper = new DatabaseOpenHelper(
				this, "flight_ticket", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	private void getFlightData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			}
		}).start();
	}

	/**
	 * Jumps the list to the first row of the touched section and ignores labels with no rows. It
	 * clears isScroll so onScroll skips the jump this causes.
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			isScroll = false;
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
			}
		}

	}

	/**
	 * Uses the first character of the trimmed ShortSpell: a letter gives its uppercase form, an
	 * exact "0" to "3" gives the marker label, and anything else, including null or blank, gives
	 * "#". Example: "bj" gives "B", "2" gives the hot-city label, "9x" gives "#".
	 */
	private String getAlpha(String shortSpell) {
		if (shortSpell == null) {
			return "#";
		}

		if (shortSpell.trim().length() == 0) {
			return "#";
		}

		char c = shortSpell.trim().substring(0, 1).charAt(0);
		// 正则表达式
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else if (shortSpell.equals("0")) {
			return "定位";
		} else if (shortSpell.equals("1")) {
			return "最近";
		} else if (shortSpell.equals("2")) {
			return "热门";
		} else if (shortSpell.equals("3")) {
			return "全部";
		} else {
			return "#";
		}
	}

	/**
	 * Rows 0 to 3 each have their own layout (location, recent, hot, "all" header) and rows from 4
	 * on are city rows, giving five view types.
	 */
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<FJ_City> list;
		private Context context;
		private List<FJ_City> hotList;
		private List<FJ_Hos_City> hisCity;

		public ListAdapter(Context context, List<FJ_City> list,
				List<FJ_City> hotList, List<FJ_Hos_City> hisCity) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			this.context = context;
			this.hotList = hotList;
			this.hisCity = hisCity;
			// Walks the list once, recording the first index of each label. Example: markers at 0
			// to 3, then "aq", "bj", "bd" gives A→4 and B→5. The four marker labels all differ, so
			// each marker is its own section.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getShortSpell());
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getShortSpell()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getShortSpell());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public List<FJ_Hos_City> getHisCity() {
			return hisCity;
		}

		public List<FJ_City> getHotList() {
			return hotList;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<FJ_City> getList() {
			return list;
		}

		public void setHisCity(List<FJ_Hos_City> hisCity) {
			this.hisCity = hisCity;
		}

		public void setHotList(List<FJ_City> hotList) {
			this.hotList = hotList;
		}

		public void setList(List<FJ_City> list) {
			this.list = list;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0 to 3 map to their own type and every later row shares type 4, so only
			// city rows are recycled through the ViewHolder.
			return position >= 4 ? 4 : position;
		}

		@Override
		public int getViewTypeCount() {
			return 5;
		}

		final int VIEW_TYPE = 5;

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			int viewType = getItemViewType(position);
			if (viewType == 0) {// 第一个控件
				// Row 0 is inflated fresh on each call and reflects locateProcess at bind time,
				// which is why location changes reset the adapter.
				view = inflater.inflate(R.layout.frist_list_item, null);
				final TextView tv = (TextView) view
						.findViewById(R.id.locateHint);
				final TextView city = (TextView) view
						.findViewById(R.id.lng_city);
				city.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// State 2 returns the located city with an empty code. State 3 acts as a
						// retry: it shows the locating state again, lets the next fix set
						// currentCity, and restarts updates.
						if (locateProcess == 2) {
							Intent intent = new Intent();
							intent.putExtra("city_name", city.getText().toString());
							intent.putExtra("code", "");
							intent.putExtra("threeCode", getCityThreeCode(city.getText().toString()));
							setResult(1, intent);
							insertHosCity(city.getText().toString(), "");
							CitySelectActivity.this.finish();
						} else if (locateProcess == 3) {
							locateProcess = 1;
			 				personList.setAdapter(adapter);
			 				adapter.notifyDataSetChanged();
			 				isNeedFresh = true;
			 				currentCity = "";
			 				// 停止定位
			 				locationManager.removeUpdates(CitySelectActivity.this);
			 				// 开始定位
			 				locationManager.requestLocationUpdates(locationRequest, CitySelectActivity.this);
						}
					}
				});
				ProgressBar pbLocate = (ProgressBar) view.findViewById(R.id.pbLocate);
				if (locateProcess == 1) {// 正在定位
					tv.setText("正在定位");
					city.setVisibility(View.GONE);
					pbLocate.setVisibility(View.VISIBLE);
				} else if (locateProcess == 2) {
					tv.setText("当前定位城市");
					city.setVisibility(View.VISIBLE);
					city.setText(CitySelectActivity.this.currentCity);
					pbLocate.setVisibility(View.GONE);
				} else if (locateProcess == 3) {
					tv.setText("未定位到城市,请选择");
					city.setVisibility(View.VISIBLE);
					city.setText("重新选择");
					pbLocate.setVisibility(View.GONE);
				}
				return view;
			} else if (viewType == 1) {// 第二个控件
				view = inflater.inflate(R.layout.recent_city, null);
				GridView recentGv = (GridView) view
						.findViewById(R.id.recent_city);
				// Binds the activity's fj_His_Cities, not this adapter's hisCity field; the click
				// handler reads the same list.
				recentGv.setAdapter(new HitCityAdapter(context, fj_His_Cities));
				recentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("city_name", fj_His_Cities.get(position).getCityname());
						intent.putExtra("code", fj_His_Cities.get(position).getCode());
						intent.putExtra("threeCode", getCityThreeCode(fj_His_Cities.get(position).getCityname()));
						setResult(1, intent);
						insertHosCity(fj_His_Cities.get(position).getCityname(), fj_His_Cities.get(position).getCode());
						CitySelectActivity.this.finish();
					}
				});
				TextView hint = (TextView) view.findViewById(R.id.recentHint);
				hint.setText("最近访问的城市");
				return view;
			} else if (viewType == 2) {// 第三个控件
				view = inflater.inflate(R.layout.recent_city, null);
				GridView hot_gv = (GridView) view
						.findViewById(R.id.recent_city);
				hot_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("city_name", fj_hot_Cities.get(position).getCityname());
						intent.putExtra("code", fj_hot_Cities.get(position).getCode());
						intent.putExtra("threeCode", getCityThreeCode(fj_hot_Cities.get(position).getCityname()));
						setResult(1, intent);
						insertHosCity(fj_hot_Cities.get(position).getCityname(), fj_hot_Cities.get(position).getCode());
						CitySelectActivity.this.finish();
					}
				});
				// Binds the activity's fj_hot_Cities, the same list the click handler above
				// indexes.
				hot_gv.setAdapter(new HotCityAdapter(context, fj_hot_Cities));
				TextView hint = (TextView) view.findViewById(R.id.recentHint);
				hint.setText("热门城市");
				return view;
			} else if (viewType == 3) {// 第四个控件
				view = inflater.inflate(R.layout.total_item, null);
				return view;
			} else {

				ViewHolder holder;
				if (view == null) {
					view = inflater.inflate(R.layout.city_sel_list_item, null);
					holder = new ViewHolder();
					holder.alpha = (TextView) view.findViewById(R.id.alpha);
					holder.name = (TextView) view.findViewById(R.id.name);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}

				if (position >= 1) {
					// 设置name
					holder.name.setText(list.get(position).getCityname());

					// The header letter shows only when the section differs from the row above.
					// The first city always shows one because the row above is a marker; "bd"
					// after "bj" hides it.
					String currentStr = getAlpha(list.get(position).getShortSpell());
					String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position-1).getShortSpell()) : " ";
					if (!previewStr.equals(currentStr)) {
						holder.alpha.setVisibility(View.VISIBLE);
						holder.alpha.setText(currentStr);
					} else {
						holder.alpha.setVisibility(View.GONE);
					}
				}
				return view;
			}

		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}

	}

	// 搜索结果数据
	private class ResultListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<FJ_City> results = new ArrayList<FJ_City>();

		public ResultListAdapter(Context context, List<FJ_City> list) {
			this.inflater = LayoutInflater.from(context);
			results = (ArrayList<FJ_City>) list;
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position, not the city; the result click handler reads selectList
			// directly.
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		public ArrayList<FJ_City> getResults() {
			return results;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.city_sel_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(results.get(position).getCityname()); // 显示的是城市名

			return view;

		}

		public void setResults(ArrayList<FJ_City> results) {
			this.results = results;
		}

		class ViewHolder {
			TextView name;
		}

	}

	/**
	 * Inflates a new item view on every call without recycling, showing the city name.
	 */
	class HotCityAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<FJ_City> hotCitys;

		public HotCityAdapter(Context context, List<FJ_City> hotCitys) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.hotCitys = hotCitys;
		}

		@Override
		public int getCount() {
			return hotCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View group = inflater.inflate(R.layout.item_city,
					null);

			TextView tv_city = (TextView) group.findViewById(R.id.city);
			tv_city.setText(hotCitys.get(position).getCityname());
			return group;
		}
	}

	/**
	 * Same layout as HotCityAdapter, but over history rows.
	 */
	class HitCityAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<FJ_Hos_City> hotCitys;

		public HitCityAdapter(Context context, List<FJ_Hos_City> hotCitys) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.hotCitys = hotCitys;
		}

		@Override
		public int getCount() {
			return hotCitys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View group = inflater.inflate(R.layout.item_city,
					null);

			TextView tv_city = (TextView) group.findViewById(R.id.city);
			tv_city.setText(hotCitys.get(position).getCityname());
			return group;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location callbacks so they no longer reach this activity, then closes the database
		// opened in setGreenDao.
		locationManager.removeUpdates(this);
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onFailForJson(String msg, String status) {
		super.onFailForJson(msg, status);
		// Only the first-run dialog needs dismissing; cached rows already on screen stay.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// On success updates stop; on error they stay registered, so later callbacks can still
		// arrive and each one re-renders row 0 as failed.
		if (TencentLocation.ERROR_OK == error) {
			/**
			 * 停止定位
			 */
			locationManager.removeUpdates(this);
			if (isNeedFresh == false) {
				return;
			}
			isNeedFresh = false;
			
			// replace removes every 市 character from the name, not only a trailing one.
			currentCity = location.getCity().replace("市", "");
			Log.i("address", "######定位到的城市为######" + currentCity );
			locateProcess = 2;
			// Re-setting the adapter forces row 0 to rebuild. The adapter may still be null on a
			// first run before the server replies, so notify is guarded.
			personList.setAdapter(adapter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}else{
			locateProcess = 3;
			personList.setAdapter(adapter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	//是否为手动滑动列表
	private boolean isScroll =false;
	@Override
	public void onScroll(AbsListView view, int fistVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Acts only on user-driven scrolls and reads the first visible row of fj_all_Cities.
		if(!isScroll)
			return;
		if (mReady) {
			String name = fj_all_Cities.get(fistVisibleItem).getCityname();
			String currentSpell = fj_all_Cities.get(fistVisibleItem).getShortSpell();
			if (fistVisibleItem>3) {
				String name_last = currentSpell.substring(0,1).toUpperCase();
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			isScroll = true;
		}
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			isScroll = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccessForJsonObject(String info) {
		super.onSuccessForJsonObject(info);
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		try {
			List<FJ_City> list = JSON.parseArray(info, FJ_City.class);
			if (list.size() > 0) {
				
				// Without both brackets, lastIndexOf returns -1 and substring throws; the catch
				// below then skips storing and the table stays as it was.
				String time = list.get(0).getUpdateTime().substring(list.get(0).getUpdateTime().lastIndexOf("("), list.get(0).getUpdateTime().lastIndexOf(")"));
				time = time.substring(1,time.length());
				flightPreferences.putString3(CITY_UPDATE_TIME, time);
				for (int i = 0; i < list.size(); i++) {
					// Code is copied into AllSpell and Cityname into Name before saving, which is
					// what the search over AllSpell then matches.
					list.get(i).setAllSpell(list.get(i).getCode());
					list.get(i).setName(list.get(i).getCityname());
				}
			}
			// An empty array still passes the null check, so the stored table is cleared.
			insertFlyCityList(list);
			// Reloads from the refreshed table and installs a new adapter.
			getDate();
			setAdapter(fj_all_Cities, fj_hot_Cities, fj_His_Cities);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}
	
}
