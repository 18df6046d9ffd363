/*
 * Shows the signed-in user's account center: the name, the score, rows that each open another
 * screen, and a quit button. init finds the views and fills them from the login record held by
 * SysApplication; it must run before add_listener, which makes this fragment the click handler of
 * every row. The user type in that record decides whether the company row or the personal row is
 * hidden. Quitting asks for confirmation, then removes the saved login and exits through
 * SysApplication.
 */
package com.jaldavan.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.CenterCommonPassagerActivity;
import com.jaldavan.activities.CenterCompanyInformationActivity;
import com.jaldavan.activities.CenterPasswordActivity;
import com.jaldavan.activities.CenterPersonInfoActivity;
import com.jaldavan.activities.MyBankCardMsgActivity;
import com.jaldavan.activities.OrdersManageActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.global.Constant;

/**旅客界面**/
public class TravelFragment extends Fragment implements View.OnClickListener{

	private View mParent;
	private Button quit_button;
	private LinearLayout center_common_passager;//常旅客信息
	private LinearLayout personal_information_layout;
	private LinearLayout company_information_layout;
	private LinearLayout alter_password_layout;
	private LinearLayout order_management_layout;
	private LinearLayout my_bank_card_layout;
	private TextView order_management_line;
	private TextView user_account;
	private TextView integral;//用户积分
	private FragmentActivity mActivity;
	/**
	 * Create a new instance of TravelFragment, providing "index"
	 * as an argument.
	 */
	public static TravelFragment newInstance(int index) {
		TravelFragment f = new TravelFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);

		return f;
	}

	public int getShownIndex() {
		// Throws if the fragment was built without arguments; newInstance always supplies them.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view;
		
		view = inflater.inflate(R.layout.center, container, false);
		
		return view;
		
	}

    
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the inflated layout only after onCreateView, so the lookups in init
		// depend on this call coming first.
		mParent = getView(); // ----这个是必须写的
		mActivity=getActivity();
		init();
		add_listener();
		
	}
   private void add_listener(){
	   alter_password_layout.setOnClickListener(this);
	   company_information_layout.setOnClickListener(this);
	   personal_information_layout.setOnClickListener(this);
	   center_common_passager.setOnClickListener(this);
	   order_management_layout.setOnClickListener(this);
	   quit_button.setOnClickListener(this);
	   my_bank_card_layout.setOnClickListener(this);
   }
   private void init(){
	   quit_button=(Button) mParent.findViewById(R.id.quit_button);
	   order_management_layout=(LinearLayout) mParent.findViewById(R.id.order_management_layout);
	   alter_password_layout=(LinearLayout) mParent.findViewById(R.id.alter_password_layout);
	   company_information_layout=(LinearLayout) mParent.findViewById(R.id.company_information_layout);
	   personal_information_layout=(LinearLayout) mParent.findViewById(R.id.personal_information_layout);
	   my_bank_card_layout=(LinearLayout) mParent.findViewById(R.id.my_bank_card_layout);
	   user_account=(TextView) mParent.findViewById(R.id.user_account);
	   order_management_line=(TextView)mParent.findViewById(R.id.order_management_line);
	   // The name, type and score all come from the same login record, which must already be set
	   // when this screen opens.
	   user_account.setText(SysApplication.getInstance().
			   getLogin_message().getM_RealName().toString());
	   center_common_passager=(LinearLayout) mParent.findViewById(R.id.center_common_passager);
	   integral=(TextView)mParent.findViewById(R.id.integral);
	   // Type "1" hides company info and makes the order divider INVISIBLE, which keeps its space.
	   if("1".equals(SysApplication.getInstance().
				   getLogin_message().getM_Type())){
		   company_information_layout.setVisibility(View.GONE);
		   order_management_line.setVisibility(View.INVISIBLE);
		 }
	   // Type "0" hides the personal row instead; any other type leaves both rows visible.
	   if("0".equals(SysApplication.getInstance().
				   getLogin_message().getM_Type())){
			   personal_information_layout.setVisibility(View.GONE);
		 }
	   // The same score is shown as points and as a yuan amount, one point per yuan, e.g. a score
	   // of 50 reads "用户积分：50分(抵人民币50元)".
	   integral.setText("用户积分："+SysApplication.getInstance().
			   getLogin_message().getM_Scores()+"分"+"(抵人民币"+SysApplication.getInstance().
			   getLogin_message().getM_Scores()+"元"+")");
   }

@Override
public void onClick(View v) {
	// Each row opens its own activity; only the quit button stays on this screen and asks first.
	switch(v.getId()){
	case R.id.personal_information_layout:
		Intent intent_personal_information=new Intent(mActivity,CenterPersonInfoActivity.class);
		startActivity(intent_personal_information);
		break;
	case R.id.alter_password_layout:
		Intent intent_password=new Intent(mActivity,CenterPasswordActivity.class);
		startActivity(intent_password);
		break;
	case R.id.my_bank_card_layout:
		Intent my_bank_card_layout=new Intent(mActivity,MyBankCardMsgActivity.class);
		startActivity(my_bank_card_layout);
		break;
	case R.id.center_common_passager:
		Intent intent_center_common_passager=new Intent(mActivity,CenterCommonPassagerActivity.class);
		startActivity(intent_center_common_passager);
		break;
	case R.id.order_management_layout:
		Intent intent_order=new Intent(mActivity,OrdersManageActivity.class);
		startActivity(intent_order);
		break;
	case R.id.company_information_layout:
		Intent intent_information=new Intent(mActivity,CenterCompanyInformationActivity.class);
		startActivity(intent_information);
		break;
	case R.id.quit_button:
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		alertDialog.setTitle("退出应用程序？");
		alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// Removes the saved account and password; commit writes them out synchronously
	        	// before exit runs.
	        	SharedPreferences settings= mActivity.getSharedPreferences("login", 0);
	            SharedPreferences.Editor editor = settings.edit();
	            editor.remove("login_account");
	            editor.remove("login_password");
	            editor.commit();
	            SysApplication.getInstance().exit();
	            Constant.is_login=true;
	            Constant.is_home=false;
	            dialog.dismiss();
	        }
	    });

		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	Log.e("alertDialog", "safdsa");
	        	// Buttons set on an AlertDialog dismiss the shown dialog by default after this
	        	// callback returns.
	        	alertDialog.create().dismiss();
	        	
	        }
	    });
		// Each create call builds a new dialog that has not been shown yet, so the dialog appears
		// on every quit tap.
		if(!alertDialog.create().isShowing()){
		Log.e("alertDialog2222", "safdsa");
		alertDialog.create().show();
		}
		break;
	default:break;
	}
   }
}
