/*
 * Lets the user pick a flight city, either from two pager tabs of city lists or by typing a
 * search. City rows are cached in a local greenDAO database. onCreate opens it, then initCityData
 * sends the stored update time to the server, merges the returned rows and calls getDate. getDate
 * reloads the cache and posts the full and hot lists on EventBus. Search results come from the
 * same table, and a tap returns the chosen city to the caller through setResult.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.BusinessTabViewAdapter;
import com.jaldavan.dao.DatabaseOpenHelper;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.widget.sliding.SlidingTabLayout;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;
import com.util.activities.FJ_City;
import com.util.activities.FJ_CityDao;
import com.util.activities.FJ_Hos_CityDao;

import datetime.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 飞机票选择城市
 */
public class FlightCityActivity extends BasicActivity {
	@Bind(R.id.sliding_flight_city)
	SlidingTabLayout slidingFlightCity;
	@Bind(R.id.flight_city_viewPager)
	ViewPager flightCityViewPager;
	@Bind(R.id.edit_query_city)
	EditText editQueryCity;
	@Bind(R.id.search_result)
	ListView searchResult;
	@Bind(R.id.rela_include_title)
	RelativeLayout relaIncludeTitle;
	/**
	 * Created in initCityData and also used by getDate's reload path, so initCityData must run
	 * before getDate.
	 */
	private PreferenceHelper flightPreferences;
	private ProgressDialog progressDialog;
	public static final String CITY_FILE = "city_file";
	private List<FJ_City> fj_Cities = new ArrayList<>();
	private List<FJ_City> fj_His_Cities = new ArrayList<>();
	private List<FJ_City> fj_all_Cities = new ArrayList<>();
	private List<FJ_City> fj_hot_Cities = new ArrayList<>();
	private List<FJ_City> selectList = new ArrayList<>();
	/**
	 * Preference key holding the UpdateTime of the last successful download. An empty value makes
	 * the cache count as empty and sends a blank time to the server.
	 */
	private static final String CITY_UPDATE_TIME_FLY = "flight_city_update_time_v4";
	public static final int CHINA_CITY = 1;
	public static final int FOREIGN_CITY = 2;
	/**
	 * Type value used both to filter cached rows and to stamp downloaded ones. Nothing shown
	 * changes it from CHINA_CITY.
	 */
	private int FLY_CITY = CHINA_CITY;
	private DaoSession daoSession;
	private FJ_Hos_CityDao fj_Hos_CityDao;
	private DaoMaster daoMaster;
	private SQLiteDatabase db;
	/**
	 * Counts the reloads that getDate starts after finding no cached rows, and caps them at three.
	 */
	int timeConnt = 0;
	int flightType = 0;
	@Bind(R.id.back)
	RelativeLayout back;
	/**
	 * Scratch entity, reassigned for each of the four section header entries that getDate builds.
	 */
	FJ_City fj_city;

