/*
 * Lists the user's saved delivery addresses and lets the user pick one to return to the caller.
 * getData fetches the list and parses it with fastjson into AddressModal objects. On the first
 * successful fetch it builds the adapter; after that it swaps the adapter's list, and it shows an
 * empty-state view when nothing comes back. Tapping a row returns that address in the result
 * intent, or toggles its check mark when the adapter is in edit mode. The add button and each
 * row's edit icon open HotelOrderInvoiceAddressInputActivity for a result, and any RESULT_OK that
 * comes back triggers another fetch.
 */
package com.jaldavan.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.AddressModal;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.NoDataHelper;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderInvoiceAddressListActivity extends BasicActivity {
    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.tx_add_invoice)
    TextView txAddInvoice;
    @Bind(R.id.lst_invoice_title)
    ListView lstInvoiceTitle;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.no_data_invoice_list)
    View no_data_invoice_list;
    /**
     * Static and shared with the input screen, which overwrites it after a delete; onCreate resets
     * it to empty on every launch.
     */
    public static String selectedIds = "";
    /**
     * Stays null until the first fetch returns a non-empty list.
     */
    HotelOrderInvoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_list);
        ButterKnife.bind(this);
        txTitle.setText("选择收货地址");
        // Starts the first load; the adapter and the empty-state view are set from its callback.
        getData();
        selectedIds = "";

        lstInvoiceTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows exist only once the adapter is set, so adapter is non-null here. In edit
                // mode a tap flips the row's check flag and redraws the list; otherwise the tapped
                // AddressModal goes back as the Serializable "address" extra and the screen
                // closes.
                if (adapter.isEditMode()) {
                    adapter.getAddresses().get(position).setCheck(!adapter.getAddresses().get(position).isCheck());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address", (Serializable) adapter.getAddresses().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        txAddInvoice.setText("新增收货地址");
        txAddInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HotelOrderInvoiceAddressListActivity.this, HotelOrderInvoiceAddressInputActivity.class);
                // Request code 0 is used for an add and 1 for an edit, but onActivityResult
                // ignores the code and refetches on any RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getData() {
        // The list request carries no parameters.
        final Map<String, Object> maps = new HashMap<>();
        HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_ORDER_INVOICE_Address_LIST, maps, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String resultContent, int id) {
                List<AddressModal> addresses = JSON.parseArray(resultContent, AddressModal.class);
                // A null or empty result shows the empty-state view and empties any existing
                // adapter.
                if (addresses == null || addresses.size() == 0) {
                    if (adapter != null) {
                        adapter.setAddresses(new ArrayList<AddressModal>());
                        adapter.notifyDataSetChanged();
                    }
                    no_data_invoice_list.setVisibility(View.VISIBLE);
                    new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, "您还没有添加收货地址哦！");
                    return;
                }
                // The first success creates the adapter and labels the confirm button; later
                // successes reuse the adapter, replace its list and turn edit mode off.
                if (adapter == null) {
                    no_data_invoice_list.setVisibility(View.GONE);
                    adapter = new HotelOrderInvoiceAdapter(addresses);
                    lstInvoiceTitle.setAdapter(adapter);
                    txSure.setText("编辑");
                } else {
                    no_data_invoice_list.setVisibility(View.GONE);
                    adapter.setAddresses(addresses);
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String resultStatus, String resultCode, String resultMsg) {
                // Both failure paths show the empty-state view with a message, but leave any
                // existing adapter and its rows in place.
                no_data_invoice_list.setVisibility(View.VISIBLE);
                new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, resultMsg);
            }

            @Override
            public void onFailVolleyError(String status) {
                no_data_invoice_list.setVisibility(View.VISIBLE);
                new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, "网络请求失败");
            }
        });
    }

    /**
     * Adapter over a replaceable list of AddressModal, with an edit-mode flag that controls
     * checkbox visibility; the activity changes both and calls notifyDataSetChanged itself.
     */
    class HotelOrderInvoiceAdapter extends BaseAdapter {
        List<AddressModal> addresses;
        private boolean editMode;

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public HotelOrderInvoiceAdapter(List<AddressModal> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across a list swap.
            return position;
        }

        public List<AddressModal> getAddresses() {
            return addresses;
        }

        /**
         * Replaces the list reference without notifying the view; callers follow it with
         * notifyDataSetChanged.
         */
        public void setAddresses(List<AddressModal> addresses) {
            this.addresses = addresses;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a row only when no recycled view is supplied, and stores its ViewHolder as
            // the tag so that reused rows skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(HotelOrderInvoiceAddressListActivity.this).inflate(R.layout.item_hotel_invoice, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AddressModal addressModal = addresses.get(position);
            // Visibility and checked state are both set on every call, because a recycled row may
            // still show the previous row's state.
            if (editMode) {
                holder.checkboxHotelInvoice.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxHotelInvoice.setVisibility(View.GONE);
            }
            if (addresses.get(position).isCheck()) {
                holder.checkboxHotelInvoice.setChecked(true);
            } else {
                holder.checkboxHotelInvoice.setChecked(false);
            }
            // Name and phone are joined by two spaces; a null value prints as "null".
            holder.txAddInvoiceTitle.setText((addressModal.getPersonnelName() + "  " + addressModal.getPhoneNumber()));
            // The address line is hidden when empty and shown again otherwise, again because the
            // row may be recycled.
            if (StringUtils.isEmpty(addressModal.getAddress())) {
                holder.txAddInvoiceNum.setVisibility(View.GONE);
            } else {
                holder.txAddInvoiceNum.setVisibility(View.VISIBLE);
                holder.txAddInvoiceNum.setText(addressModal.getAddress());
            }
            holder.imgFlightTransEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HotelOrderInvoiceAddressListActivity.this, HotelOrderInvoiceAddressInputActivity.class);
                    // Reads the adapter's list at click time, so after a list swap the same
                    // position may point to a different address.
                    intent.putExtra("address", addresses.get(position));
                    startActivityForResult(intent, 1);
                }
            });
            // The type label is always hidden in this list.
            holder.txAddInvoiceType.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.checkbox_hotel_invoice)
            CheckBox checkboxHotelInvoice;
            @Bind(R.id.tx_add_invoice_type)
            TextView txAddInvoiceType;
            @Bind(R.id.tx_add_invoice_title)
            TextView txAddInvoiceTitle;
            @Bind(R.id.tx_add_invoice_num)
            TextView txAddInvoiceNum;
            @Bind(R.id.img_flight_transEdit)
            ImageView imgFlightTransEdit;
            @Bind(R.id.choose_passenger_layout)
            RelativeLayout choosePassengerLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
