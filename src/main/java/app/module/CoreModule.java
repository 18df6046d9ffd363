/*
 * Sets up the app-wide core module. init configures the permission helper with a custom tip
 * dialog, registers LoadSir's state views, and counts started activities to tell whether the app
 * is in the foreground. It also keeps the Application in a static field for later lookups. preInit
 * does nothing, so all setup happens in init. The static state is shared by every instance, and a
 * second init call would register a second lifecycle counter.
 */
package app.module;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.HintDialog2;

import com.daldavel.commonlib.loadsir.EmptyCallback;
import com.daldavel.commonlib.loadsir.LoadingCallback;
import com.daldavel.commonlib.loadsir.NetworkCallback;
import com.daldavel.commonlib.loadsir.NetworkCallbackNew;
import com.daldavel.commonlib.loadsir.SearchFailCallback;
import com.daldavel.commonlib.util.AppUtils;
import com.kingja.loadsir.core.LoadSir;
import com.sunyuan.permission.PermissionConfig;
import com.sunyuan.permission.TipInfo;

import java.util.HashSet;
import java.util.Set;

public class CoreModule implements ModuleLifecycle {
    /**
     * Number of activities between onStart and onStop. Lifecycle callbacks arrive on the main
     * thread, so the counter is only changed there.
     */
    private static int activeActivityCount;
    /**
     * Null until init finishes.
     */
    private static Application application;

    /**
     * Returns null if called before init.
     */
    public static Application getApplication() {
        return application;
    }

    @Override
    public void init(final Application application) {
        // setShowTip(true) makes the permission library ask createPermissionCallback's creator for
        // an explanation dialog.
        PermissionConfig.Builder builder = new PermissionConfig.Builder();
        PermissionConfig config = builder.setShowTip(true)
                .setTipDialogCreator(createPermissionCallback())
                .build();
        com.sunyuan.permission.PermissionHelper.init(config);
        initLoadSir();
        // Only the start and stop hooks do any work; the rest are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When activity A opens B, B starts before A stops. The count goes 1 → 2 → 1 and
                // never drops to 0 during the switch.
                activeActivityCount += 1;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last visible activity stops, the count drops to 0 and isAppInForeground
                // turns false.
                activeActivityCount -= 1;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Assigned last, after all other setup in init.
        CoreModule.application = application;
    }

    /**
     * The permission library calls this creator whenever it needs a tip dialog for a set of
     * permissions.
     */
    private com.sunyuan.permission.TipDialogCreator createPermissionCallback() {
        return new com.sunyuan.permission.TipDialogCreator() {
            @Override
            public Dialog createTipDialog(Context context, TipInfo tipInfo, Set<String> permissions, final com.sunyuan.permission.TipDialogCallback callback) {
                TipInfo finalTipInfo = tipInfo;
                // With no tipInfo given, a default one is built with Chinese title and button
                // texts and a body made from each permission's tip.
                if (tipInfo == null) {
                    StringBuilder message = new StringBuilder();
                    // A set removes repeated tips. If two permissions map to the same tip, it
                    // appears once. HashSet order decides the order of the joined text, and no
                    // separator is added between tips.
                    Set<String> permissionTips = new HashSet<>();
                    for (String permission : permissions) {
                        String permissionTip = AppUtils.getPermissionTip(permission);
                        permissionTips.add(permissionTip);
                    }
                    for (String permissionTip : permissionTips) {
                        message.append(permissionTip);
                    }
                    finalTipInfo = new TipInfo.Builder()
                            .setTitle("权限申请")
                            .setCancel("取消")
                            .setContent(message.toString())
                            .setEnsure("前往开启")
                            .build();
                }

                final HintDialog2 dialog = new HintDialog2(context);

                // Empty strings are used for any missing text so HintDialog2 never gets null.
                dialog.setTitle(!TextUtils.isEmpty(finalTipInfo.getTitle()) ? finalTipInfo.getTitle() : "");
                dialog.setContent(!TextUtils.isEmpty(finalTipInfo.getContent()) ? finalTipInfo.getContent() : "");
                dialog.setEnsureText(!TextUtils.isEmpty(finalTipInfo.getEnsure()) ? finalTipInfo.getEnsure() : "");
                dialog.setCancelText(!TextUtils.isEmpty(finalTipInfo.getCancel()) ? finalTipInfo.getCancel() : "");
                // These are color resource ids; HintDialog2 resolves them with
                // ContextCompat.getColor in onCreate.
                dialog.setCancelTextColor(ResourceIds.AppColor.C333333);
                dialog.setEnsureTextColor(ResourceIds.AppColor.C2A86E8);
                dialog.setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button dismisses first and then reports the choice, so the
                        // permission flow goes on with the dialog closed.
                        dialog.dismiss();
                        callback.ensure();
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.cancel();
                    }
                });
                // Back cannot close it, so the flow only ends through ensure or cancel.
                // HintDialog2.onCreate also forces this.
                dialog.setCancelable(false);
                return dialog;
            }
        };
    }

    /**
     * Registers the five state views with LoadSir in one builder, so pages using LoadSir can later
     * switch to them.
     */
    private void initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(new EmptyCallback())
                .addCallback(new SearchFailCallback())
                .addCallback(new NetworkCallback())
                .addCallback(new NetworkCallbackNew())
                .addCallback(new LoadingCallback())
                .commit();
    }

    /**
     * Empty: this module needs nothing before init.
     */
    @Override
    public void preInit(Application application) {

    }

    /**
     * True while at least one activity is started, that is, visible.
     */
    public static boolean isAppInForeground() {
        return activeActivityCount > 0;
    }

}
