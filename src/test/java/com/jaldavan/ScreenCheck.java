/*
 * Finds screen faults by walking a laid-out view tree from its root. faults records the window
 * when asked, then walk visits each visible view and hands controls, texts and pictures to check.
 * check tests size, placement, clipping, emptiness, coverage and text contrast, using hit to find
 * which view a touch at a point reaches. tap runs the same check on one view and adds a
 * touch-reach test before it sends a down and up event. Every method reads window positions, so
 * the tree must be measured and laid out first.
 */
package com.jaldavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.jaldavan.widget.PullToRefreshView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen as a phone lays it out (tests under native graphics): the controls and texts that are
 * shown with no room, off the window where nothing scrolls them in, under another view that takes their
 * touch, without a word or picture, or in the colour of their background. With -Dscreens.dir=folder it
 * also prints each view's place and size and saves a picture of the screen.
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    public static List<String> faults(Activity activity) {
        // The decor view is the root, and the activity's simple class name names the record.
        return faults(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    public static List<String> faults(Dialog dialog) {
        return faults(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
    }

    /**
     * Touches the view in its middle as a finger does (down and up on its window), once a check shows that it
     * has room, lies in the window and that a touch there reaches it or a view inside it.
     */
    public static void tap(View view) {
        // With true, parents scroll the view into sight at once; idling then lets any posted
        // layout settle before positions are read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        List<String> faults = new ArrayList<>();
        // Checked as a control but not as text, so contrast is skipped; the window is the whole
        // root.
        check(root, view, true, false, new Rect(0, 0, root.getWidth(), root.getHeight()), faults);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at 100,200 that is 80x40 is touched at 140,220.
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View hit = hit(root, x, y);
        // Only checked when check passed. The touch counts if it lands on the view or a view
        // inside it, or on a list that holds the view, since a list takes the touches for its
        // rows.
        if (faults.isEmpty() && (hit == null || !inside(hit, view) && !(hit instanceof AbsListView && inside(view, hit)))) {
            faults.add(describe(view) + " is not reached by a touch, which goes to " + (hit == null ? "no view" : describe(hit)));
        }
        if (!faults.isEmpty()) {
            throw new AssertionError(faults);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // Both events share one down time; the up comes 50 ms later, as a quick tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Idling for the pressed-state time lets callbacks the view posts after the up, with
        // delays up to that length, run before tap returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Touches the first shown view with this text, or its nearest parent that takes a click, or its list row. */
    public static void tapText(View root, String text) {
        View view = StartSupport.find(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        // Climbs to the nearest clickable ancestor, but stops below a list so the row is tapped
        // and the list handles the click.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** The faults of one shown window, recorded under this name. */
    public static List<String> faults(View root, String name) {
        // Recording comes first, so the picture and dump exist even when faults are found.
        record(root, name);
        List<String> faults = new ArrayList<>();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        walk(root, root, window, faults);
        return faults;
    }

    private static void walk(View root, View view, Rect window, List<String> faults) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() || view instanceof EditText || view instanceof CompoundButton;
        // Only non-empty text counts, so an empty TextView is checked only if it is a control.
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        boolean picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (control || text || picture) {
            check(root, view, control, text, window, faults);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are walked whether or not their parent was checked.
                walk(root, group.getChildAt(i), window, faults);
            }
        }
    }

    private static void check(View root, View view, boolean control, boolean text, Rect window, List<String> faults) {
        String name = describe(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        // A zero-size view gets no further checks, since its position and colours say nothing.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            return;
        }
        Rect visible = new Rect();
        // Shown means inside the window and with its whole rect visible, so a parent clipping any
        // part of it counts as not shown.
        boolean shown = window.contains(rect) && view.getGlobalVisibleRect(visible) && visible.equals(rect);
        // Views inside a scrolling container may be off screen, since scrolling brings them in;
        // they still get the checks below, but not the coverage check, which needs shown.
        if (!shown && !scrolled(view)) {
            faults.add(name + (window.contains(rect) ? " is cut off by a parent, showing " + visible.toShortString() + " of "
                    : " lies outside the window at ") + rect.toShortString());
            return;
        }
        // A control with no text that draws nothing is a fault, except on a pager page, which code
        // fills later.
        if (control && !(view instanceof TextView && ((TextView) view).length() > 0) && empty(view) && !paged(view)) {
            faults.add(name + " is a control with no word or picture");
        }
        if (control && view.isEnabled() && shown) {
            View hit = hit(root, rect.centerX(), rect.centerY());
            // Not a cover if the hit view is this view, its child or its ancestor, or lies wholly
            // within this view's rect, such as a badge drawn over a button.
            if (hit != null && !inside(hit, view) && !inside(view, hit) && !rect.contains(placeOf(hit))) {
                faults.add(name + " is covered by " + describe(hit));
            }
        }
        if (text) {
            int background = backgroundOf(view);
            int colour = ((TextView) view).getCurrentTextColor();
            // An unknown background is skipped. Below 1.5 counts as the same colour: white on
            // white gives 1.0, black on white 21.
            if (background != Color.TRANSPARENT && Color.alpha(colour) > 0 && contrast(colour, background) < 1.5) {
                faults.add(name + " has the colour of its background");
            }
        }
    }

    /** Shows nothing of its own: no picture, background, compound picture or shown child (a list may be empty). */
    private static boolean empty(View view) {
        // A background, a compound button's mark or a list (which may be empty) all count as
        // showing something.
        if (view.getBackground() != null || view instanceof CompoundButton || view instanceof AbsListView) {
            return false;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null;
        }
        if (view instanceof TextView) {
            for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
                if (drawable != null) {
                    return false;
                }
            }
            // Text is already ruled out by the caller, so a TextView without compound pictures is
            // empty unless it has a hint.
            return ((TextView) view).getHint() == null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0) {
                    return false;
                }
            }
            // A group is empty when no child is visible with a non-zero size.
            return true;
        }
        // Any other view is taken as drawing something of its own.
        return false;
    }

    /** The view a touch at this point reaches, as ViewGroup hands it on: the top-most child that takes it. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Right and bottom edges are exclusive, as in Rect.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children draw on top, so they are tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that takes no click returns null, so its parent keeps trying siblings drawn below
        // it and finally itself.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static Rect placeOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean inside(View view, View ancestor) {
        // A view counts as inside itself; the walk ends at the first parent that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The colour behind the view: its own or its nearest parent's plain colour, transparent when unknown. */
    private static int backgroundOf(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable background = v.getBackground();
            // Only a fully opaque plain colour gives a usable colour; any other background, such
            // as an image, shape or translucent colour, stops the search as unknown.
            if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 255) {
                return ((ColorDrawable) background).getColor();
            }
            if (background != null) {
                return Color.TRANSPARENT;
            }
        }
        return Color.TRANSPARENT;
    }

    private static double contrast(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        // Ordered so the result is always at least 1; the 0.05 keeps black from dividing by zero.
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int colour) {
        double[] c = {Color.red(colour) / 255.0, Color.green(colour) / 255.0, Color.blue(colour) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Undoes the sRGB gamma curve on each channel before weighting.
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        // Weights for red, green and blue, with green counting most.
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** A page of a pager or banner, which code fills from its adapter. */
    private static boolean paged(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager || parent instanceof ViewPager2) {
                return true;
            }
        }
        return false;
    }

    /** Inside a view that scrolls, pages or pulls, which brings it in. */
    private static boolean scrolled(View view) {
        // Any such ancestor, at any depth, lets its contents lie outside the window.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof NestedScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager
                    || parent instanceof PullToRefreshView) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource name falls back to its number.
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "#" + view.getId();
            }
        }
        // Shows a TextView's text in quotes, even when it is empty.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** With -Dscreens.dir: prints each shown view's place and size and saves the window as name.png there. */
    private static void record(View root, String name) {
        String dir = System.getProperty("screens.dir");
        // Nothing is recorded without the property or before the root has a size.
        if (dir == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        StringBuilder dump = new StringBuilder("== " + name + "\n");
        dump(root, dump, "");
        System.out.print(dump);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole tree into the bitmap; this gives a real picture only under native
        // graphics.
        root.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        // A file with the same name is overwritten, so screen names should be unique within a run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure fails the test rather than being ignored.
            throw new AssertionError(e);
        }
    }

    private static void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // One line per view, e.g. Button#ok "OK" at 16,200 328x48 clickable, indented two spaces
        // per level.
        out.append(indent).append(describe(view)).append(" at ").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(view.isClickable() ? " clickable" : "")
                .append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, indent + "  ");
            }
        }
    }
}
