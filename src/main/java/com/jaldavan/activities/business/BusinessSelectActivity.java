/*
 * Lets the user pick one business-trip application from the list passed in the "business" extra,
 * or choose to create a new one. The choice is reported as an OrderInfo on the default EventBus,
 * and the screen then closes.
 */
package com.jaldavan.activities.business;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.business.BusinessSelectAdapter;
import com.jaldavan.car.bean.BusinessX;
import com.jaldavan.car.bean.OrderInfo;
import com.jaldavan.widget.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 差旅申请选择
 */
public class BusinessSelectActivity extends BasicActivity {

    @Bind(R.id.listview_business_select)
    NoScrollListView listviewBusinessSelect;
    @Bind(R.id.textview_create_business)
    TextView textviewCreateBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select);
        // Binding has to follow setContentView so that the layout's views exist to be found.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("");

        // Unchecked cast of the extra. The same list backs both the adapter and the click handler.
        final List<BusinessX> businessModals = (List<BusinessX>) getIntent().getSerializableExtra("business");
        final BusinessSelectAdapter adapter = new BusinessSelectAdapter(businessModals, this,
                BusinessFragement.COMMIT_TYPE);
        listviewBusinessSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the posted guid belongs
                // to the tapped row.
                EventBus.getDefault().post(new OrderInfo(businessModals.get(position).getPK_Guid()));
                finish();

            }
        });

        textviewCreateBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Create posts an OrderInfo built from an empty string instead of a guid, and it
                // closes the screen just as a row tap does.
                EventBus.getDefault().post(new OrderInfo(""));
                finish();

            }
        });

        listviewBusinessSelect.setAdapter(adapter);

    }
}
