/*
 * Shows a loading spinner and two kinds of confirm dialog, and passes the user's choice back
 * through the IAlertDialog callback. The spinner is static and uses the static context of the most
 * recently built MyDialog, while the confirm dialogs use this instance's own context. In the
 * text-input variant the entered text is stored before the callback runs, so the callback can read
 * it with contentText.
 */
package com.jaldavan.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyDialog {

	public static ProgressDialog pdialog;
	public static Context context=null;
	private Context mContext;
	private IAlertDialog mIAlertDialog;
	String content="";
	public MyDialog(Context context){
		// Overwrites the static context that progressDialog uses, so each new instance changes
		// where the next spinner is shown.
		this.context=context;
		this.mContext=context;
	}
	public static void progressDialog(){
		// A MyDialog must be constructed first so that context is set.
		pdialog = new ProgressDialog(context);
	    pdialog.setTitle("提示");
	    pdialog.setMessage("正在加载数据，请等待...");
	    pdialog.show();
	}
	public void dismiss(){
		
		// Expects progressDialog to have run, since pdialog is only created there.
		if(pdialog.isShowing()){
			pdialog.dismiss();
		}
		
	}
	public void setAlertDialog(IAlertDialog iAlertDialog){
		this.mIAlertDialog=iAlertDialog;
	}
	public void comAlertDialog(String message){
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setMessage(message);
	    builder.setTitle("提示");
	    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

	      @Override
	      public void onClick(DialogInterface dialog, int which) {

	    	  // The callback set by setAlertDialog runs before the dialog closes, and it must be
	    	  // set before this button is tapped.
	    	  mIAlertDialog.exe();
	        dialog.dismiss();
	      }

	    });

	    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	      }
	    });
	    builder.show();
	}
	public void comAlertDialog2(String message,String edit_hit){
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setMessage(message);
	    builder.setTitle("提示");
	    builder.setIcon(android.R.drawable.ic_dialog_info);
	    
	    final EditText input = new EditText(mContext);
	    input.setHint(edit_hit);
	    LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.FILL_PARENT,
	            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
	    lp.setMargins(60, 10, 60, 10);
	    input.setLayoutParams(lp);
	    builder.setView(input);  
	    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

	      @Override
	      public void onClick(DialogInterface dialog, int which) {

	    	  content=input.getText().toString();
	      
	    	  mIAlertDialog.exe();
	    															
	        dialog.dismiss();
	      }

	    });

	    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	    	 // Cancelling clears content, so contentText returns an empty string after a dismissed
	    	 // prompt.
	    	 content="";
	        dialog.dismiss();
	      }
	    });
	    builder.show();
	}
	public String contentText(){
		Log.i("content:", content);
		return content;
	}
	public interface IAlertDialog{
		public void exe();
	}
}
