package com.jaldavan.bookingapproval;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.StartSupport;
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

    /**
     * StartSupport.waitUntil, with the looper's clock moved on at each turn: the approval screens reload after
     * a delay on that clock (a success dialog stays 1.5 s), which plain idling never reaches.
     */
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
        waitUntil(() -> standIn.lastCall(path) != null);
        return standIn.lastCall(path);
    }

    /** Taps the row of a ListView that shows this text (a list row is tapped through its list). */
    public static void clickListRow(View root, String text) {
        if (root instanceof ListView && root.isShown()) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (holds(row, text)) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickListRow(((ViewGroup) root).getChildAt(i), text);
                    return;
                } catch (AssertionError notHere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no list row showing " + text);
    }

    private static boolean holds(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
