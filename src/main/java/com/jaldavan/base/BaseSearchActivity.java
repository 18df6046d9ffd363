/*
 * Base search screen over items of type DATA: a title bar, a search input, and a result area into
 * which the subclass's own layout is inflated. onCreate binds the views, asks the subclass for a
 * MulitStatusAdapterWapper over adapterData, gives it a placeholder frame and then calls initView.
 * The subclass supplies results through setNewData, which also keeps them in finalResult. Each
 * text change refills the shown rows through checkData, or restores finalResult when the input is
 * empty, and shows a no-result panel when nothing matches. The title bar and input are configured
 * by a Builder whose show calls setView.
 */
package com.jaldavan.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.main.activity.MainTabFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DATA is the item type of both lists, and B is the adapter type that getResultAdapter wraps.
 */
public abstract class BaseSearchActivity<DATA, B extends RecyclerView.Adapter> extends BaseActivity {
    @Bind(R.id.base_search_title)
    View titleBar;
    @Bind(R.id.id_7f09009f)
    RelativeLayout titleBarBack;
    @Bind(R.id.title_bar_goHome)
    ImageView titleBarGoHome;
    @Bind(R.id.iv_base_search_back)
    ImageView ivBaseSearchBack;
    @Bind(R.id.et_base_search_input)
    EditText etBaseSearchInput;
    @Bind(R.id.ll_base_search_input)
    View llBaseSearchInput;
    @Bind(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @Bind(R.id.tv_base_search_done)
    TextView tvBaseSeachDone;
    @Bind(R.id.ll_search_no_result)
    View llSearchNoResult;
    @Bind(R.id.tv_search_no_result)
    TextView tvSearchNoResult;
    @Bind(R.id.result_content)
    FrameLayout resultContent;

    /**
     * Created once in onCreate from adapterData; the text watcher and setNewData change only that
     * list and then notify through this wrapper.
     */
    protected MulitStatusAdapterWapper<B> mulitStatusAdapterWapper;
    /**
     * Rows currently shown; this class only clears and refills it in place, since the adapter was
     * handed this exact list.
     */
    protected List<DATA> adapterData = new ArrayList<>();
    /**
     * Full result from the last setNewData call, copied back into adapterData when the input
     * becomes empty.
     */
    protected List<DATA> finalResult = new ArrayList<>();
    /**
     * Placeholder frame given to the wrapper; showEmptyView and showErrorView each replace its
     * content.
     */
    private FrameLayout placeView;
    /**
     * Taken from the Builder in setView and attached to the reload button each time the error view
     * is built.
     */
    private View.OnClickListener onBtnReloadListener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = s.toString();
            if (!TextUtils.isEmpty(s1)) {       // 根据用户输入的内容展示搜索结果
                // adapterData is emptied before checkData receives it, and only whether the
                // returned list is empty decides which panel shows.
                adapterData.clear();
                if (checkData(adapterData, s1).isEmpty()) {
                    // With no match the result area is hidden and the no-result text is the input
                    // in double quotes, e.g. typing ab shows "ab".
                    llSearchNoResult.setVisibility(View.VISIBLE);
                    tvSearchNoResult.setText("\"" + s1 + "\"");
                    resultContent.setVisibility(View.GONE);
                } else {
                    resultContent.setVisibility(View.VISIBLE);
                    llSearchNoResult.setVisibility(View.GONE);
                    tvSearchNoResult.setText("");
                    // Only this branch of a non-empty input notifies the adapter.
                    mulitStatusAdapterWapper.notifyDataSetChanged();
                }
            } else {    // 清除和notify原始接口返回的数据
                tvSearchNoResult.setText("");
                llSearchNoResult.setVisibility(View.GONE);
                adapterData.clear();
                // Items are copied back rather than the list replaced, so adapterData stays the
                // object the adapter holds.
                adapterData.addAll(finalResult);
                mulitStatusAdapterWapper.notifyDataSetChanged();
                resultContent.setVisibility(View.VISIBLE);
            }
        }
    };
    private String initEmptyHint;

    /**
     * Order matters: views must be bound before the wrapper and watcher use them, the wrapper must
     * exist before a text change or setNewData notifies it, and initView runs last, after the
     * subclass layout is in place.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        ButterKnife.bind(this);
        mulitStatusAdapterWapper = getResultAdapter(adapterData);
        // The placeholder fills its parent, so an empty or error view added later covers the whole
        // area.
        placeView = new FrameLayout(this);
        placeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mulitStatusAdapterWapper.setPlaceHolderView(placeView);

        etBaseSearchInput.addTextChangedListener(textWatcher);
        // The subclass layout from getLayouId is inflated without a parent and added to
        // resultContent, which the text watcher shows and hides as a whole.
        View alertDialogView = View.inflate(this, getLayouId(), null);
        resultContent.addView(alertDialogView);
        initView(savedInstanceState);
    }

    /** 根据传入的数据源，和当前输入结果获取最终搜索结果 */
    protected abstract List<DATA> checkData(List<DATA> adapterData, String s1);

    /** 设置内容的布局文件 */
    public abstract int getLayouId();

    /** 用于获取具体的adapter实例 */
    protected abstract MulitStatusAdapterWapper<B> getResultAdapter(List<DATA> adapterData);

    /**
     * Called last in onCreate, after binding, adapter creation and inflation of the subclass
     * layout.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Both lists get the same items, and finalResult is the baseline restored when the input is
     * cleared. Null or empty models show the empty view and also notify the adapter.
     */
    protected void setNewData(List<DATA> models) {
        // Both lists are cleared first, so null or empty input leaves no old rows behind.
        finalResult.clear();
        adapterData.clear();
        if (models != null && !models.isEmpty()) {
            adapterData.addAll(models);
            finalResult.addAll(models);
        }
        if (adapterData.isEmpty()) {
            showEmptyView();
        }
        mulitStatusAdapterWapper.notifyDataSetChanged();
    }

    /**
     * Collects title-bar and search-input settings; nothing changes on screen until show calls
     * setView. Unset visibilities stay 0, which is View.VISIBLE, and unset listeners and texts
     * stay null.
     */
    public static class Builder {
        private int backVisibility;
        private int titleVisibility;
        private int doneVisibility;
        private View.OnClickListener titleBarBackListener;
        private View.OnClickListener titleBarHomeListener;
        private View.OnClickListener searchBackListener;
        private View.OnClickListener doneListener;
        private String title;
        private String doneText;
        private String hint;
        private String emptyHint;
        private View.OnClickListener reloadListener;
        /**
         * Held weakly so a kept Builder does not keep the activity alive; if the activity is
         * already gone, get returns null and show throws.
         */
        private WeakReference<BaseSearchActivity> activityRef;

        public Builder(BaseSearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public Builder setBackVisibility(int backVisibility) {
            this.backVisibility = backVisibility;
            return this;
        }

        public Builder setDoneVisibility(int doneVisibility) {
            this.doneVisibility = doneVisibility;
            return this;
        }

        public Builder setTitleVisibility(int titleVisibility) {
            this.titleVisibility = titleVisibility;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleBarHomeListener(View.OnClickListener titleBarHomeListener) {
            this.titleBarHomeListener = titleBarHomeListener;
            return this;
        }

        public Builder setEmptyHint(String emptyHint) {
            this.emptyHint = emptyHint;
            return this;
        }

        public Builder setSearchBackListener(View.OnClickListener searchBackListener) {
            this.searchBackListener = searchBackListener;
            return this;
        }

        public Builder setDoneListener(View.OnClickListener doneListener) {
            this.doneListener = doneListener;
            return this;
        }

        public Builder setTitleBarBackListener(View.OnClickListener titleBarBackListener) {
            this.titleBarBackListener = titleBarBackListener;
            return this;
        }

        public Builder setReloadListener(View.OnClickListener reloadListener) {
            this.reloadListener = reloadListener;
            return this;
        }

        public Builder setDoneText(String doneText) {
            this.doneText = doneText;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public void show() {
            activityRef.get().setView(this);
        }
    }

    /**
     * Applies every Builder value in one pass: null texts become empty strings, null listeners
     * remove any earlier click handler, and the empty hint and reload listener are only stored for
     * later use.
     */
    public void setView(Builder builder) {
        titleBar.setVisibility(builder.titleVisibility);
        tvTitleBarTitle.setText(TextUtils.isEmpty(builder.title) ? "" : builder.title);
        titleBarBack.setOnClickListener(builder.titleBarBackListener);
        titleBarGoHome.setOnClickListener(builder.titleBarHomeListener);

        ivBaseSearchBack.setVisibility(builder.backVisibility);
        // With the back arrow visible the input row's left margin drops to 0, and requestLayout
        // applies it; the cast needs the row's layout params to be LinearLayout ones, and the
        // margin is not put back when the arrow is hidden.
        if (ivBaseSearchBack.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) llBaseSearchInput.getLayoutParams()).leftMargin = 0;
            llBaseSearchInput.requestLayout();
        }
        ivBaseSearchBack.setOnClickListener(builder.searchBackListener);

        tvBaseSeachDone.setVisibility(builder.doneVisibility);
        tvBaseSeachDone.setText(TextUtils.isEmpty(builder.doneText) ? "" : builder.doneText);
        tvBaseSeachDone.setOnClickListener(builder.doneListener);

        etBaseSearchInput.setHint(TextUtils.isEmpty(builder.hint) ? "" : builder.hint);

        // showEmptyView reads this when it runs, so setView must come before setNewData for the
        // hint to appear.
        this.initEmptyHint = builder.emptyHint;
        this.onBtnReloadListener = builder.reloadListener;
    }

    protected void showEmptyView() {
        // Any earlier empty or error view is removed so the placeholder holds one child; a null
        // initEmptyHint leaves the text blank.
        placeView.removeAllViews();
        View emptyView = View.inflate(this, R.layout.layout_empty_search, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_search);
        tvEmpty.setText(initEmptyHint);
        placeView.addView(emptyView);
    }

    protected void showErrorView() {
        // Same swap as the empty view; the reload button has no listener if setView has not run
        // yet.
        placeView.removeAllViews();
        View errorView = View.inflate(this, R.layout.layout_error_search, null);
        Button btnReload = (Button) errorView.findViewById(R.id.btn_search_reload);
        btnReload.setOnClickListener(onBtnReloadListener);
        placeView.addView(errorView);
    }

    protected void trunToMainActivity() {
        Intent intent = new Intent(this, MainTabFrame.class);
        // Starting MainTabFrame in a new, cleared task drops the existing back stack, and finish
        // also ends this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