	/**
	 * 清空列表
	 */
	private void clearList() {
		// Removes every cached row whose Type is "1" in one transaction. Any failure is only
		// logged and leaves the cache as it was.
		try {
			FJ_CityDao cityDao = daoSession.getFJ_CityDao();
			List<FJ_City> deleteList = cityDao.queryBuilder().where(FJ_CityDao.Properties.Type.eq("1")).list();
			cityDao.deleteInTx(deleteList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清除model 根据ID
	 */
	private void deleteFlyCity(String ID) {
		// A null or empty ID is ignored, so a server row without an id deletes nothing.
		if (StringUtils.isNotEmpty(ID)) {
			FJ_CityDao fj_CityDao = daoSession.getFJ_CityDao();
			fj_CityDao.deleteByKey(ID);
		}

	}

	private void getDate() {
		fj_all_Cities.clear();
		FJ_CityDao cityDao = daoSession.getFJ_CityDao();
		QueryBuilder<FJ_City> qb = cityDao.queryBuilder();
		qb.where(FJ_CityDao.Properties.Type.eq(FLY_CITY));
		qb.orderAsc(FJ_CityDao.Properties.ShortSpell);
		fj_Cities = qb.list();
		// When no rows of the current type are cached and fewer than three reloads have run, the
		// cache is wiped, the stored time is blanked and initCityData runs again with an empty
		// UpdateTime. After the third empty result in a row, execution falls through and posts
		// empty lists.
		if (fj_Cities.size() == 0 && timeConnt < 3) {
			timeConnt++;
			clearList();
			flightPreferences.putString3(CITY_UPDATE_TIME_FLY, "");
			initCityData();
			return;
		} else {
			QueryBuilder<FJ_City> qb1 = cityDao.queryBuilder();
			qb1.where(FJ_CityDao.Properties.Type.eq(FLY_CITY), FJ_CityDao.Properties.Info.eq(1));
			// Hot cities are rows whose Info is 1, a value initCityData copies from IsHot. They
			// are ordered with the highest id first.
			qb1.orderDesc(FJ_CityDao.Properties.Id);
			fj_hot_Cities = qb1.list();

			// Index 0 holds all cities of the type, sorted by short spelling, and index 1 holds
			// the hot ones. Subscribers receive both lists as one event.
			List<List<FJ_City>> cities = new ArrayList<List<FJ_City>>();
			cities.add(fj_Cities);
			cities.add(fj_hot_Cities);

			EventBus.getDefault().post(cities);
		}

		// Four header entries with ShortSpell "0" to "3" are placed before the cities. They are
		// only built when the cache had rows, because the reload branch returns early.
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
	 * 查询数据库
	 */
	private List<FJ_City> getSelectCityNames(String cityname) {
		List<FJ_City> hosCitys = new ArrayList<>();
		FJ_CityDao cityDao = daoSession.getFJ_CityDao();
		// The pattern matches runs of CJK ideographs. Input counts as Chinese only when its first
		// run is the whole string: "北京" takes the name branch, while "bj" or "北j" take the
		// spelling and code branch.
		String regex = "[\\u4e00-\\u9fa5]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(cityname);
		// The trailing % turns every LIKE into a prefix match, so "bei" finds "beijing".
		String likeName = cityname + "%";
		QueryBuilder<FJ_City> qb = cityDao.queryBuilder();
		// 纯中文按城市名匹配，否则按拼音或代码匹配
		if (matcher.find() && matcher.group(0).equals(cityname)) {
			// A launch with from=4 searches all countries. Any other caller searches only rows
			// whose Country is "国内".
			if (this.getIntent().getIntExtra("from", 0) == 4) {
				hosCitys = qb.where(FJ_CityDao.Properties.Cityname.like(likeName)).where(FJ_CityDao.Properties.Type.like("1")).list();
			} else {
				hosCitys = qb.where(FJ_CityDao.Properties.Cityname.like(likeName)).where(FJ_CityDao.Properties.Type.like("1"), FJ_CityDao.Properties.Country.eq("国内")).list();
			}
		} else {
			if (this.getIntent().getIntExtra("from", 0) == 4) {
				hosCitys = qb.where(FJ_CityDao.Properties.Type.like("1")).whereOr(FJ_CityDao.Properties.AllSpell.like(likeName), FJ_CityDao.Properties.ShortSpell.like(likeName),
						FJ_CityDao.Properties.Code.like(likeName)).list();
			} else {
				hosCitys = qb.where(FJ_CityDao.Properties.Type.like("1"), FJ_CityDao.Properties.Country.eq("国内")).whereOr(FJ_CityDao.Properties.AllSpell.like(likeName), FJ_CityDao.Properties.ShortSpell.like(likeName),
						FJ_CityDao.Properties.Code.like(likeName)).list();
			}
		}

		// Rows that match the input exactly are moved to the front: by city name, or, ignoring
		// case, by short or full spelling. For example, input "bj" with results [A, B], where B's
		// ShortSpell is "BJ", ends as [B, A].
		for (int i = 0; i < hosCitys.size(); i++) {
			if (cityname.equals(hosCitys.get(i).getCityname()) || cityname.toLowerCase().equals(hosCitys.get(i).getShortSpell().toLowerCase())
					|| cityname.toLowerCase().equals(hosCitys.get(i).getAllSpell().toLowerCase())) {
				FJ_City hosCity = hosCitys.get(i);
				hosCitys.remove(i);
				hosCitys.add(0, hosCity);
			}
		}

		return hosCitys;
	}

	private void initCityData() {
		flightPreferences = PreferenceHelper.getInstance(this, CITY_FILE);
		String updateTimeStr = flightPreferences.getString(CITY_UPDATE_TIME_FLY);
		// A blank stored time means the cache is not relied on, so rows of Type "1" are dropped
		// before the download.
		if (StringUtils.isEmpty(updateTimeStr)) {
			// 如果本地没有保存就清空缓存
			clearList();
		}
		// Without a stored time, the user waits on a progress dialog. With one, cached data is
		// posted at once through getDate, and the request then carries that time.
		if (updateTimeStr == null || updateTimeStr.trim().equals("")) {
			progressDialog = DialogUtils.createProgressDialog(mActivity, "正在获取城市列表...");
			progressDialog.show();
			updateTimeStr = "";
		} else {
			getDate();

		}

		Map<String, Object> myMap = new HashMap<>();
		myMap.put("UserID", Constant.userID);
		myMap.put("UserToken", Constant.userToken);
		myMap.put("AppVersion", Constant.APICODE);
		myMap.put("UpdateTime", updateTimeStr);
		myMap.put("Country", 0);

		HttpRequestUtils.requestByAction(this, GetLoadUrl.FLIGHT_GET_CITY, myMap, new HttpRequestUtils.RequestCallback() {
			@Override
			public void onSuccess(String data, int next) {
				try {
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					List<FJ_City> getLoadFlyCities = JSON.parseArray(data, FJ_City.class);
					List<Map<String, Object>> mapList = JsonUtil.jsonListMap(data);
					// The new stored time comes from the first returned row. An empty response
					// keeps the previous time.
					if (getLoadFlyCities.size() > 0) {
						flightPreferences.putString3(CITY_UPDATE_TIME_FLY, (String) mapList.get(0).get("UpdateTime"));
						for (int i = 0; i < getLoadFlyCities.size(); i++) {
							// The code is copied into AllSpell, so a full-spelling search also
							// matches the code.
							getLoadFlyCities.get(i).setAllSpell(getLoadFlyCities.get(i).getCode());
							getLoadFlyCities.get(i).setName(getLoadFlyCities.get(i).getCityname());
						}
					}

					for (int i = 0; i < getLoadFlyCities.size(); i++) {
						// Info mirrors IsHot so that getDate's hot query (Info = 1) picks these
						// rows up.
						getLoadFlyCities.get(i).setInfo(getLoadFlyCities.get(i).getIsHot());
						getLoadFlyCities.get(i).setType(FLY_CITY + "");
						// Rows flagged IsDeleted = 1 are deleted from the cache and dropped from
						// the list. The i-- keeps the row that shifts into this slot from being
						// skipped.
						if (getLoadFlyCities.get(i).getIsDeleted() == 1) {
							deleteFlyCity(getLoadFlyCities.get(i).getId());
							getLoadFlyCities.remove(i);
							i--;
						}
					}

					insertFlyCityList(getLoadFlyCities);
					// Clearing the session's entity cache makes getDate read the rows as just
					// stored, not instances loaded earlier.
					daoSession.clear();
					getDate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String data, String errorcode, String msg) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				Toast.makeText(FlightCityActivity.this, "获取城市列表失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailVolleyError(String errorMsg) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				Toast.makeText(FlightCityActivity.this, "获取城市列表失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 插入model
	 */
	private void insertFlyCityList(List<FJ_City> fj_Hos_Citys) {
		if (fj_Hos_Citys != null) {
			try {
				FJ_CityDao fCityDao = daoSession.getFJ_CityDao();
				// A row whose key already exists is replaced, so repeated downloads update entries
				// instead of adding copies. Errors are only logged.
				fCityDao.insertOrReplaceInTx(fj_Hos_Citys, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setGreenDao(Context context) {
		// Opens the "flight_ticket" database. The handle is kept in db so that onDestroy can close
		// it.
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "flight_ticket", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	/**
	 * 启动定位
	 */
	private void startLocation() {
		LocationHelper.getLocator(this).setLocationEnabled(true).setLocationCallback(new LocationCallback() {
			@Override
			public void onLocationSucc(LocationModel locationModel) {
				// On a location fix, the city name with every "市" removed is passed to each page's
				// fragment, as returned by the adapter. An empty name leaves the fragments
				// untouched, and failures are ignored.
				FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) flightCityViewPager.getAdapter();
				String cityName = locationModel.getCity();
				if (!TextUtils.isEmpty(cityName)) {
					cityName = cityName.replace("市", "");
				}
				if (!TextUtils.isEmpty(cityName)) {
					for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
						FlightCityFragment flightCityFragment = (FlightCityFragment) fragmentPagerAdapter.getItem(i);
						flightCityFragment.setLocationCity(cityName);
					}
				}
			}

			@Override
			public void onLocationFail(int failCode) {
			}
		}).startLocation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_city_list);
		ButterKnife.bind(this);
		timeConnt = 0;
		List<Fragment> fragments = new ArrayList<>();
		// Page 0 lists domestic cities and page 1 foreign ones. Their tab titles are "国内" and
		// "国际/港澳台".
		fragments.add(FlightCityFragment.newInstance("国内"));
		fragments.add(FlightCityFragment.newInstance("国外"));
		flightCityViewPager.setAdapter(new BusinessTabViewAdapter(getSupportFragmentManager(), this, fragments, new String[]{"国内", "国际/港澳台"}));

		startLocation();
		if (getIntent().hasExtra("flight_type")) {
			flightType = getIntent().getIntExtra("flight_type", 0);
		}
		slidingFlightCity.setCurrentItemColor(getResources().getColor(R.color.toolbar_blue));
		slidingFlightCity.setSelectedIndicatorColors(getResources().getColor(R.color.toolbar_blue));
		slidingFlightCity.setDistributeEvenly(true);
		slidingFlightCity.setViewPager(flightCityViewPager);
		// flight_type defaults to 0, which opens the domestic page.
		if (flightType == 0) {
			flightCityViewPager.setCurrentItem(0);
		}

		// The database must be open before initCityData, which both queries and writes it.
		setGreenDao(this);
		initCityData();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The tabs are shown only for a launch with from=4. Other callers see just the pager.
		if (getIntent().getIntExtra("from", 0) != 4) {
			slidingFlightCity.setVisibility(View.GONE);
		}

		editQueryCity.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text replaces the pager with search results. Blank text or no matches
				// restore the pager, and restore the tabs only for from=4.
				if (s.toString().trim().length() > 0) {
					slidingFlightCity.setVisibility(View.GONE);
					final List<FJ_City> fj_hotelList = getSelectCityNames(s.toString().trim());
					if (fj_hotelList.size() > 0) {
						resultListAdapter = new ResultListAdapter(FlightCityActivity.this, fj_hotelList);
						searchResult.setAdapter(resultListAdapter);
						searchResult.setVisibility(View.VISIBLE);
						flightCityViewPager.setVisibility(View.GONE);
						searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent();
								// The chosen city's name, three-letter code and country go back to
								// the caller. They are sent with the caller's own "position"
								// extra, which defaults to 1.
								intent.putExtra("city_name", fj_hotelList.get(position).getCityname());
								intent.putExtra("three_code", fj_hotelList.get(position).getThreeCode());
								intent.putExtra("country", fj_hotelList.get(position).getCountry());
								intent.putExtra("position", getIntent().getIntExtra("position", 1));
								setResult(RESULT_OK, intent);
								finish();
							}
						});
					} else {
						searchResult.setVisibility(View.GONE);
						if (getIntent().getIntExtra("from", 0) == 4) {
							slidingFlightCity.setVisibility(View.VISIBLE);
						}
						flightCityViewPager.setVisibility(View.VISIBLE);
					}

				} else {
					searchResult.setVisibility(View.GONE);
					if (getIntent().getIntExtra("from", 0) == 4) {
						slidingFlightCity.setVisibility(View.VISIBLE);
					}
					flightCityViewPager.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in setGreenDao.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	ResultListAdapter resultListAdapter;

	/**
	 * 搜索结果适配器
	 */
	private class ResultListAdapter extends BaseAdapter {
		private ArrayList<FJ_City> results = new ArrayList<>();
		private LayoutInflater inflater;

		public ResultListAdapter(Context context, List<FJ_City> results) {
			this.inflater = LayoutInflater.from(context);
			this.results = (ArrayList<FJ_City>) results;
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int location) {
			return location;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in. Recycled rows reuse the
			// TextView kept in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_sel_list_item, null);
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

}
