/*
 * Static helpers for Android screens: sizing a ListView or GridView to show all its items,
 * scrolling a ScrollView, reading an asset as text, searching maps, building sorted query strings,
 * reflection-based sorting and a numeric check. The stateful part is a payment countdown.
 * startCountdown clears the shared Timer and TimerTask, then startTicketCountdown schedules a
 * one-second task. That task decrements the static remainingSeconds on the UI thread, redraws the
 * hint and, at zero, cancels the timer and disables or hides the pay button. A new startCountdown
 * call replaces any countdown already running.
 */
package com.jaldavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class CommonUtils {
    public static final String TAG = "PushDemoActivity";
    public static final String KEY_METHOD = "method";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ERRCODE = "errcode";
    public static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_MESSAGE = "message";
    public static double RATIO = 52.35987755982988;
    /**
     * Shared by every countdown; startCountdown cancels and nulls it first because a cancelled
     * Timer cannot take new tasks.
     */
    private static Timer countdownTimer;//全局timer，只定义一次，方便销毁

    public static Timer getTimer() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            return countdownTimer;
        } else {
            return countdownTimer;
        }
    }

    /**
     * Adds each item's height plus one divider, so 3 items of 100 px with a 2 px divider give 306
     * px. Any exception is printed and swallowed.
     */
    public static void setListViewHeight(ListView listView, BaseAdapter adapter) {
        try {
            int totalHeight = 0;// 代表listView的总高度
            int itemCount = adapter.getCount();// 拿到Adapter中item数量

            // Items are built with no convertView and measured with measure(0, 0), which is
            // UNSPECIFIED in both directions, so each one reports its natural height.
            for (int index = 0; index < itemCount; index++) {
                // listAdapter.getView(int position, View convertView,
                // ViewGroup parent) 用来获得item布局
                View itemView = adapter.getView(index, null, listView);
                // 先测量一个item的高度
                itemView.measure(0, 0);
                // 然后累加itemView的高度，
                // 另外加上分割线的高度
                totalHeight += itemView.getMeasuredHeight() + listView.getDividerHeight();
            }

            // 将测量后的高度赋值给layoutParams，
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight;

            // 将layoutParams赋值给listView
            listView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting defers the scroll until the messages already queued on the handler have run.
     */
    public static void scrollToTop(final ScrollView scroll, Handler handler) {
        handler.post(new Runnable() {
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Counts one item per row and adds no spacing: 7 items in 3 columns measure positions 0, 3 and
     * 6, giving three rows. Exceptions are not caught here.
     */
    public static void setGridViewHeight(GridView listView, BaseAdapter adapter) {
        int totalHeight = 0;// 代表gridView的总高度
        int itemCount = adapter.getCount();// 拿到Adapter中item数量

        for (int index = 0; index < itemCount; index += listView.getNumColumns()) {

            // listAdapter.getView(int position, View convertView,
            // ViewGroup parent) 用来获得item布局
            View listItem = adapter.getView(index, null, listView);
            // 先测量一个item的高度
            listItem.measure(0, 0);
            // 每行累加一个item的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // 将测量后的高度赋值给layoutParams，
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight;

        // 将layoutParams赋值给gridView
        listView.setLayoutParams(layoutParams);
    }

    public static void scrollToBottom(final ScrollView scroll, final Handler handler) {
        handler.post(new Runnable() {
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Uses the default charset and joins lines with no separator, so lines a and b return ab. A
     * failure to open throws before the try; otherwise the reader is closed in finally.
     */
    public static String readAssetText(Context context, String fileName)
            throws Exception {
        AssetManager manager = context.getResources().getAssets();
        InputStream in = manager.open(fileName);
        String text = "";
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        String line = "";
        try {
            while ((line = bufReader.readLine()) != null)
                text += line;
        } finally {
            bufReader.close();
        }
        return text;
    }

    /**
     * Returns true at the first map that mapContainsValue accepts; a null or empty list gives
     * false.
     */
    public static boolean listContainsValue(List<Map<String, Object>> list, String symbol, String value) {
        boolean result = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                result = mapContainsValue(list.get(i), symbol, value);
                if (result == true) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Compares the entry's toString with value, so an Integer 5 matches "5". A missing or null
     * entry, a null map or an empty map gives false.
     */
    public static boolean mapContainsValue(Map<String, Object> map, String symbol, String value) {
        boolean result = false;
        if (map != null && map.size() > 0) {
            for (int i = 0; i < map.size(); i++) {
                if (map.get(symbol) != null && map.get(symbol).toString().equals(value)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sorts the keys, joins key=value pairs with & and cuts the trailing &, so {b=2, a=1} gives
     * a=1&b=2. Null values print as null, and a null or empty map gives an empty string.
     */
    public static String buildQueryString(Map<String, Object> map) {
        String result = "";
        if (map != null && map.size() > 0) {
            Object[] sort = map.keySet().toArray();
            Arrays.sort(sort);
            String temp2 = "";
            for (int i = 0; i < map.size(); i++) {
                temp2 += sort[i] + "=" + map.get(sort[i]) + "&";
            }
            temp2 = temp2.substring(0, temp2.length() - 1);
            result = temp2;
        }
        return result;
    }

    public static class ListSorter<T> {
        public void sortByField(List<T> list, String field, String orderField) {
            Collections.sort(list, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    try {
                        int result = 0;
                        // Upper-cases the first character and drops it from the rest, so field
                        // price gives getPrice.
                        String firstLetter = field.substring(0, 1).toUpperCase();
                        String getMethodName = "get"
                                + firstLetter
                                + field.replaceFirst("\\w", "");
                        Method getlhs = o1.getClass().getMethod(getMethodName);// 获取指定对象的get方法
                        Object rhs = o2.getClass().getMethod(getMethodName).invoke(o2);
                        Object lhs = getlhs.invoke(o1);
                        // Only the exact string desc reverses the order; anything else, null
                        // included, sorts ascending. Values compare as strings, so 10 sorts before
                        // 9.
                        if (orderField != null && "desc".equals(orderField)) {
                            if (lhs != null && !lhs.equals("null") && rhs != null && !rhs.equals("null")) {
                                //noinspection unchecked
                                return rhs.toString().compareTo(lhs.toString());
                            }
                        } else {
                            if (lhs != null && !lhs.equals("null") && rhs != null && !rhs.equals("null")) {
                                //noinspection unchecked
                                return lhs.toString().compareTo(rhs.toString());
                            }
                        }
                        // A pair where either value is null or the string null compares as 0, as
                        // does a pair whose getter lookup or call throws.
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Sets the bounds to the minimum size, which TextView.setCompoundDrawables needs because it
     * does not set bounds itself.
     */
    public static Drawable getScaledDrawable(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Countdown state shared between the timer task and the UI thread; payButton is set by
     * startCountdown and read by the task when time runs out.
     */
    public static int remainingSeconds;
    private static int remainingMinutes, remainingSecondsPart;
    private static TimerTask task = null;
    private static View payButton;

    public static void startCountdown(View payButton, TextView txtRemaingTime, int countdown, Activity activity) {
        startCountdown(payButton, txtRemaingTime, countdown, activity, false);
    }

    /**
     * A countdown of zero or less ends at once. The hint hides and the pay button is disabled,
     * then hidden if it is the flight order pay button or greyed otherwise. With isFinish, an
     * error message shows and the activity finishes.
     */
    public static void startCountdown(View payButton, TextView txtRemaingTime, int countdown, Activity activity, boolean isFinish) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // A cancelled TimerTask cannot be scheduled again, and startTicketCountdown builds a new
        // task only when this field is null.
        if (task != null) {
            task.cancel();
            task = null;
        }
        countdownTimer = getTimer();
        CommonUtils.payButton = payButton;
        if (countdown <= 0) {
            txtRemaingTime.setVisibility(View.GONE);
            if (payButton != null) {
                payButton.setEnabled(false);
                if (payButton.getId() == R.id.flight_rela_order_pay) {
                    payButton.setVisibility(View.GONE);
                } else {
                    payButton.setBackgroundResource(R.color.bg_gray);
                }
            }
            if (isFinish) {
                DialogUtils.showErrorMessage(activity, "订单超时，已关闭");
                activity.finish();
            }
        } else {
            startTicketCountdown(txtRemaingTime, countdown, activity, isFinish);
        }
    }


    public static void startTicketCountdown(TextView txtRemaingTime, int countdown, Activity activity) {
        startTicketCountdown(txtRemaingTime, countdown, activity, false);
    }

    /**
     * Needs a live countdownTimer and an unscheduled task, which startCountdown provides. Ticks
     * start one second after scheduling; for a countdown of 125 the first tick shows 02分04秒.
     */
    public static void startTicketCountdown(final TextView txtRemaingTime, final int countdown, final Activity activity, final boolean isFinish) {
        remainingSeconds = countdown;
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    // Stops the task without touching any view once the activity is finishing.
                    if (activity.isFinishing()) {
                        cancel();
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remainingSeconds -= 1;
                            remainingMinutes = remainingSeconds / 60;
                            remainingSecondsPart = remainingSeconds % 60;
                            String remainingTime = (remainingMinutes < 10 ? ("0" + remainingMinutes)
                                    : remainingMinutes)
                                    + "分"
                                    + (remainingSecondsPart < 10 ? ("0" + remainingSecondsPart)
                                    : remainingSecondsPart) + "秒";
                            String text = "为保证出票，请在" + remainingTime + "内完成支付";
                            SpannableStringBuilder ss = new SpannableStringBuilder(text);
                            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.tx_yellow));
                            // 8 is the length of the prefix 为保证出票，请在, so the colour covers just
                            // the time: positions 8 to 14 for 02分04秒.
                            ss.setSpan(span, 8, 8 + remainingTime.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtRemaingTime.setText(ss);

                            // 时间截止
                            if (remainingSeconds <= 0) {
                                // Cancelling the Timer stops the task for good; a new countdown
                                // needs startCountdown to make a fresh Timer. Here isFinish hides
                                // the button instead of greying it.
                                countdownTimer.cancel();
                                txtRemaingTime.setVisibility(View.GONE);
                                if (payButton != null) {
                                    if (isFinish) {
                                        payButton.setVisibility(View.GONE);
                                    } else {
                                        payButton.setEnabled(false);
                                        payButton
                                                .setBackgroundResource(R.color.bg_gray);
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * An optional sign followed by any number of digits: 123 and -42 pass and 1.5 fails. A lone
     * sign passes because the digit part may be empty, and null or empty input returns false.
     */
    public static boolean isNumeric(String str){
        if(str == null || "".equals(str)){
            return false;
        }
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
