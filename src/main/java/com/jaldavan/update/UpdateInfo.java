/*
 * Serializable value holder pairing a version name with a boolean hint flag, read and written
 * through plain getters and setters.
 */
package com.jaldavan.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private String versionName;
    private boolean isHint;

    public String getVersionName() {
        return versionName;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
