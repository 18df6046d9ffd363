/*
 * Lists the stored push notification history, one comma-separated entry per row. The data comes
 * from the "push_content" preferences. The screen also has a back button and a call button.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldavan.utils.UtilCollection;

public class PushMsgsActivity extends Activity implements View.OnClickListener {

    private ImageView push_msgs_back;
    private ListView push_listview;
    private String[] msgs;
    private ArrayAdapter<String> adapter;
    private ImageView push_msgs_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msgs);
        init();
        add_listener();
    }

    private void add_listener() {
        push_msgs_back.setOnClickListener(this);
        push_msgs_tel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is set again on every resume, but it holds the array read in init().
        push_listview.setAdapter(adapter);
    }

    private void init() {
        SharedPreferences preferences = getSharedPreferences("push_content",
                Context.MODE_PRIVATE);
        // Without saved history the list shows the single row "暂无消息". The history is read only in
        // onCreate, so messages that arrive while this screen exists show up only after it is
        // recreated.
        msgs = preferences.getString("msg", "暂无消息").split(",");

        push_listview = (ListView) findViewById(R.id.push_listview);
        adapter = new ArrayAdapter<String>(this, R.layout.push_item, msgs);

        push_msgs_tel = (ImageView) findViewById(R.id.push_msgs_tel);
        push_msgs_back = (ImageView) findViewById(R.id.push_msgs_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_msgs_back:
                finish();
                break;
            case R.id.push_msgs_tel:
                UtilCollection.call(this);
                break;
            default:
                break;
        }
    }
}
