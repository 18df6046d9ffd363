// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

/** The texts of the tip dialog shown after a permission was denied. */
public class TipInfo {

    private final String title;
    private final String content;
    private final String ensure;
    private final String cancel;

    private TipInfo(Builder builder) {
        title = builder.title;
        content = builder.content;
        ensure = builder.ensure;
        cancel = builder.cancel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEnsure() {
        return ensure;
    }

    public String getCancel() {
        return cancel;
    }

    public static class Builder {
        private String title;
        private String content;
        private String ensure;
        private String cancel;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setEnsure(String ensure) {
            this.ensure = ensure;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public TipInfo build() {
            return new TipInfo(this);
        }
    }
}
