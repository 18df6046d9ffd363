package com.umeng;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Theme_UMDefault=2131886496;
        public static final int umeng_socialize_popup_dialog=2131886807;
        private style() {
        }
    }
    public static final class string {
        public static final int app_name=2131820636;
        public static final int umeng_socialize_sharetodouban=2131821243;
        public static final int umeng_socialize_sharetolinkin=2131821244;
        public static final int umeng_socialize_sharetorenren=2131821245;
        public static final int umeng_socialize_sharetosina=2131821246;
        public static final int umeng_socialize_sharetotencent=2131821247;
        public static final int umeng_socialize_sharetotwitter=2131821248;
        private string() {
        }
    }
    public static final class layout {
        public static final int socialize_share_menu_item=2131493810;
        public static final int umeng_socialize_oauth_dialog=2131493827;
        public static final int umeng_socialize_share=2131493828;
        private layout() {
        }
    }
    public static final class id {
        public static final int progress_bar_parent=2131298163;
        public static final int root=2131298467;
        public static final int socialize_image_view=2131298605;
        public static final int socialize_text_view=2131298606;
        public static final int umeng_back=2131300609;
        public static final int umeng_del=2131300610;
        public static final int umeng_image_edge=2131300611;
        public static final int umeng_share_btn=2131300612;
        public static final int umeng_share_icon=2131300613;
        public static final int umeng_socialize_follow=2131300614;
        public static final int umeng_socialize_follow_check=2131300615;
        public static final int umeng_socialize_share_bottom_area=2131300616;
        public static final int umeng_socialize_share_edittext=2131300617;
        public static final int umeng_socialize_share_titlebar=2131300618;
        public static final int umeng_socialize_share_word_num=2131300619;
        public static final int umeng_socialize_titlebar=2131300620;
        public static final int umeng_title=2131300621;
        public static final int umeng_web_title=2131300622;
        public static final int webView=2131300737;
        private id() {
        }
    }
    public static final class drawable {
        public static final int umeng_socialize_back_icon=2131232325;
        public static final int umeng_socialize_btn_bg=2131232326;
        public static final int umeng_socialize_copy=2131232327;
        public static final int umeng_socialize_copyurl=2131232328;
        public static final int umeng_socialize_delete=2131232329;
        public static final int umeng_socialize_edit_bg=2131232330;
        public static final int umeng_socialize_menu_default=2131232332;
        public static final int umeng_socialize_more=2131232333;
        public static final int umeng_socialize_share_music=2131232336;
        public static final int umeng_socialize_share_video=2131232337;
        public static final int umeng_socialize_share_web=2131232338;
        private drawable() {
        }
    }
}
