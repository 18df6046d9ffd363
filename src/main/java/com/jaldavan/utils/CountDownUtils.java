/*
 * Builds Android CountDownTimers that tick once per second. On each tick the remaining time
 * becomes display text, which is handed to a CountDownListener; the listener also gets the finish
 * event. Each factory only constructs the timer, so the caller must call start() on it. The first
 * two timers take one millisecond off the first tick, so the display starts one second below the
 * full count.
 */
package com.jaldavan.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;

public class CountDownUtils {
    public static CountDownTimer createTimerWithLabel(CountDownListener listener, long count) {

        // Trace for count 125000: the first tick becomes 124999, which gives minutes 2 and seconds
        // 4, so the text is 02:04 plus the suffix. Only minutes within the hour are kept, so whole
        // hours drop out of the label.
        return new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick arrives with exactly count left. Without this step, a count of
                // 60000 would show 01:00 instead of 0:59.
                millisUntilFinished = count == millisUntilFinished ? millisUntilFinished - 1 : millisUntilFinished;
                int minutes = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
                String msg = "";
                if (minutes > 0) {
                    // Non-zero minutes are padded to two digits, but zero stays a single 0, so the
                    // last minute reads 0:45 rather than 00:45.
                    msg = minutes < 10 ? "0" + minutes : minutes + "";
                } else {
                    msg = "" + minutes;
                }
                int s = (int) (millisUntilFinished % (1000 * 60) / 1000);
                msg += String.format("%1s%2s%3s", ":", s < 10 ? "0" + s : s + "", "后可添加");
                listener.showText(msg);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public static CountDownTimer createSecondsTimer(CountDownListener listener) {
        // The timer is fixed at sixty seconds. The first tick of 60000 becomes 59999, so it shows
        // 59s instead of 00s; later ticks are padded, e.g. 5000 gives 05s.
        return new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = 1000 * 60 == millisUntilFinished ? millisUntilFinished - 1 : millisUntilFinished;
                int s = (int) ((millisUntilFinished % (1000 * 60)) / 1000);
                String msg = "";
                msg += String.format("%s", s < 10 ? "0" + s : s + "");
                msg += "s";
                listener.showText(new SpannableStringBuilder(msg));
            }
        };
    }

    public static CountDownTimer createPayCountdown(Context context, int orderType, int overTime, CountDownListener listener) {
        // overTime is in seconds. No first-tick adjustment is made here, so a 600-second timer
        // first shows 10分00秒内.
        return new CountDownTimer(overTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int minutes = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
                int s = (int) (millisUntilFinished % (1000 * 60) / 1000);
                String second = "";
                // Only order type 2 gets a time text. For any other type second stays empty and
                // only the surrounding sentence is shown. Under a minute only padded seconds
                // appear (5000 ms gives 05秒内); otherwise 754000 ms gives 12分34秒内.
                if (orderType == 2) {
                    second = minutes == 0 ? String.format("%s", ((s < 10 ? "0" + s : "" + s) + "秒内")) :
                            String.format("%s", (minutes < 10 ? "0" + minutes + "" : minutes + "") + "分" + (s < 10 ? "0" + s : "" + s) + "秒内");
                }
                // The time segment is colored with CFF6E00 and the text around it with C333333,
                // both read from the context's resources.
                SpannableStringBuilder spannableString = new SpanUtils()
                        .append("请在")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                        .append(second)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.CFF6E00))
                        .append("  完成支付,若超时系统将自动取消订单")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                        .create();

                listener.showText(spannableString);

            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    /**
     * showText receives plain strings from createTimerWithLabel and spannable text from the other
     * two timers.
     */
    public interface CountDownListener {
        void showText(@NonNull CharSequence text);

        void onFinish();
    }

}
