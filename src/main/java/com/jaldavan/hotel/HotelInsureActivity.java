/*
 * Shows the details of one insurance policy passed in through the launching Intent. onCreate
 * inflates the layout, binds the view fields and sets up the title bar. It then reads a serialized
 * HotelInsure under the key "insure", colours the status by its numeric code, and copies each text
 * value through setTextIfPresent so that missing values leave the layout's text in place. The
 * claim button and the insurance name both open WebViewDetailActivity, passing a URL from the
 * policy under the key "url".
 */
package com.jaldavan.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.entity.hotel.HotelInsure;
import com.lidroid.xutils.ViewUtils;

import datetime.util.StringUtils;

/**
 * 保险详情
 */
public class HotelInsureActivity extends BasicActivity {
	
	/**
	 * These fields have package access so the binder class in this package can assign them. They
	 * hold views only between bind and unbind.
	 */
	@Bind(R.id.back) RelativeLayout back;
	@Bind(R.id.tx_insure_status) TextView txInsureStatus; // 保险状态
	@Bind(R.id.tx_insure_num) TextView txInsureNum; // 保险单号
	@Bind(R.id.tx_insure_for_person) TextView txInsureForPerson; // 被保人姓名
	@Bind(R.id.tx_insure_for_personphone) TextView txInsureForPersonphone; // 被保人电话
	@Bind(R.id.tx_insure_fee) TextView txInsureFee; // 保费
	@Bind(R.id.tx_insure_for_starttime) TextView txInsureForStarttime; // 开始时间
	@Bind(R.id.tx_insure_for_finishtime) TextView txInsureForFinishtime; // 结束时间
	@Bind(R.id.tx_insure_for_sendtime) TextView txInsureForSendtime; // 送达时间
	@Bind(R.id.tx_insure_intro) TextView txInsureIntro; // 保险信息
	@Bind(R.id.ticketQueryCompany) TextView ticketQueryCompany;		      //公司名字
	@Bind(R.id.tx_text_style) TextView txTextStyle;
	@Bind(R.id.tx_left_title) TextView txLeftTitle ;      //左边文字
	@Bind(R.id.img_title) ImageView imgTitle ;             //图片TITLE
	@Bind(R.id.tx_right_title) TextView txRightTitle ;       //右边文字
	@Bind(R.id.linear_title) LinearLayout linearTitle ;
	@Bind(R.id.iv_tel) ImageView ivTel ;                   //电话
	@Bind(R.id.mainpage_btn) ImageView mainpageBtn ;       //主页
	@Bind(R.id.sharepage_btn) ImageView sharepageBtn ;
	@Bind(R.id.search_list_btn) ImageView searchListBtn ;
	@Bind(R.id.refresh_list_btn) ImageView refreshListBtn ;


	@Bind(R.id.right_tv) TextView rightTv;	         //详情右边文字
   @Bind(R.id.rela_include_title) RelativeLayout relaIncludeTitle ;

    @Bind(R.id.tx_insure_name) TextView txInsureName ; //保险名字
    @Bind(R.id.tx_insure_status_lable) TextView txInsureStatusLable ;  //保险状态
    @Bind(R.id.tx_insure_num_lable) TextView txInsureNumLable ;  //保险单号
    @Bind(R.id.tx_insure_person_lable) TextView txInsurePersonLable ; //投保人
    @Bind(R.id.tx_insure_person) TextView txInsurePerson ;             //投保人姓名
    @Bind(R.id.tx_insure_personphone_lable) TextView txInsurePersonphoneLable ;    //投保人电话
    @Bind(R.id.tx_insure_personphone) TextView txInsurePersonphone ;                //投保人电话
    @Bind(R.id.tx_insure_relation_lable) TextView txInsureRelationLable ; //被保人与投保人关系
    @Bind(R.id.tx_insure_relation) TextView txInsureRelation ;
    @Bind(R.id.tx_insure_for_person_lable) TextView txInsureForPersonLable ; //被保人
    @Bind(R.id.tx_insure_for_personphone_lable) TextView txInsureForPersonphoneLable ;
    @Bind(R.id.tx_insure_fee_lable) TextView txInsureFeeLable ;
    @Bind(R.id.tx_insure_for_starttime_lable) TextView txInsureForStarttimeLable ;
    @Bind(R.id.tx_insure_for_finishtime_lable) TextView txInsureForFinishtimeLable ;
    @Bind(R.id.tx_insure_for_sendtime_lable) TextView txInsureForSendtimeLable ;
    /**
     * Visibility and text of this button are set in onCreate from getIsCanClaims; its click opens
     * the claim URL.
     */
    @Bind(R.id.tx_apply_insure) TextView tx_apply_insure;
    
