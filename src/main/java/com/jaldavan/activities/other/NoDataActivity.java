/*
 * Plain activity that only shows the no-data layout; it has no state, input or handlers of its
 * own.
 */
package com.jaldavan.activities.other;

import android.app.Activity;
import android.os.Bundle;

import com.jaldavan.activities.R;

public class NoDataActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodata);
    }
}
