package com.daldavel.commonlib.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Loads its data once, the first time its view exists while it is visible to the user (for
 * example when its ViewPager page is selected). prepareFetchData(true) loads again.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * The host activity, set on attach.
     */
    protected Activity mContext;
    protected View rootView;
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    protected abstract int getLayoutId();

    /**
     * 加载数据
     */
    public abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    /**
     * Reads the fragment's arguments; called from onCreate when there are any.
     */
    protected void handleArguments(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            prepareFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Calls fetchData when the view exists and the fragment is visible, and either nothing was
     * loaded yet or forceUpdate is set. Returns whether it fetched.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isViewInitiated && getUserVisibleHint() && !isHidden() && (!isDataInitiated || forceUpdate)) {
            isDataInitiated = true;
            fetchData();
            return true;
        }
        return false;
    }
}
