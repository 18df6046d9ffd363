/*
 * Implements the flight city search page. On each text change it queries the local greenDAO city
 * and airport tables for the current scopeType and builds a flat list of top-level rows and
 * airport child rows with the typed text highlighted. The base fragment then displays that list.
 * Matching cities come first, each followed by all its airports, then airports of other cities
 * fill the slots left under MAX_RESULTS; if no city matches, only airports are listed. A chosen
 * row is saved to the flight history cache before the base listener hears of it.
 */
package com.jaldavan.flight.city;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.SpanUtils;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.city.BaseSearchCityFragment;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.utils.CityHistoryCache;
import com.jaldavan.utils.PinyinUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FlightSearchCityFragment extends BaseSearchCityFragment<FlightCitySearchModel, FlightSearchCityAdapter> {
    //搜索最大显示条数
    private static final int MAX_RESULTS = 8;
    /**
     * Flight type that every city and airport query filters on; the value 3 also makes city rows
     * show the province instead of the country. It stays 0 unless setScopeType is called before
     * searching.
     */
    private int scopeType;


    public static FlightSearchCityFragment newInstance() {
        return new FlightSearchCityFragment();
    }

    public static FlightSearchCityFragment newInstance(Bundle bundle) {
        FlightSearchCityFragment fragment = new FlightSearchCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    @Override
    protected FlightSearchCityAdapter createAdapter() {
        // The selected model is copied into a FlightCity and stored in the history cache first,
        // then passed on unchanged to the fragment's own listener.
        return new FlightSearchCityAdapter(context, (item, position) -> {
            FlightCity city = new FlightCity();
            city.setName(item.getCityName());
            city.setAirPortName(item.getAirPortName());
            city.setThreeCode(item.getThreeCode());
            city.setId(item.getId());
            city.setFlightType(item.getFlightType());
            city.setCodeType(item.getCodeType());
            CityHistoryCache.addFlightHistoryCity(city);
            onItemClickListener.onSelect(item, position);
        });
    }

    @Override
    protected void configureResultList(RecyclerView recyclerView) {
        // One drawable is reused for every divider, and its intrinsic height is both the space
        // reserved under each row and the drawn thickness.
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_ce2e2e2_h1);
        int dividerHeight = dividerDrawable.getIntrinsicHeight();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row, group or child, gets room for one divider below it.
                outRect.set(0, 0, 0, dividerHeight);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int right = parent.getWidth() - parent.getPaddingRight();
                RecyclerView.Adapter<?> adapter = parent.getAdapter();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    int left = parent.getPaddingLeft();
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The view type is read through the adapter position, so the divider style
                    // follows the data row rather than the recycled view.
                    int adapterPosition = layoutParams.getViewAdapterPosition();
                    int viewType = adapter.getItemViewType(adapterPosition);
                    int top = child.getBottom() + layoutParams.bottomMargin;
                    switch (viewType) {
                        case FlightCitySearchModel.GROUP:
                            // A top-level row's divider starts at that row's own left margin.
                            int leftWithMargin = left + layoutParams.leftMargin;
                            dividerDrawable.setBounds(leftWithMargin, top, right, top + dividerHeight);
                            dividerDrawable.draw(c);
                            break;
                        case FlightCitySearchModel.CHILD:
                            // For a child row the style depends on the next row. Before a group
                            // row the divider is inset a fixed 16dp from the padding. Before
                            // another child, or at the end of the list, it starts at the child's
                            // left margin. For rows city, airport, airport, city, the second
                            // airport gets the 16dp divider and the first gets the margin one.
                            adapterPosition = adapterPosition + 1;
                            if (adapterPosition < adapter.getItemCount()) {
                                if (adapter.getItemViewType(adapterPosition) == FlightCitySearchModel.GROUP) {
                                    dividerDrawable.setBounds(left + DisplayUtil.dpToPx(parent.getContext(), 16.0F), top, right, top + dividerHeight);
                                } else {
                                    dividerDrawable.setBounds(left + layoutParams.leftMargin, top, right, top + dividerHeight);
                                }
                            } else {
                                dividerDrawable.setBounds(left + layoutParams.leftMargin, top, right, top + dividerHeight);
                            }

                            dividerDrawable.draw(c);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    @Override
    protected void onSearchTextChanged(String s) {
        // Chinese input sorts by the NAME column and other input by PINYIN, so the sort key is in
        // the same script as the query.
        String order = PinyinUtils.isChinese(s) ? "NAME" : "PINYIN";
        QueryBuilder<FlightCity> queryBuilder = DaoSessionHolder.getInstance().getSession().getFlightCityDao().queryBuilder();
        // The typed text may appear anywhere in name, pinyin, three-letter code or jianpin, and
        // only cities whose flight type equals scopeType are kept.
        String likeValue = "%" + s + "%";
        // orderRaw ranks rows whose sort column starts with the text (0) ahead of rows that only
        // contain it (1), then sorts by that column; single quotes are doubled so the text stays
        // one SQL literal. For input "bei", a pinyin starting with "bei" ranks above one that
        // merely contains it. At most 8 cities come back.
        List<FlightCity> flightCities = queryBuilder
                .where(queryBuilder.and(FlightCityDao.Properties.FlightType.eq(this.scopeType), queryBuilder.or(
                        FlightCityDao.Properties.Name.like(likeValue),
                        FlightCityDao.Properties.Pinyin.like(likeValue),
                        FlightCityDao.Properties.ThreeCode.like(likeValue),
                        FlightCityDao.Properties.Jianpin.like(likeValue)
                )))
                .orderRaw("CASE WHEN " + order + " LIKE '" + s.replace("'", "''") + "%' THEN 0 ELSE " + "1" + " END," + order) // 自定义排序
                .limit(MAX_RESULTS)
                .list();

        List<FlightCitySearchModel> list = new ArrayList<>();
        // With no city hit, up to 8 matching airports become top-level rows that show their city
        // and country.
        if (flightCities.isEmpty()) {
            List<Airport> airports = queryAirports(likeValue, MAX_RESULTS);
            addAirportItems(s, FlightCitySearchModel.GROUP, list, airports, true, true);
        } else {
            addCityAndAirportItems(s, list, flightCities);
            // Only cities and the extra airports count toward MAX_RESULTS; airports listed under a
            // city do not. With 3 cities, 5 slots remain for airports of other cities. With 8
            // cities none remain and the airport query is skipped.
            int maxCount = MAX_RESULTS - flightCities.size();
            if (maxCount > 0) {
                List<Airport> airports = queryAirportsExcluding(likeValue, maxCount, flightCities);
                addAirportItems(s, FlightCitySearchModel.GROUP, list, airports, true, true);
            }
        }

        showResults(list);
    }

    /**
     * Builds a city's top-level row with codeType 1. Its text is the name with a fixed suffix,
     * then the province when scopeType is 3 or else the country, with a missing value shown as
     * empty. The three-letter code follows, and for non-Chinese input the pinyin in brackets.
     */
    private void addCityItem(String s, List<FlightCitySearchModel> list, FlightCity item, boolean isSearch) {
        StringBuilder builder = new StringBuilder();
        FlightCitySearchModel model = new FlightCitySearchModel();
        model.setType(FlightCitySearchModel.GROUP);
        model.setCodeType(1);
        model.setThreeCode(item.getThreeCode());
        model.setId(item.getId());
        String pinyin = PinyinUtils.isChinese(s) ? "" : " (" + item.getPinyin() + ")";
        model.setFlightType(item.getFlightType());
        model.setCityName(item.getName());
        CharSequence cityText = builder.append(item.getName()).append("(所有机场)").append("  ")
                .append(3 == scopeType ? StringUtils.nullToEmpty(item.getProvince()) : StringUtils.nullToEmpty(item.getCountryName())).append("  ")
                .append(item.getThreeCode()).append(pinyin)
                .toString();
        if (isSearch) {
            model.setText(highlightKeyword(s, cityText.toString()));
        } else {
            model.setText(cityText);
        }
        list.add(model);
    }

    /**
     * Adds one codeType 2 row per airport with the given row type. isShowCityName chooses the long
     * text (city, airport, country, code) used for top-level rows or the short text (airport,
     * code) used under a city. isSearch decides whether the typed text is highlighted.
     */
    private void addAirportItems(String s, int type, List<FlightCitySearchModel> list, List<Airport> airports, boolean isSearch, boolean isShowCityName) {
        for (Airport airport : airports) {
            StringBuilder boundaryBuilder = new StringBuilder();
            FlightCitySearchModel boundaryModel = new FlightCitySearchModel();
            boundaryModel.setType(type);
            boundaryModel.setCodeType(2);
            boundaryModel.setThreeCode(airport.getThreeCode());
            boundaryModel.setAirPortName(airport.getName());
            boundaryModel.setCityName(airport.getCityName());
            boundaryModel.setId(airport.getId());
            boundaryModel.setFlightType(airport.getFlightType());
            CharSequence airportText;
            if (isShowCityName) {
                airportText = boundaryBuilder.append(airport.getCityName()).append("  ")
                        .append(airport.getName()).append("  ")
                        .append(airport.getCountryName()).append("  ")
                        .append(airport.getThreeCode()).toString();
            } else {
                airportText = boundaryBuilder.append(airport.getName()).append("  ").append(airport.getThreeCode()).toString();
            }
            if (isSearch) {
                boundaryModel.setText(highlightKeyword(s, airportText.toString()));
            } else {
                boundaryModel.setText(airportText);
            }
            list.add(boundaryModel);
        }
    }

    /**
     * Airports of the current scope whose name or three-letter code contains the text, capped at
     * maxResults, with no explicit ordering.
     */
    private List<Airport> queryAirports(String likeValue, int maxResults) {
        AbstractDao<Airport, ?> airportDao = DaoSessionHolder.getInstance().getSession().getAirportDao();
        QueryBuilder<Airport> airportQueryBuilder = airportDao.queryBuilder();
        return airportDao.queryBuilder().where(
                airportQueryBuilder.and(
                        AirportDao.Properties.flightType.eq(scopeType),
                        airportQueryBuilder.or(
                                AirportDao.Properties.name.like(likeValue),
                                AirportDao.Properties.threeCode.like(likeValue)
                        )
                )
        ).limit(maxResults).list();
    }

    /**
     * Same match as queryAirports, but airports whose cityId belongs to an already listed city are
     * left out, since those appear as child rows under that city.
     */
    private List<Airport> queryAirportsExcluding(String likeValue, int maxResults, List<FlightCity> excludedCities) {
        List<String> idList = new ArrayList<>();
        for (FlightCity city : excludedCities) {
            idList.add(city.getId());
        }
        QueryBuilder<Airport> airportQueryBuilder = DaoSessionHolder.getInstance().getSession().getAirportDao().queryBuilder();
        return airportQueryBuilder.where(
                airportQueryBuilder.and(
                        AirportDao.Properties.cityId.notIn(idList), // 排除已列出城市的机场
                        AirportDao.Properties.flightType.eq(scopeType),
                        airportQueryBuilder.or(
                                AirportDao.Properties.name.like(likeValue),
                                AirportDao.Properties.threeCode.like(likeValue))
                )
        ).limit(maxResults).list();
    }

    /**
     * Colours the first occurrence of the upper-cased input in the text and returns the plain
     * string when there is none. The match is case-sensitive, so typing "abc" colours an
     * upper-case "ABC" but not lower-case letters. The coloured part is the keyword itself, which
     * equals the substring it matched.
     */
    private CharSequence highlightKeyword(String s, String city) {
        String keyword = s.toUpperCase();
        int matchIndex = city.indexOf(keyword);
        if (matchIndex != -1) {
            SpanUtils spanUtils = new SpanUtils();

            String beforeMatch = city.substring(0, matchIndex);
            String matched = keyword;
            String afterMatch = city.substring(matchIndex + keyword.length());

            spanUtils.append(beforeMatch)
                    .append(matched)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.C2A86E8))
                    .append(afterMatch);

            return spanUtils.create();
        }
        return city;
    }

    /**
     * For each city, in query order, adds the city row and then every airport of that city and
     * scope as a short, unhighlighted child row. The per-city airport queries run in one
     * transaction.
     */
    private void addCityAndAirportItems(String s, List<FlightCitySearchModel> list, List<FlightCity> flightCities) {
        AirportDao airportDao = DaoSessionHolder.getInstance().getSession().getAirportDao();

        DaoSessionHolder.getInstance().getSession().runInTx(() -> {
            for (FlightCity item : flightCities) {
                addCityItem(s, list, item, true);
                addAirportItems(s, FlightCitySearchModel.CHILD, list, airportDao.queryBuilder()
                        .where(
                                AirportDao.Properties.flightType.eq(scopeType),
                                AirportDao.Properties.cityId.eq(item.getId())
                        ).list(), false, false);
            }
        });
    }

    @Override
    protected String getSearchHint() {
        return "中文/拼音/简拼";
    }
}
