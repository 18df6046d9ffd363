/*
 * Provides helpers for text views and strings: sizing a view to its text, null-safe text setting,
 * space, GUID and Chinese-character checks, and a company-balance notice. showCompanyBalance asks
 * the server for the remaining company amount, subtracts the order amount through BigDecimalUtils,
 * and writes a coloured message into the given view from the response callback.
 */
package com.jaldavan.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.squareup.timessquare.R;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextViewUtils {

	/**
	 * The width is the measured text plus two spaces, capped at maxWidth and truncated to int: a
	 * measured 120.7 with maxWidth 100 gives 100, and a measured 80.4 gives 80.
	 */
	public static void setTextLimitWidth(TextView textView, String text,
			float maxWidth) {

		Paint paint = textView.getPaint();
		float textLength = paint.measureText(text + "  ");
		if (textLength > maxWidth) {
			textView.setWidth((int) maxWidth);
		} else {
			textView.setWidth((int) textLength);
		}
		textView.setText(text);
	}

	public static boolean isNullOrEmptyGuid(String guid) {
		
		// An empty value, or text exactly equal to the fixed GUID string below, counts as empty.
		if(StringUtils.isEmpty(guid)){
			return true;
		}
		
		if("00000000-0000-0000-0000-000000000000".equals(guid)){
			return true;
		}
		
		return false;
	}
	
	//判断字符串中是否含有空格
	public static boolean containsSpace(String str){
		
		// Trimming first means only inner spaces count: " a b " gives true and " ab " gives false.
		// Only the plain space character is checked, and str must be non-null.
		str = str.trim();
			if(str.contains(" ")){
				return true;
			}else{
				return false;
		}
	}
	
	public static void setTextOrEmpty(TextView textView,String v){
		if(v != null){
			textView.setText(v);
		}else{
			textView.setText("");
		}
	}
	 
	public static void showCompanyBalance(final Context context,final TextView balanceView,int type,final String amount){
		
		// Only user roles 4 and 1 get the notice; for any other role the view is left as it is.
		if(Constant.userRole != 4 && Constant.userRole != 1){
			return;
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Type", type);
		HttpRequestUtils.requestByAction(context, GetLoadUrl.GET_COMPANY_PRICE, params, new HttpRequestUtils.RequestCallback() {
			
			@Override
			public void onSuccess(String json, int method) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String balance = jsonObject.getString("RemainAmount");
					String result = BigDecimalUtils.subtract2(balance, amount);
					// A negative remainder means the balance cannot cover the order amount, and
					// the warning text is built; zero or more gives the deduction text instead.
					if(Float.parseFloat(result) < 0){
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append("企业当前剩余额度为").append(balance).append("元，");
						stringBuilder.append("无法抵扣").append("订单金额").append(amount).append("元，请及时充值！");
						SpannableString spanStr = new SpannableString(stringBuilder.toString());
						// The span offsets are summed from the lengths of the fixed literals and
						// of balance, so editing any literal means updating every offset. Since
						// "企业当前剩余额度为" is 9 characters, a balance of "50.00" makes the red span
						// cover characters 9 to 14.
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), 0, "企业当前剩余额度为".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.jaldavan.activities.R.color.red)), "企业当前剩余额度为".length(), "企业当前剩余额度为".length()+balance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), "企业当前剩余额度为".length()+balance.length(), "企业当前剩余额度为".length()+balance.length()+"元，".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.jaldavan.activities.R.color.red)), "企业当前剩余额度为".length()+balance.length()+"元，".length(), "企业当前剩余额度为".length()+balance.length()+"元，".length()+"无法抵扣".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), "企业当前剩余额度为".length()+balance.length()+"元，".length()+"无法抵扣".length(), stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						balanceView.setText(spanStr);
						
						
					}else{
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append("支付成功后将扣款").append(amount).append("元，");
						stringBuilder.append("扣款后剩余可用金额为").append(result).append("元。");
						SpannableString spanStr = new SpannableString(stringBuilder.toString());
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), 0, "支付成功后将扣款".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.jaldavan.activities.R.color.tx_yellow)), "支付成功后将扣款".length(), "支付成功后将扣款".length()+amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						// This black span covers the literals "元，" and "扣款后剩余可用金额为", which were
						// appended separately but sit next to each other in the text.
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), "支付成功后将扣款".length()+amount.length(), "支付成功后将扣款".length()+amount.length()+"元，扣款后剩余可用金额为".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.jaldavan.activities.R.color.tx_green)), "支付成功后将扣款".length()+amount.length()+"元，扣款后剩余可用金额为".length(), "支付成功后将扣款".length()+amount.length()+"元，扣款后剩余可用金额为".length()+result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_black)), "支付成功后将扣款".length()+amount.length()+"元，扣款后剩余可用金额为".length()+result.length(), "支付成功后将扣款".length()+amount.length()+"元，扣款后剩余可用金额为".length()+result.length()+"元。".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						balanceView.setText(spanStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Network and server failures are ignored, so the view keeps whatever it showed
			// before.
			@Override
			public void onFailVolleyError(String str) {
				
			}
			
			@Override
			public void onFail(String errorCode, String responseBody, String Msg) {
				
			}
		});
	}
	
	/**
	 * Stops at the first character in the ideograph range; null, or text with no such character,
	 * gives false.
	 */
	public static boolean containsChinese(String str) {  
		if (str == null) {
			return false;
		}
		  
        char[] ch = str.toCharArray();  
        for (char c : ch) {  
            if (isChineseChar(c)) {  
                return true;  
            }  
        }
        return false;  
    }  

	  /**
	   * The range 0x4E00 to 0x9FA5 lies within the CJK Unified Ideographs block, so '中' (0x4E2D)
	   * counts, while Chinese punctuation such as '，' does not.
	   */
	  public static boolean isChineseChar(char c) {  
	        return c >= 0x4E00 &&  c <= 0x9FA5;// 根据字符编码范围判断
	    }  
}
