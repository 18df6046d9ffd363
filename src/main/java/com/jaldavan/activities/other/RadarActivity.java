/*
 * Shows a screen with a RadarView and seven avatar views. Tapping an avatar records its number in
 * num, reveals the layoutFillBg overlay and asks PersonShow to show the picture for that number.
 * ButterKnife.bind in onCreate fills the fields and also wires clicks to onClick, so onCreate must
 * finish before any click can be handled. Tapping the revealed overlay hides it and coverflow
 * again.
 */
package com.jaldavan.activities.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.viproom.PersonShow;
import com.jaldavan.widget.Img3D.containers.FeatureCoverFlow;
import com.jaldavan.widget.RadarView;

import java.util.ArrayList;

/**
 * Relies on its base class for initActionBarView, setTitleText and mActivity, none of which are
 * declared here.
 */
public class RadarActivity extends BasicActivity {

    @Bind(R.id.radar_view)
    RadarView radarView;
    @Bind(R.id.img_avatar4)
    ImageView imgAvatar4;
    @Bind(R.id.avatar4)
    RelativeLayout avatar4;
    @Bind(R.id.img_avatar2)
    ImageView imgAvatar2;
    @Bind(R.id.avatar2)
    RelativeLayout avatar2;
    @Bind(R.id.img_avatar3)
    ImageView imgAvatar3;
    @Bind(R.id.avatar3)
    RelativeLayout avatar3;
    @Bind(R.id.img_avatar1)
    ImageView imgAvatar1;
    @Bind(R.id.avatar1)
    RelativeLayout avatar1;
    @Bind(R.id.img_avatar6)
    ImageView imgAvatar6;
    @Bind(R.id.avatar6)
    RelativeLayout avatar6;
    @Bind(R.id.img_avatar5)
    ImageView imgAvatar5;
    @Bind(R.id.avatar5)
    RelativeLayout avatar5;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.call_btn)
    TextView callBtn;
    @Bind(R.id.layout_fill_bg)
    LinearLayout layoutFillBg;
    @Bind(R.id.coverflow)
    FeatureCoverFlow coverflow;
    /**
     * num holds the number of the last tapped avatar, from 1 to 7. It starts at 2 and is written
     * only in onClick, just before showPic reads it.
     */
    int num = 2;
    /**
     * Created in onCreate from layoutFillBg, so it is null until then.
     */
    PersonShow personShow;
    private ArrayList<Bitmap> imgList;
    ImageView imageview = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.radar_activity);
        ButterKnife.bind(this);
        mActivity = this;
        initActionBarView();
        setTitleText("机场服务");


        // PersonShow receives the already bound layoutFillBg; creating it before the bind call
        // would pass null.
        personShow = new PersonShow(layoutFillBg, this);


    }



    /**
     * Handles clicks forwarded by the binder; the ids listed here match the views that bind gives
     * listeners. Each avatar case follows the same steps with its own number. For avatar3, num
     * becomes 3, the overlay is made visible, showPic(3) is called, and the overlay gets a
     * listener that hides it.
     */
    @OnClick({R.id.avatar1,  R.id.avatar3, R.id.avatar4, R.id.avatar5,R.id.avatar6, R.id.avatar7,R.id.avatar2, R.id.call_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar1:
                num = 1;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                // A new listener replaces the previous one on every tap, so only one is attached
                // at a time. The view it receives is layoutFillBg itself, so view.setVisibility
                // hides the overlay.
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.avatar2:
                num = 2;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.avatar3:
                num = 3;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.avatar4:
                num = 4;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.avatar5:
                num = 5;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.avatar6:
                num = 6;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });
                break;

            // avatar7 has no field but is still handled by id, because the binder attaches a
            // listener to it.
            case R.id.avatar7:
                num = 7;
                layoutFillBg.setVisibility(View.VISIBLE);
                personShow.showPic(num);
                layoutFillBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        coverflow.setVisibility(View.GONE);
                    }
                });





        }
    }


    /**
     * Inflates R.menu.main into the options menu; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting action_settings is consumed by returning true, with no further action; other
        // items go to the base implementation.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
