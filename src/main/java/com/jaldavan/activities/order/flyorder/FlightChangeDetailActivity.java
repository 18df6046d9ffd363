/*
 * Lists every leg of a flight change. The ChangeOrderList entries from the serialized order extra
 * are flattened into one leg list, which FlightChangeDetailAdapter shows in the ListView.
 */
package com.jaldavan.activities.order.flyorder;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.order.FlightChangeDetailAdapter;
import com.jaldavan.entity.order.ChangeOrderItem;
import com.jaldavan.entity.order.ChangeOrderList;

import java.util.ArrayList;
import java.util.List;

public class FlightChangeDetailActivity extends BasicActivity {
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filght_changeexit_list);
        initActionBarView();
        setTitleText("改签详情");
        misView(3);
        listView = (ListView) findViewById(R.id.listview_flight_change_exit);
        List<ChangeOrderList> order = (List<ChangeOrderList>) getIntent().getSerializableExtra("order");
        List<ChangeOrderItem> legs = new ArrayList<>();
        // Legs stay grouped by entry, in the order of the extra. Two entries with two legs each
        // give four rows, with the first entry's legs first.
        for (ChangeOrderList passenger : order) {
            legs.addAll(passenger.getLegList());
        }
        FlightChangeDetailAdapter adapter = new FlightChangeDetailAdapter(FlightChangeDetailActivity.this, legs);
        listView.setAdapter(adapter);
    }

}
