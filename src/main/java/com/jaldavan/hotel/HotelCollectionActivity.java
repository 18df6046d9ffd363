/*
 * Shows the user's hotel collections as a paged list and lets them pick entries in an edit mode
 * and delete them. onCreate binds views, wires the listeners in initView, then loads page 1 (15
 * per page) behind a loading dialog. loadCollections replaces the list on page 1, appends on later
 * pages and uses the server's total row count to stop load-more, while failures roll pageNo back.
 * The adapter's position-to-checked SparseBooleanArray is shared with the activity:
 * updateSelectedCount and deleteSelected read it, and it is cleared whenever page 1 reloads or
 * edit mode ends. Deletion goes out through BasicActivity's JSON request, whose overridden
 * callbacks report the result and reload.
 */
package com.jaldavan.hotel;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.LoadingDialog2;
import app.ui.dialog.WaitDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.hotel.HotelCollectionBean;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import datetime.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 酒店收藏
 */
public class HotelCollectionActivity extends BasicActivity {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind(this) runs, which is why these
     * fields are package-visible rather than private.
     */
    @Bind(R.id.recy_collections)
    RecyclerView recyCollections;
    @Bind(R.id.tx_all_select)
    TextView txAllSelect;
    @Bind(R.id.tx_delete)
    TextView txDelete;
    @Bind(R.id.select_operate)
    LinearLayout llSelectOperate;// 删除栏

