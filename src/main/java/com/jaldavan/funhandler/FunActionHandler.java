/*
 * Acts as an interceptor step in a navigation chain for function entries described by a FunModel.
 * Entries with icoHandle 1 show a prompt that leads to BusinessActivity. Key 1005 loads a dining
 * configuration over HTTP before opening DiningChooseActivity. Both of these paths stop the chain
 * by returning without calling proceed. Every other key puts key-specific extras on the shared
 * Intent from NavContext and then passes control on with chain.proceed. The dialog helpers handle
 * their own buttons and start activities directly from the supplied Context.
 */
package com.jaldavan.funhandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessActivity;
import com.jaldavan.dining.DiningChooseActivity;
import com.jaldavan.dining.DiningPersonalInfoActivity;
import com.jaldavan.dining.bean.BannerBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.google.gson.Gson;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.HintDialog2;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 功能处理类的处理员
 */
public class FunActionHandler implements Interceptor{

    @Override
    public void intercept(final NavContext navContext, InterceptorChain chain) {
        // Model, intent and context all come from the same NavContext, so extras added here travel
        // with it to later interceptors.
        FunModel model = navContext.getModel();
        Intent intent = navContext.getIntent();
        Context context = navContext.getContext();
        String functionCode = model.getKey();
        //弹出层
        if (model.getIcoHandle() == 1){
            // The icoHandle check wins over the key, so such an entry never reaches the switch or
            // the rest of the chain.
            showTravelManagementDialog(context, model);
            return;
        }
        if ("1005".equals(functionCode)){
            // Navigation for this key happens later, in the HTTP success callback.
            loadDiningConfig(context,model);
            return;
        }
        switch (functionCode){
            case "1001":
                // Extras are added before proceed because the rest of the chain receives this same
                // intent through navContext.
                intent.putExtra("type", 1);
                intent.putExtra("from", 4);
                chain.proceed(navContext,chain);
                break;
            case "1002":
                intent.putExtra("type",3);
                intent.putExtra("from",4);
                intent.putExtra("flight_type", 0);
                chain.proceed(navContext,chain);
                break;
            case "1003":
                intent.putExtra("type", 2);
                intent.putExtra("from", 4);
                chain.proceed(navContext,chain);
                break;
            case "2003":
                intent.putExtra("car_tab_type", 0);
                chain.proceed(navContext,chain);
                break;
            case "5001":
                // The model's extra field is passed through unchanged.
                intent.putExtra("YI_QI_BANG_PAY_BACK_URL", model.getOtherFiled());
                chain.proceed(navContext,chain);
                break;
            default:
                // Unlisted keys continue with the intent untouched.
                chain.proceed(navContext,chain);
                break;
        }
    }

    private void showTravelManagementDialog(final Context context,final FunModel model){
        // A null handleContent falls back to the built-in policy text; an empty string is shown as
        // is.
        final HintDialog2 dialog = DialogUtil.createTitledDialog(context, "", model.getHandleContent() == null ? "根据贵司政策，只能通过申请单进行预定，请进入[出行管理]选择或创建申请单进行预定" : model.getHandleContent());
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(R.color.C333333);
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setEnsureTextColor(R.color.C2A86E8);
        dialog.setEnsureText("出行管理");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, BusinessActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    private static void loadDiningConfig(final Context context, final FunModel funModel){
        // The loading dialog is dismissed first in every callback branch, before any other dialog
        // or activity is shown.
        final LoadingDialog2 loadingDialog = new LoadingDialog2(context).setImageRes(R.drawable.animation_list_fj_loading).setTitle("").showAnimated();
        Map<String,Object> requestBodyMap = new HashMap<>();
        // The request body carries only the current user's id.
        requestBodyMap.put("UserId",UserInfo.obtainUserInfo().getUserId());
        RequestParams requestParams = ApiClient.createTaggedParams(context, GetLoadUrl.getUrl(GetLoadUrl.ELEMEHOMECONFIG),requestBodyMap);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String json, String errorId, String errorMessage) {
                loadingDialog.dismiss();
                new MagicDialog(context).setTipVisible(false)
                        .setContentText(errorMessage)
                        .setButtonsVisible(false)
                        .setRightText("我知道了")
                        .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                        .setRightListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog magicDialog) {
                                magicDialog.dismiss();
                            }
                        })
                        .showScaled();
            }

            @Override
            public void onNetFail(HttpCallException ce) {
                loadingDialog.dismiss();
                HttpErrorHandler.handleError(context, ce);
            }

            @Override
            public void onSuccess(String json, String title) {
                loadingDialog.dismiss();
                // The whole response body is parsed as a BannerBean and passed as a Serializable
                // extra named banner; Gson throws on malformed JSON.
                BannerBean banner = new Gson().fromJson(json, BannerBean.class);
                Intent intent = new Intent(context, DiningChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("banner",banner);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Two-button prompt; the right button closes it and opens DiningPersonalInfoActivity.
     */
    private static void showModifyInfoDialog(final Context context,String message){
        new MagicDialog(context).setTipVisible(false)
                .setContentText(message)
                .setButtonsVisible(true)
                .setLeftText("取消")
                .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog magicDialog) {
                        magicDialog.dismiss();
                    }
                })
                .setRightText("前往修改")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog magicDialog) {
                        magicDialog.dismiss();
                        Intent intent = new Intent(context, DiningPersonalInfoActivity.class);
                        context.startActivity(intent);
                    }
                })
                .showScaled();
    }

    /**
     * Two-button prompt whose right button retries loadDiningConfig with the same model, running
     * the full loading flow again.
     */
    private static void showReloadDialog(final Context context, String message, final FunModel funModel){
        new MagicDialog(context).setTipVisible(false)
                .setContentText(message)
                .setButtonsVisible(true)
                .setLeftText("取消")
                .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog magicDialog) {
                        magicDialog.dismiss();
                    }
                })
                .setRightText("重新加载")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog magicDialog) {
                        magicDialog.dismiss();
                        loadDiningConfig(context,funModel);
                    }
                })
                .showScaled();
    }
}
