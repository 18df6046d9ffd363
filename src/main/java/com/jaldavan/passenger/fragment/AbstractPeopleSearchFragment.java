/*
 * Base fragment for a passenger search screen: it reads selection arguments, binds a loading view,
 * result list, empty-state text and offline tip, and drives them from an adapter the subclass
 * supplies. startSearch shows the loading view and hands the request to the subclass's doSearch,
 * which reports back through setSearchResults or showEmptyState; both hide the loading view. A
 * connectivity receiver registered in onCreate and unregistered in onDestroy toggles the offline
 * tip and hides the other states while offline. The adapter is only created in onViewCreated, so
 * the result methods need a created view.
 */
package com.jaldavan.passenger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.receiver.NetworkChangReceiver;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerListCallback;
import com.jaldavan.contract.PassengerSearchContract;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.adapter.AbstractSeachPassengerAdapter;
import com.jaldavan.passenger.model.SearchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Show people search results and receive network event handler.
 *
 * @param <B> Search results adapter type
 */
public abstract class AbstractPeopleSearchFragment<B extends AbstractSeachPassengerAdapter>
        extends LazyFragment implements PassengerSearchContract, PassengerListCallback {

    @Bind(R.id.ll_search_loading)
    LinearLayout llSearchLoading;
    @Bind(R.id.rec_view)
    RecyclerView recView;
    @Bind(R.id.tv_no_search)
    TextView tvNoSearch;
    @Bind(R.id.tv_no_net_work_tip)
    TextView tvNoNetWorkTip;

    protected List<FlightTransPeopleBean> peopleList;
    protected int maxSelectCount;
    /**
     * Set through setSearchStateListener; onViewCreated dereferences it, so a listener must be
     * supplied before the view is created.
     */
    protected PassengerSearchContract.SearchStateListener presenter;
    protected UserInfo userInfo;
    /**
     * Search results adapter
     */
    private B adapter;
    private NetworkChangReceiver.NetworkChangeListener networkListener;
    private NetworkChangReceiver networkReceiver;

    /**
     * Refresh search results list
     * @param results Search results
     */
    protected void setSearchResults(List<FlightTransPeopleBean> results) {
        // Clearing before adding means a null results list leaves an empty adapter; the
        // empty-state text is hidden here even when nothing was added, unlike in showEmptyState.
        adapter.getData().clear();
        if (results != null) {
            adapter.getData().addAll(results);
        }
        adapter.notifyDataSetChanged();
        llSearchLoading.setVisibility(View.GONE);
        tvNoSearch.setVisibility(View.GONE);
    }

    /**
     * Refresh passenger list.
     */
    @Override
    public void refreshPassengers() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Providing user info to adapter
     */
    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * When there no search result
     */
    protected void showEmptyState() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        tvNoSearch.setVisibility(View.VISIBLE);
        llSearchLoading.setVisibility(View.GONE);
    }

    /**
     * Dispatch result callback. Accept edit results additionally.
     * @param requestCode Requesting code.
     * @param resultCode Result code. <br/>
     * @param data Result data. Should contain a bean extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are dropped before any request code is
        // checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 200) {
            List<FlightTransPeopleBean> dataList = adapter.getData();
            FlightTransPeopleBean guest = (FlightTransPeopleBean)
                    data.getSerializableExtra("PERSON_BEAN");

            // The returned bean replaces the entry with the same PK_Guid in the adapter's own
            // list, so the change shows after notifyDataSetChanged without a new search.
            CertificateHelper.replacePassenger(guest.getPK_Guid(), guest, dataList);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // maxSelectCount is 0 when the key is absent; peopleList holds the people that
        // markSelected treats as already selected.
        maxSelectCount = args.getInt("MAX_SELECT_COUNT");
        peopleList = (ArrayList<FlightTransPeopleBean>)
                args.getSerializable("PERSONLIST");

        // Subclasses read their own keys here, after the shared ones are set.
        loadArguments(args);

        // Initializes network listener.
        networkListener = new NetworkChangReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean networkAvailable) {
                // Views are unbound between onDestroyView and the next onCreateView.
                if (tvNoNetWorkTip == null) {
                    return;
                }
                tvNoNetWorkTip.setVisibility(networkAvailable ? View.GONE : View.VISIBLE);
                // Going offline hides both the empty-state text and the loading view so only the
                // tip shows; coming back online hides the tip but does not restore the others.
                if (!networkAvailable) {
                    tvNoSearch.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangReceiver(networkListener);
        // Registered for the fragment's whole lifetime rather than the view's, so the listener
        // must tolerate unbound views; onDestroy unregisters this same instance.
        mContext.registerReceiver(networkReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the superclass inflates the layout fills the @Bind fields; onDestroyView
        // reverses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        networkListener = null;
        mContext.unregisterReceiver(networkReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.userInfo = UserInfo.obtainUserInfo();

        // A fresh adapter is made for each created view and given this fragment as its listener.
        adapter = createAdapter();
        adapter.setListener(this);
        recView.setLayoutManager(new LinearLayoutManager(mContext));
        recView.setAdapter(adapter);

        // Reports a false search state to the listener once the empty list is in place.
        presenter.onSearchStateChanged(false);
    }

    /**
     * Mark already-selected people as selected.
     * @param results Search results
     */
    protected void markSelected(List<FlightTransPeopleBean> results) {
        // Marks a result checked when its PK_Guid equals that of any person in peopleList; nothing
        // is unchecked, and every pair is compared, e.g. 10 results against 3 people is 30
        // comparisons. A null or empty list on either side leaves results unchanged.
        if (results != null && !results.isEmpty()
                && peopleList != null && !peopleList.isEmpty()) {
            for (FlightTransPeopleBean result: results) {
                for (FlightTransPeopleBean people: peopleList) {
                    if (people.getPK_Guid().equals(result.getPK_Guid())) {
                        result.setCheck(true);
                    }
                }
            }
        }
    }

    @Override
    public void fetchData() {

    }

    /**
     * Initialize search request
     * @param request Network request info
     */
    @Override
    public void startSearch(SearchRequest request) {
        // An empty or null key clears the list without showing the empty-state text or calling
        // doSearch; a non-empty key hides the empty text and shows the loading view before
        // delegating.
        if (TextUtils.isEmpty(request.getSearchKey())) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            tvNoSearch.setVisibility(View.GONE);
            llSearchLoading.setVisibility(View.VISIBLE);
            doSearch(request);
        }
    }

    /**
     * Set listener for search state event
     * @param listener State listener
     */
    @Override
    public void setSearchStateListener(PassengerSearchContract.SearchStateListener listener) {
        presenter = listener;
    }

    /**
     * Provide this fragment.
     */
    @Override
    public Fragment getSearchFragment() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_passenger;
    }

    /**
     * Subclass hooks: createAdapter runs in onViewCreated, loadArguments in onCreate, and doSearch
     * from startSearch with a non-empty key.
     */
    protected abstract B createAdapter();
    protected abstract void loadArguments(Bundle args);
    protected abstract void doSearch(SearchRequest request);
}
