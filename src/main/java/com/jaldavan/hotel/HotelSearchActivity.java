/*
 * Turns typed text into hotel search suggestions. On start it loads a grid of suggestion
 * categories for the city passed in the intent. As the user types, a debounced task posts a text
 * search, and the response fills a list whose rows highlight the typed keyword. Tapping a row does
 * one of three things: it returns a city to the city-select screen, opens a hotel's detail page,
 * or stores a picked place in shared static state. The "city" extra switches modes: with it, the
 * grid and result list swap as text is entered and cleared; without it, the result list is shown
 * from the start and the keyboard opens.
 */
package com.jaldavan.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlyCitySelectActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.hotel.HotelSearchAdapter;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelSearchInfo;
import com.jaldavan.entity.hotel.HotelCityType;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.entity.hotel.HotelSearchResult;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.utils.HotelSearchHistoryUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.NoDataHelper;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店搜索建议
 */
public class HotelSearchActivity extends BasicActivity {

    @Bind(R.id.img_hotelListBack)
    RelativeLayout imgHotelListBack;
    @Bind(R.id.tx_hotel_search)
    TextView txHotelSearch;
    @Bind(R.id.edit_hotel_search)
    EditText editHotelSearch;
    /**
     * Four-column grid of suggestion categories filled by getData; in city mode it is shown again
     * when the box is cleared.
     */
    @Bind(R.id.listview_hotel_search)
    RecyclerView listviewHotelSearch;
    /**
     * Shown when a search response arrives in city mode, hidden again when the text becomes blank.
     */
    @Bind(R.id.tx_city_tag)
    TextView tx_city_tag;
    /**
     * Clear button: a tap empties the box, and it is invisible while the text is empty.
     */
    @Bind(R.id.ll_hotel_search)
    LinearLayout ll_hotel_search;

    /**
     * Static reference to the current screen. It is set in onCreate and cleared in onDestroy only
     * if it still points to that screen, so an older screen's destroy does not wipe a newer one.
     */
    public static HotelSearchActivity instance;


    /**
     * Category codes; the row click handler compares categCode with the literals "city" and
     * "hotel", which equal CITY and HOTEL.
     */
    public static final String SUB_HOT = "subHot";
    public static final String DISTRICT = "district";//地区
    public static final String COMMERCIAL_DISTRICT = "commercialDistrict";//商圈
    public static final String SUBWAY = "subway";//地铁
    public static final String UNIVERSITY = "university";//大学
    public static final String SPOT = "spot";//景点
    public static final String CITY = "city";//城市
    public static final String HISTORY = "history";//历史记录
    public static final String BRAND = "brand";//品牌
    public static final String HOTEL = "hotel";//酒店
    public static final String STATION = "station";//车站


    /**
     * Text search results, filled through resultAdapter.
     */
    @Bind(R.id.lst_hotel_result)
    ListView lstHotelResult;
    List<HotelCityType> cityTypes;
    /**
     * 空数据提示的帮助类
     */
    NoDataHelper emptyViewHelper;
    /**
     * 空数据页面
     */
    @Bind(R.id.view_include_nodata)
    View view_include_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        ButterKnife.bind(this);
        instance = this;
        resultAdapter = null;
        // The "search" extra is optional; an empty list is used when it is absent, so cityTypes is
        // never null.
        if (getIntent().hasExtra("search")) {
            cityTypes = (List<HotelCityType>) getIntent().getSerializableExtra("search");
        } else {
            cityTypes = new ArrayList<>();
        }
        // The prefilled text is set before any TextWatcher is attached, so it starts no search;
        // the cursor is then placed at its end.
        editHotelSearch.setText(getIntent().getStringExtra("content"));
        editHotelSearch.setSelection(editHotelSearch.getText().toString().length());
        // With a city, the box gets the keyword hint and the layout's own visibility is kept;
        // without one, the result list replaces the category grid right away.
        if (getIntent().hasExtra("city")) {
            editHotelSearch.setHint("关键字/位置/品牌/酒店名");
        } else {
            lstHotelResult.setVisibility(View.VISIBLE);
            listviewHotelSearch.setVisibility(View.GONE);
        }
        emptyViewHelper = new NoDataHelper(view_include_nodata);
        emptyViewHelper.hide();

