/*
 * Shows the user's saved invoice titles fetched from the server and lets the user pick one to hand
 * back to the caller, add a new one or edit an existing one. onCreate binds the views and calls
 * getData, whose callback builds the adapter on the first non-empty response and swaps its list on
 * later ones. Adding and editing both start HotelOrderInvoiceTitleInputActivity for a result, and
 * a RESULT_OK reply reloads the list. The caller's invoiceType extra filters the request and is
 * forwarded to the input screen. In edit mode a row tap toggles the row's check instead of
 * returning it.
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
import com.jaldavan.entity.InvoiceModal;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.NoDataHelper;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发票夹
 */

public class HotelOrderInvoiceListActivity extends BasicActivity{


    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.tx_add_invoice)
    TextView txAddInvoice;
    @Bind(R.id.lst_invoice_title)
    ListView lstInvoiceTitle;
    @Bind(R.id.no_data_invoice_list)
    View no_data_invoice_list;

    /**
     * Static, so it outlives any one instance; onCreate resets it to empty each time the screen is
     * created.
     */
    public static String selectedTitle="";
    /**
     * Stays null until the first response with at least one title arrives; the row click handler
     * dereferences it, which relies on rows only existing once it is set.
     */
    HotelOrderInvoiceAdapter invoiceAdapter;

    /**
     * The request code is ignored: both the add flow (code 0) and the edit flow (code 1) reload
     * the whole list when the input screen reports RESULT_OK, and any other result leaves the list
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK)
            getData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Backs the list with the InvoiceModal objects from the latest response; editMode and each
     * item's check flag decide whether the checkbox shows and whether it is ticked.
     */
    class HotelOrderInvoiceAdapter extends BaseAdapter{
        List<InvoiceModal> invoices;

        public boolean isEditMode() {
            return editMode;
        }

        private boolean editMode;
        public HotelOrderInvoiceAdapter(List<InvoiceModal> invoices){
            this.invoices=invoices;

        }

        @Override
        public int getCount() {
            return invoices.size();
        }

        @Override
        public Object getItem(int position) {
            return invoices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, so ids shift whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only fresh rows are inflated and bound; recycled rows carry their holder in the tag,
            // so every field below must be set for each position rather than assumed blank.
            if(convertView==null){
                convertView=LayoutInflater.from(HotelOrderInvoiceListActivity.this).inflate(R.layout.item_hotel_invoice,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }
            InvoiceModal invoiceModal=invoices.get(position);
            if(editMode){
                holder.checkboxHotelInvoice.setVisibility(View.VISIBLE);
            }else{
                holder.checkboxHotelInvoice.setVisibility(View.GONE);

            }
            // Both branches set the checked state explicitly because a recycled checkbox keeps the
            // state of the row it last showed.
            if(invoices.get(position).isCheck()){
                holder.checkboxHotelInvoice.setChecked(true);
            }else{
                holder.checkboxHotelInvoice.setChecked(false);
            }
            holder.txAddInvoiceTitle.setText(invoiceModal.getInvoiceName());
            // An empty tax number hides the line; a non-empty one is shown after the fixed label
            // prefix.
            if(StringUtils.isEmpty(invoiceModal.getTaxpayerRegistrationNo())){
                holder.txAddInvoiceNum.setVisibility(View.GONE);
            }else{
                holder.txAddInvoiceNum.setVisibility(View.VISIBLE);
                holder.txAddInvoiceNum.setText("税号:"+invoiceModal.getTaxpayerRegistrationNo());
            }

            // A new listener is set on every bind so the captured position matches the row now
            // shown; it opens the input screen with that InvoiceModal and request code 1.
            holder.imgFlightTransEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(HotelOrderInvoiceListActivity.this,HotelOrderInvoiceTitleInputActivity.class);
                    intent.putExtra("invoice",invoices.get(position));
                    intent.putExtra("invoiceType",getIntent().getIntExtra("invoiceType",0));
                    startActivityForResult(intent,1);
                }
            });
            // DraweType 1 gets the outlined blue personal badge, and 2 gets the filled company
            // badge with white text.
            if(invoiceModal.getDraweType()==1){
                holder.txAddInvoiceType.setText("个人");
                holder.txAddInvoiceType.setTextColor(getResources().getColor(R.color.tx_blue));
                holder.txAddInvoiceType.setBackgroundResource(R.drawable.bg_cancel_blue_white_rightangle);
            }
            else if(invoiceModal.getDraweType()==2){
                holder.txAddInvoiceType.setText("公司");
                holder.txAddInvoiceType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                holder.txAddInvoiceType.setBackgroundResource(R.drawable.bg_cancel_blue_rightangle);
            }
            return convertView;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public List<InvoiceModal> getInvoices() {
            return invoices;
        }

        public void setInvoices(List<InvoiceModal> invoices) {
            this.invoices = invoices;
        }

        class ViewHolder{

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

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_list);
        ButterKnife.bind(this);
        List<InvoiceModal> invoicetitleList = new ArrayList<>();
        selectedTitle="";
        getData();


        lstInvoiceTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode flips the tapped title's check flag and redraws the list; normal mode
                // returns the tapped InvoiceModal under the "invoice" extra with RESULT_OK and
                // closes the screen.
                if(invoiceAdapter.editMode){
                    invoiceAdapter.getInvoices().get(position).setCheck(!invoiceAdapter.getInvoices().get(position).isCheck());
                    invoiceAdapter.notifyDataSetChanged();
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("invoice",(Serializable) (invoiceAdapter.getInvoices().get(position)));
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

        // Opens the input screen with request code 0 and no invoice extra, passing on the caller's
        // invoiceType, which defaults to 0 when absent.
        txAddInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(HotelOrderInvoiceListActivity.this,HotelOrderInvoiceTitleInputActivity.class);
                intent.putExtra("invoiceType",getIntent().getIntExtra("invoiceType",0));
                startActivityForResult(intent,0);
            }
        });
    }

    public void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // A missing extra defaults to 0, which sends no filter; invoiceType 1 asks the server only
        // for DraweType 2 titles, the type the adapter labels as company.
        int invoiceType = getIntent().getIntExtra("invoiceType", 0);
        if (invoiceType == 1) {
            paramsMap.put("DraweType", 2);
        }
        HttpRequestUtils.request(this, GetLoadUrl.HOTEL_ORDER_INVOICE_TITLE_LIST, paramsMap, new HttpRequestUtils.RequestCallback() {

            // Both failure callbacks show the empty-state view with a message but leave the
            // adapter unchanged, so rows from an earlier load are kept.
            @Override
            public void onFail(String code, String result, String message) {
                no_data_invoice_list.setVisibility(View.VISIBLE);
                new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, message);
            }

            @Override
            public void onFailVolleyError(String error) {
                no_data_invoice_list.setVisibility(View.VISIBLE);
                new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, "网络请求失败");
            }

            @Override
            public void onSuccess(String data, int responseCode) {
                List<InvoiceModal> invoicetitleList = JSON.parseArray(data, InvoiceModal.class);
                // A null parse result or an empty array shows the no-titles message and leaves the
                // adapter as it was.
                if (invoicetitleList == null || invoicetitleList.size() == 0) {
                    no_data_invoice_list.setVisibility(View.VISIBLE);
                    new NoDataHelper(no_data_invoice_list).showMessageWithIcon(R.drawable.no_order, "您还没有添加发票抬头哦！");
                } else {
                    // The first non-empty load creates and attaches the adapter and relabels
                    // txSure; later loads reuse the adapter, replace its list and switch edit mode
                    // off before redrawing.
                    if (invoiceAdapter == null) {
                        no_data_invoice_list.setVisibility(View.GONE);
                        invoiceAdapter = new HotelOrderInvoiceAdapter(invoicetitleList);
                        lstInvoiceTitle.setAdapter(invoiceAdapter);
                        txSure.setText("编辑");
                    } else {
                        no_data_invoice_list.setVisibility(View.GONE);
                        invoiceAdapter.setInvoices(invoicetitleList);
                        invoiceAdapter.setEditMode(false);
                        invoiceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
