/*
 * Gathers the app's generated R ids into nested holder classes, one per resource kind, so code in
 * other packages reads resources through ResourceIds rather than R; BaseItemAdapter, for one, tags
 * item views with AppId.zxt_tag_vh. The classes hold only static final ints assigned from R when
 * each nested class is first loaded, and nothing writes them after that, so there is no state or
 * call order to respect.
 */
package app.module;

import com.jaldavan.activities.R;

/**
 * The app's resources under the names the core library uses: colours, styles, layouts, view
 * ids and drawables. Each value is the id from R. Colours are resource ids, not ARGB values.
 */
public final class ResourceIds {

    /**
     * Private so the holder is never instantiated; only the static fields of its nested classes
     * are used.
     */
    private ResourceIds() {
    }

    /**
     * Pass these to a colour lookup such as ContextCompat.getColor; drawing with the raw int would
     * treat the id itself as a colour.
     */
    public static final class AppColor {
        public static final int C333333 = R.color.C333333;
        public static final int C666666 = R.color.C666666;
        public static final int C2A86E8 = R.color.C2A86E8;
        public static final int CFFFFFF = R.color.CFFFFFF;
        public static final int CB3000000 = R.color.CB3000000;
    }

    public static final class AppStyle {
        public static final int Translucent_NoTitle = R.style.Translucent_NoTitle;
        public static final int Translucent_NoTitle_DisEnabled_Bg = R.style.Translucent_NoTitle_DisEnabled_Bg;
    }

    public static final class AppLayout {
        public static final int dialog_fj_loading = R.layout.dialog_fj_loading;
        public static final int dialog_animation = R.layout.dialog_animation;
        public static final int dialog_easy_hint = R.layout.dialog_easy_hint;
        public static final int empty_layout = R.layout.empty_layout;
        public static final int network_error_layout = R.layout.network_error_layout;
        public static final int network_error_layout_new = R.layout.network_error_layout_new;
        public static final int search_fail_layout = R.layout.search_fail_layout;
    }

    /**
     * View ids for findViewById or as tag keys; each must exist in the layout being searched,
     * otherwise findViewById returns null.
     */
    public static final class AppId {
        public static final int img = R.id.img;
        public static final int txt = R.id.txt;
        public static final int dialog_bottom_view_line = R.id.dialog_bottom_view_line;
        public static final int dialog_easy_hint_btn_left = R.id.dialog_easy_hint_btn_left;
        public static final int dialog_easy_hint_btn_right = R.id.dialog_easy_hint_btn_right;
        public static final int dialog_easy_hint_tv_content = R.id.dialog_easy_hint_tv_content;
        public static final int dialog_easy_hint_tv_title = R.id.dialog_easy_hint_tv_title;
        public static final int iv_dialog_loading = R.id.iv_dialog_loading;
        public static final int ll_dialog_loading = R.id.ll_dialog_loading;
        public static final int tv_dialog_loading_text = R.id.tv_dialog_loading_text;
        /** View tag key under which an item view keeps its ViewHolder. */
        public static final int zxt_tag_vh = R.id.zxt_tag_vh;
    }

    public static final class drawable {
        public static final int img_delete_suc = R.drawable.img_delete_suc;
    }
}
