/*
 * Screen for adding, editing or deleting one delivery address used for hotel invoices. onCreate
 * binds the views and wires the confirm and exit buttons. When the starting intent carries an
 * "address" extra, the screen switches to edit mode: it fills the three inputs from that
 * AddressModal and shows a delete button. submitInvoice checks the inputs, then posts either an
 * add or an update request, chosen by that same extra. Delete and submit both show a progress
 * dialog and, on success, return RESULT_OK and finish so the list screen reloads; on failure the
 * dialog is dismissed, an error is shown and the screen stays open.
 */
package com.jaldavan.hotel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.AddressModal;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.HintDialog;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HotelOrderInvoiceAddressInputActivity extends BasicActivity {
    /**
     * The fields below are filled by the generated ViewBinder during ButterKnife.bind, so they are
     * null until that call in onCreate.
     */
    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.tx_invoice_name)
    EditText txInvoiceName;
    @Bind(R.id.tx_invoice_phone)
    EditText txInvoicePhone;
    @Bind(R.id.tx_invoice_address)
    EditText txInvoiceAddress;
    @Bind(R.id.layout_company_input)
    LinearLayout layoutCompanyInput;
    @Bind(R.id.tx_delete)
    TextView txDelete;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_address_add);
        // Must run after setContentView so the views exist, and before any listener below is
        // attached to them.
        ButterKnife.bind(this);
        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInvoice();
            }
        });
        txExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presence of the "address" extra alone selects edit mode, here and again in
        // submitInvoice; its value is read with getSerializableExtra and cast to AddressModal.
        if (getIntent().hasExtra("address")) {
            final AddressModal addressModal = (AddressModal) getIntent().getSerializableExtra("address");
            txInvoiceName.setText(addressModal.getPersonnelName());
            txInvoiceAddress.setText(addressModal.getAddress());
            txInvoicePhone.setText(addressModal.getPhoneNumber());
            txDelete.setVisibility(View.VISIBLE);
            title.setText("编辑收货地址");
            txDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog(HotelOrderInvoiceAddressInputActivity.this, new HintDialog.InClickListener() {
                        @Override
                        public void okOnClickListener(EditText ed) {
                            Map<String, Object> maps = new HashMap<>();
                            // The delete request identifies the address under the key "Id", while
                            // the update in submitInvoice sends the same value under
                            // "AddressInfoId".
                            maps.put("Id", addressModal.getAddressId());
                            final ProgressDialog progressDialog = new ProgressDialog(HotelOrderInvoiceAddressInputActivity.this);
                            progressDialog.setMessage("正在删除");
                            progressDialog.show();
                            final String addressId = addressModal.getAddressId();
                            HttpRequestUtils.requestByAction(HotelOrderInvoiceAddressInputActivity.this, GetLoadUrl.HOTEL_ORDER_INVOICE_Address_DEL, maps, new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String resultContent, int id) {
                                    // Overwrites the list screen's static selectedIds with this id
                                    // followed by a comma, for example "42,", before returning
                                    // RESULT_OK.
                                    HotelOrderInvoiceAddressListActivity.selectedIds = addressId + ",";
                                    progressDialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFail(String resultStatus, String resultCode, String resultMsg) {
                                    DialogUtils.showErrorMessage(HotelOrderInvoiceAddressInputActivity.this, resultMsg);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onFailVolleyError(String status) {
                                    DialogUtils.showErrorMessage(HotelOrderInvoiceAddressInputActivity.this, status);
                                    progressDialog.dismiss();
                                }
                            });
                        }

                        // Cancelling the confirmation sends no request.
                        @Override
                        public void cancelOnClickListener() {

                        }
                    });
                    hintDialog.setMsg("确认删除该收货地址");
                    hintDialog.show();
                }
            });
        }
    }

    /**
     * 提交新增或修改收货地址
     */
    public void submitInvoice() {
        // Each field must be non-empty after trimming. The fields are checked in the order name,
        // phone, address, and the first empty one shows its error and returns before any dialog or
        // request. The untrimmed text is what gets sent, so " Ann " passes the check and is sent
        // as " Ann ".
        Map<String, Object> maps = new HashMap<>();
        if (!StringUtils.isEmpty(txInvoiceName.getText().toString().trim())) {
            maps.put("PersonnelName", txInvoiceName.getText().toString());
        } else {
            DialogUtils.showErrorMessage(this, "请填写收件人名称");
            return;
        }
        if (!StringUtils.isEmpty(txInvoicePhone.getText().toString().trim())) {
            maps.put("PhoneNumber", txInvoicePhone.getText().toString());
        } else {
            DialogUtils.showErrorMessage(this, "请填写收件人电话");
            return;
        }
        if (!StringUtils.isEmpty(txInvoiceAddress.getText().toString().trim())) {
            maps.put("Address", txInvoiceAddress.getText().toString());
        } else {
            DialogUtils.showErrorMessage(this, "请填收件地址");
            return;
        }
        // Every add or update request also carries the company id held in Constant.companyGuid.
        maps.put("CompanyId", Constant.companyGuid);
        final ProgressDialog dialog = new ProgressDialog(HotelOrderInvoiceAddressInputActivity.this);
        dialog.setMessage("正在提交发票地址信息");
        dialog.show();
        // Defaults to the add endpoint; in edit mode it switches to the update endpoint and adds
        // the address id under AddressInfoId.
        String dizhi = GetLoadUrl.HOTEL_ORDER_INVOICE_Address_ADD;
        if (getIntent().hasExtra("address")) {
            AddressModal addressModal = (AddressModal) getIntent().getSerializableExtra("address");
            maps.put("AddressInfoId", addressModal.getAddressId());
            dizhi = GetLoadUrl.HOTEL_ORDER_INVOICE_Address_UPDATE;

        }
        HttpRequestUtils.requestByAction(this, dizhi, maps, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String resultContent, int id) {
                // Success returns RESULT_OK without an intent; the list screen refetches its data
                // rather than reading anything from the result.
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String resultStatus, String resultCode, String resultMsg) {
                DialogUtils.showErrorMessage(HotelOrderInvoiceAddressInputActivity.this, resultMsg);
                dialog.dismiss();
            }

            @Override
            public void onFailVolleyError(String status) {
                DialogUtils.showErrorMessage(HotelOrderInvoiceAddressInputActivity.this, status);
                dialog.dismiss();
            }
        });
    }
}
