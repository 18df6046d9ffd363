/*
 * Connects a speech recognizer to an EditText, typing recognized text into it in one of two ways.
 * It either opens the library's recognizer dialog or runs a bare recognizer that the given button
 * view toggles. click_event reads the iat_show preference, which defaults to true, to pick the
 * path. showIatDialog and showIatInvisble apply the same engine, sample-rate and area settings
 * from SharedPreferences before starting. Both result listeners append text under the same
 * hasPoint rule. On the bare path, the button is disabled while a session stops and enabled again
 * on an error or the last result.
 */
package com.jaldavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.R;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class VoiceUtil {
	private Toast mToast;
	private SharedPreferences mSharedPreferences;
	// 语音听写对象
	private SpeechRecognizer iatRecognizer;
	// 语音听写UI
	private RecognizerDialog iatDialog;
	/**
	 * When false, one-character results are dropped; when true, every result is appended.
	 */
	private boolean hasPoint;         //是否有返回点的判断
	private Context context;         //上下文
	private EditText editText;       //语音显示区域
	private View view;               //点击按钮
	/**
	 * When false, the EditText is emptied before each new session starts.
	 */
	private boolean isAppend;       //是否在之前的结果追加显示

	public VoiceUtil(Context context,EditText editText,View view,boolean hasPoint,boolean isAppend){
		this.context = context;
		this.editText = editText;
		this.view = view;
		this.hasPoint = hasPoint;
		this.isAppend = isAppend;
		// A single Toast is reused for every tip, so a new tip replaces the text of the one being
		// shown.
		mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		// All settings are read from the private preference file named after the package.
		mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		iatRecognizer = SpeechRecognizer.createRecognizer(context);
		// Both the recognizer and the dialog are created here; the show methods rebuild them only
		// if they are null.
		iatDialog = new RecognizerDialog(context); 
	}
	public void click_event() {
		// Dialog mode is used when this preference has never been set.
		boolean isShowDialog = mSharedPreferences.getBoolean(
				context.getString(R.string.preference_key_iat_show), true);
		if (isShowDialog) {
			showIatDialog();
		} else {
			if( null == iatRecognizer ){
				iatRecognizer = SpeechRecognizer.createRecognizer(context);
			}
			// Works as a toggle: a press while listening stops the session, and any other press
			// starts a new hidden session.
			if(iatRecognizer.isListening()){   //正在识别则停止
				iatRecognizer.stopListening();			
				showTip("\u934b\u6ec4\ue11b\u8930\u66e2\u7176");		
				view.setEnabled(false);      //设置该点击按钮不可用，等待语音结束监听才可用			
			}
			else{                      //开启语音监听
				// The button takes the stop label only after listening has started, and only when
				// it is a TextView.
				showIatInvisble();	
				if (view instanceof TextView)
					((TextView) view).setText(context.getString(R.string.text_iat_stop));
			}		
		}
	}

	/**
	 * 初始化听写监听器。
	 */
	RecognizerListener recognizerListener=new RecognizerListener(){
		@Override
		public void onBeginOfSpeech() {
			showTip("\u5bee\ufffd\u6fee\u5b2d\ue1e9\u7487\ufffd");			
		}
		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));  
			if (view instanceof TextView)
				((TextView) view).setText(context.getString(R.string.text_iat)); //设置显示开启语音按钮
			view.setEnabled(true);      //设置按钮可用
		}
		@Override
		public void onEndOfSpeech() {
			showTip("\u7f01\u64b4\u6f6b\u7487\u78cb\u763d");			
		}
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			// Example: with hasPoint false, a one-character result such as "x" is skipped and a
			// two-character result is appended; with hasPoint true, both are appended.
			if((!hasPoint&&text.length()!=1)|hasPoint){	
				/*** 如果有返回点或者文本内容的长度不为1 就直接显示              ***/
				editText.append(text);			
			}			
			// The cursor moves to the end even when nothing was appended.
			editText.setSelection(editText.length());
			if(isLast){     //如果语音识别结束，则显示：  开启语音 按钮
				if (view instanceof TextView)
					((TextView) view).setText(context.getString(R.string.text_iat)); //设置显示开启语音按钮
				view.setEnabled(true);      //设置按钮可用
			}
		}
		@Override
		public void onVolumeChanged(int volume) {
			// Shows a tip on every volume change, with the level appended to it.
			showTip("\u8930\u64b3\u58a0\u59dd\uff45\u6e6a\u7487\u78cb\u763d\u951b\u5c84\u7176\u95b2\u5fd3\u3047\u704f\u5fe5\u7d30"+volume);			
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {		
		}
	};	
	/**
	 * 听写UI监听器
	 */
	RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// Applies the same hasPoint filter as recognizerListener, but never changes the button,
		// which the dialog path never disables.
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			if((!hasPoint&&text.length()!=1)|hasPoint){	
				/*** 如果有返回点或者文本内容的长度不为1 就直接显示              ***/
				editText.append(text);			
			}			
			editText.setSelection(editText.length());
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};
	/**
	 * 激活IatDialog
	 */
	public void showIatDialog() {
		if( null == iatDialog ){
			iatDialog = new RecognizerDialog(context); 
		}
		// 设置听写引擎
		String engine = mSharedPreferences.getString(context.getString(R.string.preference_key_iat_engine),
				context.getString(R.string.preference_default_iat_engine));
		// 清空云端语法参数
		iatDialog.setParameter("cloud_grammar", null);
		iatDialog.setParameter("domain", engine);
		// Any rate preference other than the exact text rate8k selects 16000.
		if(mSharedPreferences.getString(context.getString(R.string.preference_key_iat_rate),
				context.getString(R.string.preference_default_iat_rate)).equals("rate8k")){
			iatDialog.setParameter("sample_rate", "8000");
		}else{
			iatDialog.setParameter("sample_rate", "16000");
		}

		// For the poi engine, the province and city preferences are joined with no separator into
		// search_area; for example, "A" and "B" give "AB".
		if("poi".equals(engine)){
			String province = mSharedPreferences.getString(context.getString(R.string.preference_key_poi_province), 
					context.getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(context.getString(R.string.preference_key_poi_city), 
					context.getString(R.string.preference_default_poi_city));
			iatDialog.setParameter("search_area", province+city);
		}
		// Emptied before the dialog opens, so this session's results are appended to an empty
		// field.
		if(!isAppend)
			editText.setText(null) ;       //清空显示内容
		iatDialog.setListener(recognizerDialogListener);
		iatDialog.show();
		showTip(context.getString(R.string.text_iat_begin));
	}
	/**
	 * 激活IatSpeech 不显示语音监听对话
	 */
	public void showIatInvisble() {
		// Sets the same parameters as showIatDialog, but drives the bare recognizer instead of the
		// dialog.
		if( null == iatRecognizer ){
			iatRecognizer = SpeechRecognizer.createRecognizer(context);
		}
		// 设置听写引擎
		String engine = mSharedPreferences.getString(context.getString(R.string.preference_key_iat_engine),
				context.getString(R.string.preference_default_iat_engine));
		// 清空云端语法参数
		iatRecognizer.setParameter("cloud_grammar", null);
		iatRecognizer.setParameter("domain", engine);

		if(mSharedPreferences.getString(context.getString(R.string.preference_key_iat_rate),
				context.getString(R.string.preference_default_iat_rate)).equals("rate8k")){
			iatRecognizer.setParameter("sample_rate", "8000");
		}else{
			iatRecognizer.setParameter("sample_rate", "16000");
		}

		if("poi".equals(engine)){
			String province = mSharedPreferences.getString(context.getString(R.string.preference_key_poi_province), 
					context.getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(context.getString(R.string.preference_key_poi_city), 
					context.getString(R.string.preference_default_poi_city));
			iatRecognizer.setParameter("search_area", province+city);
		}
		if(!isAppend)
			editText.setText(null) ;       //清空显示内容
		// Results and errors arrive through recognizerListener, which restores the button's label
		// and enables it again.
		iatRecognizer.startListening(recognizerListener);
		showTip(context.getString(R.string.text_iat_begin));
	}
	private void showTip(final String tip) {
		// Null or empty tips are ignored, so the Toast is never shown blank.
		if (!TextUtils.isEmpty(tip)) {
			mToast.setText(tip);
			mToast.show();
		}
	}
}
