/*
 * Shows a country's cities as one scrolling list for a flight city picker and returns the chosen
 * city to the host activity. The "type" argument filters the data. A sticky EventBus event
 * delivers two city lists, all and hot, and both are filtered by that type. Recently visited
 * cities come from the FJ_Hos_City table. ListAdapter draws positions 0 to 3 as special rows:
 * location, recent, hot, and an "all" header. Every later position is a city row grouped by first
 * letter, and the side letter bar jumps to each group's start through alphaIndexer. Any pick sets
 * RESULT_OK with at least city_name and the host intent's "position", then finishes the activity.
 */
package com.jaldavan.activities.fly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.BaseFragment;
import com.jaldavan.global.Constant;
import com.jaldavan.widget.MyLetterListView;
import com.util.activities.FJ_City;
import com.util.activities.FJ_Hos_City;
import com.util.activities.FJ_Hos_CityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FlightCityFragment extends BaseFragment {

    ListView listView;

    MyLetterListView myLetterListView;

    String type;//类型

    ListAdapter listAdapter;

    /**
     * Located city shown in row 0; set through setLocationCity and read each time that row is
     * drawn.
     */
    private String city;//定位城市

    /**
     * Replaced by getDate on every event and read by the recent-cities grid when row 1 is drawn.
     */
    private List<FJ_Hos_City> fj_His_Cities = new ArrayList<>();//最近访问的城市

    private String[] sections;//分组

    /**
     * 得到索引字母
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        String alpha = " ";
        // Null or blank input falls into the "#" group.
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        // Only the first character of the trimmed string is tested, so "bj" and "b1" both give
        // "B".
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            alpha = (c + "").toUpperCase();
        } else {
            //定位0，最近1，热门2，全部3

            if (str.equals("0")) {
                alpha = "定位";
            } else if (str.equals("1")) {
                alpha = "最近";
            } else if (str.equals("2")) {
                alpha = "热门";
            } else if (str.equals("3")) {
                alpha = "全部";
            } else {
                alpha = "#";
            }
        }
        return alpha;
    }

    /**
     * 获取该国家的历史城市
     */
    private void getDate(String type) {
        // Keeps only rows whose Type equals the fragment type, newest Id first, and replaces the
        // previous list on each call.
        QueryBuilder<FJ_Hos_City> builder = Constant.getDaoSession(getActivity()).getFJ_Hos_CityDao().queryBuilder();
        builder.where(FJ_Hos_CityDao.Properties.Type.eq(type));
        builder.orderDesc(FJ_Hos_CityDao.Properties.Id);
        fj_His_Cities = builder.list();
    }

    public static Fragment newInstance(String type) {
        FlightCityFragment fragment = new FlightCityFragment();
        Bundle bundle = new Bundle();
        // Stored under the "type" key that onCreateView reads back.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_city, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        myLetterListView = (MyLetterListView) view.findViewById(R.id.my_letter_listview);
        // The adapter lives in a field and outlasts the view, so a recreated view gets the
        // existing data back at once.
        if (listAdapter != null) {
            listView.setAdapter(listAdapter);
        }
        myLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Read before register because sticky delivery happens inside register, and the handler
        // needs both type and listView.
        type = getArguments().getString("type");
        // onCreateView can run again for the same fragment instance. onDestroyView unregisters, so
        // the new view registers afresh and the sticky list is delivered to it again.
        try {
            // The subscriber uses the default posting mode, so a stored list is handled during
            // this call. Any exception from register, such as one for an already registered
            // subscriber, is swallowed.
            EventBus.getDefault().register(this);

        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView so the next view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Left empty; the list is filled only by onEventMainThread.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Expects at least two lists: index 0 is all cities and index 1 is hot cities. A shorter outer
     * list throws IndexOutOfBoundsException.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(final List<List<FJ_City>> all_hot) {
        // Fresh lists for each event; allFj_city is final because the row click listener below
        // captures it.
        final List<FJ_City> allFj_city = new ArrayList<FJ_City>();
        final List<FJ_City> hotCitys = new ArrayList<FJ_City>();
        getDate(type);

        //全部城市
        for (int i = 0; i < all_hot.get(0).size(); i++) {
            // Cities with a null country are skipped, and the rest must equal type exactly, case
            // included.
            if (all_hot.get(0).get(i).getCountry() != null) {
                if (all_hot.get(0).get(i).getCountry().equals(type)) {
                    allFj_city.add(all_hot.get(0).get(i));
                }
            }
        }
        //热门城市
        for (int i = 0; i < all_hot.get(1).size(); i++) {
            if (all_hot.get(1).get(i).getCountry() != null) {
                if (all_hot.get(1).get(i).getCountry().equals(type)) {
                    hotCitys.add(all_hot.get(1).get(i));
                }
            }
        }
        // The first event builds the adapter. Later events swap both lists, and setList rebuilds
        // the letter index before the refresh.
        if (listAdapter == null) {
            listAdapter = new ListAdapter(getActivity(), allFj_city, hotCitys);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setHotCitys(hotCitys);
            listAdapter.setList(allFj_city);
            listAdapter.notifyDataSetChanged();
        }
        // Replaced on each event so clicks index the newest filtered list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 3 are special rows whose own widgets handle taps. From row 4 on, the
                // list position indexes allFj_city directly.
                if (position >= 4) {
                    Intent intent = new Intent();
                    intent.putExtra("city_name", allFj_city.get(position).getCityname());
                    intent.putExtra("three_code", allFj_city.get(position).getThreeCode());
                    intent.putExtra("country", allFj_city.get(position).getCountry());
                    // Echoes the host intent's "position" extra back, defaulting to 1.
                    intent.putExtra("position", getActivity().getIntent().getIntExtra("position", 1));
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * If no adapter exists yet, the value is simply used when row 0 is first drawn.
     */
    public void setLocationCity(String city) {
        this.city = city;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws allFj_city one row per entry, but positions 0 to 3 get fixed special layouts whatever
     * their data holds.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<FJ_City> list;

        private Context context;

        private List<FJ_City> hotCitys;

        /**
         * Maps each group label to the first position of that group; LetterListViewListener reads
         * it to jump.
         */
        private HashMap<String, Integer> alphaIndexer;

        class ViewHolder {
            TextView alpha;
            TextView name;
        }

        /**
         * Positions 0 to 3 each have their own view type and all city rows share type 4, so
         * ListView never hands a special row's view to a city row.
         */
        final int VIEW_TYPE = 5;

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < 4) {
                return position;
            }
            return 4;//全部
        }

        public HashMap<String, Integer> getAlphaIndexer() {
            return alphaIndexer;
        }

        /**
         * 设置热门城市
         *
         * @param hotCitys
         */
        public void setHotCitys(List<FJ_City> hotCitys) {
            this.hotCitys = hotCitys;
        }

        /**
         * Rebuilding here keeps the letter bar's targets in step with the new list.
         */
        public void setList(List<FJ_City> list) {
            this.list = list;
            rebuildIndex();
        }

        private void rebuildIndex() {
            // Cleared first so labels missing from the new list do not keep stale positions.
            alphaIndexer.clear();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(list.get(i).getShortSpell());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getShortSpell()) : " ";
                if (!previewStr.equals(currentStr)) {
                    alphaIndexer.put(currentStr, i);
                    sections[i] = currentStr;
                }
            }
        }

        public List<FJ_City> getHotCitys() {
            return hotCitys;
        }

        public List<FJ_City> getList() {
            return list;
        }

        public ListAdapter(Context context, List<FJ_City> list, final List<FJ_City> hotCitys) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            this.hotCitys = hotCitys;
            alphaIndexer = new HashMap<String, Integer>();
            // The letter index is built here from the initial list, and setList rebuilds it
            // for each new list. Only group starts get a
            // label in sections and the other slots stay null. For example, short spells
            // "0","1","2","3","aa","ab","b" give the four header labels at 0 to 3, "A" at 4 and
            // "B" at 6. A letter that comes back after another group is overwritten with its later
            // start.
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(list.get(i).getShortSpell());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getShortSpell()) : " ";
                //首字母变化时记录该分组的起始位置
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
            int type = getItemViewType(position);
            // The special rows inflate a new view on every call and ignore convertView.
            if (type == 0) {
                convertView = inflater.inflate(R.layout.frist_list_item, null);
                TextView tv = (TextView) convertView.findViewById(R.id.locateHint);
                TextView tvLocate = (TextView) convertView.findViewById(R.id.lng_city);
                ProgressBar pbLoacte = (ProgressBar) convertView.findViewById(R.id.pbLocate);
                // With a known city, the progress bar hides and tapping the name returns city_name
                // and position only, with no three_code or country.
                if (!TextUtils.isEmpty(city)) {
                    tvLocate.setText(city);
                    pbLoacte.setVisibility(View.GONE);
                    tvLocate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("city_name", city);
                            intent.putExtra("position", getActivity().getIntent().getIntExtra("position", 1));
                            getActivity().setResult(getActivity().RESULT_OK, intent);
                            getActivity().finish();
                        }
                    });
                } else {
                    tvLocate.setVisibility(View.GONE);
                    pbLoacte.setVisibility(View.GONE);
                }
            } else if (type == 1) { //最近
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
                TextView title = (TextView) convertView.findViewById(R.id.recentHint);
                title.setText("最近访问的城市");
                // Reads the outer fj_His_Cities at draw time, so a refresh after getDate shows the
                // latest history.
                gridView.setAdapter(new HisCityAdapter(context, fj_His_Cities));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // History picks return only city_name and position.
                        intent.putExtra("city_name", fj_His_Cities.get(position).getCityname());
                        intent.putExtra("position", getActivity().getIntent().getIntExtra("position", 1));
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();
                    }
                });


            } else if (type == 2) {  //热门
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);

                gridView.setAdapter(new HotCityAdapter(context, hotCitys));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // Hot picks return the same extras as a full-list pick: name, three_code
                        // and country.
                        intent.putExtra("city_name", hotCitys.get(position).getCityname());
                        intent.putExtra("three_code", hotCitys.get(position).getThreeCode());
                        intent.putExtra("country", hotCitys.get(position).getCountry());
                        intent.putExtra("position", getActivity().getIntent().getIntExtra("position", 1));
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
                gridView.setAdapter(new HotCityAdapter(context, hotCitys));
                TextView title = (TextView) convertView.findViewById(R.id.recentHint);
                title.setText("热门城市");

            } else if (type == 3) {  //全部
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
                TextView title = (TextView) convertView.findViewById(R.id.recentHint);
                title.setText("最近访问的城市");
                // The view returned for row 3 is this total_item layout.
                convertView = inflater.inflate(R.layout.total_item, null);
            } else {
                // Only type 4 rows reach this branch, so any recycled convertView was built here
                // and carries a ViewHolder tag.
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.city_sel_list_item, null);
                    holder = new ViewHolder();
                    holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    holder.name.setText(list.get(position).getCityname());
                    String currentStr = getAlpha(list.get(position).getShortSpell());
                    // A header shows when the label differs from the row above. Row 4 compares
                    // against " " and always shows its label. For example, short spells "aa", "ab"
                    // and "b" at rows 4 to 6 show "A", then nothing, then "B".
                    String previewStr = (position - 1) >= 4 ? getAlpha(list.get(position - 1).getShortSpell()) : " ";
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.alpha.setText(currentStr);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Grid adapter for the hot-city names. getItem returns the position, not the city, so click
     * handlers index hotCitys themselves.
     */
    class HotCityAdapter extends BaseAdapter {

        private Context context;

        private List<FJ_City> hotCitys;

        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<FJ_City> hotCitys) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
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
            TextView textView = (TextView) convertView.findViewById(R.id.city);
            textView.setText(hotCitys.get(position).getCityname());
            return convertView;
        }
    }

    /**
     * Same grid adapter shape as HotCityAdapter, but over FJ_Hos_City history rows.
     */
    class HisCityAdapter extends BaseAdapter {

        private Context context;

        private List<FJ_Hos_City> hotCitys;

        private LayoutInflater inflater;

        public HisCityAdapter(Context context, List<FJ_Hos_City> hotCitys) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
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
            TextView textView = (TextView) convertView.findViewById(R.id.city);
            textView.setText(hotCitys.get(position).getCityname());
            return convertView;
        }
    }

    /**
     * 字母索引栏的监听器和回调
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no group in alphaIndexer does nothing. With {"B": 6}, touching "B"
            // scrolls the list to row 6.
            if (listAdapter != null && listAdapter.getAlphaIndexer() != null) {
                if (listAdapter.getAlphaIndexer().get(s) != null) {
                    int position = listAdapter.getAlphaIndexer().get(s);
                    listView.setSelection(position);
                }
            }
        }
    }

}
