/*
 * Dialog built from a layout resource and theme, then centred in its window. createDialog keeps
 * the newest instance in a static field, which setTitile and setMessage return while ignoring
 * their arguments.
 */
package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class TransparentDialog extends Dialog {

	/**
	 * Shared by all instances, so it always holds the dialog from the latest createDialog call.
	 */
	private static TransparentDialog customProgressDialog = null;
	private Context context = null;

	public TransparentDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This constructor leaves context null.
	 */
	public TransparentDialog(Context context, int themResId) {
		super(context, themResId);
	}

	public static TransparentDialog createDialog(Context context, int layoutResId, int theme) {
		customProgressDialog = new TransparentDialog(context, theme);
		try {
			customProgressDialog.setContentView(layoutResId);
			customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return customProgressDialog;
	}

	public TransparentDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	public TransparentDialog setMessage(String strMessage) {
		return customProgressDialog;
	}
}
