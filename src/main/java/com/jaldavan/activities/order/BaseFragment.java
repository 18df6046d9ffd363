/*
 * Base for fragments that load data when shown and overlay a shared empty-or-offline panel. A
 * subclass calls initNoNetOrData with its root view to look up the panel's views, then calls
 * misNoWorkOrData with one of the code constants to show a picture and message or hide the panel.
 * Visibility reported through setUserVisibleHint calls lazyLoad, which subclasses implement, and
 * the panel's reset button calls resetData, which subclasses may override.
 */
package com.jaldavan.activities.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldavan.activities.R;

import datetime.util.StringUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    protected Context mContext;

    /**
     * Mirrors getUserVisibleHint after each setUserVisibleHint call.
     */
    protected boolean isVisible;
    /**
     * Codes accepted by misNoWorkOrData; their values only need to be distinct case labels, and
     * any value outside this set falls to the switch's default branch.
     */
    protected final int NODATA = 258;
    protected final int HASNETWORK = 256;
    protected final int NONETWORK = 257;


    protected final int NO_FLIGHT_DATA = 65556;
    protected final int NO_HOTEL_DATA = 65557;
    protected final int NO_TRAIN_DATA = 65558;
    protected final int NO_CAR_DATA = 65559;
    protected final int NO_ORDER_DATA = 65560;
    protected final int NO_COUPON_DATA = 65561;

    protected final int NO_CARD_DATA 			= 65568;
    protected final int NO_APPROVING_DATA 		= 65569;
    protected final int NO_APPROVED_DATA 		= 65570;


    protected View no_network_data;//无数据显示图
    private ImageView network_pic;
    private ImageView no_data_pic;
    private TextView title_text;
    private Button reset_btn;

    /**
     * Assigned this in onCreate; the reset listener calls resetData through it, so a subclass
     * override is what runs.
     */
    protected BaseFragment baseFragment;

    public BaseFragment() {

    }


    /**
     * Must run before any misNoWorkOrData call that shows or hides the panel, because the switch
     * dereferences the views found here; the given view must contain reset_btn, since its listener
     * is set unconditionally.
     */
    public void initNoNetOrData(View view) {
        no_network_data = view.findViewById(R.id.layout_no_network);
        network_pic = (ImageView) view.findViewById(R.id.network_pic);
        no_data_pic = (ImageView) view.findViewById(R.id.no_data_pic);
        title_text = (TextView) view.findViewById(R.id.title_text);
        reset_btn = (Button) view.findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Shorthand with no message, so NODATA and NO_CAR_DATA fall back to their fixed text.
     */
    protected void misNoWorkOrData(int workState) {
        misNoWorkOrData(workState, null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only defers to Fragment; subclasses override this to supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }


    protected abstract void lazyLoad();

    /**
     * lazyLoad runs on every change reported as visible, not just the first, so a subclass wanting
     * a single load must guard it itself.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Reads the hint back after the super call, sets isVisible to match and calls onVisible or
     * onInvisible, so a true hint triggers lazyLoad.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Every showing case makes the panel visible and shows exactly one of the two pictures, while
     * HASNETWORK hides only the outer panel; only NODATA and NO_CAR_DATA use errorMessage, the
     * other cases set fixed text.
     */
    protected void misNoWorkOrData(int workState, String errorMessage) {
        switch (workState) {
            case NODATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.GONE);
                no_data_pic.setVisibility(View.VISIBLE);
                // If StringUtils.isEmpty(errorMessage) holds, the default text is shown; otherwise the caller's
                // message is shown.
                if (StringUtils.isEmpty(errorMessage)) {
                    title_text.setText("暂无数据");
                } else {
                    title_text.setText(errorMessage);
                }
                break;


            case NONETWORK:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                title_text.setText("网络不给力，请稍后再试试吧");
                break;

            case HASNETWORK:
                no_network_data.setVisibility(View.GONE);
                break;

            // The specific no-result cases reuse network_pic with a replaced drawable instead of
            // showing no_data_pic.
            case NO_FLIGHT_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_ticket);
                title_text.setText("亲，没有查询到您要的航班");
                break;

            case NO_HOTEL_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_hotel);
                title_text.setText("亲，没有查询到您要的酒店");
                break;
            case NO_TRAIN_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_train);
                title_text.setText("亲，没有查询到您要的车次");
                break;
            case NO_CAR_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_car);
                // As in NODATA, a null or empty errorMessage keeps the fixed car line, while any
                // other message replaces it.
                if (StringUtils.isEmpty(errorMessage)) {
                    title_text.setText("亲，没有查询到您要的专车订单");
                } else {
                    title_text.setText(errorMessage);
                }
                break;
            case NO_ORDER_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_order);
                title_text.setText("亲，没有查询到您要的订单");
                break;
            case NO_COUPON_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_hotel);
                title_text.setText("亲，您还没有优惠券");
                break;
            case NO_APPROVED_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_hotel);
                title_text.setText("亲，您还没有审批单哦");
                break;
            case NO_CARD_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_embercar);
                title_text.setText("亲，您还没有可用会员卡");
                break;

            case NO_APPROVING_DATA:
                no_network_data.setVisibility(View.VISIBLE);
                network_pic.setVisibility(View.VISIBLE);
                no_data_pic.setVisibility(View.GONE);
                network_pic.setImageResource(R.drawable.no_request_note);
                title_text.setText("亲，您还没有申请单哦");
                break;

            // Unknown codes leave the panel unchanged.
            default:
                break;
        }
    }

    /**
     * 给子类提供重置方法
     */
    public void resetData() {

    }


    /**
     * Dispatches by view id; only reset_btn reaches resetData, and any other view it is attached
     * to does nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reset_btn:
                    baseFragment.resetData();
                    break;
                default:
                    break;

            }

        }

    }
}