    /**
     * The adapter holds this same list instance, so the list is only changed in place
     * (clear/addAll) and never reassigned; an index here equals the adapter position used as a key
     * in checkedStates.
     */
    List<HotelCollectionBean> hotelCollections = new ArrayList<>();
    RecyAdapter adapter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.tx_hint)
    TextView tvEmptyHint;

    /**
     * Read by the adapter on every bind (checkbox visibility) and on item clicks (toggle selection
     * instead of opening details).
     */
    private boolean editMode; // 编辑状态
    /**
     * Current 1-based page; advanced before a load-more request and restored by finishLoading if
     * that request fails.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_collection_layout);
        // Must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
        // Only this first load and the post-delete reload show the WaitDialog; pull-to-refresh and
        // load-more pass false and rely on the refresh layout's own indicator.
        loadCollections(true, pageNo, 15);
    }

    private void initView() {
        tvEmptyHint.setText("小主,您还没有收藏哦");

        // The adapter receives the activity's list itself, so changes to hotelCollections are what
        // the adapter shows once notified.
        adapter = new RecyAdapter(mActivity,hotelCollections);

        recyCollections.setLayoutManager(new LinearLayoutManager(mActivity));
        recyCollections.setAdapter(adapter);

        tvTitle.setText("酒店收藏");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode shows the delete bar and rebinds every row so the checkboxes
                // appear; leaving it also clears the stored selections, so the next edit session
                // starts with nothing checked.
                editMode = !editMode;
                if (editMode) {
                    tvRight.setText("取消");

                    llSelectOperate.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    tvRight.setText("编辑");
                    adapter.getCheckedStates().clear();
                    llSelectOperate.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page is advanced before the request; finishLoading steps it back if the
                // request fails.
                pageNo++;
                loadCollections(false, pageNo, 15);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting to page 1 makes onSuccess replace the list rather than append to it.
                pageNo = 1;
                loadCollections(false, pageNo, 15);
            }
        });
        // 删除点击事件
        txDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               deleteSelected();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 重写request BasicActivity
     */
    @Override
    public void onFailForJson(String url, String jsonObjectString) {
        // The only request this class sends through BasicActivity is the delete in
        // deleteCollections, so these callbacks treat any failure as a failed delete and offer a
        // retry.
        WaitDialog.dismissLoading();
        showDeleteFailDialog();
    }

    @Override
    public void onFailForString(NetWorkError er) {
        super.onFailForString(er);
        WaitDialog.dismissLoading();
        showDeleteFailDialog();

    }

    @Override
    public void onSuccessForJsonObject(String response) {
        super.onSuccessForJsonObject(response);
        WaitDialog.dismissLoading();
        // The success dialog is shown without buttons and closed by the Timer below after 1500 ms.
        LoadingDialog2 dialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
        dialog.setIcon(getResources().getDrawable(R.drawable.img_delete_suc))
                .setMessage("删除成功")
                .setBackgroundColor(R.color.C99000000)
                .setTextColor(R.color.CFFFFFF)
                .show();
        // The selection is cleared before reloading because deleted rows shift positions, and
        // stale keys would otherwise point at different hotels.
        SparseBooleanArray states = adapter.getCheckedStates();
        states.clear();
        updateSelectedCount();
        pageNo = 1;
        loadCollections(true, pageNo, 15);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Counts only entries whose value is true, since unchecking stores false rather than removing
     * the key; e.g. {0:true, 2:false, 3:true} gives 2. A count above zero colours the delete
     * button orange with white text, and zero makes it gray.
     */
    private void updateSelectedCount() {
        // 计算选中的总数
        SparseBooleanArray cs = adapter.getCheckedStates();
        int selectCount = 0;
        for (int i = 0; i < cs.size(); i++) {
            int position = cs.keyAt(i);
            Boolean value = cs.get(position);
            if (value) {
                selectCount++;
            }
        }
        txAllSelect.setText(String.format("共选中%d条记录", selectCount));
        if (selectCount > 0) {
            txDelete.setBackground(getResources().getDrawable(R.color.CFF6E00));
            txDelete.setTextColor(getResources().getColor(R.color.CFFFFFF));
        } else {
            txDelete.setBackground(getResources().getDrawable(R.color.bg_gray));
            txDelete.setTextColor(getResources().getColor(R.color.tx_black));
        }
    }

    /**
     * 删除选中的收藏
     */
    private void deleteSelected() {
        // Turns checked positions into hotel ids by indexing hotelCollections; this relies on
        // positions matching list indices, which holds because page-1 reloads clear the states and
        // load-more only appends. With nothing checked, no request is sent.
        SparseBooleanArray cs = adapter.getCheckedStates();
        List<String> collectionIds = new ArrayList<>();
        for (int i = 0; i < cs.size(); i++) {
            int position = cs.keyAt(i);
            Boolean value = cs.get(position);
            if (value) {
                collectionIds.add(hotelCollections.get(position).getHotelId());
            }

        }
        if (!collectionIds.isEmpty()) {
            deleteCollections(collectionIds);
        }
    }

    /**
     * When the list is empty, it hides the edit button, list and delete bar and disables both
     * refresh and load-more. The non-empty branch changes no visibility and only sets the button
     * text to match editMode.
     */
    private void updateEmptyState() {
        if (hotelCollections.isEmpty()) {
            tvRight.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyCollections.setVisibility(View.GONE);
            llSelectOperate.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        } else {
            if (!editMode) {
                tvRight.setText("编辑");
            } else {
                tvRight.setText("取消");
            }
        }
    }

    /**
     * The retry button calls deleteSelected again, so it re-reads whatever is checked at that
     * moment rather than a saved id list.
     */
    public void showDeleteFailDialog() {
        final HintDialog2 hintDialog = new HintDialog2(mActivity);
        hintDialog.setTitle("删除失败")
                .setContent("抱歉，网络开小差了，请检查您的网络后重试")
                .setCancelText("取消")
                .setEnsureText("重新删除")
                .setEnsureTextColor(R.color.tx_blue)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hintDialog.dismiss();
                    }
                })
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hintDialog.dismiss();
                        deleteSelected();
                    }
                })
                .showAt(txDelete);
    }


    /**
     * 收藏列表
     *
     * @param pageNo
     */
    public void loadCollections(final boolean isShowDialog, final int pageNo, int pageSize) {

        if (isShowDialog) {
            WaitDialog.showLoading(this);
        }
        Map<String, Object> params = new HashMap<>();
        // This request reports through its own HttpRequestUtils callback, not the BasicActivity
        // callbacks above, so list loading never triggers the delete dialogs.
        params.put("PageNo", pageNo);
        params.put("PageSize", pageSize);
        HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_COLLECTIONS,
                params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String dataJson, int rows) {
                        // This local list shadows the field, so the field is reached through
                        // HotelCollectionActivity.this; pageNo in this callback is the final
                        // parameter, not the field.
                        List<HotelCollectionBean> hotelCollections = GsonUtils.jsonToList(dataJson, HotelCollectionBean.class);
                        if (1 == pageNo) {
                            if (isShowDialog) {
                                WaitDialog.dismissLoading();
                            }
                            HotelCollectionActivity.this.hotelCollections.clear();
                            // On page 1 the old rows are replaced, so their checked positions are
                            // dropped and the count text is reset to zero.
                            adapter.getCheckedStates().clear();
                            updateSelectedCount();

                            if (hotelCollections != null) {
                                HotelCollectionActivity.this.hotelCollections.addAll(hotelCollections);
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (hotelCollections != null) {
                                int size = hotelCollections.size();
                                // New rows are inserted at the old size; e.g. 15 existing plus 15
                                // received gives notifyItemRangeInserted(15, 15).
                                int startPosition = HotelCollectionActivity.this.hotelCollections.size();
                                HotelCollectionActivity.this.hotelCollections.addAll(hotelCollections);
                                adapter.notifyItemRangeInserted(startPosition, size);
                            }
                            refreshLayout.finishLoadMore();
                        }

                        // rows is taken as the server's total; e.g. with 23 total, page 1 brings
                        // 15 and page 2 brings 8, and at 23 == 23 load-more is switched off.
                        if (HotelCollectionActivity.this.hotelCollections.size() == rows) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        updateEmptyState();
                    }

                    @Override
                    public void onFail(String code, String msg, String dataJson) {
                        // With rows already shown, only the edit button text is refreshed; an
                        // empty list is left in its current state.
                        if (!HotelCollectionActivity.this.hotelCollections.isEmpty()) {
                            updateEmptyState();
                        }
                        finishLoading(isShowDialog, pageNo);
                    }

                    @Override
                    public void onFailVolleyError(String volleyError) {
                        if (!HotelCollectionActivity.this.hotelCollections.isEmpty()) {
                            updateEmptyState();
                        }
                        finishLoading(isShowDialog, pageNo);
                    }
                });

    }

    /**
     * A failed page 1 ends the refresh with success false. A later page instead sets the field
     * back to pageNo - 1, so the next load-more asks for the same page again; e.g. a failed page 3
     * leaves the field at 2, and onLoadMore raises it back to 3.
     */
    private void finishLoading(boolean isShowDialog, int pageNo) {
        if (isShowDialog) {
            WaitDialog.dismissLoading();
        }
        if (pageNo == 1) {
            refreshLayout.finishRefresh(0, false);
        } else {
            this.pageNo = pageNo - 1;
            refreshLayout.finishLoadMore(false);
        }
    }


    /**
     * 删除收藏
     */
    public void deleteCollections(List<String> hotelIds) {
        // The chosen id list is sent under both CollectionIds and HotelIds, together with the
        // user's id and token; the outcome arrives in onSuccessForJsonObject, onFailForJson or
        // onFailForString.
        WaitDialog.showLoadingWithMessage(this, "正在删除中");

        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("CollectionIds", hotelIds);
        params.put("HotelIds", hotelIds);
        params.put("OperateType", 2);
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_COLLECTION_OPERATE), params);

    }

    /**
     * A non-static inner class, because it reads editMode and calls updateSelectedCount,
     * startActivity and txDelete on the enclosing activity.
     */
    public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.RecyViewHolder> {

        private Context context;
        private List<HotelCollectionBean> hotelList;
        /**
         * The key is the adapter position and the value is whether that row is checked; unchecked
         * rows keep a false entry.
         */
        private SparseBooleanArray checkedStates = new SparseBooleanArray();

        public RecyAdapter(Context context, List<HotelCollectionBean> hotelList) {
            this.context = context;
            this.hotelList = hotelList;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as zero rows.
            return hotelList != null ? hotelList.size() : 0;
        }

        public SparseBooleanArray getCheckedStates() {
            return checkedStates;
        }

        @Override
        public RecyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.hotel_collection_item_layout, viewGroup, false);

            return new RecyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final RecyViewHolder holder, final int position) {

            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The tag and listener are set before setChecked, so any callback fired by setChecked
            // on a recycled checkbox writes this position's own stored value back rather than the
            // previous row's.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);

            final HotelCollectionBean bean = hotelList.get(position);

            // Positions that were never checked have no key, and get returns false for them.
            holder.checkBox.setChecked(checkedStates.get(position));

            Glide.with(context).load(bean.getThumbImageUrl())
                    .placeholder(R.drawable.no_hotel_img)
                    .error(R.drawable.no_hotel_img)
                    .into(holder.hotelImage);

            holder.nameText.setText(bean.getHotelName());
            // Holders are recycled, so each branch sets every colour, the price text, the qiText
            // visibility and the star tint; otherwise an offline row's gray would carry over to an
            // online one.
            if (!bean.isOnline()) { // 酒店下线
                holder.nameText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.scoreText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.judgeText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.addressText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.priceText.setText("已下架");

                holder.priceText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.fenText.setTextColor(context.getResources().getColor(R.color.C999999));
                holder.qiText.setVisibility(View.GONE);
                holder.star1.setColorFilter(context.getResources().getColor(R.color.C999999));
                holder.star2.setColorFilter(context.getResources().getColor(R.color.C999999));
                holder.star3.setColorFilter(context.getResources().getColor(R.color.C999999));
                holder.star4.setColorFilter(context.getResources().getColor(R.color.C999999));
                holder.star5.setColorFilter(context.getResources().getColor(R.color.C999999));

            } else { // 酒店正常
                holder.nameText.setTextColor(context.getResources().getColor(R.color.C333333));
                holder.scoreText.setTextColor(context.getResources().getColor(R.color.tx_blue));
                holder.judgeText.setTextColor(context.getResources().getColor(R.color.C333333));
                holder.addressText.setTextColor(context.getResources().getColor(R.color.C333333));

                holder.priceText.setTextColor(context.getResources().getColor(R.color.CFF6E00));
                holder.fenText.setTextColor(context.getResources().getColor(R.color.tx_blue));
                holder.qiText.setVisibility(View.VISIBLE);

                // 最低价
                float bestPrice = bean.getBestPrice();
                // A best price of 0 shows the no-quote text; any other value is shown as its float
                // string, e.g. 299 gives "¥299.0".
                if (bestPrice != 0) {
                    holder.priceText.setText("¥" + bestPrice);
                } else {
                    holder.priceText.setText("暂无报价");
                }

                // 星级
                holder.star1.clearColorFilter();
                holder.star2.clearColorFilter();
                holder.star3.clearColorFilter();
                holder.star4.clearColorFilter();
                holder.star5.clearColorFilter();
            }

            String totalScore = bean.getTotalScore();
            // The score and its unit are shown only for a non-empty value of at least 4.0; e.g.
            // "3.8" hides both. A non-numeric string makes parseFloat throw.
            if (StringUtils.isNotEmpty(totalScore) && Float.parseFloat(totalScore) != 0 && Float.parseFloat(totalScore) >= 4.0f) { // 不低于4.0
                holder.scoreText.setText(BigDecimalUtils.formatOneDecimal(totalScore));
                holder.fenText.setText("分  ");
            } else {
                holder.scoreText.setText("");
                holder.fenText.setText("");
            }

            String socreTitle = bean.getSocreTitle();
            if (TextUtils.isEmpty(socreTitle)) {
                holder.judgeText.setText("");
            } else {
                holder.judgeText.setText(socreTitle + "  ");
            }
            holder.addressText.setText(bean.getAddress());
            // All five stars are hidden first and then re-shown up to the rating, so a recycled
            // row never keeps stars from an earlier hotel.
            holder.star1.setVisibility(View.GONE);
            holder.star2.setVisibility(View.GONE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
            // 显示星级
            String hotelStar = bean.getStarRating();  // 酒店星级
            if (!TextUtils.isEmpty(hotelStar)) {
                // The decimal part is cut off before parsing, e.g. "4.5" becomes "4" and shows
                // four stars. Ratings above 5 still show only five, and a non-numeric rating makes
                // parseInt throw.
                if (hotelStar.contains(".")) {
                    hotelStar = hotelStar.substring(0, hotelStar.indexOf("."));
                }

                int starBg = R.drawable.hotel_start_icon;

                // A star category of 1 uses the alternate star icon for all shown stars.
                if (bean.getStarCategory() == 1) {  // 国内
                    starBg = R.drawable.hotel_contry_start_icon;
                }
                int s = Integer.parseInt(hotelStar);
                if (s != 0 && s > 0) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star1.setImageResource(starBg);
                }
                if (s > 1) {
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star2.setImageResource(starBg);
                }
                if (s > 2) {
                    holder.star3.setVisibility(View.VISIBLE);
                    holder.star3.setImageResource(starBg);
                }

                if (s > 3) {
                    holder.star4.setVisibility(View.VISIBLE);
                    holder.star4.setImageResource(starBg);
                }

                if (s > 4) {
                    holder.star5.setVisibility(View.VISIBLE);
                    holder.star5.setImageResource(starBg);
                }
            }
            if (StringUtils.isNotEmpty(bean.getShowLable())) {
                holder.supportText.setVisibility(View.VISIBLE);
                holder.supportText.setText(bean.getShowLable());
            } else {
                holder.supportText.setVisibility(View.GONE);
            }

            // In edit mode, a tap flips the checkbox, and its listener records the change and
            // updates the count. Otherwise an online hotel opens HotelMDetailActivity, and an
            // offline one shows an explanation dialog anchored on txDelete.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    } else {
                        // 跳转酒店详情
                        if (bean.isOnline()) {
                            Intent intent = new Intent();
                            intent.setClass(context, HotelMDetailActivity.class);

                            long now = System.currentTimeMillis();
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                            Date today = new Date(now);
                            Calendar ca = Calendar.getInstance();
                            ca.setTime(today);
                            // Calendar is lenient by default, so adding one day at month end rolls
                            // over, e.g. Jan 31 gives Feb 1; check-in is today and check-out is
                            // tomorrow, both as yyyy-MM-dd.
                            ca.set(Calendar.DATE, ca.get(Calendar.DATE) + 1);
                            intent.putExtra("isSelf", false);
                            HotelDetailInfo info = new HotelDetailInfo();
                            info.setId(bean.getHotelId());
                            info.setHotelName(bean.getHotelName());
                            info.setCity(bean.getCity());
                            info.setCheckInTime(f.format(today));
                            info.setCheckOutTime(f.format(ca.getTime()));
                            intent.putExtra("hotelInfo", info);
                            startActivity(intent);
                        } else {
                            HintDialog2 dialog = new HintDialog2(context);
                            dialog.setTitle("酒店下架说明")
                                    .setContent("抱歉，该酒店已下架，无法查看信息，看看其他酒店吧")
                                    .setCancelVisibility(View.GONE)
                                    .setEnsureText("我知道了")
                                    .setEnsureListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .showAt(txDelete);


                        }
                    }
                }
            });
        }


        public class RecyViewHolder extends RecyclerView.ViewHolder {

            ImageView hotelImage; // 酒店图片
            TextView nameText;//酒店名称
            TextView scoreText;// 酒店分数
            TextView judgeText;// 分数评价

            TextView addressText;
            TextView priceText;//价格
            TextView qiText;// 起
            TextView fenText;// 分
            ImageView star1;
            ImageView star2;
            ImageView star3;
            ImageView star4;
            ImageView star5;
            TextView supportText;
            View rootView;
            CheckBox checkBox;

            /**
             * Each view is looked up once per inflated item and reused on every later bind of this
             * holder.
             */
            public RecyViewHolder(View itemView) {
                super(itemView);

                checkBox = ((CheckBox) itemView.findViewById(R.id.che_select));
                hotelImage = ((ImageView) itemView.findViewById(R.id.img_hotel_1));
                nameText = ((TextView) itemView.findViewById(R.id.tx_hotel_name));
                scoreText = ((TextView) itemView.findViewById(R.id.tx_hotel_score));
                judgeText = (TextView) itemView.findViewById(R.id.tx_hotel_judge);

                addressText = ((TextView) itemView.findViewById(R.id.tx_hotel_address));
                priceText = ((TextView) itemView.findViewById(R.id.tx_hotel_price));
                qiText = (TextView) itemView.findViewById(R.id.tx_qi);
                fenText = (TextView) itemView.findViewById(R.id.tx_fen);
                star1 = (ImageView) itemView.findViewById(R.id.img_star_1);
                star2 = (ImageView) itemView.findViewById(R.id.img_star_2);
                star3 = (ImageView) itemView.findViewById(R.id.img_star_3);
                star4 = (ImageView) itemView.findViewById(R.id.img_star_4);
                star5 = (ImageView) itemView.findViewById(R.id.img_star_5);
                supportText = (TextView) itemView.findViewById(R.id.tx_support);

            }
        }


        /**
         * One listener is shared by all rows. It reads the row from the checkbox tag and stores
         * true or false explicitly, then refreshes the selected count.
         */
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int position = (int) compoundButton.getTag();
                if (b) {
                    checkedStates.put(position, true);
                } else {
                    checkedStates.put(position, false);
                }
                updateSelectedCount();
            }
        };


    }
}
