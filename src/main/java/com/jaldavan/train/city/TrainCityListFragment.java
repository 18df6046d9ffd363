/*
 * Shows the train city picker list. Cities already stored locally are shown first; then a request
 * sends the stored update time to the server, merges the reply into the TrainCity table and
 * rebuilds the list. History comes from a cached JSON string, hot cities are rows with IsHot 1,
 * and the body rows are those with IsHot 0, grouped by letter. buildCityList turns the three lists
 * into wrapped lists plus index letters, and setupAdapter builds a new TrainCityAdapter with
 * history and hot headers and feeds the side bar. The wait dialog opened in loadData is closed in
 * each of the three request callbacks.
 */
package com.jaldavan.train.city;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.city.BaseCityListFragment;
import com.jaldavan.city.CityGrouper;
import com.jaldavan.city.CityModelWrapper;
import com.jaldavan.city.CityViewHolderCreator;
import com.jaldavan.city.StickinessHeadDecoration;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.CityHistoryCache;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainCityListFragment extends BaseCityListFragment<TrainCity> {
    public static final String TAG = TrainCityListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private SideBar sideBar;
    /**
     * Stays null until the first buildCityList, and each rebuild replaces it with a new adapter.
     */
    private TrainCityAdapter cityAdapter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_city_list);
        sideBar = view.findViewById(R.id.side_bar);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new StickinessHeadDecoration());
        recyclerView.setLayoutManager(layoutManager);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                // Touches on the side bar before any data has loaded are ignored.
                if (cityAdapter == null) return;
                // The side bar index is turned into an adapter position, and a null mapping leaves
                // the list where it is.
                if (cityAdapter.getMappedPosition(position) == null) return;
                // An offset of 0 puts the target row at the top of the list.
                layoutManager.scrollToPositionWithOffset(cityAdapter.getMappedPosition(position), 0);

            }
        });
        // Runs after the views and the side bar listener are set up, because buildCityList writes
        // to recyclerView and sideBar.
        loadData();
    }

    private void loadData() {
        WaitDialog.showLoading(activity);
        List<TrainCity> hisCity = null;
        String updateTime = CityHistoryCache.getTrainCityUpdateTime();
        // Without a stored update time, the local table and cached history are not read, so only
        // the server reply fills the list.
        if (!TextUtils.isEmpty(updateTime)) {
            String trainHisCity = CityHistoryCache.getTrainHisCity();
            if (!TextUtils.isEmpty(trainHisCity)) {
                hisCity = GsonUtils.fromJsonList(trainHisCity, TrainCity.class);
            }
            TrainCityDao trainCityDao = DaoSessionHolder.getInstance().getSession().getTrain_CityDao();
            // Rows whose IsHot is null match neither query and are not shown.
            List<TrainCity> hotCity = trainCityDao.queryBuilder().where(TrainCityDao.Properties.isHot.eq(1)).list();
            List<TrainCity> list = trainCityDao.queryBuilder().where(TrainCityDao.Properties.isHot.eq(0)).list();
            // This first build is replaced when onSuccess builds the list again.
            buildCityList(hisCity, hotCity, list);
        }
        Map<String, Object> map = new HashMap<>();
        // The stored time is sent as it is, even when it is null or empty.
        map.put("UpdateTime", updateTime);


        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.TRAIN_GET_NEW_CITY), map);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {


            @Override
            public void onSuccess(String response, String bizcode) {
                TrainCityModel trainCityModel = GsonUtils.fromJson(response, TrainCityModel.class);

                // The new time is stored before the lists are handled.
                CityHistoryCache.setTrainCityUpdateTime(trainCityModel.getTime());
                List<TrainCity> history = trainCityModel.getHistory();

                // A non-empty server history replaces the cached one. Otherwise the cached JSON is
                // used; if that is also empty, history stays as the server sent it, null or empty,
                // and no history header appears.
                if (history != null && !history.isEmpty()) {
                    CityHistoryCache.setTrainHisCity(GsonUtils.toJson(history));
                } else {
                    String trainHisCity = CityHistoryCache.getTrainHisCity();
                    if (!TextUtils.isEmpty(trainHisCity)) {
                        history = GsonUtils.fromJsonList(trainHisCity, TrainCity.class);
                    }
                }


                List<TrainCity> isHot = trainCityModel.getIsHot();
                List<TrainCity> all = trainCityModel.getAll();
                TrainCityDao trainCityDao = DaoSessionHolder.getInstance().getSession().getTrain_CityDao();

                // The table is synced first and then read again, so the list shows the stored rows
                // rather than the raw response.
                syncCities(trainCityDao, isHot, all);
                List<TrainCity> hotCity = trainCityDao.queryBuilder().where(TrainCityDao.Properties.isHot.eq(1)).list();
                List<TrainCity> list = trainCityDao.queryBuilder().where(TrainCityDao.Properties.isHot.eq(0)).list();
                buildCityList(history, hotCity, list);
                WaitDialog.dismissLoading();
            }


            @Override
            public void onFail(String errCode, String bizcode, String errMsg) {
                // A list already built from local data stays on screen; only the dialog closes and
                // the message is shown.
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(activity, errMsg);
            }

            @Override
            public void onNetFail(HttpCallException httpException) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(activity, httpException);
            }
        });
    }

    public static TrainCityListFragment newInstance(Bundle arguments) {
        TrainCityListFragment fragment = new TrainCityListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContainerLayoutRes() {
        return R.layout.layout_city_list;
    }

    /**
     * letters gets the history label only when history is non-empty and the hot label only when
     * the hot list is non-empty, followed by one entry per group in the map's key order. Groups
     * are added to the body list in the same loop, so the side bar order matches the row order.
     * For example, history [X], no hot cities and groups A and B give the history label, then A,
     * then B.
     */
    private void buildCityList(List<TrainCity> cityInfos, List<TrainCity> hotCity, List<TrainCity> nomalCities) {
        Map<String, List<CityModelWrapper<TrainCity>>> listMap = CityGrouper.groupByLetter(nomalCities);
        List<CityModelWrapper<TrainCity>> cityWrappedList = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        if (cityInfos != null && !cityInfos.isEmpty()) {
            letters.add("历史");
        }
        if (hotCity != null && !hotCity.isEmpty()) {
            letters.add("热门");
        }
        for (String character : listMap.keySet()) {
            cityWrappedList.addAll(listMap.get(character));
            letters.add(character);
        }
        // cityInfos and hotCity may be null here, and setupAdapter checks the wrapped results for
        // both null and empty.
        final List<CityModelWrapper<TrainCity>> hisWrappedList = CityGrouper.wrapList(cityInfos);
        final List<CityModelWrapper<TrainCity>> hotWrappedList = CityGrouper.wrapList(hotCity);


        setupAdapter(hisWrappedList, hotWrappedList, cityWrappedList, letters);
    }

    private void setupAdapter(List<CityModelWrapper<TrainCity>> hisWrappedList, List<CityModelWrapper<TrainCity>> hotWrappedList, List<CityModelWrapper<TrainCity>> wrappedList, List<String> letters) {
        // A new adapter is made on each call, so header factories from an earlier build are not
        // carried over.
        cityAdapter = new TrainCityAdapter();
        if (hisWrappedList != null && !hisWrappedList.isEmpty()) {
            // The factory keeps hisWrappedList and copies it into each history holder it creates.
            cityAdapter.addHeaderFactory(new CityViewHolderCreator<TrainCityAdapter.HistoryHolder>() {
                @Override
                protected TrainCityAdapter.HistoryHolder createViewHolder(@NonNull ViewGroup parent, int position) {
                    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_head, parent, false);
                    TrainCityAdapter.HistoryHolder historyHolder = new TrainCityAdapter.HistoryHolder(view);
                    historyHolder.getCityModels().addAll(hisWrappedList);
                    return historyHolder;

                }
            });
        }
        if (hotWrappedList != null && !hotWrappedList.isEmpty()) {

            // Registered after the history factory when both lists are non-empty. Each hot holder
            // it creates gets a copy of hotWrappedList.
            cityAdapter.addHeaderFactory(new CityViewHolderCreator<TrainCityAdapter.HotHolder>() {
                @Override
                protected TrainCityAdapter.HotHolder createViewHolder(@NonNull ViewGroup parent, int position) {
                    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_head, parent, false);
                    TrainCityAdapter.HotHolder hotHolder = new TrainCityAdapter.HotHolder(view);
                    hotHolder.getCityModels().addAll(hotWrappedList);
                    return hotHolder;
                }
            });

        }
        // With no letters, the side bar keeps whatever it showed before.
        if (!letters.isEmpty()) {
            sideBar.setSideBarDatas(letters.toArray(new String[letters.size()]));

        }

        cityAdapter.setOnItemClickListener(onItemClickListener);
        cityAdapter.setData(wrappedList);
        recyclerView.setAdapter(cityAdapter);
    }

    /**
     * If the table is empty, both lists are inserted or replaced exactly as sent. Otherwise, a
     * non-empty hot list replaces all IsHot 1 rows, and a non-empty full list is applied row by
     * row according to ZhuangTai. For example, with 300 stored rows, a hot list of 10 and an empty
     * full list, the old hot rows are deleted, the 10 are inserted and every other row stays.
     */
    private void syncCities(TrainCityDao trainCityDao, List<TrainCity> hotList, List<TrainCity> allList) {
        if (trainCityDao.queryBuilder().count() > 0) {
            if (hotList != null && !hotList.isEmpty()) {
                List<TrainCity> trainCities = trainCityDao.queryBuilder().where(TrainCityDao.Properties.isHot.eq(1)).list();
                if (trainCities != null && !trainCities.isEmpty()) {
                    // Deleting the old hot rows first means the plain insert below does not meet
                    // their existing keys.
                    trainCityDao.deleteInTx(trainCities);
                }
                trainCityDao.insertInTx(hotList);
            }
            if (allList != null && !allList.isEmpty()) {
                applyChanges(trainCityDao, allList);
            }
        } else {
            // Each null list is skipped, so an empty table with no reply data stays empty.
            if (hotList != null) trainCityDao.insertOrReplaceInTx(hotList);
            if (allList != null) trainCityDao.insertOrReplaceInTx(allList);
        }


    }

    /**
     * ZhuangTai codes that applyChanges uses to sort incoming rows.
     */
    private static final int STATUS_DELETE = 1;
    private static final int STATUS_INSERT = 2;
    private static final int STATUS_UPDATE = 3;

    /**
     * Sorts the rows by ZhuangTai into deletes, inserts and updates, skipping null and any other
     * value. It then runs delete, insert-or-replace and update as three separate transactions in
     * that order. For example, rows A (1), B (2), C (3) and D (null) delete A, write B, update C
     * and ignore D.
     */
    private void applyChanges(TrainCityDao trainCityDao, List<TrainCity> trainCities) {
        // 变更列表分类
        List<TrainCity> deletes = new ArrayList<>();
        List<TrainCity> inserts = new ArrayList<>();
        List<TrainCity> updates = new ArrayList<>();

        for (TrainCity c : trainCities) {
            // 依据状态存入对应列表
            Integer zhuangTai = c.getZhuangTai();
            if (zhuangTai != null) {
                switch (zhuangTai) {
                    case STATUS_DELETE:
                        // 删除记录
                        deletes.add(c);
                        break;
                    case STATUS_INSERT:
                        // 插入记录
                        inserts.add(c);
                        break;
                    case STATUS_UPDATE:
                        // 更新记录
                        updates.add(c);
                        break;
                }
            }
        }
        // 执行删除
        if (!deletes.isEmpty()) {
            trainCityDao.deleteInTx(deletes);
        }

        // 执行插入
        if (!inserts.isEmpty()) {
            // Insert-or-replace lets a row marked for insert overwrite an existing row with the
            // same key.
            trainCityDao.insertOrReplaceInTx(inserts);
        }

        // 执行更新
        if (!updates.isEmpty()) {
            // Rows are matched by PK_Guid, which is possible because isEntityUpdateable returns
            // true.
            trainCityDao.updateInTx(updates);
        }


    }
}
