/*
 * Holds seven fixed slots of IconModel, each stored independently and read back unchanged. Any
 * slot that is never set stays null.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class IconListModel implements Serializable {
    /**
     * Because the slots are separate fields rather than a list, adding a slot means adding a
     * field, a getter and a setter, and callers must read each one by name.
     */
    private IconModel H01;
    private IconModel H02;
    private IconModel H03;
    private IconModel H04;
    private IconModel H05;
    private IconModel H06;
    private IconModel H07;

    public IconModel getH01() {
        return H01;
    }

    public IconModel getH02() {
        return H02;
    }

    public IconModel getH03() {
        return H03;
    }

    public IconModel getH04() {
        return H04;
    }

    public IconModel getH05() {
        return H05;
    }

    public IconModel getH06() {
        return H06;
    }

    public IconModel getH07() {
        return H07;
    }

    public void setH01(IconModel h01) {
        H01 = h01;
    }

    public void setH02(IconModel h02) {
        H02 = h02;
    }

    public void setH03(IconModel h03) {
        H03 = h03;
    }

    public void setH04(IconModel h04) {
        H04 = h04;
    }

    public void setH05(IconModel h05) {
        H05 = h05;
    }

    public void setH06(IconModel h06) {
        H06 = h06;
    }

    public void setH07(IconModel h07) {
        H07 = h07;
    }
}