        // This watcher drives the search. Blank text (spaces only count as blank) resets the
        // result state; any other text schedules a delayed search.
        editHotelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString().trim())) {
                    emptyViewHelper.hide();
                    tx_city_tag.setVisibility(View.GONE);
                    if (getIntent().hasExtra("city")) {
                        lstHotelResult.setVisibility(View.GONE);
                        listviewHotelSearch.setVisibility(View.VISIBLE);
                        // The adapter exists only after the first successful search, hence the
                        // null check. Setting an empty list clears the rows while keeping the
                        // adapter.
                        if (resultAdapter != null) {
                            resultAdapter.setResults(new ArrayList<HotelSearchResult>());
                            resultAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (resultAdapter != null) {
                            resultAdapter.setResults(new ArrayList<HotelSearchResult>());
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Debounce: each change records its time and posts a task for 800 ms later,
                    // and a task searches only if no later change came. Example: changes at 0 ms
                    // and 500 ms post tasks for 800 and 1300 ms. The first sees 800-500=300 < 800
                    // and does nothing; the second sees 1300-500=800 and searches once.
                    lastInputTime = System.currentTimeMillis();
                    handler.postDelayed(new SearchDelayTask(), 800L);
                    if (getIntent().hasExtra("city")) {
                        lstHotelResult.setVisibility(View.VISIBLE);
                        listviewHotelSearch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txHotelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_hotel_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editHotelSearch.setText("");
            }
        });
        // The keyboard's search key runs submitSearch; returning false leaves the event
        // unconsumed.
        editHotelSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                return false;
            }
        });
        // This second watcher only toggles the clear button. INVISIBLE keeps its space in the
        // layout, and a single space already counts as text here.
        editHotelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    ll_hotel_search.setVisibility(View.INVISIBLE);
                } else {
                    ll_hotel_search.setVisibility(View.VISIBLE);
                }
            }
        });
        listviewHotelSearch.setLayoutManager(new GridLayoutManager(this, 4));
        // The category grid is requested in both modes.
        getData();
        // Without a city, the box gets focus and the keyboard is forced open.
        if (!getIntent().hasExtra("city")) {
            editHotelSearch.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);   //弹出软键盘
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending SearchDelayTask posts so no search starts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Sends the trimmed text with the "city" extra, or an empty city when there is none. Only
     * onSuccess acts; both failure callbacks are empty, so the list keeps its last content.
     */
    public void searchHotels(String text) {
        Map<String, Object> map = new HashMap<>();
        if (getIntent().hasExtra("city")) {
            map.put("city", getIntent().getStringExtra("city"));
        } else {
            map.put("city", "");
        }
        map.put("searchData", text.trim());
        HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_SEARCH_BY_TEXT, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String whereRequest, int successTag) {
                // Stale responses are dropped: the untrimmed text that started this request must
                // still equal the box content. An answer for "hil" is therefore ignored once the
                // box holds "hilt".
                if (!text.equals(editHotelSearch.getText().toString())) {
                    return;
                }
                List<HotelSearchResult> result = (List<HotelSearchResult>) JSON.parseArray(whereRequest, HotelSearchResult.class);
                // An empty array shows the no-results message with its icon; any other result
                // hides it.
                if (result.size() == 0) {
                    emptyViewHelper.showMessageWithIcon(R.drawable.no_order, "没有搜索结果");
                } else {
                    emptyViewHelper.hide();
                }
                if (getIntent().hasExtra("city")) {
                    tx_city_tag.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first response and reused afterwards, with its
                // keyword and rows replaced.
                if (resultAdapter == null) {
                    resultAdapter = new HotelSearchResultAdapter(result);
                    resultAdapter.setKeyword(text);
                    lstHotelResult.setAdapter(resultAdapter);
                } else {
                    resultAdapter.setKeyword(text);
                    resultAdapter.setResults(result);
                    resultAdapter.notifyDataSetChanged();
                }
                // The click listener is set again on every response, each call replacing the
                // previous one; rows are read from the adapter at click time.
                lstHotelResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Rows are fetched from getResults because the adapter's getItem returns
                        // null.
                        HotelSearchResult item = resultAdapter.getResults().get(i);
                        // A city row returns its name as the result of the city-select screen and
                        // closes both screens. Any exception from that screen, such as a null
                        // static instance, is swallowed, so this screen still finishes.
                        if (item.getCategCode().equals("city")) {
                            try {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("city_name", item.getCityName());//注意是有值传入的
                                FlyCitySelectActivity.instance.setResult(RESULT_OK, resultIntent);
                                FlyCitySelectActivity.instance.finish();
                            } catch (Exception e) {

                            }
                            finish();
                        } else if (item.getCategCode().equals("hotel")) {
                            // A hotel row is saved to history, then the detail page opens with the
                            // check-in and check-out dates from the "hotelSearch" extra. This
                            // screen's own intent is reused, so all its extras go along.
                            HotelSearchInfo searchInfo = (HotelSearchInfo) getIntent().getSerializableExtra("hotelSearch");
                            HotelDetailInfo info = new HotelDetailInfo();
                            info.setHotelName(item.getPosKey());
                            info.setCity(item.getCityName());
                            info.setId(item.getHotelId());
                            info.setCheckInTime(searchInfo.getCheckInDate());
                            info.setCheckOutTime(searchInfo.getCheckOutDate());
                            HotelSearchItem searchItem = new HotelSearchItem();
                            searchItem.setName(item.getPosKey());
                            HotelSearchHistoryUtils.saveHotelSearchHistory(HotelSearchActivity.this, searchItem, item.getCityName(), item.getCategCode());
                            Intent intent = getIntent();
                            intent.putExtra("hotelInfo", info);
                            // isSelf is true only when the trip type equals
                            // Constant.TRIP_TYPE_SELF.
                            intent.putExtra("isSelf", searchInfo.getTripType() == Constant.TRIP_TYPE_SELF);
                            intent.setClass(HotelSearchActivity.this, HotelMDetailActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other category is treated as a place. Its coordinates and name
                            // go into the static HotelTicketQueryNew.selectedHotelItem and it is
                            // saved. Its city is then returned to the city-select screen with
                            // hasPok set to true.
                            HotelSearchItem searchItem = new HotelSearchItem();
                            searchItem.setLat(item.getLat());
                            searchItem.setLng(item.getLng());
                            searchItem.setName(item.getPosKey());
                            HotelTicketQueryNew.selectedHotelItem = searchItem;
                            HotelSearchHistoryUtils.saveHotelSearchAndClose(HotelSearchActivity.this, searchItem, item.getCityName(), item.getCategCode());

                            try {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("city_name", item.getCityName());//注意是有值传入的
                                resultIntent.putExtra("hasPok", true);
                                FlyCitySelectActivity.instance.setResult(RESULT_OK, resultIntent);
                                FlyCitySelectActivity.instance.finish();
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String whereRequest, String err, String message) {

            }

            @Override
            public void onFailVolleyError(String volleyError) {

            }
        });
    }

    /**
     * Null until the first search response arrives.
     */
    HotelSearchResultAdapter resultAdapter;
    /**
     * Time of the latest non-blank text change, compared by SearchDelayTask.
     */
    long lastInputTime = 0L;
    /**
     * Created on the thread that builds the activity, so posted tasks run there and may touch
     * views.
     */
    Handler handler = new Handler();

    /**
     * Reads the box text when it runs, not when it was posted, and skips the search if that text
     * has become blank.
     */
    class SearchDelayTask implements Runnable {

        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            if (curTime - lastInputTime >= 800 && StringUtils.isNotEmpty(editHotelSearch.getText().toString().trim())) {
                searchHotels(editHotelSearch.getText().toString());
            }
        }
    }

    /**
     * If the typed text is not blank, saves it as a history item with empty city and category.
     * Then it finishes the city-select screen; exceptions there, such as a null instance, are
     * ignored. This screen itself is not finished here.
     */
    public void submitSearch() {
        HotelSearchItem item = new HotelSearchItem();
        item.setName(editHotelSearch.getText().toString());
        if (!editHotelSearch.getText().toString().trim().equals(""))
            HotelSearchHistoryUtils.saveHotelSearchAndClose(HotelSearchActivity.this, item, "", "");
        try {
            FlyCitySelectActivity.instance.finish();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the suggestion categories for the city and shows them in the grid. org.json pulls
     * out the "data" field and fastjson parses it into items; when that yields null, the grid is
     * left unchanged.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("city", getIntent().getStringExtra("city"));
        HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_SEARCH_INFO_ITEM, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String whereRequest, int successTag) {
                String s = null;
                try {
                    JSONObject jsonObject = new JSONObject(whereRequest);
                    s = jsonObject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<HotelSearchItem> items = JSON.parseArray(s, HotelSearchItem.class);
                if (items == null) {
                    return;
                }
                // Items with more than four pros get showNums 2, the rest 1: six pros give 2,
                // exactly four give 1.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getPros().size() > 4) {
                        items.get(i).setShowNums(2);
                    } else {
                        items.get(i).setShowNums(1);
                    }
                }
                listviewHotelSearch.setAdapter(new HotelSearchAdapter(HotelSearchActivity.this, items, getIntent().getStringExtra("city")));
            }

            @Override
            public void onFail(String whereRequest, String err, String message) {

            }

            @Override
            public void onFailVolleyError(String volleyError) {

            }
        });
    }

    /**
     * Adapter for result rows; it holds the rows and the keyword to highlight, and searchHotels
     * replaces both.
     */
    class HotelSearchResultAdapter extends BaseAdapter {

        private List<HotelSearchResult> results;
        private String keyword;

        public HotelSearchResultAdapter() {

        }

        public HotelSearchResultAdapter(List<HotelSearchResult> results) {
            this.results = results;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setResults(List<HotelSearchResult> results) {
            this.results = results;
        }

        public List<HotelSearchResult> getResults() {
            return results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        /**
         * getItem and getItemId return placeholders; callers read getResults() by position
         * instead.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses a recycled row and its ViewHolder from the tag, inflating only when no row is
         * given.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LinearLayout.inflate(HotelSearchActivity.this, R.layout.item_hotel_search_result, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String posKey = results.get(i).getPosKey();
            String posKeyHitApp = results.get(i).getPosKeyHitApp();
            // When the title contains the keyword, its first occurrence is colored blue. Example:
            // title "Hilton Garden" with keyword "Garden" gives start 7 and end 13. The keyword is
            // the untrimmed search text, so "Garden " with a trailing space does not match and the
            // other branches apply.
            if (posKey.contains(keyword)) {
                int start = posKey.indexOf(keyword);
                int end = start + keyword.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.tx_blue));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(posKey);
                spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txTitleAddress.setText(spannableStringBuilder);
            } else {
                // Otherwise the trimmed posKeyHitApp text is highlighted using the "###" marker;
                // without it, the plain title is shown.
                if (posKeyHitApp != null) {

                    holder.txTitleAddress.setText(KeywordHighlightUtils.highlightKeyword(posKeyHitApp.trim(), "###", getResources().getColor(R.color.tx_blue)));
                } else {
                    holder.txTitleAddress.setText(results.get(i).getPosKey());

                }
            }
            holder.txAddressAddress.setText(results.get(i).getPosDisText());
            holder.txSearchType.setText(results.get(i).getCategName());
            return view;
        }

        /**
         * Holds the three row views, bound from the row in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.tx_title_address)
            TextView txTitleAddress;
            @Bind(R.id.tx_address_address)
            TextView txAddressAddress;
            @Bind(R.id.tx_search_type)
            TextView txSearchType;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
