/*
 * Lets the user pick an address and returns it to the caller as an activity result. onCreate reads
 * the "type" extra into mType, and initView uses it to choose the hint and the starting list:
 * locally stored history for types 1 to 4, server history for 14 and 15, and nothing for 30. Each
 * edit of search_name goes to searchPoi, which uses the AMap POI search for types 14, 15 and 30
 * (results arrive in onPoiSearched) and Tencent suggestions for the rest; both rebuild
 * addressMsgList and make a new adapter over it. Tapping a row or a known company row finishes
 * with the chosen DiDi_End_Address, and editing the company address starts a type 30 instance of
 * this same activity whose result is saved in onActivityResult.
 */
package com.tencent.example.location.fence;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.LocationRecyclerViewAdapter;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.entity.business.HisLocation;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.HttpRequestUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.util.activities.DiDi_End_Address;
import com.util.activities.DiDi_End_AddressDao;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddressSelectActivity extends BaseActivity implements LocationRecyclerViewAdapter.ItemClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Request code that toEditCompany passes and onActivityResult checks, so that only the nested
     * type 30 screen's result is handled there.
     */
    private static final int COMPANY_EDIT_REQUEST = 0x1111;

    @Bind(R.id.search_name)
    EditText search_name;
    @Bind(R.id.search_listview)
    RecyclerView search_listview;
    @Bind(R.id.tx_company_location_address)
    TextView companyAddressTextView;
    @Bind(R.id.layout_company_location)
    View companyLayout;
    @Bind(R.id.ll_company_location)
    LinearLayout llCompanyLocation;
    @Bind(R.id.img_company_location_edit)
    ImageView editCompany;
    @Bind(R.id.tv_base_search_done)
    TextView tvBaseSearchDone;
    @Bind(R.id.view_company_location_line)
    View viewCompanyLocationLine;
    @Bind(R.id.iv_base_search_back)
    ImageView ivBack;

    private LocationRecyclerViewAdapter adapter;
    private DiDi_End_AddressDao addressDao;
    /**
     * Holds the last Tencent suggestion list; the loop in searchPoi reads its rows from here.
     */
    private List<SuggestionResultObject.SuggestionData> data;

    /**
     * Holds the rows on screen. Every path replaces or refills this list and then sets an adapter
     * over it, and onItemClick indexes into it by row position.
     */
    private List<DiDi_End_Address> addressMsgList = new ArrayList<>();

    public static final String SELECT_ADDRESS_KEY = "SELECT_ADDRESS_KEY";
    /**
     * Holds the server history from getHisLocation. companyLocation starts as an empty
     * HisLocation, so the company row opens the editor until an entry with isCompany == 1 is
     * loaded or an edit result arrives.
     */
    private List<HisLocation> hisLocations = new ArrayList<>();
    HisLocation companyLocation = new HisLocation();

    /**
     * Screen mode from the "type" extra, 0 when it is absent; isApplyGaoDeSearch and the text
     * watcher branch on it after onCreate.
     */
    private int mType;

    //重新获取历史选择终点列表
    private void getSelEndAddress() {
        // Refills addressMsgList from the local DiDi_End_Address table in reverse query order and
        // splits any title that embeds a city. Rows whose latitude is 0 are deleted from both the
        // table and the list. An exception is only printed, so the list can be left partly filled.
        try {
            addressMsgList.clear();
            addressDao = DaoSessionHolder.getInstance().getSession().getDiDi_End_AddressDao();

            List<DiDi_End_Address> addressall =
                    addressDao.queryBuilder().list();

            for (int i = 0; i < addressall.size(); i++) {
                // Reads from the end: with three rows, i = 0 reads index 2 and i = 2 reads index
                // 0.
                DiDi_End_Address address = addressall.get(addressall.size() - i - 1);
                // A title stored as "Parkaddress-cityBeijing" splits into the title "Park" and the
                // city "Beijing". Titles without the marker are left unchanged, and only the first
                // two parts are used.
                if (address.getTitle().split("address-city").length > 1) {
                    address.setCity(address.getTitle().split("address-city")[1]);
                    address.setTitle(address.getTitle().split("address-city")[0]);
                }
                addressMsgList.add(address);
            }
            // Removes through the iterator so the list can shrink while it is walked. The row is
            // also deleted from the table, so later reloads do not bring it back.
            Iterator<DiDi_End_Address> iterator = addressMsgList.iterator();
            while (iterator.hasNext()) {
                DiDi_End_Address address = iterator.next();
                if (address.getLat() == 0) {
                    addressDao.delete(address);
                    iterator.remove();
                }
            }


        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Lists the server history. An entry with isCompany == 1 is not listed; it is shown as the
     * company address and stored in companyLocation.
     */
    private List<DiDi_End_Address> hisLocation2DidiLocation() {
        List<DiDi_End_Address> res = new ArrayList<>();

        // A null hisLocations gives an empty list.
        if (hisLocations != null) {

            for (HisLocation location : hisLocations) {
                // When several entries have isCompany == 1, the last one sets both the label and
                // companyLocation.
                if (location.getIsCompany() == 1) {
                    companyAddressTextView.setText(location.getAddrDetail());
                    companyLocation = location;
                    continue;
                }
                DiDi_End_Address address = new DiDi_End_Address();
                // Latitude and longitude arrive as strings and are parsed to float.
                address.setLat(Float.parseFloat(location.getLatitude()));
                address.setLng(Float.parseFloat(location.getLongitude()));
                address.setTitle(location.getAddrName());
                address.setProvince(location.getProvincialRegion());
                address.setCity(location.getPrefectureRegion());
                address.setDistrict(location.getCountyRegion());
                address.setAddress(location.getAddrDetail());
                res.add(address);

            }
        }

        return res;
    }

    private void initView(int mType) {
        // The done button is hidden in every mode.
        tvBaseSearchDone.setVisibility(View.GONE);
        // Types 1 to 4 differ only in the hint: each hides the company row and lists local
        // history. Types 14 and 15 leave the company row visible and load server history
        // asynchronously. Type 30, the nested company editor, hides the row and starts with an
        // empty list. Any other value, including the default 0, matches no case and gets only the
        // shared setup below.
        switch (mType) {
            case 1://从哪儿上车
                companyLayout.setVisibility(View.GONE);
                viewCompanyLocationLine.setVisibility(View.GONE);
                search_name.setHint("从哪儿上车");
                getSelEndAddress();
                adapter = new LocationRecyclerViewAdapter(addressMsgList, this);
                // The adapter wraps addressMsgList, which getSelEndAddress has just refilled.
                search_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 2://目的地
                companyLayout.setVisibility(View.GONE);
                viewCompanyLocationLine.setVisibility(View.GONE);
                search_name.setHint("您要去哪儿");
                getSelEndAddress();
                adapter = new LocationRecyclerViewAdapter(addressMsgList, this);
                search_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                companyLayout.setVisibility(View.GONE);
                viewCompanyLocationLine.setVisibility(View.GONE);
                search_name.setHint("从哪儿上车");
                getSelEndAddress();
                adapter = new LocationRecyclerViewAdapter(addressMsgList, this);
                search_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                companyLayout.setVisibility(View.GONE);
                viewCompanyLocationLine.setVisibility(View.GONE);
                search_name.setHint("您要去哪儿");
                getSelEndAddress();
                adapter = new LocationRecyclerViewAdapter(addressMsgList, this);
                search_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                break;
            case 14:
                search_name.setHint("输入地址");
                // No adapter is set here; getHisLocation creates one when its response arrives.
                getHisLocation();
                break;
            case 15:
                search_name.setHint("输入地址");
                getHisLocation();
                break;
            case 30://单独编辑公司地址
                search_name.setHint("输入地址");
                companyLayout.setVisibility(View.GONE);
                viewCompanyLocationLine.setVisibility(View.GONE);
                break;
        }
        // From here on, every edit goes through textWatcher, which either restores the history or
        // calls searchPoi.
        search_name.addTextChangedListener(textWatcher);

        search_listview.setLayoutManager(new LinearLayoutManager(this));

        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(this, 1);
        // The creator returns the same divider drawable for every item position.
        decoration.setDrawableCreator(0, new LinearDividerItemDecoration.DrawableCreator() {
            @Override
            public Drawable create(RecyclerView parent, int itemPosition) {
                Drawable drawable = getResources().getDrawable(R.drawable.shape_divider_ce2e2e2_h1);

                return drawable;
            }
        });
        search_listview.addItemDecoration(decoration);
        search_listview.setItemAnimator(new DefaultItemAnimator());

        llCompanyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // isCompany == 1 means a company address is known, either from server history or
                // from a finished edit. The result then carries the same extras as onItemClick,
                // except that it has no city and uses a fixed title.
                if (companyLocation.getIsCompany() == 1) {
                    intent.putExtra("lat", companyLocation.getLatitude() + "");
                    intent.putExtra("lng", companyLocation.getLongitude() + "");
                    intent.putExtra("title", "公司");
                    intent.putExtra("address", companyLocation.getAddrDetail());
                    // position is copied back unchanged, and only when the caller supplied it.
                    if (getIntent().hasExtra("position")) {
                        intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    }
                    DiDi_End_Address address = new DiDi_End_Address();
                    address.setLat(Float.parseFloat(companyLocation.getLatitude()));
                    address.setLng(Float.parseFloat(companyLocation.getLongitude()));
                    address.setTitle("公司");
                    address.setProvince(companyLocation.getProvincialRegion());
                    address.setCity(companyLocation.getPrefectureRegion());
                    address.setDistrict(companyLocation.getCountyRegion());
                    address.setAddress(companyLocation.getAddrDetail());
                    intent.putExtra(SELECT_ADDRESS_KEY, address);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                } else {
                    toEditCompany();
                }
            }
        });
        editCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEditCompany();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Types 14, 15 and 30 search with the AMap POI API; every other type uses Tencent suggestions.
     */
    private boolean isApplyGaoDeSearch() {
        return mType == 14 || mType == 15 || mType == 30;
    }

    private void toEditCompany() {
        // Reuses this activity's own Intent, so extras such as position reach the nested screen;
        // only type is overwritten with 30. mType was already read in onCreate, so this instance
        // keeps its mode.
        Intent intent = getIntent();
        intent.putExtra("type", 30);
        intent.setClass(this, AddressSelectActivity.class);
        startActivityForResult(intent, COMPANY_EDIT_REQUEST);
    }

    public void getHisLocation() {
        Map<String, Object> map = new HashMap<>();
        // Posts an empty parameter map to the history endpoint. On success it replaces
        // hisLocations and addressMsgList, and makes an adapter only if none exists yet. That
        // holds for types 14 and 15, because initView sets no adapter for them. Failures are
        // ignored and the list stays as it was.
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_HIS_LOCATION), map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String response, int id) {
                hisLocations = GsonUtils.fromJsonList(response, HisLocation.class);
                addressMsgList = hisLocation2DidiLocation();
                if (adapter == null) {
                    adapter = new LocationRecyclerViewAdapter(addressMsgList, AddressSelectActivity.this);
                    search_listview.setAdapter(adapter);
                }

            }

            @Override
            public void onFail(String method, String errorNo, String errorMsg) {

            }

            @Override
            public void onFailVolleyError(String errorNo) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the nested company editor's OK result. The chosen address updates
        // companyLocation in place and sets isCompany to 1, so the next tap on the company row
        // returns it. The label is updated and the address is sent to the add-history endpoint.
        // Server responses are ignored, so the local change stays even if saving fails.
        if (requestCode == COMPANY_EDIT_REQUEST && resultCode == Activity.RESULT_OK) {
            DiDi_End_Address address = (DiDi_End_Address) data.getSerializableExtra(SELECT_ADDRESS_KEY);
            companyLocation.setAddrDetail(address.getAddress());
            companyLocation.setLatitude(address.getLat() + "");
            companyLocation.setLongitude(address.getLng() + "");
            companyLocation.setIsCompany(1);
            companyAddressTextView.setText(address.getAddress());

            Map<String, Object> map = new HashMap<>();
            map.put("AddrDetail", address.getAddress());
            map.put("Longitude", address.getLng() + "");
            map.put("Latitude", address.getLat() + "");
            map.put("ProvincialRegion", address.getProvince());
            map.put("PrefectureRegion", address.getCity());
            map.put("CountyRegion", address.getDistrict());
            RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.ADD_HIS_LOCATION), map);
            ApiClient.getInstance().execute(params, new HttpCallback() {
                @Override
                public void onSuccess(String method, String response) {

                }

                @Override
                public void onFail(String method, String errorNo, String errorMsg) {

                }

                @Override
                public void onNetFail(HttpCallException e) {

                }
            });
        }
        // super runs for every result, whether it was handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_select_activity);
        ButterKnife.bind(this);
        // mType must be set before initView and before any text change, because the text watcher
        // reads the field.
        mType = getIntent().getIntExtra("type", 0);
        initView(mType);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position at or past the end of the current list is ignored instead of being read.
        if (addressMsgList == null || addressMsgList.size() <= position) return;
        KeyboardUtils.hideSoftInput(view);
        DiDi_End_Address address = addressMsgList.get(position);

        Intent intent = new Intent();
        intent.putExtra("lat", address.getLat() + "");
        intent.putExtra("lng", address.getLng() + "");
        intent.putExtra("title", address.getTitle());
        intent.putExtra("address", address.getAddress());
        // City is sent only when it is non-empty, with every 市 character removed.
        if (StringUtils.isNotEmpty(address.getCity())) {
            intent.putExtra("city", address.getCity().replace("市", ""));
        }
        if (getIntent().hasExtra("position")) {
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
        }
        // The whole address object also goes under SELECT_ADDRESS_KEY; onActivityResult reads it
        // from there when this screen runs as the company editor.
        intent.putExtra(SELECT_ADDRESS_KEY, address);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results are used only when rCode is 1000 and at least one POI came back; otherwise the
        // current list stays on screen.
        if (rCode == 1000) {
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems != null && !poiItems.isEmpty()) {
                addressMsgList = new ArrayList<>();
                for (PoiItem item : poiItems) {
                    double lati = item.getLatLonPoint().getLatitude();
                    double lont = item.getLatLonPoint().getLongitude();
                    String title = item.getTitle();
                    String city = item.getCityName();
                    String province = item.getProvinceName();
                    String dis = item.getAdName();
                    String str = item.getSnippet();
                    DiDi_End_Address address = new DiDi_End_Address();
                    // The address line gets the city as a prefix unless it already contains it,
                    // and null parts count as empty. City "Shenzhen" and snippet "Nanshan Rd" give
                    // "ShenzhenNanshan Rd", while the snippet "Shenzhen Nanshan Rd" is kept as it
                    // is.
                    if (TextUtils.isEmpty(str) || TextUtils.isEmpty(city) || !str.contains(city)) {
                        str = (city == null ? "" : city) + (str == null ? "" : str);
                    }
                    address.setAddress(str);
                    address.setTitle(title);
                    // Coordinates are narrowed from double to float to fit DiDi_End_Address.
                    address.setLat((float) lati);
                    address.setLng((float) lont);
                    address.setProvince(province);
                    address.setDistrict(dis);
                    address.setCity(city);
                    addressMsgList.add(address);
                }
                adapter = new LocationRecyclerViewAdapter(addressMsgList, this);
                search_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Assigned when the activity is constructed, so it already exists when initView registers it
     * on search_name.
     */
    final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Clearing the box shows the history again: local history for types 1-4, the server
            // history otherwise.
            if ("".equals(s.toString())) {
                if (mType >= 1 && mType <= 4) {
                    getSelEndAddress();
                } else {
                    // Reuses the cached server history without a new request.
                    addressMsgList = hisLocation2DidiLocation();
                }
                adapter = new LocationRecyclerViewAdapter(addressMsgList, AddressSelectActivity.this);
                search_listview.setAdapter(adapter);
            } else {
                // Each non-empty change sends a fresh search for the whole text, with no delay and
                // no cancelling of earlier requests.
                searchPoi(s.toString());
            }
        }
    };

    protected void searchPoi(String key) {
        if (isApplyGaoDeSearch()) {
            PoiSearch.Query query = new PoiSearch.Query(key, "", "");
            // Asks for at most 20 POIs per page; the results arrive in onPoiSearched on this
            // activity.
            query.setPageSize(20);

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);

            poiSearch.searchPOIAsyn();
        } else {
            TencentSearch tencentSearch = new TencentSearch(this);

            SuggestionParam suggestionParam = new SuggestionParam().keyword(key);
            tencentSearch.suggestion(suggestionParam, new HttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, BaseObject response) {
                    // A null response or null data leaves the current list as it is.
                    if (response == null) {
                        return;
                    }
                    SuggestionResultObject suggeRes = (SuggestionResultObject) response;
                    List<SuggestionResultObject.SuggestionData> data = suggeRes.data;
                    if (data == null) {
                        return;
                    }
                    AddressSelectActivity.this.data = data;
                    addressMsgList = new ArrayList<>();
                    for (int i = 0; i < AddressSelectActivity.this.data.size(); i++) {
                        Location location = AddressSelectActivity.this.data.get(i).location;
                        DiDi_End_Address address = new DiDi_End_Address();
                        SuggestionResultObject.SuggestionData sd = AddressSelectActivity.this.data.get(i);
                        String oldStr = AddressSelectActivity.this.data.get(i).address;
                        String city = AddressSelectActivity.this.data.get(i).city;
                        // Uses the same city prefix rule as onPoiSearched: the address is kept
                        // unchanged only when both parts are non-empty and it already contains the
                        // city.
                        if (TextUtils.isEmpty(oldStr) || TextUtils.isEmpty(city) || !oldStr.contains(city)) {
                            oldStr = city + oldStr;
                        }
                        address.setAddress(oldStr);
                        address.setTitle(AddressSelectActivity.this.data.get(i).title);
                        // Latitude and longitude come from each suggestion's location object.
                        address.setLat(location.lat);
                        address.setProvince(sd.province);
                        address.setDistrict(sd.district);
                        address.setCity(AddressSelectActivity.this.data.get(i).city);
                        address.setLng(location.lng);
                        addressMsgList.add(address);
                    }

                    adapter = new LocationRecyclerViewAdapter(addressMsgList, AddressSelectActivity.this);
                    search_listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                }
            });
        }
    }
}
