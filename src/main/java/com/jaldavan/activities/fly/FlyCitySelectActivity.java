/*
 * Lets the user pick a flight, train or hotel city and returns the choice to the caller as
 * "city_name" and "code" extras. onCreate opens the greenDAO session, reads the "type" extra and
 * calls initCityData. initCityData shows any cached rows through getDate and setAdapter, then
 * sends a request carrying the stored update time for that type. When onSuccessForJsonObject
 * receives a JSON city array, it merges it into the local table on a pool thread and rebuilds the
 * list on the UI thread. ListAdapter draws four header rows (location, recent, hot, all) above the
 * sorted cities, a letter bar jumps through alphaIndexer, and typing in the search box swaps the
 * list for database matches, while each pick is kept in a per-type history of at most three
 * cities.
 */
package com.jaldavan.activities.fly;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.util.ThreadPoolManager;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.dao.DatabaseOpenHelper;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelSearchActivity;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.widget.LoadingDialog;
import com.jaldavan.widget.MyLetterListView;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;
import com.util.activities.FJ_City;
import com.util.activities.FJ_CityDao;
import com.util.activities.FJ_Hos_City;
import com.util.activities.FJ_Hos_CityDao;

import datetime.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlyCitySelectActivity extends BasicActivity implements AbsListView.OnScrollListener {
	private RelativeLayout backlayout;
	private ListView cityList;
	private ProgressDialog progressDialog; // 正在获取城市列表进度条
	/**
	 * Maps each section label from getAlpha to the list position of the first row in its run;
	 * rebuilt by ListAdapter.setData and read by the letter bar.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListAdapter adapter;
	/**
	 * Same length as the bound list, holding a section label only at the index where a new run
	 * starts and null elsewhere.
	 */
	private String[] sections;
	/**
	 * 国内城市
	 */
    public static final int CHINA_CITY = 1;
    /**
     * 国外城市
     */
    public static final int FOREIGN_CITY = 2;
	/* 城市类型 */
	public static final String FLY_CITY = "1";
	public static final String TRAIN_CITY = "2";
	public static final String HOTEL_CITY = "3";
	/**
	 * City type from the intent, "1", "2" or "3" as in FLY_CITY, TRAIN_CITY and HOTEL_CITY; it
	 * filters the queries and is stamped on the rows this screen writes.
	 */
	public String type;
	public static final String CITY_FILE = "city_file";
	private static final String CITY_UPDATE_TIME_FLY = "flight_city_update_time_v2";
	private static final String CITY_UPDATE_TIME_TRAIN = "train_city_update_time_v2";
	private static final String CITY_UPDATE_TIME_HOTEL = "hotel_city_update_time_v19";
	private PreferenceHelper flightPreferences;
	private EditText sh;// 搜索
	private ListView resultList;
	private ResultListAdapter resultListAdapter;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private FJ_Hos_CityDao fj_Hos_CityDao;
	private List<FJ_City> fj_Cities = new ArrayList<FJ_City>();
	private List<FJ_Hos_City> fj_His_Cities = new ArrayList<FJ_Hos_City>();
	/**
	 * Rows bound to ListAdapter: four synthetic header entries followed by the cities of the
	 * current type. Click handlers index into it with the adapter position, so its order must
	 * match what setData copied.
	 */
	private List<FJ_City> fj_all_Cities = new ArrayList<FJ_City>();
	/**
	 * Fixed hot-city names filled by managerData; these entries carry only a city name.
	 */
	private List<FJ_City> fj_hot_Cities = new ArrayList<FJ_City>();
	private FJ_City fj_city;
	private SQLiteDatabase db;
	public static FlyCitySelectActivity instance;
	private TextView tv_noresult;
	private MyLetterListView letterListView;
	/**
	 * Preference key under which the last UpdateTime for the current type is stored; chosen in
	 * onCreate and left null for a type other than the three constants.
	 */
	public String cityTimeKey;
	/**
	 * Search results; the same list instance is held by ResultListAdapter, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<FJ_City> selectList = new ArrayList<FJ_City>();

	/**
	 * Plain list of search matches. It keeps a reference to selectList rather than a copy, so
	 * notifyDataSetChanged after refilling that list is enough to redraw.
	 */
	private class ResultListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<FJ_City> results;

		public ResultListAdapter(Context context, List<FJ_City> res) {
			this.inflater = LayoutInflater.from(context);
			this.results = (ArrayList<FJ_City>) res;
		}

		public int getCount() {
			return results.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_sel_list_item,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(results.get(position).getCityname());

			return convertView;
		}

		class ViewHolder {
			TextView name;
		}
	}

	/**
	 * Picks the query by the script of the keyword. The pattern finds the first run of CJK
	 * characters, and only if that run is the whole keyword is it treated as a city name. For
	 * example "北京" searches Cityname LIKE "%北京%", while "bj" or a mixed "北j" (first run "北"
	 * differs from the keyword) searches AllSpell, ShortSpell or Code with the same wildcards,
	 * ORed together and ANDed with the type filter.
	 */
	private List<FJ_City> getSelectCityNames(String keyword) {
		List<FJ_City> result = new ArrayList<FJ_City>();
		Matcher match = Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(keyword);

		// The wildcards are added after the matcher was built, so the comparison below strips them
		// again with substring(1, length - 1).
		keyword = "%" + keyword + "%";
		FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
		QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
		// 匹配中文
		if (match.find() && match.group(0).equals(keyword.substring(1, keyword.length() - 1))) {
			qb.where(FJ_CityDao.Properties.Cityname.like(keyword)).where(FJ_CityDao.Properties.Type.like(type));
			result = qb.list();
		} else { // 匹配其他编码，拼音等
			qb.where(FJ_CityDao.Properties.Type.like(type));
			qb.whereOr(FJ_CityDao.Properties.AllSpell.like(keyword),
					FJ_CityDao.Properties.ShortSpell.like(keyword),
					FJ_CityDao.Properties.Code.like(keyword));
			result = qb.list();
		}
		return result;
	}

	/**
	 * Looks up the first row whose name and type match exactly and returns its ThreeCode, or an
	 * empty string when none match or the query throws. It calls setGreenDao first so the session
	 * exists even when this instance never ran onCreate.
	 */
	public String getCityThreeCode(Context c, String cityname, String type) {
		try {
			setGreenDao(c);
			FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
			QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
			List<FJ_City> result = new ArrayList<FJ_City>();
			qb.where(FJ_CityDao.Properties.Cityname.eq(cityname),
					FJ_CityDao.Properties.Type.eq(type));
			result = qb.list();
			if (result.size() > 0) {
				return result.get(0).getThreeCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Reloads history and the city list for the current type and rebuilds fj_all_Cities. It also
	 * assigns fj_Hos_CityDao, which insertHosCity relies on, so it must run before a pick is
	 * recorded.
	 */
	private void getDate() {
		FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
		fj_Hos_CityDao = daoSession.getFJ_Hos_CityDao();
		/** 读取最近访问的城市 */
		QueryBuilder<FJ_Hos_City> qb_hos = fj_Hos_CityDao.queryBuilder();
		qb_hos.where(FJ_Hos_CityDao.Properties.Type.eq(type));
		// Highest Id first, so index 0 is the latest inserted history row and the last index the
		// oldest.
		qb_hos.orderDesc(FJ_Hos_CityDao.Properties.Id);
		fj_His_Cities = qb_hos.list();
		fj_all_Cities.clear();
		QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
		qb.where(FJ_CityDao.Properties.Type.eq(type));
		// Sorting by ShortSpell keeps cities with the same first letter adjacent, which the
		// section headers and alphaIndexer depend on.
		qb.orderAsc(FJ_CityDao.Properties.ShortSpell);
		fj_Cities = qb.list();
		// Four placeholder rows with ShortSpell "0" to "3". getAlpha turns these into the header
		// labels and ListAdapter gives positions 0 to 3 their own views, so real cities start at
		// position 4.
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
		fj_all_Cities.addAll(fj_Cities);
	}

	/**
	 * Parsing and database writes run on a ThreadPoolManager thread. The finally block hands back
	 * to the UI thread, so the dialog is dismissed and the list rebuilt from the table even when
	 * parsing or writing throws.
	 */
	@Override
	public void onSuccessForJsonObject(final String data) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {

				try {
					List<FJ_City> result = JSON.parseArray(data, FJ_City.class);
					List<Map<String, Object>> lists = JsonUtil.jsonListMap(data);
					// The UpdateTime of the first element is stored only for a non-empty array, so
					// an empty reply leaves the stored time unchanged.
					if (result.size() > 0) {
						flightPreferences.putString3(cityTimeKey,
								(String) lists.get(0).get("UpdateTime"));
						for (int y = 0; y < result.size(); y++) {
							// AllSpell is overwritten with Code and Name with Cityname, so
							// pinyin-field search for these rows matches on the code.
							result.get(y).setAllSpell(result.get(y).getCode());
							result.get(y).setName(
									result.get(y).getCityname());

						}

					}
					// Each row takes the screen's type. Train rows ("2") are dropped when Status
					// is 0, other types when IsDeleted is 1; a dropped row is deleted from the
					// table by Id and removed from the list so it is not reinserted.
					Iterator<FJ_City> iterator = result.iterator();
					while (iterator.hasNext()) {
						FJ_City entry = iterator.next();
						entry.setType(type);
						if ("2".equals(type)) {
							if (entry.getStatus() == 0) {
								deleteFlyCity(entry.getId());
								iterator.remove();
							}
						} else {
							if (entry.getIsDeleted() == 1) {
								deleteFlyCity(entry.getId());
								iterator.remove();
							}
						}
					}
					insertFlyCityList(result);
					// Clears the session's cached entities so the reload in getDate builds new
					// entities from the table.
					daoSession.clear();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							getDate();
							setAdapter();
						}
					});

				}

			}
		});

	}

	/**
	 * Deletes all train and hotel rows in one transaction; flight rows are left alone. Errors are
	 * printed and swallowed.
	 */
	private void clearList() {
		try {

			FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
			QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();

			qb.whereOr(FJ_CityDao.Properties.Type.eq(TRAIN_CITY),
					FJ_CityDao.Properties.Type.eq(HOTEL_CITY));
			fj_CityDao.deleteInTx(qb.list());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the rows of the given type in one transaction, swallowing errors.
	 */
	private void deleteType(String type) {
		try {
			FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
			QueryBuilder<FJ_City> qb = fj_CityDao.queryBuilder();
			qb.where(FJ_CityDao.Properties.Type.eq(type));
			fj_CityDao.deleteInTx(qb.list());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by primary key, skipping ids that fail StringUtils.isNotEmpty.
	 */
	private void deleteFlyCity(String cityId) {
		if (StringUtils.isNotEmpty(cityId)) {
			FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
			fj_CityDao.deleteByKey(cityId);
		}
	}

	/**
	 * Inserts or replaces by primary key in one transaction, so a city sent again overwrites its
	 * earlier row; a null list is ignored.
	 */
	private void insertFlyCityList(List<FJ_City> result) {
		try {

			if (result != null) {
				FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
				fj_CityDao.insertOrReplaceInTx(result, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoadingDialog loadingDialog;

	/**
	 * Decides what cached rows to drop, what to show now and what to request. When neither the
	 * train nor the hotel time is stored, train and hotel rows are cleared; otherwise, on the
	 * hotel screen with no hotel time, only hotel rows are cleared. With no time stored for this
	 * type a progress dialog is shown and the request sends an empty UpdateTime; with a stored
	 * time the cached rows are shown at once and the request sends that time.
	 */
	private void initCityData() {
		loadingDialog = null;
		flightPreferences = PreferenceHelper.getInstance(this, CITY_FILE);// 初始化SharedPreferences
		// 最近一次更新城市的时间
		String getCityUpdateTime = flightPreferences.getString(cityTimeKey);
		if (StringUtils.isEmpty(flightPreferences.getString(CITY_UPDATE_TIME_TRAIN))
				&& StringUtils.isEmpty(flightPreferences.getString(CITY_UPDATE_TIME_HOTEL))) {
			try {
				clearList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (type.equals(HOTEL_CITY)
					&& StringUtils.isEmpty(flightPreferences.getString(CITY_UPDATE_TIME_HOTEL))) {
				deleteType(type);
			}

		}

		if (getCityUpdateTime == null
				|| getCityUpdateTime.trim().equals("")) {
			progressDialog = DialogUtils.createProgressDialog(mActivity,
					"正在获取城市列表...");
			progressDialog.show(); // 显示进度条
			getCityUpdateTime = "";
		} else {
			getDate();
			setAdapter();
		}
		Map<String, Object> s = new HashMap<String, Object>();
		s.put("UserID", Constant.userID);
        s.put("UserToken", Constant.userToken);
        s.put("AppVersion", Constant.APICODE);
        s.put("UpdateTime", getCityUpdateTime);
        s.put("Country", CHINA_CITY);

		// Fills the hot list before the request, so row 2 has its names whenever the list is
		// drawn.
		managerData();
		// Each type has its own endpoint; for a type other than the three constants no request is
		// sent.
		if (type.equals(FLY_CITY)) {
			sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_GET_CITY), s);
		} else if (type.equals(HOTEL_CITY)) {
			sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_GET_CITY), s);
		} else if (type.equals(TRAIN_CITY)) {
			sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.TRAIN_GET_CITY), s);
		}

	}

	private void managerData() {
		try {
			FJ_City fj_city;
			fj_hot_Cities = new ArrayList<FJ_City>();

			fj_city = new FJ_City();
			fj_city.setCityname("北京");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("上海");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("广州");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("深圳");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("武汉");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("西安");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("成都");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("重庆");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("青岛");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("长沙");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("南京");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("厦门");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("昆明");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("大连");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("郑州");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("天津");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("三亚");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("济南");
			fj_hot_Cities.add(fj_city);

			fj_city = new FJ_City();
			fj_city.setCityname("福州");
			fj_hot_Cities.add(fj_city);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the "flight_ticket" database and a session once; later calls return at once because
	 * daoSession is already set.
	 */
	private void setGreenDao(Context c) {
		if (daoSession != null) {
			return;
		}
		db = new DatabaseOpenHelper(c, "flight_ticket", null).getWritableDatabase();
		this.daoMaster = new DaoMaster(db);

		// 注册到Session
		this.daoSession = this.daoMaster.newSession();
	}

	/**
	 * The adapter is created once and refilled through setData, which copies the lists and
	 * rebuilds the letter index.
	 */
	private void setAdapter() {

		if (adapter == null) {
			adapter = new ListAdapter(this);
		}
		adapter.setData(fj_all_Cities, fj_His_Cities);
		cityList.setAdapter(adapter);
	}

	/**
	 * Views and listeners are wired before initCityData and startLocation, since initCityData may
	 * call setAdapter, which needs cityList, and the location callbacks redraw through the
	 * adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_main_activity);
		setGreenDao(this);
		Intent i = getIntent();
		instance = this;
		// The caller must pass "type"; it is compared with equals right away.
		type = i.getStringExtra("type");
		if (type.equals(FLY_CITY)) {
			cityTimeKey = CITY_UPDATE_TIME_FLY;
		} else if (type.equals(TRAIN_CITY)) {
			cityTimeKey = CITY_UPDATE_TIME_TRAIN;
		} else if (type.equals(HOTEL_CITY)) {
			cityTimeKey = CITY_UPDATE_TIME_HOTEL;
		}
		mActivity = this;
		backlayout = (RelativeLayout) findViewById(R.id.img_hotelListBack);
		cityList = (ListView) findViewById(R.id.list_view);
		resultList = (ListView) findViewById(R.id.search_result);
		sh = (EditText) findViewById(R.id.sh);
		tv_noresult = (TextView) findViewById(R.id.tv_noresult);
		backlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On the hotel screen the search box is not editable; a tap forwards this screen's intent,
		// with its extras, to HotelSearchActivity instead of filtering here.
		if (type.equals(HOTEL_CITY)) {
			sh.setCursorVisible(false);
			sh.setFocusable(false);
			sh.setHint("城市/区域/位置");
			sh.setFocusableInTouchMode(false);
			sh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = getIntent();
					i.setClass(FlyCitySelectActivity.this,
							HotelSearchActivity.class);
					startActivity(i);

				}
			});
		} else {
			sh.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					// Non-empty text hides the letter bar and the full list and shows either the
					// matches or the no-result text; clearing the box restores the full list.
					if (s.toString() != null && !"".equals(s.toString())) {
						selectList.clear();
						letterListView.setVisibility(View.GONE);
						cityList.setVisibility(View.GONE);
						selectList.addAll(getSelectCityNames(s.toString()));
						if (selectList.size() <= 0) {
							resultListAdapter.notifyDataSetChanged();
							tv_noresult.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
						} else {
							tv_noresult.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
							resultListAdapter.notifyDataSetChanged();// 通知绑定数据源的适配器
						}
					} else {
						letterListView.setVisibility(View.VISIBLE);
						cityList.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
						tv_noresult.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

		alphaIndexer = new HashMap<String, Integer>();
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 前四行为定位、最近、热门、全部的标题区
				if (position >= 4) {
					// Header positions 0 to 3 are skipped. fj_all_Cities is indexed with the list
					// position, which lines up because setData copied it in the same order.
					Intent intent = new Intent();
					intent.putExtra("city_name",
							fj_all_Cities.get(position).getCityname());
					intent.putExtra("code", fj_all_Cities.get(position)
							.getCode());
					FlyCitySelectActivity.this.setResult(RESULT_OK, intent);
					insertHosCity(fj_all_Cities.get(position).getCityname(),
							fj_all_Cities.get(position).getCode());
					FlyCitySelectActivity.this.finish();
				}
			}
		});
		cityList.setOnScrollListener(this);
		// selectList is passed by reference, so the watcher's in-place refills show up after
		// notifyDataSetChanged.
		resultListAdapter = new ResultListAdapter(this, selectList);
		resultList.setAdapter(resultListAdapter);

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("city_name", selectList.get(position)
						.getCityname());
				intent.putExtra("code", selectList.get(position).getCode());
				FlyCitySelectActivity.this.setResult(RESULT_OK, intent);
				insertHosCity(selectList.get(position).getCityname(),
						selectList.get(position).getCode());
				FlyCitySelectActivity.this.finish();
			}

		});
		initCityData();
		startLocation();
	}

	/**
	 * Keeps at most three history rows per type. A new name when three exist evicts the last entry
	 * of fj_His_Cities, the oldest; an existing name is deleted first so reinserting moves it to
	 * the front. For history [C, B, A], picking D gives [D, C, B] and picking B gives [B, C, A].
	 * The insert passes a null Id so the database assigns one.
	 */
	private void insertHosCity(String name, String code) {
		try {
			QueryBuilder<FJ_Hos_City> qb_hos = fj_Hos_CityDao.queryBuilder();
			qb_hos.where(
					FJ_Hos_CityDao.Properties.Cityname
							.eq(name), FJ_Hos_CityDao.Properties.Type.eq(type));
			if (qb_hos.list().size() == 0) {
				if (fj_His_Cities.size() == 3) {
					fj_Hos_CityDao.delete(fj_His_Cities.get(fj_His_Cities
							.size() - 1));
				}
			} else {
				fj_Hos_CityDao.deleteInTx(qb_hos.list());
			}
			fj_Hos_CityDao.insert(new FJ_Hos_City(null, name, code, type));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows position 0 as the location row, 1 as the recent grid, 2 as the hot grid, 3 as the
	 * "all" label row, and each later position as a city row with an optional letter header.
	 */
	public class ListAdapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater inflater;
		private List<FJ_City> list = new ArrayList<FJ_City>();
		private List<FJ_Hos_City> fj_His_Cities = new ArrayList<FJ_Hos_City>();
		private Context context;
		/**
		 * Five view types: one for each header position 0 to 3 and type 4 shared by all city rows.
		 */
		final int VIEW_TYPE = 5;

		public ListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			if (position < 4) {
				return position;
			} else {
				return VIEW_TYPE - 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Here type is the row's view type, shadowing the activity's city type.
			int type = getItemViewType(position);
			// Header rows are inflated anew on each call, ignoring convertView, so each redraw
			// reflects the current locateProcess, history and hot list.
			if (type == 0) {
				convertView = inflater.inflate(R.layout.frist_list_item, null);
				final TextView locationHint = (TextView) convertView
						.findViewById(R.id.locateHint);
				final TextView city = (TextView) convertView
						.findViewById(R.id.lng_city);
				city.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In state 2 the shown text is returned as the city with an empty code; in
						// state 3 the tap restarts location and redraws the row as locating; in
						// state 1 it does nothing.
						if (locateProcess == 2) {
							Intent intent = new Intent();
							intent.putExtra("city_name", city.getText().toString());
							intent.putExtra("code", "");
							FlyCitySelectActivity.this.setResult(RESULT_OK,
									intent);
							insertHosCity(city.getText().toString(), "");
							FlyCitySelectActivity.this.finish();
						} else if (locateProcess == 3) {
							locateProcess = 1;
							adapter.notifyDataSetChanged();
							currentCity = "";
							startLocation();
						}
					}
				});
				ProgressBar pass = (ProgressBar) convertView
						.findViewById(R.id.pbLocate);
				if (locateProcess == 1) {
					locationHint.setText("正在定位");
					city.setVisibility(View.GONE);
					pass.setVisibility(View.GONE);
				} else if (locateProcess == 2) {
					locationHint.setText("当前定位城市");
					city.setVisibility(View.VISIBLE);
					city.setText(currentCity);
					pass.setVisibility(View.GONE);
				} else if (locateProcess == 3) {
					locationHint.setText("未定位到城市,请选择");
					city.setVisibility(View.VISIBLE);
					city.setText("重新选择");
					pass.setVisibility(View.GONE);
				}
			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.recent_city, null);
				GridView recentCity = (GridView) convertView
						.findViewById(R.id.recent_city);
				// Uses the adapter's own copy of history made in setData.
				recentCity.setAdapter(new HitCityAdapter(context, fj_His_Cities));
				recentCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("city_name", fj_His_Cities.get(
								position).getCityname());
						intent.putExtra("code", fj_His_Cities.get(position)
								.getCode());
						FlyCitySelectActivity.this.setResult(RESULT_OK, intent);
						insertHosCity(fj_His_Cities.get(position).getCityname(),
								fj_His_Cities.get(position).getCode());
						FlyCitySelectActivity.this.finish();
					}
				});
				TextView hintName = (TextView) convertView
						.findViewById(R.id.recentHint);
				hintName.setText("最近访问的城市");
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.recent_city, null);
				GridView recentCity = (GridView) convertView
						.findViewById(R.id.recent_city);
				recentCity.setAdapter(new HotCityAdapter(context,
						fj_hot_Cities));
				recentCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("city_name", fj_hot_Cities.get(
								position).getCityname());
						FlyCitySelectActivity.this.setResult(RESULT_OK, intent);
						insertHosCity(fj_hot_Cities.get(position).getCityname(),
								fj_hot_Cities.get(position).getCode());
						FlyCitySelectActivity.this.finish();
					}
				});

				recentCity.setAdapter(new HotCityAdapter(context,
						fj_hot_Cities));
				TextView hintName = (TextView) convertView
						.findViewById(R.id.recentHint);
				hintName.setText("热门城市");
			} else if (type == 3) {
				convertView = inflater.inflate(R.layout.total_item, null);
			} else {
				// City rows reuse convertView through the holder; the header view types never
				// reach this branch, so a recycled view here comes from a city row.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.city_sel_list_item,
							null);
					holder = new ViewHolder();
					holder.alpha = (TextView) convertView
							.findViewById(R.id.alpha);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.name.setText(list.get(position).getCityname());
				final String alpha = getAlpha(list.get(position).getShortSpell());

				String previousAlpha = "";
				final int last = position - 1;
				// A letter header shows when this row's label differs from the previous row's.
				// Position 4 follows the row labelled "全部", so the first city always shows its
				// letter; "bj" after "ax" shows "B", while "bx" after "bj" hides it.
				previousAlpha = last >= 0 ? getAlpha(list.get(last)
						.getShortSpell()) : " ";
				if (!previousAlpha.equals(alpha)) {
					holder.alpha.setVisibility(View.VISIBLE);
					holder.alpha.setText(alpha);
				} else {
					holder.alpha.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}

		/**
		 * Copies both lists, so later changes to the activity's lists do not reach the adapter
		 * until the next call. The loop labels the header rows too, so alphaIndexer maps "定位" to 0
		 * through "全部" to 3 and each letter to the start of its run; a label appearing in two
		 * separate runs keeps the later start.
		 */
		public void setData(List<FJ_City> cities, List<FJ_Hos_City> hisCities) {
			list.clear();
			list.addAll(cities);
			fj_His_Cities.clear();
			fj_His_Cities.addAll(hisCities);
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[cities.size()];

			for (int i = 0; i < cities.size(); i++) {
				// 组内分类
				final String alpha = getAlpha(cities.get(i).getShortSpell());

				String previousAlpha = "";
				final int last = i - 1;
				previousAlpha = last >= 0 ? getAlpha(cities.get(last)
						.getShortSpell()) : " ";
				if (!previousAlpha.equals(alpha)) {
					String name = getAlpha(cities.get(i).getShortSpell());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}
	}

	/**
	 * Grid of recent cities; each cell is inflated fresh and shows only the name, while clicks go
	 * to the grid's listener in ListAdapter.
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

			convertView = inflater.inflate(R.layout.item_city, null);
			TextView btn = (TextView) convertView.findViewById(R.id.city);
			final String clickedCity = hotCitys.get(position).getCityname();
			btn.setText(clickedCity);

			return convertView;
		}
	}

	/**
	 * Works like HitCityAdapter but over FJ_City entries from the hot list.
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
			convertView = inflater.inflate(R.layout.item_city, null);
			TextView btn = (TextView) convertView.findViewById(R.id.city);
			final String clickedCity = hotCitys.get(position).getCityname();
			btn.setText(clickedCity);
			return convertView;
		}
	}

	/**
	 * Maps a ShortSpell to its section label. Null or blank gives "#", a leading letter gives it
	 * in upper case ("bj" gives "B"), the exact strings "0" to "3" give the four header labels,
	 * and anything else ("7x") gives "#". The letter test runs first, so the header codes work
	 * only because they start with digits.
	 */
	private String getAlpha(String str) {
		if (str == null) { // 表示空返回#
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式判断首个字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) { // 首个字符为字母就返回该字母
			return (c + "").toUpperCase(); // 强制返回大写
		} else if (str.equals("0")) {
			return "定位";
		} else if (str.equals("1")) {
			return "最近";
		} else if (str.equals("2")) {
			return "热门";
		} else if (str.equals("3")) {
			return "全部";
		} else {
			return "#";
		}
	}

	/** 定位状态：1 定位中，2 定位成功，3 定位失败 */
	private int locateProcess = 1;
	/**
	 * Located city name shown in row 0; empty after a failure or a retry.
	 */
	private String currentCity;

	/**
	 * Requests a location with address. Failure moves to state 3 and success to state 2, each
	 * redrawing the list when the adapter exists so row 0 changes its text.
	 */
	private void startLocation() {
		LocationHelper.getLocator(this).setNeedAddress(true)
				.setLocationCallback(new LocationCallback() {
					@Override
					public void onLocationFail(int i) {
						locateProcess = 3;
						currentCity = "";
						if (adapter != null) {
							adapter.notifyDataSetChanged(); // 通知列表数据更新
						}
					}

					@Override
					public void onLocationSucc(LocationModel loc) {
						String city = loc.getCity();
						if (!TextUtils.isEmpty(city)) {
							// replace removes every "市", so "北京市" becomes "北京".
							city = city.replace("市", "");
						}
						currentCity = city;
						locateProcess = 2;
						if (adapter != null) {
							adapter.notifyDataSetChanged(); // 通知列表数据更新
						}
					}
				}).startLocation();
	}

	/**
	 * Jumps the list to the first row of the touched section; a label with no entry in
	 * alphaIndexer is ignored. It also clears isScroll.
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			isScroll = false;
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				cityList.setSelection(position);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int i, int j, int k) {
		if (isScroll) {
		} else {
		}
	}

	/**
	 * Set by onScrollStateChanged when the user drags or flings, cleared by the letter bar.
	 */
	private boolean isScroll = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScroll = true;
		}
	}

	/**
	 * After the base handling the dialog is dismissed but the list is not rebuilt, so it keeps
	 * whatever initCityData already bound, or nothing when no time was stored.
	 */
	@Override
	public void onFailForJson(String msg, String code) {
		super.onFailForJson(msg, code);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Dismisses the dialog without calling the base handler or rebuilding the list.
	 */
	@Override
	public void onFailForString(NetWorkError netError) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
