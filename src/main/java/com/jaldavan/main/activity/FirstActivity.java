/*
 * Acts as the splash screen. Setup waits until the privacy agreement has been accepted; then
 * initView and initData run. initData creates the SplashHandler, reads preferences, checks stored
 * login and the cached ad, creates a home-screen shortcut once, and fetches app config.
 * loadLoginAndAd posts either MSG_SHOW_AD or MSG_GO_MAIN to the handler, and handleMessage calls
 * showAd or enterApp. A cached ad runs a countdown whose end or skip tap leads to enterApp, which
 * opens login, the main tabs or the score page. isLoggedIn, adModel and adFile are written in
 * loadLoginAndAd before the handler message is processed and read later by showAd and the ad click
 * handler.
 */
package com.jaldavan.main.activity;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpUtils;
import com.daldavel.commonlib.util.NotchHelper;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.entity.LoginMsg;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.funhandler.FunCallback;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.model.AdModel;
import com.jaldavan.service.AdService;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.api.ApiPaths;
import com.jaldavan.widget.CircleTextProgressbar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class FirstActivity extends BaseActivity {

    /**
     * 显示广告页
     */
    public static final int MSG_SHOW_AD = 4;
    /**
     * 进入应用
     */
    public static final int MSG_GO_MAIN = 2;

    /**
     * Filled by ButterKnife.bind in initView, so both fields stay null until the agreement path
     * reaches initView.
     */
    @Bind(R.id.img_show_ad)
    ImageView adversingImg;
    @Bind(R.id.pb_count_down)
    CircleTextProgressbar pbCountDown;

    private SharedPreferences preferences;
    private boolean hasShortcut;
    private AdModel adModel;
    private File adFile;
    /**
     * Created in initData; it stays null if the privacy dialog is still open or was declined,
     * which is why onDestroy checks it.
     */
    private SplashHandler handler;
    /**
     * Set to true only when stored login info is non-empty; this decides where enterApp and ad
     * clicks go.
     */
    boolean isLoggedIn;
    boolean isAdLoaded;
    public static final String TAG = FirstActivity.class.getSimpleName();

    @Override
    public boolean isAutoApplyStatusBarSet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first run shows the privacy dialog. Agreeing saves the flag, runs the application's
        // lazy init and then builds the screen, while cancelling exits the app without
        // initializing anything.
        if (!AppSettingsCache.isFirstAgreeAgreement()) {
            LoginUtils.showPrivacyDialog(this, new LoginUtils.PrivacyCallback() {
                @Override
                public void onAgree() {
                    AppSettingsCache.setFirstAgreeAgreement(true);
                    NimApplication.getInstance().lazyInit();
                    initView();
                    initData();
                }

                @Override
                public void cancel() {
                    AppUtils.exitApp(FirstActivity.this);
                }
            });
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its listener from calling enterApp after destruction.
        if (pbCountDown != null) {
            pbCountDown.stop();
        }
        if (handler != null) {
            // Passing null clears every pending message and callback, so a queued MSG_SHOW_AD or
            // MSG_GO_MAIN cannot run on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For a back press, onKeyDown normally sees ACTION_DOWN, so the home screen is
            // launched and the event consumed; the splash is not finished.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that enterApp reads the "type" extra of the latest launch.
        setIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied on every focus gain, because the system shows the bars again
        // after focus changes.
        hideSystemUi(this, hasFocus);
    }

    private void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // From Android P, layout is kept out of the display cutout. Earlier versions hand the
        // window attributes and countdown view to NotchHelper.adaptNotch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        } else {
            NotchHelper.adaptNotch(this, getWindow().getAttributes(), pbCountDown);
        }
    }

    private void initData() {
        // The handler must exist before loadLoginAndAd posts to it. loadPreferences must run
        // before the shortcut check, because createShortcut writes through the preferences field.
        handler = new SplashHandler(this);
        loadPreferences();
        loadLoginAndAd();
        // A shortcut is created only when the launcher check finds none and the "has_short" flag
        // was never saved.
        if (!AppUiUtils.isShortcutExists(this) && !hasShortcut) {
            createShortcut();
        }
        fetchAppConfig();
    }

    private void showAd() {
        // Both Glide caches are skipped, so the image is always read from the ad file on disk.
        Glide.with(this).load(adFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(adversingImg);
        pbCountDown.setVisibility(View.VISIBLE);
        pbCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pbCountDown.stop();
                // Stopping first prevents the countdown listener from also reaching 100 and
                // calling enterApp a second time.
                handler.sendEmptyMessage(MSG_GO_MAIN);
            }
        });
        // The ad's countdown is in seconds, so 3 becomes 3000 ms.
        startCountdown(adModel.getCountDown() * 1000L);
        adversingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the ad has no link, and the behavior report is sent only
                // for linked ads.
                if (!TextUtils.isEmpty(adModel.getLinkUrl())) {
                    ApiPaths.reportBehavior(FirstActivity.this, adModel.getPointCode());
                    switch (adModel.getRedirectType()) {
                        // Type 0 starts two activities at once, the main tabs (or login when
                        // logged out) with the web detail page on top, so back from the detail
                        // lands on that screen.
                        case 0: {
                            Class targetClass = isLoggedIn ? MainTabFrame.class : LoginActivity.class;
                            Intent[] intentArray = new Intent[2];
                            Intent intent = new Intent();
                            intent.putExtra("title", adModel.getLinkTitle());
                            intent.putExtra("url", adModel.getLinkUrl());
                            intent.setClass(FirstActivity.this, WebViewDetailActivity.class);
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(FirstActivity.this, targetClass);
                            intentArray[0] = mainIntent;
                            intentArray[1] = intent;
                            startActivities(intentArray);
                            finish();
                            break;
                        }
                        case 1: {
                            // Type 1 needs a logged-in user, so taps are ignored otherwise.
                            if (!isLoggedIn) {
                                return;
                            }
                            // The image is disabled while dispatchNavigation runs to block repeat
                            // taps, and either callback re-enables it.
                            adversingImg.setEnabled(false);
                            HomeDataHelper.dispatchNavigation(FirstActivity.this, FirstActivity.this, new FunCallback() {
                                @Override
                                public void error() {
                                    adversingImg.setEnabled(true);
                                }

                                @Override
                                public void success(String token) {
                                    adversingImg.setEnabled(true);
                                    Intent h5Intent = new Intent();
                                    h5Intent.setClass(FirstActivity.this, FuXuanH5Activity.class);
                                    h5Intent.putExtra("H5_URL_KEY", adModel.getLinkUrl());
                                    h5Intent.putExtra("H5_TITLE_KEY", adModel.getLinkTitle());
                                    // The token returned by dispatchNavigation is passed on to the
                                    // H5 page alongside the ad's URL and title.
                                    h5Intent.putExtra("FU_XUAN_TOKEN", token);
                                    Intent mainIntent = new Intent();
                                    mainIntent.setClass(FirstActivity.this, MainTabFrame.class);
                                    Intent[] intentArray = new Intent[2];
                                    intentArray[0] = mainIntent;
                                    intentArray[1] = h5Intent;
                                    startActivities(intentArray);
                                    finish();
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void enterApp() {
        if (!isLoggedIn) {
            goToLogin();
        } else {
            // Logged-in users go to ScoreActivity only when the "type" extra equals "score";
            // otherwise they go to MainTabFrame.
            Intent intent = getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals("score")
                    ? new Intent(this, ScoreActivity.class)
                    : new Intent(this, MainTabFrame.class);
            startActivity(intent);
            finish();
        }
    }

    private void startCountdown(final long millis) {
        pbCountDown.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        pbCountDown.setProgressLineWidth(DisplayUtil.dp2px(this, 2.0F));
        pbCountDown.setTimeMillis(millis);
        pbCountDown.setProgressColor(Color.parseColor("#1DB7FF"));
        // The listener is registered with id 0, which arrives as onProgress's what argument.
        pbCountDown.setCountdownProgressListener(0, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                // Seconds left equal the total time times the unfinished share. For example, 5000
                // ms at progress 30 gives 5000 × 0.7 / 1000 = 3.5, truncated to 3, and the label
                // shows 4S, so it reads 1S rather than 0S near the end.
                int second = (int) (pbCountDown.getTimeMillis() * ((100 - progress) / 100.0F) / 1000.0F);
                pbCountDown.setText("跳过\r\n" + (second + 1) + "S");
                // At 100 the countdown is stopped before entering the app, so only one navigation
                // happens.
                if (progress == 100) {
                    pbCountDown.stop();
                    enterApp();
                }
            }
        });
        pbCountDown.start();
    }

    private void createShortcut() {
        // Uses the launcher broadcast, and "duplicate" false asks the launcher not to add a second
        // icon.
        Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortCutIntent.putExtra("duplicate", false);
        shortCutIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon72);
        shortCutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
        // The shortcut's intent carries ACTION_MAIN and targets this splash activity.
        Intent intent = new Intent(this, FirstActivity.class);//下次点击桌面图标要打开的Activity
        shortCutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent.setAction(Intent.ACTION_MAIN));
        sendBroadcast(shortCutIntent);

        // Saving "has_short" makes later launches skip creating the shortcut.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("has_short", true);
        editor.commit();
    }

    private void fetchAppConfig() {
        Map<String, Object> map = new HashMap<>();
        // The request body is the API version and device source as JSON. Only a successful
        // response changes state, and failures leave the cached register setting untouched.
        map.put("ApiVersion", AppConfig.API_VERSION);
        map.put("DeviceSource", AppConfig.DEVICE_SOURCE);
        RequestParams requestParams = new RequestParams.Builder()
                .setUrl(GetLoadUrl.getUrl("APPLICATION_CONFIG"))
                .setJson(GsonUtils.toJson(map))
                .build();
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String data, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getBoolean throws JSONException when RegisterBtnEnable is absent or not a
                    // boolean; the exception is caught and printed, and the register state is not
                    // changed.
                    AppSettingsCache.setOpenRegisterState(jsonObject.getBoolean("RegisterBtnEnable"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String message, String rawData) {

            }

            @Override
            public void onNetFail(HttpCallException e) {

            }
        });
    }


    private void loadLoginAndAd() {
        // A non-empty LOGIN_INFO string counts as logged in, and the parsed LoginMsg is applied
        // through LoginUtils before any navigation.
        String loginInfoJson = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty("LOGIN_INFO");
        if (!TextUtils.isEmpty(loginInfoJson)) {
            isLoggedIn = true;
            LoginMsg login = GsonUtils.fromJson(loginInfoJson, LoginMsg.class);
            new LoginUtils().applyLoginInfo(login);//应用登录信息
        }
        AdModel adModel = AppSettingsCache.getAdModel();
        // AdService is started with the current cached model only when a network connection is
        // present; the decision below still uses the cached model.
        if (HttpUtils.isNetworkConnected(this)) {
            AdService.start(this, adModel);
        }
        // With no end time or no file path, the app opens directly without an ad.
        if (TextUtils.isEmpty(adModel.getEndTime()) || TextUtils.isEmpty(adModel.getFilePath())) {
            handler.sendEmptyMessage(MSG_GO_MAIN);
            return;
        }
        try {
            File file = new File(adModel.getFilePath());
            // The end time is parsed as "yyyy-MM-dd HH:mm:ss" in Asia/Shanghai time. The ad is
            // shown only if the path is an existing regular file and the end time is not already
            // past.
            Date endTime = DateUtils.parseInZone("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"), adModel.getEndTime());
            if (!file.exists() || !file.isFile() || endTime.before(new Date())) {
                handler.sendEmptyMessage(MSG_GO_MAIN);
                return;
            }
            // These fields are set before MSG_SHOW_AD is posted, because showAd reads them when
            // the message is handled.
            this.adFile = file;
            this.adModel = adModel;
            handler.sendEmptyMessage(MSG_SHOW_AD);
        } catch (Exception ex) {
            // Any failure, such as an unparseable end time, falls back to entering the app.
            handler.sendEmptyMessage(MSG_GO_MAIN);
        }
    }

    private void loadPreferences() {
        // This is the same "is_first" preferences file in which AppIntroduceActivity stores its
        // "flag".
        preferences = getSharedPreferences("is_first", Context.MODE_PRIVATE);
        hasShortcut = preferences.getBoolean("has_short", false);
    }

    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public static void hideSystemUi(Activity activity, boolean hasFocus) {
        // Applies only on focus gain and from KitKat, where the sticky immersive flag is
        // available.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiFlags);
        }
    }

    public static class SplashHandler extends Handler {

        /**
         * The weak reference keeps pending messages from holding the activity in memory.
         */
        public WeakReference<FirstActivity> activityRef;

        public SplashHandler(FirstActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FirstActivity activity = activityRef.get();
            // MSG_SHOW_AD calls showAd, MSG_GO_MAIN calls enterApp, and any other message is
            // ignored.
            switch (msg.what) {
                case MSG_SHOW_AD:
                    activity.showAd();
                    break;
                case MSG_GO_MAIN:
                    activity.enterApp();
                    break;
                default:
                    break;
            }
        }
    }
}
