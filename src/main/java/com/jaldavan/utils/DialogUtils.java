/*
 * Static helpers for the app's dialogs, toasts and follow-up actions. Sharing runs through
 * showShareDialog, whose clicks go to ShareClickListener and then back into share2. Error text is
 * routed by showErrorMessage to a toast or to showAlertDialog. The phone helpers show a confirm
 * dialog only after CALL_PHONE is granted. The business-trip chooser launches booking screens. The
 * only shared state is the fixed noRetryExceptions list, which is filled once at class load and
 * read by showErrorMessage.
 */
package com.jaldavan.utils;

import app.ui.dialog.ConfigurableDialog;
import app.ui.dialog.HintDialog2;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.StorageUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.car.CarMainActivity;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.main.model.ServiceSetting;
import com.jaldavan.train.TrainQueryActivityNew;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.widget.HintDialog;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import datetime.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DialogUtils {
	/**
	 * Picks the platform from the clicked view's id. For the WEIXIN and QQ views, it first checks
	 * that the app is installed, and if not it shows a toast and returns without sharing. Any
	 * other id, such as the cancel button routed here by ShareClickListener, sets media and thumb
	 * to null and the title to "", and still goes on to build and send the share.
	 */
	public static void share2(View view, Activity activity, String description, String url) {
		String title = "差旅助手";
		int id = view.getId();
		SHARE_MEDIA media;
		UMImage thumb;
		switch (id){
			case R.id.view_share_weixin:
				if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
					HttpErrorHandler.showToast(activity, "本功能需要微信支持，请安装微信后再试哦");
					return;
				}
				media= SHARE_MEDIA.WEIXIN;
				thumb =new UMImage(activity, com.jaldavan.activities.R.drawable.icon72);
				break;
			case R.id.view_share_qq:
				if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
					HttpErrorHandler.showToast(activity, "本功能需要QQ支持，请安装QQ后再试哦");
					return;
				}
				media= SHARE_MEDIA.QQ;
				thumb =new UMImage(activity, com.jaldavan.activities.R.drawable.icon72);
				break;
			default:
				media=null;
				thumb=null;
				title="";
				break;
		}
		// The shared link carries the url, title, thumb and description; thumb is null when the
		// default branch was taken.
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(thumb);
		web.setDescription(description);
		new ShareAction(activity)
				.withMedia(web)
				.setPlatform(media)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onResult(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}
				}).share();

	}
	public static void showSaveImageDialog(final Context context, final String imageUrl){
		View layout = View.inflate(context, R.layout.dialog_save_bitmap, null);
		// The click listeners below are attached to `layout`, so that instance must be the view
		// the dialog shows; the last setCustomView call passes it.
		final Dialog dialog = new ConfigurableDialog.Builder(context)
				.setCancelable(true)
				.setCustomView(View.inflate(context, com.jaldavan.activities.R.layout.dialog_save_bitmap, null))
                .setApplyWindowParams(true)
				.setWidth(DisplayUtil.getScreenWidth(context))
				.setGravity(Gravity.BOTTOM)
				.setThemeResId(R.style.Translucent_NoTitle)
				.setCustomView(layout)
                .build();
        layout.findViewById(R.id.tv_save_bitmap).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the download starts; the download and the later
				// toasts go on using the captured context.
				dialog.dismiss();
				// Glide downloads the URL into a File rather than decoding a bitmap, and that file
				// is handed straight to the gallery saver.
				com.bumptech.glide.Glide.with(context).download(imageUrl).into(new CustomTarget<File>() {
					@Override
					public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
						StorageUtils.saveImageToGallery(context, resource, new StorageUtils.SaveCallback() {
							@Override
							public void onSuccess() {
								HttpErrorHandler.showToast(context, "保存成功");
							}

							@Override
							public void onFailure() {
								HttpErrorHandler.showToast(context, "保存失败");
							}
						});
					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						// A failed download shows the same failure text as a failed gallery save,
						// so the user cannot tell the two apart.
						HttpErrorHandler.showToast(context, "保存失败");
					}
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                });
			}
		});
		layout.findViewById(R.id.tv_cancel_save_bitmap).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        dialog.show();
    }

	/**
	 * Nothing is shown for a null context or an empty message. When offline, a fixed network toast
	 * is shown. When online, a message that exactly equals one of the four names in
	 * noRetryExceptions shows a generic retry toast. For example, "UnknownHostException" gets the
	 * generic toast, but "java.net.UnknownHostException: x" does not match and, being longer than
	 * 10 characters, goes to the dialog if the context is an Activity.
	 */
	public static void showErrorMessage(Context context, String errorMessage) {
		if (context != null && !TextUtils.isEmpty(errorMessage)) {
			if (HttpRequestUtils.isNetworkConnected(context)) {
				if (noRetryExceptions.contains(errorMessage)) {
					HttpErrorHandler.showToast(context, "请求失败，请重试，若问题还未解决，请联系客服");
					return;
				}
				// The dialog path casts context to Activity. A non-Activity context, or a message of
				// 10 characters or fewer, shows as a toast.
				if (errorMessage.length() > 10 && context instanceof Activity) {
					showAlertDialog((Activity) context, "提示", errorMessage);
				} else {
					HttpErrorHandler.showToast(context, errorMessage);
				}
			} else {
				HttpErrorHandler.showToast(context, "网络连接不可用，请检查网络后重试");
			}
		}
	}

	/**
	 * A short hint as a toast.
	 */
	public static void showMessage(Context context, String message) {
		HttpErrorHandler.showToast(context, message);
	}

	/**
	 * List.contains compares with equals, so only these exact strings match, never a longer
	 * message that merely includes one of them.
	 */
	private static List<String> noRetryExceptions = new ArrayList<>();
	static {
		noRetryExceptions.add("SocketException");
		noRetryExceptions.add("UnknownHostException");
		noRetryExceptions.add("HttpException");
		noRetryExceptions.add("ConnectException");
	}


	/**
	 * The confirm dialog appears only after CALL_PHONE is granted; a denial goes to the empty
	 * onRequestFail, so nothing happens. The content shows the setting's title and phone, and the
	 * right button dials directly.
	 */
	public static void callPhoneWithConfirm(final Context context, final ServiceSetting setting) {
		PermissionHelper.with(context)
			.newRequest()
			.permissions(Manifest.permission.CALL_PHONE)
			.callback(new PermissionCallback() {
				@Override
				public void onRequestSuccess(int requestCode) {
					final MagicDialog magicDialog = new MagicDialog(context);
					magicDialog
							.setTipVisible(false)
							.setContentText("确认拨打" + setting.getTitle() + "?\n" + setting.getPhone())
							.setButtonsVisible(true)
							.setLeftText("取消").setLeftListener(new MagicDialog.ButtonClickListener() {
						@Override
						public void onClick2(MagicDialog dialog) {
							dialog.dismiss();
						}
					})
							.setRightTextColor(com.squareup.timessquare.R.color.tx_blue).setRightText("拨打").setRightListener(new MagicDialog.ButtonClickListener() {
						@SuppressLint("MissingPermission")
						@Override
						public void onClick2(MagicDialog dialog) {
							dialog.dismiss();
							// ACTION_CALL places the call without the system dialer's confirmation
							// and needs the permission granted above. The lint suppression exists
							// because lint cannot see that grant across the callback.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + setting.getPhone()));
							context.startActivity(intent);
						}
					})
							.showDialog();
				}

				@Override
				public void onRequestFail(int requestCode, Set<String> failPermission) {

				}
			}).request(200);
	}

	/**
	 * Same permission gate as callPhoneWithConfirm, but it uses a non-cancelable HintDialog, so
	 * the user has to press one of the two buttons to leave it.
	 */
	public static void callCustomerService(final Context context, final String phone) {
		PermissionHelper.with(context).newRequest().permissions(Manifest.permission.CALL_PHONE).callback(new PermissionCallback() {
			@Override
			public void onRequestSuccess(int requestCode) {
				HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
					@SuppressLint("MissingPermission")
					@Override
					public void okOnClickListener(EditText editText) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						context.startActivity(intent);
					}

					@Override
					public void cancelOnClickListener() {
					}
				});
				hintDialog.setMsg("客服热线:" + phone);
				hintDialog.setButtonShow("取消", "拨打");
				hintDialog.setCancelable(false);

				hintDialog.show();
			}

			@Override
			public void onRequestFail(int requestCode, Set<String> failPermission) {

			}
		}).request(200);
    }

	/**
	 * The dialog is shown before the listeners and window attributes are set. One
	 * ShareClickListener serves both share views and the cancel button, and it dismisses the
	 * dialog after acting.
	 */
	public static void showShareDialog(final Activity activity, String description, String url) {
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog_default_style);
		dialog.setContentView(layout);
		dialog.show();

		View.OnClickListener shareClickListener = new ShareClickListener(activity, description, url, dialog);

		ViewGroup view_share_weixin = (ViewGroup) layout.findViewById(R.id.view_share_weixin);
		ViewGroup view_share_qq = (ViewGroup) layout.findViewById(R.id.view_share_qq);
		Button button = (Button) layout.findViewById(R.id.share_cancel_btn);
		view_share_weixin.setOnClickListener(shareClickListener);
		view_share_qq.setOnClickListener(shareClickListener);
		button.setOnClickListener(shareClickListener);

		// 铺满宽度并显示在底部
		Window window = dialog.getWindow();
		// The decor view's default padding would otherwise inset the content, and the MATCH_PARENT
		// width would not reach the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/**
	 * Returns the dialog unshown, so the caller calls show(). Only touches outside are blocked;
	 * cancelability is left unchanged, so the back key can still cancel it. The cancel override
	 * only delegates to super.
	 */
	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context) {
			@Override
			public void cancel() {
				super.cancel();
			}
		};
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);

		return progressDialog;
	}

	public static void showAlertDialog(final Activity context, String title, String message) {
		// A null or destroyed Activity is skipped, so no window is shown for a dead activity.
		if (context != null && !context.isDestroyed()) {
			final AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setCanceledOnTouchOutside(true);
			// show() must come before win.setContentView, because AlertDialog installs its own
			// content when first shown and would replace a layout set earlier.
			dialog.show();
			Window win = dialog.getWindow();
			win.setContentView(R.layout.dialog_alert);

			TextView tx_title = (TextView) win.findViewById(R.id.tx_title);
			TextView tx_msg = (TextView) win.findViewById(R.id.tx_msg);
			Button btn_ok = (Button) win.findViewById(R.id.btn_ok);

			tx_title.setText(title);
			tx_msg.setText(message);

			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 底部是2个选项的对话框
	 */
	public static void showConfirmDialog(Context context, String content, String cancelStr, String ensureStr, View.OnClickListener onClickListener) {
		// Gives the content text 26dp margins above and below. The ensure button dismisses and
		// then forwards its click view to onClickListener, which must therefore be non-null; the
		// cancel button only dismisses.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DensityUtils.dp2px(context, 26);
		layoutParams.bottomMargin = DensityUtils.dp2px(context, 26);
		final HintDialog2 dialog = new HintDialog2(context);
		dialog.setContent(content)
				.setCancelText(cancelStr)
				.setEnsureText(ensureStr)
				.setTitleVisibility(View.GONE)
				.setContentLayoutParams(layoutParams)
				.setCancelTextColor(com.jaldavan.activities.R.color.C333333)
				.setEnsureTextColor(com.jaldavan.activities.R.color.C2A86E8)
				.setEnsureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onClickListener.onClick(v);
			}
		}).setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).show();
    }
	/**
	 * The dialog text is msg and phone joined with no separator, and the same phone string is the
	 * one dialed.
	 */
	public static void callPhoneWithPrefix(final Context context, final String phone, final String msg) {
		PermissionHelper.with(context).newRequest().permissions(Manifest.permission.CALL_PHONE).callback(new PermissionCallback() {
			@Override
			public void onRequestSuccess(int requestCode) {
				HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
					@SuppressLint("MissingPermission")
					@Override
					public void okOnClickListener(EditText editText) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						context.startActivity(intent);
					}

					@Override
					public void cancelOnClickListener() {
					}
				});

				hintDialog.setMsg(msg + phone);
				hintDialog.setButtonShow("取消", "拨打");
				hintDialog.setCancelable(false);
				hintDialog.show();
			}

			@Override
			public void onRequestFail(int requestCode, Set<String> failPermission) {

			}
		}).request(200);
    }
	/**
	 * The dialog shows displayPhone but dials phone, so the shown text can be formatted
	 * differently from the dial string.
	 */
	public static void callPhoneWithMessage(final Context context, final String displayPhone, final String phone,final String msg) {
		PermissionHelper.with(context).newRequest().permissions(Manifest.permission.CALL_PHONE).callback(new PermissionCallback() {
			@Override
			public void onRequestSuccess(int requestCode) {
				HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
					@SuppressLint("MissingPermission")
					@Override
					public void okOnClickListener(EditText editText) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						context.startActivity(intent);
					}

					@Override
					public void cancelOnClickListener() {
					}
				});

				hintDialog.setMsg(msg + displayPhone);
				hintDialog.setButtonShow("取消", "拨打");
				hintDialog.setCancelable(false);
				hintDialog.show();
			}

			@Override
			public void onRequestFail(int requestCode, Set<String> failPermission) {

			}
		}).request(200);
	}

	public static HintDialog createHintDialog(Context context, HintDialog.InClickListener inClickListener, boolean isHint, String msg) {
		return new HintDialog(context,inClickListener,isHint,msg);
	}

	/**
	 * Calls show() itself and then returns the builder; calling show() on the returned builder
	 * would open a second dialog. The item callback gets a null view and the tapped index.
	 */
	public static AlertDialog.Builder showListDialog(final Context context, String title, final String[] items, final ViewItemClickListener viewItemClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				viewItemClickListener.onItemClickListener(null, which);
			}
		});
		builder.setCancelable(true);
		builder.show();

		return builder;
    }

	/**
	 * 出差去何地
	 */
	public static void showBusinessTripDialog(final Activity activity, final String businessId, final int requestCode, final String approvalId) {
		// Each of the four rows launches a booking screen and leaves the dialog open. Flight,
		// hotel and train start for a result with the caller's requestCode, businessId and "from"
		// set to 3, and each sets its own "type" value. The hotel row adds approvalId only when it
		// is non-empty. The car row starts without a result and passes businessId under
		// "approval_id".
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_trip_business, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog_default_style);
		dialog.setContentView(layout);
		dialog.show();

		ViewGroup planeGroup = (ViewGroup) layout.findViewById(R.id.business_trip_flight);
		ViewGroup hotelGroup = (ViewGroup) layout.findViewById(R.id.business_trip_hotel);
		ViewGroup trainGroup = (ViewGroup) layout.findViewById(R.id.business_trip_train);
        ViewGroup carGroup = (ViewGroup) layout.findViewById(R.id.business_trip_car);

        planeGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TicketQueryActivity.class);
				intent.putExtra("from", 3);
				intent.putExtra("type", 3);
				intent.putExtra("businessId", businessId);

				activity.startActivityForResult(intent, requestCode);
			}
		});
		hotelGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HotelTicketQueryNew.class);
				intent.putExtra("from", 3);
				intent.putExtra("type", 1);
				if(StringUtils.isNotEmpty(approvalId)){
					intent.putExtra("ApprovalForHotel", approvalId);
				}
                intent.putExtra("businessId", businessId);
				activity.startActivityForResult(intent, requestCode);
			}
		});
		trainGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TrainQueryActivityNew.class);
				intent.putExtra("from", 3);
				intent.putExtra("type", 2);
				intent.putExtra("businessId", businessId);
				activity.startActivityForResult(intent, requestCode);
			}
		});
        carGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CarMainActivity.class);
                intent.putExtra("approval_id", businessId);
                activity.startActivity(intent);
            }
        });

		// 铺满宽度并显示在底部
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}
	/**
	 * Same layout and show-then-setContentView order as showAlertDialog, but it takes spannable
	 * text and has no null or destroyed-activity check.
	 */
	public static void showRichAlertDialog(final Activity context, String title, SpannableStringBuilder message) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window win = dialog.getWindow();
		win.setContentView(R.layout.dialog_alert);

		TextView tx_title = (TextView) win.findViewById(R.id.tx_title);
		TextView tx_msg = (TextView) win.findViewById(R.id.tx_msg);
		Button btn_ok = (Button) win.findViewById(R.id.btn_ok);

		tx_title.setText(title);
		tx_msg.setText(message);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}
}
