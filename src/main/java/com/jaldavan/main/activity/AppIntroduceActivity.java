/*
 * Runs the full-screen intro shown on first launch. A ViewPager holds the four pages built by
 * buildIntroModels, and a dot indicator is bound to the same pager. The skip button is visible
 * only on the last page. Tapping it stores "flag" = false in the "is_first" preferences, opens
 * LoginActivity and finishes, so the intro leaves the back stack.
 */
package com.jaldavan.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.IntroduceAdapter;
import com.jaldavan.entity.AppIntroduceModel;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.widget.IndicationDotList;

import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends BaseActivity {

    private ViewPager     viewPager;
    private TextView      skipButton;

    @Override
    public int getStatusBarColor() {
        // The status bar color is taken from the CFFFFFF color resource.
        return ContextCompat.getColor(this,R.color.CFFFFFF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated, so the status bar is hidden
        // from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_introduce);

        viewPager = (ViewPager) findViewById(R.id.app_introduce_viewpager);
        skipButton = (TextView) findViewById(R.id.tv_soon_experience);
        IndicationDotList indicationDotList = (IndicationDotList) findViewById(R.id.app_introduce_dotlist);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last index is count minus one; with the four pages built here, only position
                // 3 shows the skip button and positions 0 to 2 hide it.
                int visible = position == viewPager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE;
                skipButton.setVisibility(visible);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记首次启动已经完成
                SharedPreferences sharedPreferences = getSharedPreferences("is_first", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // false records that the intro has been seen. commit writes the preferences file
                // synchronously before the login screen opens.
                editor.putBoolean("flag", false);
                editor.commit();

                Intent intent = new Intent(AppIntroduceActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes the intro, so back from login does not return to it.
                finish();
            }
        });

        // The page models are passed to IntroduceAdapter, which renders them in list order.
        IntroduceAdapter introduceAdapter = new IntroduceAdapter(this, buildIntroModels());
        viewPager.setAdapter(introduceAdapter);
        // The indicator is bound after setAdapter, so the pager already has its four pages when
        // the dots are bound.
        indicationDotList.bindViewPager(viewPager, new DotIndicatorAdapter());
    }

    /**
     * Builds the pages in display order. Each has an image, a large title and a small title, and
     * the first page's large title is the app_name string.
     */
    private List<AppIntroduceModel> buildIntroModels() {
        List<AppIntroduceModel> appIntroduceModels = new ArrayList<>();

        AppIntroduceModel appIntroduceModel = new AppIntroduceModel();
        appIntroduceModel.setImgId(R.drawable.img_guid_1);
        appIntroduceModel.setLargeTitle(getResources().getString(R.string.app_name));
        appIntroduceModel.setLittleTitle("企业智能出行管理系统");
        appIntroduceModels.add(appIntroduceModel);

        appIntroduceModel = new AppIntroduceModel();
        appIntroduceModel.setImgId(R.drawable.img_guid_2);
        appIntroduceModel.setLargeTitle("出行管理·差旅报销");
        appIntroduceModel.setLittleTitle("在线申请、审批、报销，操作简单高效");
        appIntroduceModels.add(appIntroduceModel);

        appIntroduceModel = new AppIntroduceModel();
        appIntroduceModel.setImgId(R.drawable.img_guid_3);
        appIntroduceModel.setLargeTitle("机票·酒店·火车");
        appIntroduceModel.setLittleTitle("价格优势、海量资源");
        appIntroduceModels.add(appIntroduceModel);

        appIntroduceModel = new AppIntroduceModel();
        appIntroduceModel.setImgId(R.drawable.img_guid_4);
        appIntroduceModel.setLargeTitle("在线约车·私车公用");
        appIntroduceModel.setLittleTitle("体验升级，便捷不止一点点");
        appIntroduceModels.add(appIntroduceModel);

        return appIntroduceModels;
    }


    /**
     * Each dot is a bare View. On selection its background switches between two oval drawables:
     * one for the selected page and one for all others.
     */
    public class DotIndicatorAdapter extends IndicationDotList.Adapter {

        @Override
        protected View getView(int position) {
            return new View(AppIntroduceActivity.this);
        }

        @Override
        protected void onPageSelected(View responseView, boolean selected, int position) {
            if (selected) {
                responseView.setBackgroundResource(R.drawable.shape_oval_c2a86e8_w_10_h_10);
            } else {
                responseView.setBackgroundResource(R.drawable.shape_oval_cdddddd_w_10_h_10);
            }
        }
    }
}
