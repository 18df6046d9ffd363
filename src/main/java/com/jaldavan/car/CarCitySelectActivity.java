/*
 * Shows a city picker for flight, train or hotel cities, chosen by the "type" intent extra, and
 * returns the picked name and code to the caller with RESULT_OK. Cities live in a greenDAO SQLite
 * table shared by all three types and tagged by a Type column. onCreate wires the views and calls
 * initCityData, which shows cached rows at once if this type has synced before, then posts the
 * stored update time to the type's endpoint. onSuccessForJsonObject merges the reply on a worker
 * thread and reloads the list on the UI thread. The index list starts with four placeholder header
 * rows (location, recent, hot, all), and every pick is also written to the recent-city table.
 */
package com.jaldavan.car;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.jaldavan.widget.MyLetterListView.OnTouchingLetterChangedListener;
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

/**
 * 城市列表类
 */

public class CarCitySelectActivity extends BasicActivity implements
        OnScrollListener {
    /**
     * Preference keys, one per type, in the CITY_FILE_NAME file. Each holds the UpdateTime the
     * server last returned for that type; an empty value marks a first load.
     */
    private static final String FLIGHT_UPDATE_TIME_KEY = "flight_city_update_time_v2";
    private static final String TRAIN_UPDATE_TIME_KEY = "train_city_update_time_v2";
    private static final String HOTEL_UPDATE_TIME_KEY = "hotel_city_update_time_v19";

    public static final int FLIGHT_TYPE_CODE = 1;
    public static final int TRAIN_TYPE_CODE = 2;

    /**
     * Compared against the "type" extra and written to the Type column of FJ_City and FJ_Hos_City
     * rows, so all three kinds of city share one table each.
     */
    public static final String FLIGHT_TYPE = "1";
    public static final String TRAIN_TYPE = "2";
    public static final String HOTEL_TYPE = "3";

    public static final String CITY_FILE_NAME = "city_file";

    /**
     * Location states drive header row 0. LOCATION_GOTTEN is both the starting state and the state
     * set when the user retries after a failure; it renders as "locating".
     */
    private static final int LOCATION_GOTTEN = 1;
    private static final int LOCATION_SUCC = 2;
    private static final int LOCATION_FAIL = 3;
    private int locationState = LOCATION_GOTTEN;
    private ListView cityListView;
    private MyLetterListView letterListView;

    /**
     * Rebuilt in updateData with the same length as the display list. Index i holds a section
     * letter only where a new section starts and is null elsewhere.
     */
    private String[] sectionLetters;
    // 数据库的操作类
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Cities of the current type read from the database, sorted by ShortSpell.
     */
    private List<FJ_City> allCities = new ArrayList<>();
    /**
     * Recent picks for this type, newest first by id, as loaded by the last getDate call;
     * insertHosCity uses its size and its last entry to cap the list.
     */
    private List<FJ_Hos_City> recentHosCities = new ArrayList<>();
    /**
     * The four placeholder rows followed by allCities, so positions 0 to 3 are headers and real
     * cities start at 4.
     */
    private List<FJ_City> displayCities = new ArrayList<>();
    /**
     * Filled with a fixed set of names by managerData; these entries carry no code.
     */
    private List<FJ_City> hotCities = new ArrayList<>();
    /**
     * The same instance is handed to SearchCityAdapter, so clearing and refilling it and then
     * calling notifyDataSetChanged refreshes the results list.
     */
    private List<FJ_City> searchResults = new ArrayList<>();

    private EditText searchEdit;
    private RelativeLayout backLayout;
    /**
     * Set true when the user starts a touch scroll or fling, and reset by LetterChangeListener
     * when a letter is touched.
     */
    private boolean scrolling = false;//是否滑动中
    private String locatedCity;
    private SectionCityAdapter cityListAdapter;
    /**
     * Maps a section key (a capital letter, "#", or a header label) to the first index of that
     * section in displayCities. updateData replaces it on every rebind.
     */
    private HashMap<String, Integer> letterPositions;
    private FJ_Hos_CityDao hosCityDao;
    private ListView searchResultView;
    private SearchCityAdapter searchAdapter;
    private TextView noResultView;
    private PreferenceHelper prefs;
    private FJ_City tempCity;
    LoadingDialog loadingDialog;
    public String updateTimeKey;
    private ProgressDialog progressDialog;

    /**
     * Read from the intent in onCreate; it picks the update-time key, the endpoint and the Type
     * filter for every query.
     */
    public String cityType;//当前标识
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static CarCitySelectActivity INSTANCE;

    /**
     * Deletes all train and hotel rows in one transaction and leaves flight rows in place.
     * Failures are only logged.
     */
    private void clearList() {
        try {
            QueryBuilder<FJ_City> queryBuilder = daoSession.getFJ_CityDao()
                    .queryBuilder().whereOr(FJ_CityDao.Properties.Type.eq(TRAIN_TYPE), FJ_CityDao.Properties.Type.eq(HOTEL_TYPE));
            // 执行查询并获取结果列表
            List<FJ_City> list = queryBuilder.list();
            daoSession.getFJ_CityDao().deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes one city by primary key; a null or empty id is ignored.
     */
    private void deleteFlyCity(String id) {
        if (StringUtils.isNotEmpty(id)) {
            daoSession.getFJ_CityDao().deleteByKey(id);
        }
    }

    /**
     * Deletes every row of the given type in one transaction; failures are only logged.
     */
    private void deleteType(String type) {
        try {
            QueryBuilder<FJ_City> queryBuilder = daoSession.getFJ_CityDao()
                    .queryBuilder().where(FJ_CityDao.Properties.Type.eq(type));
            // 执行查询并获取结果列表
            List<FJ_City> list = queryBuilder.list();
            daoSession.getFJ_CityDao().deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_main_activity);
        // The DAO session must exist before initCityData queries the database below.
        setGreenDao(this);
        Intent intent = CarCitySelectActivity.this.getIntent();
        INSTANCE = CarCitySelectActivity.this;
        cityType = intent.getStringExtra("type");
        // The caller must supply the "type" extra, because a missing one makes this call throw. An
        // unrecognised value leaves updateTimeKey null.
        if (cityType.equals(FLIGHT_TYPE)) {
            updateTimeKey = FLIGHT_UPDATE_TIME_KEY;
        } else if (cityType.equals(TRAIN_TYPE)) {
            updateTimeKey = TRAIN_UPDATE_TIME_KEY;
        } else if (cityType.equals(HOTEL_TYPE)) {
            updateTimeKey = HOTEL_UPDATE_TIME_KEY;
        }
        mActivity = this;
        backLayout = (RelativeLayout) findViewById(R.id.img_hotelListBack);
        cityListView = (ListView) findViewById(R.id.list_view);
        searchResultView = (ListView) findViewById(R.id.search_result);
        searchEdit = (EditText) findViewById(R.id.sh);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarCitySelectActivity.this.finish();
            }
        });
        // For hotels the search box cannot take input. A tap reuses this activity's own intent,
        // extras included, to open HotelSearchActivity instead of filtering here.
        if (cityType.equals(HOTEL_TYPE)) {
            searchEdit.setCursorVisible(false);// 设置输入框中的光标不可见
            searchEdit.setFocusable(false);// 无焦点
            searchEdit.setHint("城市/区域/位置");
            searchEdit.setFocusableInTouchMode(false);// 触摸时也得不到焦点
            searchEdit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = CarCitySelectActivity.this.getIntent();
                    intent.setClass(CarCitySelectActivity.this, HotelSearchActivity.class);
                    CarCitySelectActivity.this.startActivity(intent);
                }
            });
        } else {
            // Other types filter live: every change of text runs a database query through
            // getSelectCityNames.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Non-empty text hides the index and the letter bar and shows either the
                    // results or the no-result label. Empty text restores the index and hides both
                    // search views.
                    if (s.toString() != null && !"".equals(s.toString())) {
                        searchResults.clear();
                        letterListView.setVisibility(View.GONE);
                        cityListView.setVisibility(View.GONE);
                        searchResults.addAll(getSelectCityNames(s.toString()));
                        // The adapter is notified before its list is hidden, so it matches the
                        // cleared results if the list is shown again.
                        if (searchResults.size() <= 0) {
                            searchAdapter.notifyDataSetChanged();
                            noResultView.setVisibility(View.VISIBLE);
                            searchResultView.setVisibility(View.GONE);
                        } else {
                            noResultView.setVisibility(View.GONE);
                            searchResultView.setVisibility(View.VISIBLE);
                            searchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        letterListView.setVisibility(View.VISIBLE);
                        cityListView.setVisibility(View.VISIBLE);
                        searchResultView.setVisibility(View.GONE);
                        noResultView.setVisibility(View.GONE);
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
        // The watcher above reads this field but only fires on later text changes, so it is
        // assigned by the time any change arrives.
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView
                .setOnTouchingLetterChangedListener(new LetterChangeListener());
        letterPositions = new HashMap<String, Integer>();
        cityListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 屏蔽定位,最近,热门,全部
                if (position >= 4) {
                    // The picked city is returned with RESULT_OK and saved as a recent city before
                    // the screen closes.
                    Intent data = new Intent();
                    data.putExtra("city_name", displayCities.get(position).getCityname());
                    data.putExtra("code", displayCities.get(position).getCode());
                    setResult(RESULT_OK, data);
                    insertHosCity(displayCities.get(position).getCityname(),
                            displayCities.get(position).getCode());

                    CarCitySelectActivity.this.finish();
                }
            }
        });

        cityListView.setOnScrollListener(this);
        // Shares the searchResults list instance that the text watcher refills.
        searchAdapter = new SearchCityAdapter(this, searchResults);
        searchResultView.setAdapter(searchAdapter);

        searchResultView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent data = new Intent();

                data.putExtra("city_name", searchResults.get(position).getCityname());
                data.putExtra("code", searchResults.get(position).getCode());
                setResult(RESULT_OK, data);
                insertHosCity(searchResults.get(position).getCityname(), searchResults.get(position).getCode());
                CarCitySelectActivity.this.finish();
            }
        });
        // Loads cached cities and starts the server sync first. Location is requested after that;
        // its callbacks check cityListAdapter for null because on a first load the adapter is not
        // created until the sync completes.
        initCityData();
        startLocation();
    }

    /**
     * Opens the "flight_ticket" database only once per instance, since an existing session is
     * reused. getCityThreeCode also calls it, so it works on an instance whose onCreate has not
     * run.
     */
    private void setGreenDao(Context context) {
        if (daoSession != null)
            return;
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "flight_ticket", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database and clears the session. The sync's UI callback checks daoSession for
        // null and skips the reload once this has run.
        if (database != null) {
            database.close();
            database = null;
        }
        daoSession = null;
        daoMaster = null;
    }

    /**
     * 该类为ListView的内置类，此类中需要重写adapter两个必须重写的方法，实现控制ListView中条目数量以及条目内容等。
     */
    public class SectionCityAdapter extends BaseAdapter {

        /**
         * Private copies filled by updateData, so later changes to the activity's lists do not
         * reach the adapter until it is rebound.
         */
        private List<FJ_City> cities = new ArrayList<>();
        private List<FJ_Hos_City> recentCities = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        private class CityViewHolder {
            TextView alphaView;
            TextView nameView;
        }

        /**
         * One holder field shared by every getView call; it is reassigned before each use in the
         * city-row branch.
         */
        CityViewHolder holder;
        /**
         * Five view types: 0 location, 1 recent grid, 2 hot grid, 3 "all" header, 4 ordinary city
         * row.
         */
        final int VIEW_TYPE_COUNT = 5;


        public SectionCityAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each of the first four positions has its own type and everything after is a city
            // row; position 2 gives type 2 and position 10 gives type 4.
            return position < 4 ? position : 4;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header types are inflated fresh on every call. Only type 4 recycles convertView
            // through a view holder.
            int type = getItemViewType(position);
            if (type == 0) {
                convertView = inflater.inflate(R.layout.frist_list_item, null);
                final TextView locateHint = (TextView) convertView
                        .findViewById(R.id.locateHint);
                final TextView lngCity = (TextView) convertView
                        .findViewById(R.id.lng_city);
                lngCity.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a successful fix, tapping the city returns it with an empty code.
                        // After a failure, the tap retries: the state goes back to locating, the
                        // row redraws, and a new location request starts.
                        if (locationState == LOCATION_SUCC) {
                            Intent data = new Intent();

                            data.putExtra("city_name", lngCity.getText()
                                    .toString());
                            data.putExtra("code", "");
                            setResult(RESULT_OK, data);
                            insertHosCity(lngCity.getText().toString(), "");

                            CarCitySelectActivity.this.finish();
                        } else if (locationState == LOCATION_FAIL) {
                            locationState = LOCATION_GOTTEN;
                            cityListAdapter.notifyDataSetChanged();
                            locatedCity = "";
                            startLocation();
                        }
                    }
                });
                ProgressBar progressBar = (ProgressBar) convertView
                        .findViewById(R.id.pbLocate);// 是否正在定位中
                // Shows the label and city text for the current state; the progress bar is hidden
                // in each of the three states.
                if (locationState == LOCATION_GOTTEN) {
                    locateHint.setText("正在定位");
                    lngCity.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else if (locationState == LOCATION_SUCC) {
                    locateHint.setText("当前定位城市");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText(locatedCity);
                    progressBar.setVisibility(View.GONE);
                } else if (locationState == LOCATION_FAIL) {
                    locateHint.setText("未定位到城市,请选择");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText("重新选择");
                    progressBar.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView
                        .findViewById(R.id.recent_city);
                // Grid of recent picks, taken from the adapter's copy made at the last updateData.
                gridView.setAdapter(new RecentCityAdapter(context,
                        recentCities));
                gridView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent data = new Intent();
                        data.putExtra("city_name", recentCities.get(position).getCityname());
                        data.putExtra("code", recentCities.get(position).getCode());
                        setResult(RESULT_OK, data);
                        insertHosCity(recentCities.get(position).getCityname(),
                                recentCities.get(position).getCode());
                        CarCitySelectActivity.this.finish();

                    }
                });
                TextView recenHint = (TextView) convertView
                        .findViewById(R.id.recentHint);
                recenHint.setText("最近访问的城市");

            } else if (type == 2) {
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView
                        .findViewById(R.id.recent_city);
                // Grid of the fixed hot cities; a pick returns only city_name, because these
                // entries have no code.
                gridView.setAdapter(new HotCityAdapter(context, hotCities));
                gridView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent data = new Intent();
                        data.putExtra("city_name", hotCities.get(position).getCityname());
                        setResult(RESULT_OK, data);
                        insertHosCity(hotCities.get(position).getCityname(),
                                hotCities.get(position).getCode());

                        CarCitySelectActivity.this.finish();
                    }
                });
                gridView.setAdapter(new HotCityAdapter(context, hotCities));
                TextView recenHint = (TextView) convertView
                        .findViewById(R.id.recentHint);
                recenHint.setText("热门城市");
            } else if (type == 3) {
                convertView = inflater.inflate(R.layout.total_item, null);
            } else {
                // City row with holder reuse; only the name and the section letter are set.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.city_sel_list_item,
                            null);
                    holder = new CityViewHolder();
                    holder.alphaView = (TextView) convertView
                            .findViewById(R.id.alpha);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                holder.nameView.setText(cities.get(position).getCityname());
                // The letter header shows only where this row's key differs from the previous
                // row's. Position 4 follows the "全部" placeholder, whose key is its label, so the
                // first real city always shows its letter; two rows keyed "B" in a row show it
                // only on the first.
                String currentAlpha = getAlpha(cities.get(position)
                        .getShortSpell());
                String previewAlpha = " ";

                if (position - 1 >= 0) {
                    previewAlpha = getAlpha(cities.get(position - 1)
                            .getShortSpell());
                }
                if (!previewAlpha.equals(currentAlpha)) {
                    holder.alphaView.setVisibility(View.VISIBLE);
                    holder.alphaView.setText(currentAlpha);
                } else {
                    holder.alphaView.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

        /**
         * Copies both lists and rebuilds letterPositions and sectionLetters in one pass over the
         * same ordering. For example, four placeholders followed by cities keyed A, A, B give
         * {定位:0, 最近:1, 热门:2, 全部:3, A:4, B:6}. If a key reappears later, put overwrites it with the
         * later start.
         */
        public void updateData(List<FJ_City> list, List<FJ_Hos_City> _recentCities) {
            cities.clear();
            cities.addAll(list);
            recentCities.clear();
            recentCities.addAll(_recentCities);

            // Assigns the outer field, so LetterChangeListener reads the rebuilt map.
            letterPositions = new HashMap<String, Integer>();
            sectionLetters = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // 得到首字母
                String currentAlpha = getAlpha(list.get(i).getShortSpell());
                String previewAlpha = " ";
                if (i - 1 >= 0) {
                    previewAlpha = getAlpha(list.get(i - 1).getShortSpell());
                }
                if (!previewAlpha.equals(currentAlpha)) {
                    String name = getAlpha(list.get(i).getShortSpell());
                    letterPositions.put(name, i);
                    sectionLetters[i] = name;
                }
            }
        }
    }

    /**
     * 满足字母表顺序
     *
     * @param item
     * @return
     */
    private String getAlpha(String item) {
        // Null or blank spells fall into the "#" section.
        if (item == null) {
            return "#";
        }
        if (item.trim().length() == 0) {
            return "#";
        }
        // Only the first non-blank character decides the section: "bj" gives "B".
        char c = item.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (item.equals("0")) {
            return "定位";// 定位
        } else if (item.equals("1")) {
            return "最近";// 最近
        } else if (item.equals("2")) {
            return "热门";// 热门
        } else if (item.equals("3")) {
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * Jumps the index list to the first row of the touched section; keys not present in
     * letterPositions are ignored.
     */
    private class LetterChangeListener implements
            OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            scrolling = false;
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                cityListView.setSelection(position);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!scrolling) {
        }
    }

    /**
     * Marks the list as scrolling when the user drags or flings it. Nothing here clears the flag;
     * that happens in the letter listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrolling == false) {
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                scrolling = true;
            }
        }
    }

    private void startLocation() {
        // Asks for a fix that includes an address. Each callback updates the state and redraws row
        // 0 once an adapter exists.
        LocationHelper.getLocator(CarCitySelectActivity.this).setNeedAddress(true).setListener(new LocationCallback() {

            @Override
            public void onLocationFail(int type) {
                locationState = LOCATION_FAIL;
                locatedCity = "";
                if (cityListAdapter != null) {
                    cityListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLocationSucc(LocationModel locationModel) {
                String city = locationModel.getCity();
                if (!TextUtils.isEmpty(city)) {
                    // Removes every "市" from the name, so "北京市" becomes "北京" and matches the
                    // stored names.
                    city = city.replace("市", "");
                }
                locatedCity = city;
                locationState = LOCATION_SUCC;
                if (cityListAdapter != null) {
                    cityListAdapter.notifyDataSetChanged();
                }
            }
        }).startLocation();

    }

    // 获取本地数据库的数据方法
    private List<FJ_City> getSelectCityNames(String keyword) {
        // Chooses the search columns by the kind of input and always limits results to the current
        // type.
        List<FJ_City> list = new ArrayList<>();

        // 判断是否是汉字
        Matcher chineseMatcher = Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(keyword);
        // 判断若输入是汉字,就只用城市名称进行模糊查询
        if (chineseMatcher.find() && chineseMatcher.group(0).equals(keyword)) {
            String likePattern = "%" + keyword + "%";
            QueryBuilder<FJ_City> queryBuilder = daoSession.getFJ_CityDao().queryBuilder();
            // Name contains the keyword. The Type LIKE has no wildcards, so it matches the type
            // value itself.
            list = queryBuilder.where(FJ_CityDao.Properties.Cityname.like(likePattern)).where(FJ_CityDao.Properties.Type.like(cityType)).list();

        }
        // 若是输入的是字母,就在全拼,简拼,三字码之中查询
        else {
            String likePattern = "%" + keyword + "%";
            QueryBuilder<FJ_City> queryBuilder = daoSession.getFJ_CityDao().queryBuilder();
            // The type condition is ANDed with an OR of the three columns. Because sync copies
            // Code into AllSpell, AllSpell and Code hold the same text on synced rows. SQLite LIKE
            // ignores ASCII case, so "bj" also matches "BJ".
            queryBuilder = queryBuilder.where(FJ_CityDao.Properties.Type.like(cityType)).whereOr(FJ_CityDao.Properties.AllSpell.like(likePattern), FJ_CityDao.Properties.ShortSpell.like(likePattern), FJ_CityDao.Properties.Code.like(likePattern));
            list = queryBuilder.list();
        }

        return list;

    }

    // 获取当前表中所有的数据方法
    private void getDate() {
        // hosCityDao is assigned here, and insertHosCity relies on it.
        FJ_CityDao cityDao = daoSession.getFJ_CityDao();
        hosCityDao = daoSession.getFJ_Hos_CityDao();

        QueryBuilder<FJ_Hos_City> queryBuilder = hosCityDao.queryBuilder();
        queryBuilder.where(FJ_Hos_CityDao.Properties.Type.eq(cityType));
        // Newest first, so the last element is the oldest recent pick.
        queryBuilder.orderDesc(FJ_Hos_CityDao.Properties.Id);
        recentHosCities = queryBuilder.list();

        // Cleared in place, because setAdapter hands this same list to the adapter.
        displayCities.clear();

        // 查询城市列表
        QueryBuilder<FJ_City> builder = cityDao.queryBuilder();
        builder.where(FJ_CityDao.Properties.Type.eq(cityType));
        // Sorting by ShortSpell keeps each letter together, which the section headers and
        // letterPositions need.
        builder.orderAsc(FJ_CityDao.Properties.ShortSpell);
        allCities = builder.list();
        // 添加定位,最近,热门,全部
        tempCity = new FJ_City();
        tempCity.setCityname("定位");
        tempCity.setShortSpell("0");
        displayCities.add(tempCity);
        tempCity = new FJ_City();
        tempCity.setCityname("最近");
        tempCity.setShortSpell("1");
        displayCities.add(tempCity);
        tempCity = new FJ_City();
        tempCity.setCityname("热门");
        tempCity.setShortSpell("2");
        displayCities.add(tempCity);
        tempCity = new FJ_City();
        tempCity.setCityname("全部");
        tempCity.setShortSpell("3");
        displayCities.add(tempCity);
        displayCities.addAll(allCities);
    }

    /**
     * 经被里面的城市写到数据库中
     */
    private void insertFlyCityList(List<FJ_City> cities) {
        // Inserts or overwrites rows by primary key in one transaction, so a city sent again
        // replaces its old row. Failures are only logged.
        if (cities != null) {
            try {
                daoSession.getFJ_CityDao().insertOrReplaceInTx(cities, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid adapter for the hot cities, inflating a fresh cell for each position.
     */
    class HotCityAdapter extends BaseAdapter {
        private List<FJ_City> cities;
        private Context context;
        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<FJ_City> cities) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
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
            TextView city = (TextView) convertView.findViewById(R.id.city);
            city.setText(cities.get(position).getCityname());
            return convertView;
        }

    }

    /**
     * Grid adapter for the recent picks, in the order it is given (newest first).
     */
    class RecentCityAdapter extends BaseAdapter {
        private List<FJ_Hos_City> cities;
        private Context context;
        private LayoutInflater inflater;

        public RecentCityAdapter(Context context, List<FJ_Hos_City> cities) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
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
            TextView city = (TextView) convertView.findViewById(R.id.city);
            city.setText(cities.get(position).getCityname());
            return convertView;
        }

    }

    /**
     * Closes the first-load progress dialog when the request fails.
     */
    @Override
    public void onFailForJson(String url, String json) {
        super.onFailForJson(url, json);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the activity's searchResults instance; the cast works because that field is created as
     * an ArrayList.
     */
    private class SearchCityAdapter extends BaseAdapter {
        private ArrayList<FJ_City> cities;
        private LayoutInflater inflater;

        public SearchCityAdapter(Context context, List<FJ_City> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = (ArrayList<FJ_City>) cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class SearchViewHolder {
            TextView nameView;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchViewHolder searchHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_sel_list_item,
                        null);
                searchHolder = new SearchViewHolder();
                searchHolder.nameView = (TextView) convertView
                        .findViewById(R.id.name);
                convertView.setTag(searchHolder);
            } else {
                searchHolder = (SearchViewHolder) convertView.getTag();
            }
            searchHolder.nameView.setText(cities.get(position).getCityname());

            return convertView;
        }
    }

    /**
     * 读取本地城市数据,并向服务器请求更新城市列表
     */
    private void initCityData() {
        loadingDialog = null;
        // Update times for every type live in one preference file.
        prefs = PreferenceHelper.getInstance(this, CITY_FILE_NAME);
        String updateTime = prefs.getString(updateTimeKey);
        // 如果没有火车票数据和没有酒店数据
        if (StringUtils.isEmpty(prefs.getString(TRAIN_UPDATE_TIME_KEY)) && StringUtils.isEmpty(prefs.getString(HOTEL_UPDATE_TIME_KEY))) {
            try {
                clearList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cityType.equals(HOTEL_TYPE) && StringUtils.isEmpty(prefs.getString(HOTEL_UPDATE_TIME_KEY))) {
            // 数据库中没有酒店数据
            deleteType(cityType);
        }
        // With no stored time this is a first load: show a blocking dialog and send an empty
        // UpdateTime; the list is bound only when the reply arrives. Otherwise cached rows are
        // shown at once and the stored time is sent.
        if (updateTime == null || updateTime.trim().equals("")) {
            // 第一次打开城市数据的时候,弹出来
            progressDialog = DialogUtils.createProgressDialog(mActivity, "正在获取城市列表...");
            progressDialog.show();
            updateTime = "";
        } else {
            getDate();
            setAdapter();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("AppVersion", Constant.APICODE);
        params.put("UpdateTime", updateTime);
        params.put("Country", 1);
        // Fills hotCities, which the hot grid reads whenever row 2 is bound.
        managerData();
        // The type selects the endpoint. An unrecognised type sends no request, so a first-load
        // dialog is never dismissed.
        if (cityType.equals(FLIGHT_TYPE)) {
            String url = GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_GET_CITY);
            sendVolleyJsonObjectHttpRequest(url, params);
        } else if (cityType.equals(HOTEL_TYPE)) {
            String url = GetLoadUrl.getUrl(GetLoadUrl.HOTEL_GET_CITY);
            sendVolleyJsonObjectHttpRequest(url, params);
        } else if (cityType.equals(TRAIN_TYPE)) {
            String url = GetLoadUrl.getUrl(GetLoadUrl.TRAIN_GET_CITY);
            sendVolleyJsonObjectHttpRequest(url, params);
        }
    }

    @Override
    public void onFailForString(NetWorkError error) {
        // Closes the first-load progress dialog on a network error; the cached list, if any, stays
        // shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a fixed list of nineteen names with no codes. It replaces the list object rather than
     * clearing it.
     */
    private void managerData() {
        try {
            hotCities = new ArrayList<>();
            // 添加热门城市
            FJ_City hotCity = new FJ_City();
            hotCity.setCityname("北京");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("上海");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("广州");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("深圳");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("武汉");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("西安");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("成都");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("重庆");
            hotCities.add(hotCity);
            hotCity = new FJ_City();

            hotCity.setCityname("青岛");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("长沙");
            hotCities.add(hotCity);

            hotCity = new FJ_City();
            hotCity.setCityname("南京");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("厦门");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("昆明");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("大连");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("郑州");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("天津");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("三亚");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("济南");
            hotCities.add(hotCity);
            hotCity = new FJ_City();
            hotCity.setCityname("福州");
            hotCities.add(hotCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存最近访问的城市
     */
    private void insertHosCity(final String name, String string) {
        try {
            // Rows of this type with the same name are removed. The choice is then inserted
            // again, so it gets the newest id and sorts first among recent cities.
            QueryBuilder<FJ_Hos_City> queryBuilder = hosCityDao.queryBuilder().where(FJ_Hos_CityDao.Properties.Cityname.eq(name), FJ_Hos_CityDao.Properties.Type.eq(cityType));
            // With no earlier row for this name and three recent picks already loaded, the oldest
            // (last in the newest-first list) is deleted, keeping three. For example, recents [C,
            // B, A] and a pick D delete A, and the next reload shows [D, C, B].
            if (queryBuilder.list().size() == 0) {
                if (recentHosCities.size() == 3) {
                    hosCityDao.delete(recentHosCities.get(recentHosCities.size() - 1));
                }
            } else {
                hosCityDao.deleteInTx(queryBuilder.list());// 删除
            }
            // A null id lets the database assign the next id. The second argument is the code that
            // was passed in, and it may be empty.
            hosCityDao.insert(new FJ_Hos_City(null, name, string, cityType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 给适配器绑定对应的数据
    private void setAdapter() {
        // One adapter is created and then refreshed with new data. It is attached again on each
        // call.
        if (cityListAdapter == null) {
            cityListAdapter = new SectionCityAdapter(this);
        }
        cityListAdapter.updateData(displayCities, recentHosCities);
        cityListView.setAdapter(cityListAdapter);
    }

    @Override
    public void onSuccessForJsonObject(final String json) {
        // Parsing and database writes run on a pool thread. The list reload is posted back to the
        // UI thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same JSON is parsed twice: once into entities, and once into maps to
                    // read UpdateTime.
                    List<FJ_City> cities = JSON.parseArray(json, FJ_City.class);
                    List<Map<String, Object>> dataList = JsonUtil.jsonListMap(json); // 解析json数据中的时间戳等信息
                    if (cities.size() > 0) {
                        // The new UpdateTime comes from the first element and is stored only when
                        // the reply contains at least one city.
                        prefs.putString3(updateTimeKey, (String) dataList.get(0).get("UpdateTime"));
                        for (int i = 0; i < cities.size(); i++) {
                            // AllSpell is overwritten with the code and Name with the city name,
                            // which is why the letter search matches codes through AllSpell.
                            cities.get(i).setAllSpell(cities.get(i).getCode());
                            cities.get(i).setName(cities.get(i).getCityname());
                        }
                    }
                    // 去掉不合法的城市
                    for (Iterator<FJ_City> it = cities.iterator(); it.hasNext(); ) {
                        FJ_City city = it.next();
                        city.setType(cityType);
                        if (TRAIN_TYPE.equals(cityType)) {
                            if (city.getStatus() == 0) {
                                deleteFlyCity(city.getId());// 删除在本地的城市列表
                                it.remove();
                            }
                        } else {
                            if (1 == city.getIsDeleted()) {
                                deleteFlyCity(city.getId());
                                it.remove();
                            }
                        }
                    }
                    insertFlyCityList(cities);
                    // Clears greenDAO's cached entities, so the reload below reads the rows just
                    // written.
                    daoSession.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not parsing succeeded: it closes the dialog and rebinds from
                    // the database.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Skips the reload once onDestroy has closed the database.
                            if (daoSession == null) {
                                return;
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
     * 查询本地上面的城市名 根据名字 进行不同的查询
     */
    public String getCityThreeCode(Context context, String cityName, String type) {
        // Opens the database if needed and looks for an exact match on name and type. It returns
        // the first row's ThreeCode, or "" when nothing matches or an error is logged.
        try {
            setGreenDao(context);
            List<FJ_City> lists = new ArrayList<>();
            QueryBuilder<FJ_City> qb = daoSession.getFJ_CityDao().queryBuilder();
            lists = qb.where(FJ_CityDao.Properties.Cityname.eq(cityName), FJ_CityDao.Properties.Type.eq(type)).list();
            if (lists.size() > 0) {
                return lists.get(0).getThreeCode();// 返回三字码
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
