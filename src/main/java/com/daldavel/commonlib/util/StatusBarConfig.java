package com.daldavel.commonlib.util;

/**
 * An activity's status bar settings, applied after its content view is set.
 */
public interface StatusBarConfig {

    /**
     * The status bar colour; 0 leaves the status bar unchanged.
     */
    int getStatusBarColor();

    /**
     * false when the activity sets its status bar itself.
     */
    boolean isAutoApplyStatusBarSet();
}
