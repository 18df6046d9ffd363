/*
 * Wraps one item view with its view type and caches child lookups by id, so repeated binds avoid
 * walking the view tree again. Each setter finds a child through that cache, casts it to the
 * widget it needs and applies one change. It then returns this so calls chain. setItemShown and
 * setItemShownWrap instead change the item view's own size and visibility.
 */
package app.widget.adapter.holder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder {

    public final View itemView;
    /**
     * The key SparseViewCache groups holders by; ViewHolderAdapter stores the layout id here.
     */
    public final int viewType;
    /**
     * Child views keyed by id, filled on first lookup.
     */
    private SparseArray<View> views;

    public ViewHolder(View itemView, int viewType) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
        this.viewType = viewType;

        this.views = new SparseArray<>();
    }

    public <V extends View> V getView(int viewID){
        return findViewById(viewID);
    }

    /**
     * The cast is unchecked: asking for the wrong widget type fails with ClassCastException where
     * the result is assigned. An id that is not found returns null and is stored as null, which
     * reads as absent. It is therefore searched again on every call, and setters then throw
     * NullPointerException.
     */
    public <V extends View> V findViewById(int viewID){
        View view = this.views.get(viewID);
        if(view == null){
            view = itemView.findViewById(viewID);
            views.put(viewID, view);
        }
        return (V) view;
    }

    public ViewHolder setImageResource2(int viewID, int resID){
        ImageView imageView = findViewById(viewID);
        imageView.setImageResource(resID);
        return this;
    }

    public ViewHolder setProgressMax(int viewID, int max) {
        ProgressBar view = findViewById(viewID);
        view.setMax(max);
        return this;
    }

    public ViewHolder setProgress2(int viewID, int progress) {
        ProgressBar view = findViewById(viewID);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setTextColor2(int viewID, int textColor) {
        TextView view = findViewById(viewID);
        view.setTextColor(textColor);
        return this;
    }
    /**
     * Takes a color resource id and resolves it through the item's Resources, unlike
     * setTextColor2, which takes the color value itself.
     */
    public ViewHolder setTextColorRes(int viewID, int textColorRes) {
        TextView view = findViewById(viewID);
        view.setTextColor(itemView.getContext().getResources().getColor(
                textColorRes));
        return this;
    }


    public ViewHolder setText2(int viewID, CharSequence text){
        TextView view = findViewById(viewID);
        view.setText(text);
        return this;
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the view gives up its space in the layout.
     */
    public ViewHolder setVisible(int viewID, boolean visible) {
        View view = findViewById(viewID);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public ViewHolder setImageBitmap2(int viewID, Bitmap bitmap){
        ImageView imageView = findViewById(viewID);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setSelected2(int viewID, boolean selected) {
        View view = findViewById(viewID);
        view.setSelected(selected);
        return this;
    }

    public ViewHolder linkify(int viewId) {
        TextView view = findViewById(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = findViewById(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findViewById(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor2(int viewId, int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setRating2(int viewId, float rating) {
        RatingBar view = findViewById(viewId);
        view.setRating(rating);
        return this;
    }


    /**
     * From API 11 the view's alpha is set directly; below that, a zero-length AlphaAnimation with
     * fillAfter keeps the given alpha applied after it ends.
     */
    @SuppressLint("NewApi")
    public ViewHolder setAlpha2(int viewId, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alpha2 = new AlphaAnimation(alpha, alpha);
            alpha2.setDuration(0);
            alpha2.setFillAfter(true);
            findViewById(viewId).startAnimation(alpha2);
        }
        return this;
    }

    /**
     * Shown sets width MATCH_PARENT, height WRAP_CONTENT and VISIBLE; hidden sets height to 1
     * pixel and GONE. Existing LayoutParams are changed in place; when there are none, new
     * AbsListView.LayoutParams are set.
     */
    public void setItemShown(boolean shown) {
        if(itemView != null){
            if(shown){
                if(itemView.getLayoutParams() != null){
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else{
                    itemView.setLayoutParams(
                            new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemView.setVisibility(View.VISIBLE);
            }else{
                if(itemView.getLayoutParams() != null){
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = 1;
                }else{
                    itemView.setLayoutParams(
                            new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies to each listed id; the OR keeps the text's existing paint flags and adds subpixel
     * rendering. An empty id list does nothing.
     */
    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findViewById(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Max is set first because setProgress clamps to the current max: with max 100,
     * setProgressAndMax(id, 150, 200) keeps 150, while the reverse order would leave 100.
     */
    public ViewHolder setProgressAndMax(int viewId, int progress,int max) {
        ProgressBar view = findViewById(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }
    /**
     * Max is set before rating for the same reason as in setProgressAndMax.
     */
    public ViewHolder setRatingAndMax(int viewId, float rating,int max) {
        RatingBar view = findViewById(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }
    public ViewHolder setTag2(int viewId, Object tag) {
        View view = findViewById(viewId);
        view.setTag(tag);
        return this;
    }
    /**
     * View.setTag(int, Object) requires the key to be an application resource id, otherwise it
     * throws IllegalArgumentException.
     */
    public ViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findViewById(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * The child must implement Checkable, such as a CheckBox, or the cast throws
     * ClassCastException.
     */
    public ViewHolder setChecked2(int viewId, boolean checked) {
        Checkable view = findViewById(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findViewById(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findViewById(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Differs from setItemShown only when shown: existing LayoutParams get WRAP_CONTENT for both
     * sides, while missing ones are created with MATCH_PARENT width. Hiding gives the same
     * 1-pixel, GONE state.
     */
    public void setItemShownWrap(boolean shown) {
        if(itemView != null){
            if(shown){
                if(itemView.getLayoutParams() != null){
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else{
                    itemView.setLayoutParams(
                            new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemView.setVisibility(View.VISIBLE);
            }else{
                if(itemView.getLayoutParams() != null){
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = 1;
                }else{
                    itemView.setLayoutParams(
                            new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
