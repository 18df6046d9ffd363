// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Requests runtime permissions:
 * {@code PermissionHelper.with(context).newRequest().permissions(...).tipInfo(tip).callback(cb).request(code)}.
 * Permissions already granted succeed at once. Otherwise a FragmentActivity asks the system, and
 * the answer reaches the callback; if some are denied and tips are on, the tip dialog explains them
 * first and can open the app's settings. A context that cannot ask (a service) fails at once.
 */
public final class PermissionHelper {

    private static final String INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";
    private static final String FRAGMENT_TAG = "com.sunyuan.permission.request";

    private static PermissionConfig config = new PermissionConfig.Builder().build();

    private final Context context;

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static void init(PermissionConfig permissionConfig) {
        config = permissionConfig;
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    public Request newRequest() {
        return new Request(context);
    }

    static boolean isGranted(Context context, String permission) {
        if (INSTALL_PACKAGES.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static final class Request {
        private final Context context;
        private final Set<String> permissions = new LinkedHashSet<>();
        private TipInfo tipInfo;
        private PermissionCallback callback;

        Request(Context context) {
            this.context = context;
        }

        public Request permissions(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request tipInfo(TipInfo tipInfo) {
            this.tipInfo = tipInfo;
            return this;
        }

        public Request callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            request(0);
        }

        public void request(int requestCode) {
            Set<String> denied = denied();
            if (denied.isEmpty()) {
                success(requestCode);
                return;
            }
            FragmentActivity activity = findActivity(context);
            if (activity == null || activity.isFinishing()) {
                fail(requestCode, denied);
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fragment.requestCode = requestCode;
            fragment.denied = denied.toArray(new String[0]);
            // Not commitNow: callers may ask from a lifecycle callback while the manager runs.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG + requestCode).commitAllowingStateLoss();
        }

        Set<String> denied() {
            Set<String> denied = new LinkedHashSet<>();
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        void onAnswered(final Activity activity, final int requestCode) {
            final Set<String> denied = denied();
            if (denied.isEmpty()) {
                success(requestCode);
                return;
            }
            if (!config.showTip || config.tipDialogCreator == null) {
                fail(requestCode, denied);
                return;
            }
            Dialog dialog = config.tipDialogCreator.createTipDialog(activity, tipInfo, denied, new TipDialogCallback() {
                @Override
                public void ensure() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    fail(requestCode, denied);
                }

                @Override
                public void cancel() {
                    fail(requestCode, denied);
                }
            });
            dialog.show();
        }

        private void success(int requestCode) {
            if (callback != null) {
                callback.onRequestSuccess(requestCode);
            }
        }

        private void fail(int requestCode, Set<String> denied) {
            if (callback != null) {
                callback.onRequestFail(requestCode, denied);
            }
        }
    }

    /** Receives the system's answer for one request, then removes itself. */
    public static final class RequestFragment extends Fragment {
        Request request;
        int requestCode;
        String[] denied;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null && savedInstanceState == null) {
                requestPermissions(denied, requestCode & 0xffff);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(code, permissions, grantResults);
            FragmentActivity activity = getActivity();
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null && activity != null) {
                request.onAnswered(activity, requestCode);
            }
        }
    }
}
