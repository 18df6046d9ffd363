// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers: receives the chosen position on each of the three option wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
