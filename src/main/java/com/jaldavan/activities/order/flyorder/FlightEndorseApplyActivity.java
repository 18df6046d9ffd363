/*
 * Shows an order's flight legs and passengers so the user can pick which legs and which people to
 * rebook, then hands that choice to the flight search screen. onCreate calls getEndorseInfo, and
 * its success callback parses the server reply and passes it to setNetData. setNetData builds
 * LegAdapter and PersonAdapter over lists inside one FlightEndorseInfo object and wires the click
 * handlers. Leg and person selection is kept as integer codes in that shared object, and
 * initPassenger recomputes which persons are available whenever a leg is toggled. The commit
 * handler checks legs, reason and persons, writes search values into Constant and starts
 * FlightListActivity.
 */
package com.jaldavan.activities.order.flyorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightEndorseReasonActivity;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.FlightEndorseReasonBean;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightSegmentView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightEndorseApplyActivity extends BasicActivity {
    //航班改签选择航班和人员

    public static final int GETREASON = 2;
    PersonAdapter personAdapter;
    LegAdapter legAdapter;

    /**
     * Single shared model: leg isChecked and person checked values are changed in place by both
     * adapters, the click handlers and initPassenger, and the same object goes to the next screen
     * on commit. The codes are -1 for unavailable (gray), 0 for not selected and 1 for selected.
     */
    FlightEndorseInfo flightEndorseInfo;
    /**
     * Same list reference as flightEndorseInfo's order person list and PersonAdapter's list, so a
     * change made through any of them is seen by all.
     */
    private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities;
    @ViewInject(R.id.rela_outline_apply)
    RelativeLayout rela_outline_apply;
    @ViewInject(R.id.tx_endirse_reason_apply)
    TextView tx_endirse_reason_apply;
    @ViewInject(R.id.view_go_trip_info)
    View view_go_trip_info;
    @ViewInject(R.id.list_person_info)
    ListView list_person_info;
    @ViewInject(R.id.list_leg_info)
    ListView list_leg_info;
    @ViewInject(R.id.button_commit)
    Button button_commit;


    /**
     * Only a RESULT_OK reply to GETREASON is handled. The result intent is expected to carry a
     * FlightEndorseReasonBean under "reason", which is stored on the model because commit refuses
     * to go on while the reason is null.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETREASON:
                    FlightEndorseReasonBean reason = (FlightEndorseReasonBean) data.getSerializableExtra("reason");
                    flightEndorseInfo.setReason(reason);
                    tx_endirse_reason_apply.setText(reason.getContent());
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes which persons can be rebooked from the legs now checked, then auto-selects when
     * only one candidate remains. Unchecked legs place no limit, so with no leg checked every
     * person stays selectable.
     */
    private void initPassenger() {
        List<String> guids = new ArrayList<>();
        for (int j = 0; j < flightEndorseInfo.getOrderPersonList().size(); j++) {
            // Clearing earlier grays first lets a person come back once their leg is unchecked;
            // persons already at 1 keep their selection.
            if (flightEndorseInfo.getOrderPersonList().get(j).getChecked() == -1) {
                flightEndorseInfo.getOrderPersonList().get(j).setChecked(0);
            }
        }
        for (int i = 0; i < flightEndorseInfo.getLegs().size(); i++) {
            if (flightEndorseInfo.getLegs().get(i).getIsChecked() == 1) {
                List<String> tempGuid = new ArrayList<>();

                // Collects the passenger GUIDs flying this leg, which are matched below against
                // each order person's PK_Guid.
                for (int k = 0; k < flightEndorseInfo.getLegs().get(i).getPassenger().size(); k++) {
                    tempGuid.add(flightEndorseInfo.getLegs().get(i).getPassenger()
                            .get(k).getPassengerGuid());
                }
                for (int j = 0; j < flightEndorseInfo.getOrderPersonList().size(); j++) {
                    if (tempGuid.contains(flightEndorseInfo.getOrderPersonList()
                            .get(j).getPK_Guid())) {
                        // Only a flag value of exactly 1 grays a person on a leg they fly; any
                        // other value keeps them selectable and adds their GUID to guids.
                        if(flightEndorseInfo.getOrderPersonList().get(j).getIsBackOrBackApply() != 1){
                            //有审核中或已改签或已退票的乘机人用灰色
                            guids.add(flightEndorseInfo.getOrderPersonList()
                                    .get(j).getPK_Guid());
                        }else{
                            flightEndorseInfo.getOrderPersonList().get(j).setChecked(-1);
                        }
                    } else {
                        // A person missing from any one checked leg is grayed, even if they fly
                        // another checked leg.
                        flightEndorseInfo.getOrderPersonList().get(j).setChecked(-1);
                    }
                }
            }
        }
        // guids gets one entry per eligible person per checked leg. For example, one checked leg
        // whose only eligible person is A gives [A], and A is set to 1. One person on two checked
        // legs gives size 2, so there is no auto-select here.
        if (guids.size() == 1) {
            for (int i = 0; i < flightEndorseInfo.getOrderPersonList().size(); i++) {
                if (guids.get(0).equals(flightEndorseInfo.getOrderPersonList()
                        .get(i).getPK_Guid())) {
                    flightEndorseInfo.getOrderPersonList().get(i).setChecked(1);
                }
            }
        }

        //重新选择行程之后，如果只有一种乘机人选项，则默认全部选中
        int personNum = 0;
        int checkPersonIndex = -1;
        // personNum stays 0 unless the order has exactly one leg, so this second auto-select only
        // applies to single-leg orders. checkPersonIndex ends at the last non-gray person, which
        // is the only one when personNum is 1.
        if (flightEndorseInfo.getLegs().size() == 1) {
            for (int i = 0; i < flightEndorseInfo.getOrderPersonList().size(); i++) {
                if(flightEndorseInfo.getOrderPersonList().get(i).getChecked() != -1){
                    personNum++;
                    checkPersonIndex = i;
                }
            }
        }
        if (personNum == 1){
            flightEndorseInfo.getOrderPersonList().get(checkPersonIndex).setChecked(1);
        }

        // Passes the same list again and redraws, so the selection icons match the new codes.
        personAdapter.setOrderPersonListEntities(flightEndorseInfo.getOrderPersonList());
        personAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before any click can work, because it creates personAdapter, which the listeners
     * and initPassenger rely on. Every person starts at 0 so initPassenger begins from a clean
     * state. A lone leg auto-checked in getEndorseInfo is therefore applied when initPassenger
     * runs at the end.
     */
    private void setNetData(final FlightEndorseInfo flightEndorseInfo) {
        this.flightEndorseInfo = flightEndorseInfo;
        orderPersonListEntities = flightEndorseInfo.getOrderPersonList();
        for (int i = 0; i < orderPersonListEntities.size(); i++) {
            orderPersonListEntities.get(i).setChecked(0);
        }
        personAdapter = new PersonAdapter();
        personAdapter.setOrderPersonListEntities(orderPersonListEntities);
        legAdapter = new LegAdapter(flightEndorseInfo.getLegs());
        list_leg_info.setAdapter(legAdapter);
        list_person_info.setAdapter(personAdapter);
        list_person_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles only between 0 and 1, so grayed rows (-1) ignore taps.
                if (personAdapter.getOrderPersonListEntities().get(i).getChecked() == 0) {
                    personAdapter.getOrderPersonListEntities().get(i).setChecked(1);
                    personAdapter.notifyDataSetChanged();
                } else if (personAdapter.getOrderPersonListEntities().get(i).getChecked() == 1) {
                    personAdapter.getOrderPersonListEntities().get(i).setChecked(0);
                    personAdapter.notifyDataSetChanged();
                }

            }
        });

        button_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectNums holds indexes into getLegs(), with the outbound leg first when there
                // is one.
                List<Integer> selectNums = new ArrayList<>();

                // With a single leg, index 0 is used whatever its isChecked value is.
                if (FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs().size() == 1) {
                    selectNums.add(0);
                } else {
                    for (int i = 0; i < FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs().size(); i++) {
                        if (FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs().get(i).getIsChecked() == 1) {
                            // Outbound legs (journey type 2) are inserted at the front, so index 0
                            // is outbound and index 1 is the return. For example, a checked type-3
                            // leg at 0 and a checked type-2 leg at 1 give [1, 0].
                            if (FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs().get(i).getLegJourneyType() == 2) {
                                selectNums.add(0, i);
                            } else {
                                selectNums.add(i);
                            }
                        }
                    }
                }
                if (selectNums.size() < 1) {
                    DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, "请选择航班");
                    return;
                }
                if (FlightEndorseApplyActivity.this.flightEndorseInfo.getReason() == null) {
                    DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, "请选择原因");
                    return;
                }
                // The first selected leg sets up the search. Its departure time text before the
                // first "T" becomes start_date, and its from and end city names become start_city
                // and return_city.
                Constant.start_date = FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs()
                        .get(selectNums.get(0)).getDepartureTime().split("T")[0];
                Constant.start_city = FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs()
                        .get(selectNums.get(0)).getCityFromName();
                Constant.return_city = FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs()
                        .get(selectNums.get(0)).getCityEndName();
                // A second selected leg makes the search a round trip dated by that leg's
                // departure; any further legs are ignored here.
                if (selectNums.size() > 1) {
                    Constant.has_return = true;
                    Constant.return_date = FlightEndorseApplyActivity.this.flightEndorseInfo.getLegs()
                            .get(selectNums.get(1)).getDepartureTime().split("T")[0];
                } else {
                    Constant.has_return = false;
                }
                Intent intent = new Intent(FlightEndorseApplyActivity.this, FlightListActivity.class);
                if (personAdapter == null) {
                    DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, "请选择改签人");
                    return;
                }
                // At least one person must be at 1, and grayed persons never count.
                boolean pass = false;
                for (FlightEndorseInfo.OrderPersonListDto o : personAdapter.getOrderPersonListEntities()) {
                    if (o.getChecked() == 1) {
                        pass = true;
                    }
                }
                if (pass == false) {
                    DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, "请选择改签人");
                    return;
                }

                intent.putExtra("from", 2);
                intent.putExtra("isSelf", Constant.isSelf);
                // Order id and number come from the launching intent's extras, and selectNums
                // tells the next screen which legs to rebook. The model travels under the extra
                // key spelled "endorese".
                flightEndorseInfo.setOrderId(getIntent().getStringExtra("orderId"));
                flightEndorseInfo.setOrderNum(getIntent().getStringExtra("orderNum"));
                flightEndorseInfo.setSelectNums(selectNums);
                intent.putExtra("endorese", flightEndorseInfo);
                startActivity(intent);
            }
        });

        rela_outline_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reason picker with DoType "2"; the chosen reason comes back through
                // onActivityResult under GETREASON.
                Intent intent = new Intent(FlightEndorseApplyActivity.this, FlightEndorseReasonActivity.class);
                intent.putExtra("DoType", 2 + "");
                startActivityForResult(intent, GETREASON);
            }
        });

        initPassenger();
    }

    /**
     * Requests the endorsement data for the order named by the launching intent's "orderId" extra.
     * It shows a progress dialog that each of the three callbacks dismisses.
     */
    public void getEndorseInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在查询改签信息");
        progressDialog.show();
        Map<String, Object> param = new HashMap<>();
        param.put("OrderGuid", getIntent().getStringExtra("orderId"));
        param.put("TicketType", 1);
        param.put("DoType", 2);

        HttpRequestUtils.requestByAction(this, GetLoadUrl.FLIGHT_ENDORSE_INFO, param, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String json, int resultId) {
                progressDialog.dismiss();
                FlightEndorseInfo flightEndorseInfo = new Gson().fromJson(json, FlightEndorseInfo.class);
                //如果只有一个航段自动选中，这样数据比较清晰一下
                if (flightEndorseInfo.getLegs().size() == 1
                        && flightEndorseInfo.getLegs().get(0).getPassenger() != null) {
                    flightEndorseInfo.getLegs().get(0).setIsChecked(1);
                }
                // Contact name and phone are read from the raw JSON's OrderContacts object. If
                // that object or a key is absent, the exception is only printed, a name already
                // read stays set, and setNetData still runs.
                try {
                    flightEndorseInfo.setContact(new JSONObject(json).getJSONObject("OrderContacts").getString("ContactName"));
                    flightEndorseInfo.setPhone(new JSONObject(json).getJSONObject("OrderContacts").getString("ContactPhone"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setNetData(flightEndorseInfo);
            }

            @Override
            public void onFail(String error, String reqid, String errmsg) {
                // On either failure no adapters are built, so the lists stay empty and the commit
                // and reason views get no click handlers.
                DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, errmsg);
                progressDialog.dismiss();
            }

            @Override
            public void onFailVolleyError(String error) {
                DialogUtils.showErrorMessage(FlightEndorseApplyActivity.this, error);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Views must be injected before getEndorseInfo, because its success callback sets adapters and
     * listeners on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filght_endirse_apply);
        ViewUtils.inject(this);
        initActionBarView();
        misView(3);
        setTitleText("改签申请");
        getEndorseInfo();
    }

    /**
     * Draws each leg of the shared model and lets taps change its isChecked, which drives person
     * availability through initPassenger.
     */
    class LegAdapter extends BaseAdapter {
        private List<FlightEndorseInfo.FlightLeg> flightLegs;

        public LegAdapter(List<FlightEndorseInfo.FlightLeg> flightLegs) {
            this.flightLegs = flightLegs;
        }

        @Override
        public int getCount() {
            return flightLegs.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses the row's holder when a recycled view is given. Drawing also writes to the model:
         * a leg with a null or empty passenger list is set to -1 each time it is drawn.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LinearLayout.inflate(FlightEndorseApplyActivity.this, R.layout.item_flight_endirse_apply, null);
                viewHolder = new ViewHolder();
                viewHolder.view_go_trip_info = convertView.findViewById(R.id.view_go_trip_info);
                viewHolder.layout_show_change_exit = (LinearLayout) convertView.findViewById(R.id.layout_show_change_exit);
                viewHolder.tv_refund_or_change_hint = (TextView) convertView.findViewById(R.id.tv_refund_or_change_hint);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (flightLegs.get(position).getPassenger() == null) {
                flightLegs.get(position).setIsChecked(-1);
            } else {
                if (flightLegs.get(position).getPassenger().size() == 0) {
                    flightLegs.get(position).setIsChecked(-1);
                }
            }
            viewHolder.tv_refund_or_change_hint.setText("改签说明");
            viewHolder.layout_show_change_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlightCard.openRefundBillByLeg(FlightEndorseApplyActivity.this,
                            flightLegs.get(position), getIntent().getStringExtra("orderId"), 2);
                }
            });
            // Each draw builds a new FlightSegmentView over the row's trip view. Its click handler
            // reads a boolean from the clicked view's tag, stores 1 or 0 on the leg, then reruns
            // initPassenger and redraws the legs.
            FlightSegmentView flightSegmentView=new FlightSegmentView(FlightEndorseApplyActivity.this, viewHolder.view_go_trip_info, FlightBeanConverter.paramFromEndorseLeg(flightLegs.get(position)), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean ckecked = (boolean) view.getTag();
                    if (ckecked) {
                        flightLegs.get(position).setIsChecked(1);
                    } else {
                        flightLegs.get(position).setIsChecked(0);
                    }
                    initPassenger();
                    notifyDataSetChanged();
                }
            });
            flightSegmentView.priceId = getIntent().getStringExtra("orderId");
            flightSegmentView.endorseLeg = flightLegs.get(position);
            // False only for legs marked -1 above.
            boolean hasChecked = flightLegs.get(position).getIsChecked() != -1;

            int type = 0;
            // Journey types 1, 2 and 3 map to default, outbound and return; any other value leaves
            // type at 0.
            switch (flightLegs.get(position).getLegJourneyType()) {
                case 1:
                    type = FlightSegmentView.STATE_DEFAULT;
                    break;
                case 2:
                    type = FlightSegmentView.TYPE_GO;
                    break;
                case 3:
                    type = FlightSegmentView.TYPE_RETURN;
                    break;
            }
            flightSegmentView.bind(type, FlightSegmentView.NO_INDEX, hasChecked, flightLegs.size());
            // Only 0 draws the leg unselected; both 1 and -1 call setSelected(true).
            if (flightLegs.get(position).getIsChecked() == 0) {//未选中
                flightSegmentView.setSelected(false);
            } else {
                flightSegmentView.setSelected(true);
            }

            return convertView;
        }

        class ViewHolder {
            View view_go_trip_info;
            LinearLayout layout_show_change_exit;
            TextView tv_refund_or_change_hint;
        }
    }

    class PersonAdapter extends BaseAdapter {
        private List<FlightEndorseInfo.FlightLeg.Passenger> goPassenger;
        private List<FlightEndorseInfo.FlightLeg.Passenger> returnPassenger;
        /**
         * Holds the same list as the activity's model, so the person click handler's changes go
         * straight into flightEndorseInfo.
         */
        private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities;

        public List<FlightEndorseInfo.FlightLeg.Passenger> getGoPassenger() {
            return goPassenger;
        }

        public void setGoPassenger(List<FlightEndorseInfo.FlightLeg.Passenger> goPassenger) {
            this.goPassenger = goPassenger;
        }

        public List<FlightEndorseInfo.FlightLeg.Passenger> getReturnPassenger() {
            return returnPassenger;
        }

        public void setReturnPassenger(List<FlightEndorseInfo.FlightLeg.Passenger> returnPassenger) {
            this.returnPassenger = returnPassenger;
        }

        public List<FlightEndorseInfo.OrderPersonListDto> getOrderPersonListEntities() {
            return orderPersonListEntities;
        }

        public void setOrderPersonListEntities(List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities) {
            this.orderPersonListEntities = orderPersonListEntities;
        }

        @Override
        public int getCount() {
            return orderPersonListEntities.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LinearLayout.inflate(
                        FlightEndorseApplyActivity.this,
                        R.layout.item_endorse_person, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The icon follows the code: 0 gives the unselected icon, -1 the gray one, and any
            // other value the selected one.
            FlightEndorseInfo.OrderPersonListDto passenger = orderPersonListEntities.get(position);
            if (passenger.getChecked() == 0) {
                viewHolder.imgPithupPerson.setImageResource(R.drawable.pitchup_icon);
            } else if (passenger.getChecked() == -1) {
                viewHolder.imgPithupPerson.setImageResource(R.drawable.pitchup_gray_icon);
            } else {
                viewHolder.imgPithupPerson.setImageResource(R.drawable.pitchon_icon);
            }
            viewHolder.txEndorsePersonName.setText(passenger.getPassengerName());
            return convertView;
        }

        /**
         * Both fields are filled by the companion ViewBinder, which ButterKnife.bind uses to find
         * the two views in the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.tx_endorse_person_name)
            TextView txEndorsePersonName;
            @Bind(R.id.img_pithup_person)
            ImageView imgPithupPerson;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
