// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

/** App-wide settings: whether denied permissions are explained in a tip dialog, and its maker. */
public class PermissionConfig {

    final boolean showTip;
    final TipDialogCreator tipDialogCreator;

    private PermissionConfig(Builder builder) {
        showTip = builder.showTip;
        tipDialogCreator = builder.tipDialogCreator;
    }

    public static class Builder {
        private boolean showTip;
        private TipDialogCreator tipDialogCreator;

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder setTipDialogCreator(TipDialogCreator creator) {
            this.tipDialogCreator = creator;
            return this;
        }

        public PermissionConfig build() {
            return new PermissionConfig(this);
        }
    }
}
