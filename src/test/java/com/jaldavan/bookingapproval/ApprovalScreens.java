package com.jaldavan.bookingapproval;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.jaldavan.activities.R;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Waiting and dialogs for the approval and travel-application tests. */
public final class ApprovalScreens {

    private ApprovalScreens() {
    }

    /**
     * Approval lists show big rows: screens opened after this get a tall window, so that a whole list
     * is laid out at once (the home screen stays on the default size).
     */
    public static void tallScreens() {
        RuntimeEnvironment.setQualifiers("+h2000dp");
    }

    /** Waits until the screen shows the text, letting the clock run (layout passes, delayed reloads). */
    public static void waitForText(Activity activity, String text) {
        waitFor(activity, () -> visibleTexts(activity).contains(text), text);
    }

    public static void waitFor(Activity activity, java.util.function.BooleanSupplier condition, String what) {
        try {
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + what + " in " + visibleTexts(activity));
        }
    }

    /** Waits until a call to this path reached the stand-in. */
    public static TravelServiceStandIn.Call waitForCall(TravelServiceStandIn standIn, String path) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return standIn.lastCall(path) != null;
        });
        return standIn.lastCall(path);
    }

    /** Fills the approve/reject opinion dialog (ApprovalUtil) and taps its confirm button. */
    public static Dialog answerOpinion(String opinion) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.advice)).setText(opinion);
        dialog.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
