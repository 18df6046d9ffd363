/*
 * Shows a modal prompt with a title, a message, an optional text field and two buttons. It can
 * also switch into a mode with two toggleable items. Callers build it with an InClickListener and
 * then use the setters to fill in text, show the edit field or relabel the buttons. Every click
 * goes through onClick by view id, and either button dismisses the dialog and then notifies the
 * listener. In the toggle mode, OK is refused with a toast until at least one item is on, and the
 * two flags go to the BooleanArrayListener before dismissal.
 */
package com.jaldavan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.listeners.BooleanArrayListener;
import com.jaldavan.activities.R;
import com.jaldavan.utils.CommonUtils;

public class HintDialog extends Dialog implements View.OnClickListener {

    private BooleanArrayListener inChooseHintDialog;
    protected EditText mEt;
    protected EditText editMsg;
    protected Context mContext;
    protected InClickListener mInClickListener;
    private TextView tx_go, tx_return;
    private LinearLayout linear_goreturn;
    protected TextView txCancel, txOk;
    protected TextView txTitle;
    protected TextView txMsg;

    private Drawable drawable;

    private boolean chooseGoReturn[];

    /**
     * setContentView must come before initView because the lookups search the inflated layout, and
     * initView must come before the listener calls or the button fields are still null.
     */
    public HintDialog(Context context, InClickListener listener) {
        super(context, R.style.DialogStyle);
        mContext = context;
        mInClickListener = listener;
        setContentView(R.layout.hint_dialog);
        initView();
        txCancel.setOnClickListener(this);
        txOk.setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * cancelIshide is passed straight to setLeftButtonVisible, so true shows the cancel button.
     * msg must be non-null because setMsg reads its length.
     */
    public HintDialog(Context context, InClickListener listener, boolean cancelIshide, String msg) {
        super(context, R.style.DialogStyle);
        mContext = context;
        mInClickListener = listener;
        setContentView(R.layout.hint_dialog);
        initView();
        txCancel.setOnClickListener(this);
        txOk.setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        setMsg(msg);
        setLeftButtonVisible(cancelIshide);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the size is read in
     * pixels from the default display's metrics.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void initView() {
        txTitle = (TextView) findViewById(R.id.hint_dialog_title);
        txMsg = (TextView) findViewById(R.id.hint_dialog_msg);
        txCancel = (TextView) findViewById(R.id.hint_dialog_cancel);
        txOk = (TextView) findViewById(R.id.hint_dialog_ok);
        mEt = (EditText) findViewById(R.id.hint_dialog_edit);


        linear_goreturn = (LinearLayout) findViewById(R.id.linear_goreturn);
        tx_go = findViewById(R.id.tx_go);
        tx_return = findViewById(R.id.tx_return);

        editMsg = findViewById(R.id.edit_dialog_msg);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss before calling mInClickListener, which is called without a null
        // check, so the listener given to the constructor must be non-null.
        switch (v.getId()) {
            case R.id.hint_dialog_cancel:
                dismiss();
                mInClickListener.cancelOnClickListener();
                break;
            case R.id.hint_dialog_ok:
                // inChooseHintDialog is set only by setGoReturn, which also creates
                // chooseGoReturn, so the array exists whenever this check passes. With neither
                // item on, a toast is shown and the dialog stays open.
                if (inChooseHintDialog != null) {

                    if (!chooseGoReturn[0] && !chooseGoReturn[1]) {
                        Toast.makeText(mContext, "请至少选中一个行程", Toast.LENGTH_LONG).show();
                        return;
                    }
                    inChooseHintDialog.onFlagsChanged(chooseGoReturn);
                }
                dismiss();
                // The edit field is passed even when it was never made visible.
                mInClickListener.okOnClickListener(mEt);
                break;

            case R.id.tx_go:
                // Each tap flips that item's flag and swaps its icon to match;
                // setCompoundDrawables draws the drawable within its own bounds.
                chooseGoReturn[0] = !chooseGoReturn[0];
                if (chooseGoReturn[0]) {
                    drawable = CommonUtils.getScaledDrawable(mContext, R.drawable.pitchon_icon);
                } else {
                    drawable = CommonUtils.getScaledDrawable(mContext, R.drawable.pitchup_icon);
                }
                tx_go.setCompoundDrawables(drawable, null, null, null);
                break;

            case R.id.tx_return:
                chooseGoReturn[1] = !chooseGoReturn[1];
                if (chooseGoReturn[1]) {
                    drawable = CommonUtils.getScaledDrawable(mContext, R.drawable.pitchon_icon);
                } else {
                    drawable = CommonUtils.getScaledDrawable(mContext, R.drawable.pitchup_icon);
                }
                tx_return.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public void setButtonShow(String left, String right) {
        txCancel.setText(left);
        txOk.setText(right);
    }

    public void setCentrel() {
        txMsg.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Any value other than 1 or 2 leaves the window gravity unchanged.
     */
    public void setDialogPosition(int Position) {
        // 1 底部 2 水平居中
        switch (Position) {
            case 1:
                getWindow().setGravity(Gravity.BOTTOM);
                break;
            case 2:
                getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * msg must be non-null; the cursor is placed after its last character.
     */
    public void setEditText(CharSequence msg) {
        showEdit();
        mEt.setText(msg);
        mEt.setSelection(msg.length());
    }

    public void setGoReturn(String leftText, String rightText, BooleanArrayListener booleanArrayListener) {
        linear_goreturn.setVisibility(View.VISIBLE);
        txMsg.setVisibility(View.GONE);

        // With a String argument this calls the class's own setTitle, which also makes the title
        // view visible.
        setTitle("请选择你要退的行程");

        tx_go.setText(leftText);
        tx_return.setText(rightText);

        tx_go.setOnClickListener(this);
        tx_return.setOnClickListener(this);

        // Each call resets both items to off, whatever icons are already shown.
        chooseGoReturn = new boolean[]{false, false};
        inChooseHintDialog = booleanArrayListener;
    }

    public void setHintEdit(CharSequence msg) {
        showEdit();
        mEt.setHint(msg);
    }

    public void setLeftButtonVisible(boolean show) {
        if (show) {
            txCancel.setVisibility(View.VISIBLE);
        } else {
            txCancel.setVisibility(View.GONE);
        }
    }

    public void setMsg(CharSequence msg) {
        // Messages longer than 20 characters are left-aligned, and shorter ones keep the current
        // gravity. A left alignment set by an earlier long message is therefore not undone.
        if (msg.length() > 20) {
            txMsg.setGravity(Gravity.LEFT);
        }
        txMsg.setText(msg);
    }

    public void setTitle(String msg) {
        txTitle.setVisibility(View.VISIBLE);
        // Appending an empty string turns a null title into the text "null".
        txTitle.setText(msg + "");
    }

    public void showEdit() {
        mEt.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks fired after one of the two buttons has dismissed the dialog.
     */
    public interface InClickListener {
        void cancelOnClickListener();

        void okOnClickListener(EditText et);

    }
}
