/*
 * Shows a non-cancelable one-button message dialog whose text and confirm action are set by the
 * caller.
 */
package com.jaldavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldavan.activities.R;

public class MessageDialog extends Dialog {
    /**
     * May be null; the confirm tap then does nothing.
     */
    View.OnClickListener confirmListener;
    private String message;
    private Context context;
    private String confirmText;

    /**
     * Setters must be called before the first show, because the view and its texts are built once
     * in onCreate.
     */
    public MessageDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
    }

    public void setConfirmText(String confirmText){
        this.confirmText = confirmText;
    }

    public void setMessage(String message){
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_alert_dialog, null);
        TextView contentV = view.findViewById(R.id.tv_alert_dialog_content);
        TextView confirmV = view.findViewById(R.id.tv_alert_dialog_confirm);
        confirmV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null){
                    confirmListener.onClick(v);
                }
            }
        });
        // A null or empty message or confirm label shows as empty text.
        contentV.setText(TextUtils.isEmpty(message) ? "" : message);
        confirmV.setText(TextUtils.isEmpty(confirmText) ? "" : confirmText);
        // Only the confirm listener can close it, and only if it calls dismiss.
        setCancelable(false);
        setContentView(view);
    }

    public void setConfirmListener(View.OnClickListener listener){
        this.confirmListener = listener;
    }
}
