/*
 * Assigns the eleven view fields of a BaseSearchActivity from its content view and nulls them
 * again on unbind. ButterKnife picks this class by name when BaseSearchActivity.onCreate calls
 * ButterKnife.bind(this) after setContentView, so every id here has to be found in
 * activity_base_search. Each required lookup fails with a message naming the field when its id is
 * missing, and castView fails when the view has a different type.
 */
package com.jaldavan.base;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BaseSearchActivity$$ViewBinder<T extends BaseSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This id must stay equal to the one in the @Bind on titleBarBack, or the field
        // and the binding point at different views.
        target.titleBarBack = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_7f09009f, "field 'titleBarBack'"), R.id.id_7f09009f, "field 'titleBarBack'");
        target.titleBarGoHome = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_goHome, "field 'titleBarGoHome'"), R.id.title_bar_goHome, "field 'titleBarGoHome'");
        target.ivBaseSearchBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_base_search_back, "field 'ivBaseSearchBack'"), R.id.iv_base_search_back, "field 'ivBaseSearchBack'");
        target.etBaseSearchInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_base_search_input, "field 'etBaseSearchInput'"), R.id.et_base_search_input, "field 'etBaseSearchInput'");
        // titleBar, llSearchNoResult and llBaseSearchInput are plain Views, so they take only the
        // lookup without a cast.
        target.titleBar = (View) finder.findRequiredView(source, R.id.base_search_title, "field 'titleBar'");
        target.tvTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'"), R.id.tv_title_bar_title, "field 'tvTitleBarTitle'");
        target.tvBaseSeachDone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_base_search_done, "field 'tvBaseSeachDone'"), R.id.tv_base_search_done, "field 'tvBaseSeachDone'");
        target.tvSearchNoResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_no_result, "field 'tvSearchNoResult'"), R.id.tv_search_no_result, "field 'tvSearchNoResult'");
        target.llSearchNoResult = (View) finder.findRequiredView(source, R.id.ll_search_no_result, "field 'llSearchNoResult'");
        target.llBaseSearchInput = (View) finder.findRequiredView(source, R.id.ll_base_search_input, "field 'llBaseSearchInput'");
        // resultContent is cast to FrameLayout, and onCreate adds the subclass layout to it as a
        // child.
        target.resultContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.result_content, "field 'resultContent'"), R.id.result_content, "field 'resultContent'");
    }

    /**
     * Nulling the fields drops the references to the views; later use of them throws a
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.titleBarBack = null;
        target.titleBarGoHome = null;
        target.ivBaseSearchBack = null;
        target.etBaseSearchInput = null;
        target.titleBar = null;
        target.tvTitleBarTitle = null;
        target.tvBaseSeachDone = null;
        target.tvSearchNoResult = null;
        target.llSearchNoResult = null;
        target.llBaseSearchInput = null;
        target.resultContent = null;
    }
}