    // 值为空或为"null"时保留原有文字
    public void setTextIfPresent(TextView text,String style){
		// && short-circuits, so equals runs only once isEmpty reports a non-empty value. For
		// example, "null" leaves the current text untouched, while "Null" or " null" would be
		// displayed.
		if(!StringUtils.isEmpty(style)&&!style.equals("null"))
	    text.setText(style);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because each required lookup searches
        // the content view and throws if an id is absent.
        setContentView(R.layout.activity_hotel_insure_detail);
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        initActionBarView();
        misView(1);
        setTitleText("保单详情");   //TITLE文字

        // The caller must put a HotelInsure under "insure". Without that extra, insure is null and
        // the switch below throws. insure is final so the two click listeners can read it later.
        final HotelInsure insure = (HotelInsure) getIntent().getSerializableExtra("insure");
        // Status codes 5, 10 and 20 get the success colour, 25 and 45 blue, and 60, 70 and 90 red.
        // Any other code matches no case and keeps the colour from the layout.
        switch (insure.getPolicyStauts()){
        case 5:
        case 10:
        case 20:
            txInsureStatus.setTextColor(getResources().getColor(R.color.tx_insure_success));
            break;
        case 25:
        case 45:
            txInsureStatus.setTextColor(getResources().getColor(R.color.tx_blue));
            break;
        case 60:
        case 70:
        case 90:
            txInsureStatus.setTextColor(getResources().getColor(R.color.red));
            break;

        }

        // The "¥" prefix is added before the check, so the string is never empty or exactly
        // "null". This field is therefore always overwritten; a fee of 12.5 shows as ¥12.5.
        setTextIfPresent(txInsureFee, "¥" + insure.getPolicyFee());    //保费
        setTextIfPresent(txInsureNum, insure.getInsOrderNo());              //保险单号
		setTextIfPresent(txInsureName, insure.getInsuranceName());
		
		setTextIfPresent(txInsurePerson, insure.getPolicyName());
		setTextIfPresent(txInsurePersonphone, insure.getPolicyMobile());
		setTextIfPresent(txInsureRelation, insure.getRelationInsureName());
		
		setTextIfPresent(txInsureForPerson, insure.getInsureName());     //被保人姓名
		setTextIfPresent(txInsureForPersonphone, insure.getInsureMobile());//被保人电话
        // The status text is applied separately from the colour, so a coloured status keeps the
        // layout's default text when its name is empty.
        setTextIfPresent(txInsureStatus, insure.getPolicyStautsName());  //保单状态
        setTextIfPresent(txInsureForStarttime, insure.getEffectTime());  //开始时间
        setTextIfPresent(txInsureForFinishtime, insure.getEndTime());    //结束时间
        setTextIfPresent(txInsureForSendtime, insure.getOrderTime());    // 送达时间
        
        // The null test is needed because replace runs before setTextIfPresent sees the value.
        // replace turns each two-character backslash-n sequence into a real line break, so "a\nb"
        // as stored text shows on two lines.
        if (insure.getRemake() != null)
            setTextIfPresent(txInsureIntro, insure.getRemake().replace("\\n", "\n"));
        // A value of 1 shows the button labelled for applying, 2 shows it labelled for viewing
        // progress, and any other value leaves its visibility as the layout set it.
        if(insure.getIsCanClaims()==1){
        	tx_apply_insure.setVisibility(View.VISIBLE);
        	tx_apply_insure.setText("申请理赔");
        }else if(insure.getIsCanClaims()==2){
        	tx_apply_insure.setVisibility(View.VISIBLE);
        	tx_apply_insure.setText("查看理赔进度");
        }
        
        // The listener is attached whatever getIsCanClaims returned. It passes getClaimUrl
        // unchanged under "url".
        tx_apply_insure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelInsureActivity.this, WebViewDetailActivity.class);
				intent.putExtra("url", insure.getClaimUrl());
				HotelInsureActivity.this.startActivity(intent);
			}});
        
        // Tapping the insurance name opens the same WebView screen, but with getInsuranceContent
        // as the URL.
        txInsureName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelInsureActivity.this, WebViewDetailActivity.class);
				intent.putExtra("url", insure.getInsuranceContent());
				HotelInsureActivity.this.startActivity(intent);
			}});
        
    }
}
