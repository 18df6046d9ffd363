/*
 * Lets the user pick a country from a list fetched from the server and returns it to the caller as
 * the "country" extra with RESULT_OK. onCreate wires the search box, the letter sidebar and the
 * list, then initCountryData shows a progress dialog and sends the request. onSuccessForJsonObject
 * fills countryList and builds a ListAdapter; onFailForJson closes the dialog after its base
 * handling. Each ListAdapter construction rebuilds the shared alphaIndexer and sections from its
 * own list, and the sidebar jumps by that index. Typing swaps the full list for a filtered result
 * list, and clearing the box restores the full list with a fresh adapter.
 */
package com.jaldavan.activities.fly;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.Country;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PinyinUtils;
import com.jaldavan.widget.LoadingDialog;
import com.jaldavan.widget.WordLetterListView;
import com.util.activities.FJ_City;
import com.util.activities.FJ_Hos_City;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FlyCountrySelectActivity extends BasicActivity implements AbsListView.OnScrollListener {
    /**
     * Set from the launching intent's "type" extra in onCreate.
     */
    public String type;
    private ListView personList, resultList;
    private HashMap<String, Integer> alphaIndexer;// 用来存放存在于ListView中的索引
    private boolean isNeedFresh;
    private String[] sections;// 存放存在于ListView中的索引
    private Handler handler;
    private WordLetterListView letterListView;// 首字母
    private boolean mReady;
    public String cityTimeKey;
    public static final String CITY_FILE = "city_file";
    /**
     * Country names shown in the main list. Each successful response replaces it with a new sorted
     * list, and the search filter and the main list's click handler read the field at the moment
     * they fire.
     */
    List<String> countryList = new ArrayList<String>();
    private TextView tv_noresult;
    private EditText sh;
    private ProgressDialog progressDialog;
    /**
     * 飞机城市
     */
    public static final String FLY_CITY = "1";
    /**
     * 火车城市
     */
    public static final String TRAIN_CITY = "2";
    public static final String HOTEL_CITY = "3";
    public static final int CHINA_CITY = 1;
    public static final int FOREIGN_CITY = 2;
    private String currentCity;
    private boolean isScroll = false; //是否滑动屏幕
    private BaseAdapter adapter;
    LoadingDialog loadingDialog;
    private String toast_word;

    private List<FJ_City> fj_Cities = new ArrayList<FJ_City>();
    private List<FJ_Hos_City> fj_His_Cities = new ArrayList<FJ_Hos_City>();
    private List<FJ_City> fj_all_Cities = new ArrayList<FJ_City>();

    /**
     * Returns the section label for a string. Null or blank input gives "#". If the first trimmed
     * character is an ASCII letter, that letter is returned upper-cased. If the whole string is
     * exactly "0" to "3", one of four fixed labels is returned. For example "beijing" gives "B"
     * and "3" gives "全部", while "9x" and " 0" both give "#", because the label checks compare the
     * untrimmed string.
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);

        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            if (str.equals("0")) {
                return "定位";
            } else if (str.equals("1")) {
                return "最近";
            } else if (str.equals("2")) {
                return "热门";
            } else if (str.equals("3")) {
                return "全部";
            }
        }
        return "#";
    }
    /**
     * Sends UserID, UserToken and AppVersion from Constant through the base class's request
     * helper. The reply arrives in onSuccessForJsonObject or onFailForJson, and both close the
     * dialog opened here.
     */
    private void initCountryData(){
        progressDialog = DialogUtils.createProgressDialog(mActivity, "正在获取国家列表...");
        progressDialog.show();
        Map<String, String> parma = new HashMap<>();
        parma.put("UserID", Constant.userID);
        parma.put("UserToken", Constant.userToken);
        parma.put("AppVersion", Constant.APICODE);
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_GET_COUNTRY), parma);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_country);
        this.type = this.getIntent().getStringExtra("type");// 存储标记值
        mActivity = this;
        initActionBarView();
        misView(3);
        setTitleText("国家选择");
        personList = (ListView) findViewById(R.id.list_view);
        resultList = (ListView) findViewById(R.id.search_result);
        sh = (EditText) findViewById(R.id.sh);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        /**监听输入框*/
        sh.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                //输入后显示模糊查询数据
                List<String> countryList1 = new ArrayList<String>();
                // Filtering is a case-sensitive substring match on each displayed name and keeps
                // countryList order.
                if (s.toString() != null && !"".equals(s.toString())) {

                    for (String country: countryList) {
                        if(country.indexOf(s.toString())!=-1){
                            countryList1.add(country);
                        }
                    }
                    letterListView.setVisibility(View.GONE);
                    personList.setVisibility(View.GONE);
                    if (countryList1.size() > 0) {
                        final List<String> resultCountryList = countryList1;
                        resultList.setVisibility(View.VISIBLE);
                        tv_noresult.setVisibility(View.GONE);
                        // Building this adapter overwrites alphaIndexer with positions in the
                        // filtered list. The click listener captures resultCountryList, so a
                        // tapped index maps into that list rather than into countryList.
                        resultList.setAdapter(new ListAdapter(FlyCountrySelectActivity.this, resultCountryList));
                        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
                                Intent intent = new Intent();
                                intent.putExtra("country", resultCountryList.get(index));
                                setResult(RESULT_OK, intent);
                                FlyCountrySelectActivity.this.finish();
                            }
                        });
                    } else {
                        resultList.setVisibility(View.GONE);
                        tv_noresult.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A fresh adapter over the full list rebuilds alphaIndexer from countryList
                    // before the sidebar becomes visible again, replacing the filtered index a
                    // search left behind.
                    personList.setAdapter(new ListAdapter(FlyCountrySelectActivity.this, countryList));
                    letterListView.setVisibility(View.VISIBLE);
                    personList.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        letterListView = (WordLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<>();
        handler = new Handler();
        isNeedFresh = true;
        //点击选择国家并将国家返回
        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
                Intent intent = new Intent();
                intent.putExtra("country", countryList.get(index));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //列表
        personList.setAdapter(adapter);
        personList.setOnScrollListener(this);
        initCountryData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onFailForJson(String response, String msg) {
        super.onFailForJson(response, msg);
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Records that the list was moved by touch or fling; a sidebar touch clears the flag again.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //是否滑动屏幕
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    public void onScroll(AbsListView view, int firstVisibtemItem, int visibleCount, int count) {
    }
    private class LetterListViewListener implements WordLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            isScroll = false;
            // Letters with no entry in alphaIndexer are ignored; otherwise the list jumps to the
            // first item of that section. With sections A at 0 and B at 2, touching B selects
            // position 2.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                personList.setSelection(position);
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        try {
            JSONObject json = new JSONObject(result);
            // getString returns the Countries value as JSON text, which fastjson parses into
            // Country objects. A missing key or malformed reply throws, and the catch then closes
            // the dialog and shows a toast.
            String citys_info = json.getString("Countries").toString();
            List<Country> citys = JSON.parseArray(citys_info, Country.class);
            countryList = new ArrayList<>();
            for (int i=0; i<citys.size(); i++) {
                // Entries whose IsDeleted value is 1 are left out; any other value keeps the
                // country.
                if(citys.get(i).getIsDeleted() != 1){
                    countryList.add(citys.get(i).getCountry());
                }
            }
            // Sorting with a Chinese-locale Collator fixes the order before indexing. ListAdapter
            // records an index only where the letter differs from the previous item, so this order
            // decides which runs form sections. If a letter reappeared after a gap, alphaIndexer
            // would keep its later start.
            Collections.sort(countryList, Collator.getInstance(java.util.Locale.CHINA));
            ListAdapter adapter = new ListAdapter(this, countryList);
            personList.setAdapter(adapter);
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "获取国家列表失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adapter for both the full and the filtered list. As a side effect, its constructor also
     * rebuilds the activity's alphaIndexer and sections.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;
        private Context context;
        public ListAdapter(Context context, List<String> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            alphaIndexer = new HashMap<>();
            sections = new String[list.size()];
            String currentStr, previewStr;
            // Marks each position whose letter differs from the one before it. For letters A, A, B
            // the result is alphaIndexer {A=0, B=2} and sections [A, null, B]. Position 0 always
            // starts a section, because its predecessor is taken as " ", which getAlpha never
            // returns.
            for (int i = 0; i < list.size(); i++) {
                //得到当前字母
                currentStr = getAlpha(PinyinUtils.toPinyin(list.get(i)));
                //得到前一个字母
                previewStr = (i - 1) >= 0 ? getAlpha(PinyinUtils.toPinyin(list.get(i - 1))) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(PinyinUtils.toPinyin(list.get(i)));
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ViewHolder holder = null;
            String currentStr, previewStr;
            // Rows are recycled through the ViewHolder kept in the tag, so only a newly inflated
            // row runs findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_sel_list_item, null);
                holder = new ViewHolder();

                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //显示国家名称
            holder.name.setText(list.get(position));
            //得到当前字母
            currentStr = getAlpha(PinyinUtils.toPinyin(list.get(position)));
            //得到前一个字母
            previewStr = (position - 1) >= 0 ? getAlpha(PinyinUtils.toPinyin(list.get(position - 1))) : " ";
            // Uses the same letter comparison as the constructor to show the header only on the
            // first row of each section and hide it on every other row, so a recycled view never
            // keeps a stale header.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }
        private class ViewHolder {
            TextView alpha;
            TextView name;
        }
    }
}
