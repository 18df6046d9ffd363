/*
 * Shows a welfare shopping row: a horizontal strip of tag tabs above a horizontal strip of goods
 * cards for the selected tab, plus a header title and a "more" link. The binder instance keeps the
 * selected index, both adapters and the footer flags across binds. The first bind creates the
 * adapters and their click handlers, and later binds only swap in fresh data. When a tab has at
 * least three goods and a non-empty redirect URL, a type-1 footer entry follows its goods. The
 * scroll callbacks restyle that footer and, once scrolling settles, launch the tab with the
 * footer's URL.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.custom.drawable.RoundedCornersDrawable;
import com.daldavel.commonlib.custom.layoutmanager.CenterLayoutManager;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.GoodsModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

public class WelfarePurchaseBinder extends HomeItemRenderer<MainModel> {

    /**
     * Index of the checked tab. It outlives a single bind, so a rebound row reopens the same tab.
     */
    private int selectedIndex;
    private int pageOffset = 0;
    private WelfareTagAdapter welfareTagAdapter;
    private WelfareGoodsAdapter welfareGoodsAdapter;
    /**
     * True only while the goods list ends with a type-1 footer entry. The scroll callbacks act
     * only when it is set.
     */
    private boolean hasMoreGoods = false;
    /**
     * URL the footer takes on when the scroll callbacks restyle it. It is copied from the selected
     * tab whenever the footer is appended.
     */
    private String moreRedirectUrl = "";

    @Override
    public void bind(BaseViewHolder helper, MainModel item) {
        IconModel iconModel = item.getIconModel();
        List<FunModel> funModels = iconModel.getFunModels();
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_main_welfare_title, iconModel.getGroupName());
        TextView tvMore = (TextView) helper.getView(R.id.tv_main_welfare_shopping_mall);
        tvMore.setText(iconModel.getMoreModel().getTitle());
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more model is read again at click time, and a null one makes the tap do
                // nothing.
                FunModel moreModel = iconModel.getMoreModel();
                if (moreModel == null) return;
                HomeDataHelper.launchFunc(context, moreModel);
            }
        });
        BounceRecyclerView recyclerView = (BounceRecyclerView) helper.getView(R.id.rv_main_welfare_purchase_goods);
        recyclerView.setOritation(1);

        RecyclerView recyclerViewTop = (RecyclerView) helper.getView(R.id.rv_main_welfare_purchase_tag);

        // Falls back to the first tab when the list shrank. For example, a stored index of 4 with
        // only 3 tabs becomes 0.
        if (selectedIndex >= funModels.size()) {
            selectedIndex = 0;
        }
        // The tag adapter draws a tab as selected from this check flag.
        funModels.get(selectedIndex).setCheck(true);
        // A fresh list per bind. The tag click handler is created on the first bind only, so it
        // reads the current goodsList and funModels from the adapters.
        List<GoodsModel> goodsList = new ArrayList<>();

        // The goods adapter being null marks the first bind, which is where both adapters, their
        // click handlers and the recycler setup are created.
        if (welfareGoodsAdapter == null) {
            welfareTagAdapter = new WelfareTagAdapter(funModels);
            welfareTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Re-selecting a tab rebuilds the goods strip in place from that tab's
                    // children, then applies the same footer rule that bind uses.
                    selectedIndex = position;
                    List<FunModel> topList = welfareTagAdapter.getData();
                    List<FunModel> funModels = topList;
                    List<GoodsModel> goodsList = welfareGoodsAdapter.getData();
                    // Clearing every flag before checking the tapped tab leaves exactly one tab
                    // drawn as selected.
                    for (FunModel f : topList) {
                        f.setCheck(false);
                    }
                    topList.get(position).setCheck(true);
                    welfareTagAdapter.notifyDataSetChanged();
                    // The list being cleared is the goods adapter's current data, so it is
                    // refilled in place rather than replaced.
                    goodsList.clear();
                    for (int i = 0; i < funModels.get(selectedIndex).getChildren().size(); i++) {
                        GoodsModel goodsModel = funModels.get(selectedIndex).getChildren().get(i);
                        goodsModel.setType(0);
                        goodsList.add(goodsModel);
                    }
                    if (funModels.get(selectedIndex).getRedirectUrl() != null) {
                        // Footer rule: at least three goods and a non-empty URL. For example, 5
                        // goods with a URL give 6 entries, the last a footer, while 2 goods give 2
                        // entries and no footer.
                        if (funModels.get(selectedIndex).getChildren().size() >= 3
                                && !funModels.get(selectedIndex).getRedirectUrl().isEmpty()) {
                            GoodsModel goodsModel = new GoodsModel(1, 0, "");
                            goodsList.add(goodsModel);
                            hasMoreGoods = true;
                            moreRedirectUrl = funModels.get(selectedIndex).getRedirectUrl();
                        } else {
                            hasMoreGoods = false;
                            moreRedirectUrl = "";
                        }
                    } else {
                        hasMoreGoods = false;
                        moreRedirectUrl = "";
                    }

                    welfareTagAdapter.setNewData(funModels);
                    welfareGoodsAdapter.setNewData(goodsList);
                    welfareGoodsAdapter.notifyDataSetChanged();
                    welfareTagAdapter.notifyDataSetChanged();
                }
            });

            // On the first bind selectedIndex is still 0, so the first tab supplies the initial
            // goods.
            for (int i = 0; i < funModels.get(0).getChildren().size(); i++) {
                GoodsModel goodsModel = funModels.get(0).getChildren().get(i);
                goodsModel.setType(0);
                goodsList.add(goodsModel);
            }

            if (funModels.get(0).getRedirectUrl() != null) {
                if (funModels.get(0).getChildren().size() >= 3
                        && !funModels.get(0).getRedirectUrl().isEmpty()) {
                    GoodsModel goodsModel = new GoodsModel(1, 0, "");
                    goodsList.add(goodsModel);
                    hasMoreGoods = true;
                    moreRedirectUrl = funModels.get(0).getRedirectUrl();
                } else {
                    hasMoreGoods = false;
                    moreRedirectUrl = "";
                }
            } else {
                hasMoreGoods = false;
                moreRedirectUrl = "";
            }

            // Tapping the footer also goes through this handler. Its redirectUrl is filled in only
            // by the scroll callbacks below.
            welfareGoodsAdapter = new WelfareGoodsAdapter(context, goodsList);
            welfareGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Writes the tapped goods' dot id and URL into the selected tab's FunModel
                    // before launching it. The tab's redirectUrl is restored afterwards, so later
                    // footer decisions still read the tab's own value.
                    GoodsModel goodsModel = welfareGoodsAdapter.getData().get(position);
                    FunModel funModel = welfareTagAdapter.getData().get(selectedIndex);
                    String tabRedirectUrl = funModel.getRedirectUrl();
                    funModel.setPointCode(goodsModel.getDotId());
                    funModel.setRedirectUrl(goodsModel.getRedirectUrl());
                    HomeDataHelper.launchFunc(context, funModel);
                    funModel.setRedirectUrl(tabRedirectUrl);
                }
            });

            // setupRecyclerView adds an item decoration on every call. It runs only on this
            // first-bind path, so the offsets are not added twice.
            setupRecyclerView(true, recyclerView, welfareGoodsAdapter);
            setupRecyclerView(false, recyclerViewTop, welfareTagAdapter);
        } else {
            // Later binds rebuild the goods for the stored selection and reapply the footer rule,
            // then hand both lists to the existing adapters.
            for (int i = 0; i < funModels.get(selectedIndex).getChildren().size(); i++) {
                GoodsModel goodsModel = funModels.get(selectedIndex).getChildren().get(i);
                goodsModel.setType(0);
                goodsList.add(goodsModel);
            }
            if (funModels.get(selectedIndex).getRedirectUrl() != null) {
                if (funModels.get(selectedIndex).getChildren().size() >= 3
                        && !funModels.get(selectedIndex).getRedirectUrl().isEmpty()) {
                    GoodsModel goodsModel = new GoodsModel(1, 0, "");
                    goodsList.add(goodsModel);
                    hasMoreGoods = true;
                    moreRedirectUrl = funModels.get(selectedIndex).getRedirectUrl();
                } else {
                    hasMoreGoods = false;
                    moreRedirectUrl = "";
                }
            } else {
                hasMoreGoods = false;
                moreRedirectUrl = "";
            }

            welfareTagAdapter.setNewData(funModels);
            welfareGoodsAdapter.setNewData(goodsList);
            welfareGoodsAdapter.notifyDataSetChanged();
            welfareTagAdapter.notifyDataSetChanged();
        }
        // A new listener is set on each bind. It captures this bind's goodsList and reads the
        // shared footer flags when it fires.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMoreGoods) {
                    Log.e("dev", "onLoadChange");
                    // hasMoreGoods becomes true only right after a footer is appended, so the last
                    // entry here is that footer.
                    GoodsModel goodsModel = goodsList.get(goodsList.size() - 1);
                    goodsModel.setType(1);
                    // onLoadMore switches the footer to the right-pointing arrow and the release
                    // prompt. The other two callbacks set the left arrow and the swipe prompt.
                    goodsModel.setImageR(R.mipmap.more_jiantouyou);
                    goodsModel.setShow("释放查看更多");
                    goodsModel.setRedirectUrl(moreRedirectUrl);
                    // Removing and re-adding the same object leaves the list unchanged; the
                    // visible change lies in the fields set above.
                    goodsList.remove(goodsList.size() - 1);
                    goodsList.add(goodsModel);
                    welfareGoodsAdapter.setGoodsData(goodsList);
                    welfareGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReachBottom() {
                if (hasMoreGoods) {
                    Log.e("dev", "onLoadMore");
                    GoodsModel goodsModel = goodsList.get(goodsList.size() - 1);
                    goodsModel.setType(1);
                    goodsModel.setImageR(R.mipmap.more_jiantouzuo);
                    goodsModel.setShow("左划查看更多");
                    goodsModel.setRedirectUrl(moreRedirectUrl);
                    goodsList.remove(goodsList.size() - 1);
                    goodsList.add(goodsModel);
                    welfareGoodsAdapter.setGoodsData(goodsList);
                    welfareGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMoreSettled() {
                if (hasMoreGoods) {
                    Log.e("dev", "onLoadReset");
                    GoodsModel goodsModel = goodsList.get(goodsList.size() - 1);
                    goodsModel.setType(1);
                    goodsModel.setImageR(R.mipmap.more_jiantouzuo);
                    goodsModel.setShow("左划查看更多");
                    goodsModel.setRedirectUrl(moreRedirectUrl);
                    goodsList.remove(goodsList.size() - 1);
                    goodsList.add(goodsModel);
                    welfareGoodsAdapter.setGoodsData(goodsList);
                    welfareGoodsAdapter.notifyDataSetChanged();
                    // Besides restyling the footer, settling launches the selected tab with the
                    // footer's dot id and URL. The tab's redirectUrl stays set to moreRedirectUrl
                    // after the launch.
                    FunModel funModel = welfareTagAdapter.getData().get(selectedIndex);
                    funModel.setPointCode(goodsModel.getDotId());
                    funModel.setRedirectUrl(goodsModel.getRedirectUrl());
                    HomeDataHelper.launchFunc(context, funModel);
                }
            }
        });
    }

    /**
     * Gives goods cards a 12dp left offset on the first card and 3dp on the right of every card.
     * Tags get 21dp on the first and 12dp on the right of each. Goods use a plain horizontal
     * LinearLayoutManager, and tags use a horizontal CenterLayoutManager.
     */
    private <VH extends RecyclerView.ViewHolder> void setupRecyclerView(boolean isGoods, @NotNull RecyclerView recyclerView, RecyclerView.Adapter<VH> adapter) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first adapter position receives the extra left offset, which pads the
                // start of the strip.
                int position = parent.getChildAdapterPosition(view);
                int left = 0, right = 0;
                if (isGoods) {
                    if (position == 0) {
                        left = DisplayUtil.dpToPx(parent.getContext(), 12.0F);
                    }
                    right = DisplayUtil.dpToPx(parent.getContext(), 3.0F);
                } else {
                    if (position == 0) {
                        left = DisplayUtil.dpToPx(parent.getContext(), 21.0F);
                    }
                    right = DisplayUtil.dpToPx(parent.getContext(), 12.0F);
                }
                outRect.set(left, 0, right, 0);
            }
        });
        if (isGoods) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new CenterLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setAdapter(adapter);
    }


    private void reset() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_welfare_purchase;
    }

    static class WelfareTagAdapter extends BaseQuickAdapter<FunModel, BaseViewHolder> {
        public WelfareTagAdapter(@Nullable List<FunModel> data) {
            super(R.layout.item_main_welfare_purchase_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunModel item) {
            View tvTag = helper.getView(R.id.tv_main_goods_tag);
            TextView textView = (TextView) tvTag;
            // Selected state comes from the FunModel's check flag, so the tag layout can style the
            // checked tab differently.
            textView.setSelected(item.isCheck());
            textView.setText(item.getTitle());
        }
    }

    static class WelfareGoodsAdapter extends BaseMultiItemQuickAdapter<GoodsModel, BaseViewHolder> {

        private final RequestOptions requestOptions;

        /**
         * View type 0 is a goods card and type 1 is the trailing footer. The error image and the
         * transformation are built once per adapter, with the same 15dp rounding on the top
         * corners.
         */
        public WelfareGoodsAdapter(Context context, @Nullable List<GoodsModel> data) {
            super(data);
            // type 0: goods item, type 1: trailing "see more" footer
            addItemType(0, R.layout.item_main_welfare_purchase_goods);
            addItemType(1, R.layout.foot_left);
            Resources resources = context.getResources();
            // The default goods bitmap is decoded once here and reused as the error drawable for
            // every card.
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.img_welfare_purchase_goods_default);
            RoundedCornersDrawable errorRect = new RoundedCornersDrawable(DisplayUtil.dpToPx(context, 15.0F), 0, bmp, RoundedCornersDrawable.CornerType.TOP);
            requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCornersTransformation(DisplayUtil.dpToPx(context, 15.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                    .error(errorRect);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel item) {
            if (helper.getItemViewType() == 0) {
                ImageView ivGoodsPic = (ImageView) helper.getView(R.id.iv_goods_pic);
                TextView tvGoodsName = (TextView) helper.getView(R.id.tv_goods_name);
                TextView tvGoodsSalePrice = (TextView) helper.getView(R.id.tv_goods_sale_price);
                TextView tvGoodsOriginPrice = (TextView) helper.getView(R.id.tv_goods_origin_price);
                View viewStrikethrough = helper.getView(R.id.view_strikethrough);

                Glide.with(ivGoodsPic)
                        .load(item.getPicPath())
                        .apply(requestOptions)
                        .into(ivGoodsPic);

                tvGoodsName.setText(item.getProductName());
                // A sale price whose built text reaches 8 characters hides the original price. For
                // example, a formatted "1299.00" becomes "￥1299.00" (8 characters, hidden), while
                // "99.00" becomes "￥99.00" (6 characters, shown).
                tvGoodsSalePrice.setText(buildPriceText(NumberUtils.formatPrice(item.getSalePrice())));
                if (buildPriceText(NumberUtils.formatPrice(item.getSalePrice())).length() >= 8) {
                    tvGoodsOriginPrice.setVisibility(View.GONE);
                } else {
                    tvGoodsOriginPrice.setVisibility(View.VISIBLE);
                }
                String originPrice = NumberUtils.formatPrice(item.getOriginPrice());
                // An empty formatted original price hides the strike line. buildPriceText then
                // returns empty text, so no lone currency sign appears.
                if (TextUtils.isEmpty(originPrice)) {
                    viewStrikethrough.setVisibility(View.GONE);
                } else {
                    viewStrikethrough.setVisibility(View.VISIBLE);
                }
                tvGoodsOriginPrice.setText(buildPriceText(originPrice));
            } else if (helper.getItemViewType() == 1) {
                footyIcon = (ImageView) helper.getView(R.id.iv_left);
                footTextView = (TextView) helper.getView(R.id.footTextView);
                // An imageR of 0 means no scroll callback has touched the footer yet, so the
                // default left arrow and swipe prompt are shown.
                if(item.getImageR() == 0){
                    footyIcon.setImageResource(R.mipmap.more_jiantouzuo);
                    footTextView.setText("左划查看更多");
                }else{
                    footyIcon.setImageResource(item.getImageR());
                    footTextView.setText(item.getShow());
                }

            }
        }

        List<GoodsModel> goodsData;

        /**
         * Keeps the list reference and refreshes the whole list.
         */
        public void setGoodsData(List<GoodsModel> data) {
            goodsData = data;
            notifyDataSetChanged();
        }

        /**
         * These hold the views of the footer that was bound most recently.
         */
        ImageView footyIcon;
        TextView footTextView;

        /**
         * Empty input gives empty text. Otherwise the currency sign is set at size 10, in front of
         * the amount at size 13.
         */
        private SpannableStringBuilder buildPriceText(String price) {
            if (TextUtils.isEmpty(price)) {
                return new SpannableStringBuilder("");
            }
            return new SpanUtils()
                    .append("￥")
                    .setFontSize(10, true)
                    .append(price)
                    .setFontSize(13, true)
                    .create();
        }
    }
}
