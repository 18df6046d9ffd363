/*
 * Shows a screen listing the change entries passed in the launching Intent under the key order,
 * each rendered by FlightExitInfoAdapter in a ListView.
 */
package com.jaldavan.activities.order.flyorder;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.order.FlightExitInfoAdapter;

import java.util.List;

/**
 * @类   名 : FlightExitDetailActivity.java
 * @功能描述 : 改签详情
 */
public class FlightExitDetailActivity extends BasicActivity {
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filght_changeexit_list);
        initActionBarView();
        setTitleText("");
        misView(3);
        listView = (ListView) findViewById(R.id.listview_flight_change_exit);
        // The extra is cast to a raw List without checking its elements, and the adapter receives
        // it unchanged.
        List lists = (List) getIntent().getSerializableExtra("order");
        FlightExitInfoAdapter adapter = new FlightExitInfoAdapter(this,lists);
        listView.setAdapter(adapter);
    }
}
