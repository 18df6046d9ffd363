/*
 * Builds its layout in code: a vertical column with a centred title, the content text and a close
 * button, all inside a 16 dp padding. The two texts come from the starting Intent's "title" and
 * "content" string extras, and a missing extra leaves that line empty. The button only finishes
 * the activity and returns no result.
 */
package com.jaldavan.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen in dialog form that shows the "title" and "content" extras of its Intent, with a
 * button that closes it.
 */
public class EmptyDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, for example 48 at density 3. It is used for the outer padding and for
        // the space above and below the content.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        // setTextSize without a unit takes scaled pixels, so this is 17 sp.
        title.setTextSize(17);
        title.setText(getIntent().getStringExtra("title"));
        TextView content = new TextView(this);
        content.setPadding(0, padding, 0, padding);
        content.setText(getIntent().getStringExtra("content"));
        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title);
        root.addView(content);
        root.addView(close);
        setContentView(root);
    }
}
