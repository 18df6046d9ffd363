/*
 * Searches the local train city table as the user types and hands the matches to the train search
 * adapter through the base fragment. newInstance attaches the caller's arguments before the
 * fragment is used.
 */
package com.jaldavan.train.city;

import android.os.Bundle;

import com.jaldavan.city.BaseSearchCityFragment;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.utils.PinyinUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 动车城市搜索Fragment
 *
 */
public class TrainSearchCityFragment extends BaseSearchCityFragment<TrainCity, TrainSearchCityAdapter> {

    public static TrainSearchCityFragment newInstance(Bundle args) {
        TrainSearchCityFragment fragment = new TrainSearchCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TrainSearchCityAdapter createAdapter() {
        return new TrainSearchCityAdapter(context, onItemClickListener);
    }

    @Override
    protected void onSearchTextChanged(String input) {
        List<TrainCity> result;
        QueryBuilder<TrainCity> queryBuilder = DaoSessionHolder.getInstance().getSession().getTrain_CityDao().queryBuilder();
        // Chinese input is matched as a prefix of the city name. Other input is first turned into
        // pinyin and then matched as a prefix of either the pinying or the simpleName column, so a
        // single query covers both columns.
        if (PinyinUtils.isChinese(input)) {
            result = queryBuilder.where(TrainCityDao.Properties.cityName.like(input + "%")).list();
        } else {
            String pinyingSearch = PinyinUtils.toPinyin(input);
            result = queryBuilder.whereOr(TrainCityDao.Properties.pinying.like(pinyingSearch + "%"),
                    TrainCityDao.Properties.simpleName.like(pinyingSearch + "%")).list();
        }
        // The query runs synchronously on every text change, and its list, which may be empty, is
        // handed to showResults.
        showResults(result);
    }
}
