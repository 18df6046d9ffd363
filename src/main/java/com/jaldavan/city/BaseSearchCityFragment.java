/*
 * A search page fragment. Edits to its text field, with spaces removed, call the subclass's
 * onSearchTextChanged, and the subclass later passes matches to showResults, which fills the
 * adapter or shows a "no results" message quoting the query. Hiding the fragment clears the input
 * and results and hides the keyboard, while showing it focuses the field and opens the keyboard.
 * The search button listener must be set before onViewCreated, and the adapter exists only from
 * then on.
 */
package com.jaldavan.city;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.KeyboardUtils;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchCityFragment<T, B extends BaseSearchClityAdapter<T, ?>> extends Fragment implements SingleActionCityPage<T> {
    protected B adapter;
    private View.OnClickListener searchButtonClickListener;
    private ClearEditText searchInput;
    private RecyclerView resultList;
    private TextView emptyHint;
    protected CityPage.OnCitySelectListener<T> onItemClickListener;
    /**
     * This is set at the end of onViewCreated, so onHiddenChanged calls that arrive before the
     * views exist do nothing.
     */
    private boolean viewCreated;
    private TextView searchButton;
    protected Context context;
    private View resultContainer;

    protected abstract B createAdapter();

    protected abstract void onSearchTextChanged(String text);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_city_result, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            if (hidden) {
                searchInput.setText("");
                emptyHint.setVisibility(View.GONE);
                resultContainer.setVisibility(View.GONE);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                searchInput.clearFocus();
                KeyboardUtils.hide(searchInput);
            } else {
                searchInput.requestFocus();
                KeyboardUtils.show(searchInput);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        searchInput.clearFocus();
        KeyboardUtils.hide(searchInput);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInput = view.findViewById(R.id.clear_edit_text_search);
        searchButton = view.findViewById(R.id.tv_search_right);
        resultList = view.findViewById(R.id.recycle_seach_result);
        emptyHint = view.findViewById(R.id.tv_error_hint);
        resultContainer = view.findViewById(R.id.ll_hotel_top);

        // The listener is read at this point, and setClickListener calls made later do not reach
        // the button.
        searchButton.setOnClickListener(searchButtonClickListener);

        searchInput.setHint(getSearchHint());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every space is removed, so "bei jing" is searched as "beijing" and input made
                // only of spaces counts as empty.
                String text = s.toString().replace(" ", "");
                // Empty input clears the results without calling the subclass.
                if (TextUtils.isEmpty(text)) {
                    emptyHint.setVisibility(View.GONE);
                    resultContainer.setVisibility(View.GONE);
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    emptyHint.setVisibility(View.GONE);
                    // The container is shown here and hidden again by showResults when results
                    // arrive.
                    resultContainer.setVisibility(View.VISIBLE);
                    onSearchTextChanged(text);
                }
            }
        });
        // This hook runs before the layout manager and adapter are set.
        configureResultList(resultList);
        resultList.setLayoutManager(new LinearLayoutManager(context));

        // adapter is null before this line, and text changes that reach onSearchTextChanged can
        // only happen after it.
        adapter = createAdapter();
        resultList.setAdapter(adapter);
        viewCreated = true;

        // The first display gets focus and the keyboard here, and onHiddenChanged handles later
        // reveals.
        searchInput.requestFocus();
        KeyboardUtils.show(searchInput);

    }


    protected void configureResultList(RecyclerView recyclerView) {

    }

    /**
     * null is treated as an empty list. The empty hint is only shown here, and afterTextChanged is
     * what hides it again.
     */
    protected void showResults(List<T> items) {
        resultContainer.setVisibility(View.GONE);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.isEmpty()) {
            // The message quotes the raw field text, spaces included, in a different colour from
            // the text around it.
            String text = searchInput.getText().toString();
            SpannableStringBuilder msg = new SpanUtils().append("未搜索到包含\"").setForegroundColor(Color.parseColor("#666666"))
                    .append(text).setForegroundColor(Color.parseColor("#2A86E8"))
                    .append("\"的结果").setForegroundColor(Color.parseColor("#666666"))
                    .create();
            emptyHint.setText(msg);
            emptyHint.setVisibility(View.VISIBLE);
        }
        // The adapter's own list is changed in place, so the adapter sees the new items after
        // notifyDataSetChanged.
        adapter.getItems().clear();
        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * This is the default hint, and subclasses may override it.
     */
    protected String getSearchHint() {
        return "中文/拼音/首字母";
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.searchButtonClickListener = listener;
    }

    @Override
    public void setOnSelectListener(CityPage.OnCitySelectListener<T> listener) {
        this.onItemClickListener = listener;
    }


}
