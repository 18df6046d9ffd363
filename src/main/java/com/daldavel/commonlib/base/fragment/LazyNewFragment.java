/*
 * Derives one visibility flag from four conditions (view created, resumed, not hidden,
 * user-visible hint). updateVisible recomputes it from every lifecycle callback that can change
 * one of them. Callbacks fire only when the flag flips, so repeated onResume or hint calls that
 * change nothing are ignored. onDestroyView resets the flags, which gives each new view its own
 * first-visible call.
 */
package com.daldavel.commonlib.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Tells subclasses when the user starts seeing them: onFragmentFirstVisible once per view, then
 * onFragmentResume each time the fragment becomes visible (resumed, not hidden and, in a
 * ViewPager, the current page) and onFragmentPause when it stops being visible.
 */
public abstract class LazyNewFragment extends Fragment {

    protected Context mContext;
    protected View rootView;
    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean currentVisible;

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After onCreateView returns, so getView() (and the Kotlin view cache) sees the views.
        initView(rootView);
        // Set without recomputing visibility; the onResume that follows view creation does that.
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;
        // Cleared without calling onFragmentPause; onPause, which runs before onDestroyView, has
        // already recomputed visibility.
        currentVisible = false;
    }

    private void updateVisible() {
        boolean visible = isViewCreated && isResumed() && !isHidden() && getUserVisibleHint();
        // Example in a ViewPager: an off-screen page is resumed with hint false, so visible stays
        // false and nothing fires. When the page is selected, setUserVisibleHint(true) flips it to
        // true, giving onFragmentFirstVisible then onFragmentResume. Swiping away flips it back
        // and gives onFragmentPause.
        if (visible == currentVisible) {
            return;
        }
        currentVisible = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

}
