/*
 * Renders the home banner. Each bind paints a top-to-bottom gradient from the model's background
 * colour, configures the Banner's indicator and gallery effect once, then sets a fresh
 * BannerImageAdapter2 over the model's banner list. The nested adapter creates full-size FIT_XY
 * ImageViews and loads each AdvImgModel's drawable with Glide, rounding the corners on API 21 and
 * above. A tap on a banner with a non-empty link reports a behavior point, then opens
 * FuXuanH5Activity through WxMiniProgramInterceptor for redirect type 2, or WebViewDetailActivity
 * otherwise.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.ext.ViewExtKt;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.AdvImgModel;
import com.jaldavan.main.model.MainModel;
import com.jaldavan.utils.api.ApiPaths;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

import datetime.util.StringUtils;

public class MainBannerItem extends HomeItemRenderer<MainModel> {

    /**
     * Banner 只需要进行一次初始化
     */
    private boolean bannerInitialized;

    @Override
    public void bind(BaseViewHolder holder, MainModel item) {

        Context context = holder.itemView.getContext();
        Banner banner = holder.getView(R.id.home_banner);
        View view_gradient_bg = holder.getView(R.id.view_gradient_bg);
        // The gradient is rebuilt on every bind, so colour changes in the model show even when the
        // banner setup is skipped.
        view_gradient_bg.setBackground(
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        HomeDataHelper.parseGradientColors(item.getBgColor())));

        List<AdvImgModel> bannerList = item.getBannerList();
        // The flag lives on the renderer, so this setup runs only for the first holder this
        // renderer binds.
        if (!bannerInitialized) {

            banner.setIndicator(new RectangleIndicator(context));

            int screenWidth = DisplayUtil.getScreenWidth(context);

            // Worked example: a 1080 px screen gives an 810 px banner and h = 135 px of space on
            // each side.
            float bannerWidth = screenWidth * 0.75f;
            float h = (screenWidth - bannerWidth) / 2f;

            // Continuing the example at density 3: 135 - 42 px = 93 px, converted back to 31 dp
            // for the gallery effect, which takes dp values like the 14 below.
            int margin = DisplayUtil.px2dp(context, (int) (h - DisplayUtil.dp2px(context, 14)));

            int padding = 14;

            banner.setBannerGalleryEffect(margin, padding);

            bannerInitialized = true;
        }

        // A new adapter on every bind makes the banner show the current list rather than the one
        // from the first bind.
        BannerImageAdapter2 adapter = new BannerImageAdapter2(bannerList);
        banner.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_item_banner;
    }

    /**
     * Static nested class, so it holds no reference to the renderer.
     */
    static class BannerImageAdapter2 extends BannerAdapter<AdvImgModel, BannerImageHolder> {
        public BannerImageAdapter2(List<AdvImgModel> datas) {
            super(datas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerImageHolder(view);
        }

        @Override
        public void onBindView(BannerImageHolder holder, AdvImgModel data, int position, int size) {
            Context context = holder.itemView.getContext();
            ImageView imageView = (ImageView) holder.itemView;
            //  5.0以上才设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A 21 dp radius converted to pixels, e.g. 63 px at density 3.
                final float openGradientRadius = DisplayUtil.dp2px(context, 21.0F) * 1f;
                ViewExtKt.setCornerRadius(imageView, openGradientRadius);
            }
            //  使用Glide的方式加载图片
            com.bumptech.glide.Glide.with(imageView)
                    .load(data.getDrawable())
                    .into(imageView);

            imageView.setOnClickListener(v -> {
                // An empty link makes the tap do nothing, including no behavior report.
                if (StringUtils.isNotEmpty(data.getLinkUrl())) {
                    //  用户行为分析
                    ApiPaths.reportBehavior(context, data.getPointCode());

                    int redirectType = data.getRedirectType();
                    Intent intent = new Intent();
                    String url = data.getLinkUrl();
                    String title = data.getLinkTitle();

                    // Redirect type 2 takes the token-carrying H5 path and returns before the
                    // WebView intent is built; every other type uses WebViewDetailActivity.
                    if (2 == redirectType) {
                        intent.setClass(context, FuXuanH5Activity.class);
                        intent.putExtra("H5_URL_KEY", url);
                        intent.putExtra("H5_TITLE_KEY", title);
                        WxMiniProgramInterceptor.startWithToken(context, intent);
                        return;
                    }

                    intent.setClass(context, WebViewDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);

                    // Only canShare == 1 adds the share title; any other value opens the page
                    // without it.
                    if (data.getCanShare() == 1) {
                        intent.putExtra("share", data.getShareTitle());
                    }

                    context.startActivity(intent);
                }
            });

        }
    }

}
