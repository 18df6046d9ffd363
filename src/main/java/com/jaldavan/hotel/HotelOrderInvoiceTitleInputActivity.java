/*
 * Lets the user enter a company or personal invoice title and add or update it on the server, or
 * delete an existing one. onCreate binds the views, defaults to the company type (2) and wires the
 * buttons and the type radio group. When an "invoice" extra is present, it fills the form from
 * that InvoiceModal and shows a delete action. The shared invoiceType field, changed by the radio
 * group and by that fill, decides which fields submitInvoiceTitle checks and sends. Each request
 * shows a progress dialog that all of its callbacks dismiss, and success returns RESULT_OK and
 * closes the screen.
 */
package com.jaldavan.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.InvoiceModal;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.HintDialog;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HotelOrderInvoiceTitleInputActivity extends BasicActivity {
    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.radio_invoice_company)
    RadioButton radioInvoiceCompany;
    @Bind(R.id.radio_invoice_personnal)
    RadioButton radioInvoicePersonnal;
    @Bind(R.id.radiogroup_invoice_type)
    RadioGroup radiogroupInvoiceType;
    @Bind(R.id.tx_invoice_title)
    EditText txInvoiceTitle;
    @Bind(R.id.tx_invoice_num)
    EditText txInvoiceNum;
    @Bind(R.id.tx_invoice_address)
    EditText txInvoiceAddress;
    @Bind(R.id.tx_invoice_phone)
    EditText txInvoicePhone;
    @Bind(R.id.tx_invoice_bank)
    EditText txInvoiceBank;
    @Bind(R.id.tx_invoice_bank_num)
    EditText txInvoiceBankNum;
    @Bind(R.id.layout_company_input)
    LinearLayout layoutCompanyInput;
    @Bind(R.id.tx_tax_num_lable)
    TextView txTaxNumLable;
    @Bind(R.id.tx_delete)
    TextView txDelete;
    @Bind(R.id.title)
    TextView title;

    /**
     * 2 means company and 1 means personal. The value is sent as DraweType and compared with 2 to
     * decide whether the company fields are required.
     */
    private int invoiceType;

    /**
     * 提交发票抬头
     */
    public void submitInvoiceTitle() {
        // Validation happens before any network work. The first blank field shows an error and
        // returns, so nothing is sent and no progress dialog appears.
        Map<String, Object> map = new HashMap<>();

        // Emptiness is checked on trimmed text, but the untrimmed text is sent. For example, "
        // Acme " passes and goes out with its spaces.
        if (StringUtils.isEmpty(txInvoiceTitle.getText().toString().trim())) {
            DialogUtils.showErrorMessage(this, "请填写发票抬头");
            return;
        }

        map.put("InvoiceName", txInvoiceTitle.getText().toString());

        // Company fields are required only for type 2, checked in this order: tax number, phone,
        // address, bank card number, bank name. For type 1 the map holds only InvoiceName,
        // DraweType 1 and CompanyId, plus InvoiceId when editing.
        if (invoiceType == 2) {
            if (StringUtils.isEmpty(txInvoiceNum.getText().toString().trim())) {
                DialogUtils.showErrorMessage(this, "请填写公司税号");
                return;
            }
            map.put("TaxpayerRegistrationNo", txInvoiceNum.getText().toString());

            if (StringUtils.isEmpty(txInvoicePhone.getText().toString().trim())) {
                DialogUtils.showErrorMessage(this, "请填写公司电话");
                return;
            }
            map.put("PhoneNumber", txInvoicePhone.getText().toString());

            if (StringUtils.isEmpty(txInvoiceAddress.getText().toString().trim())) {
                DialogUtils.showErrorMessage(this, "请填写公司地址");
                return;
            }
            map.put("Address", txInvoiceAddress.getText().toString());

            if (StringUtils.isEmpty(txInvoiceBankNum.getText().toString().trim())) {
                DialogUtils.showErrorMessage(this, "请填写开户银行卡号");
                return;
            }
            map.put("CardNumber", txInvoiceBankNum.getText().toString());

            if (StringUtils.isEmpty(txInvoiceBank.getText().toString().trim())) {
                DialogUtils.showErrorMessage(this, "请填写开户银行");
                return;
            }
            map.put("DepositBankName", txInvoiceBank.getText().toString());
        }
        // DraweType and CompanyId are added on both the company and the personal path.
        map.put("DraweType", invoiceType);
        map.put("CompanyId", Constant.companyGuid);

        String url = GetLoadUrl.HOTEL_ORDER_INVOICE_TITLE_ADD;

        // An "invoice" extra means editing. Its id is added as InvoiceId and the target switches
        // from the add URL to the update URL; without the extra a new title is created.
        if (getIntent().hasExtra("invoice")) {
            map.put("InvoiceId", ((InvoiceModal) getIntent().getSerializableExtra("invoice")).getInvoiceId());
            url = GetLoadUrl.HOTEL_ORDER_INVOICE_TITLE_UPDATE;
        }

        // The dialog is final so the anonymous callback can dismiss it, and each of the three
        // outcomes does so.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交发票抬头");
        progressDialog.show();

        HttpRequestUtils.requestByAction(this, url, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String status, String message) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(HotelOrderInvoiceTitleInputActivity.this, message);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(HotelOrderInvoiceTitleInputActivity.this, error);
            }

            @Override
            public void onSuccess(String result, int monit) {
                progressDialog.dismiss();

                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_add);
        ButterKnife.bind(this);


        //默认公司发票
        invoiceType = 2;

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInvoiceTitle();
            }
        });

        txExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Choosing a type toggles the company input block, swaps the title hint and updates
        // invoiceType. Any checked id other than the company button counts as personal.
        radiogroupInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_invoice_company) {
                    layoutCompanyInput.setVisibility(View.VISIBLE);
                    txInvoiceTitle.setHint("请输入公司名称");
                    invoiceType = 2;
                } else {
                    layoutCompanyInput.setVisibility(View.GONE);
                    txInvoiceTitle.setHint("请输入个人姓名");
                    invoiceType = 1;
                }
            }
        });

        // Tapping the tax number label only shows an explanatory dialog about the taxpayer
        // identification number. It changes no state.
        txTaxNumLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(HotelOrderInvoiceTitleInputActivity.this);
                dialog.setTitle("纳税人识别号");
                dialog.setMessage("纳税人识别号是税务登记证上唯一识别企业的税号，通常由 15-20 位码组成\n" +
                        "\n" +
                        "按照国家税务总局公告，自2017年7月1日起，企业索取的增值税普通发票填写纳税人识别号，不符合规定的发票，不得作为合法税收凭证");
                dialog.show();
            }
        });

        // A caller passing invoiceType 1 hides the personal button. An absent extra reads as 0 and
        // leaves the button visible.
        if (getIntent().getIntExtra("invoiceType", 0) == 1) {
            radioInvoicePersonnal.setVisibility(View.GONE);
        }

        // In editing mode, invoiceType comes from the model. The radio-group listener is already
        // registered, so the setChecked calls below go through it whenever they change the
        // selection, which aligns the block visibility and the hint. A DraweType other than 1 or 2
        // fills no fields but is still kept as invoiceType.
        if (getIntent().hasExtra("invoice")) {
            title.setText("编辑发票抬头");
            final InvoiceModal invoiceModal = (InvoiceModal) getIntent().getSerializableExtra("invoice");
            this.invoiceType = invoiceModal.getDraweType();

            if (invoiceModal.getDraweType() == 2) {
                radioInvoiceCompany.setChecked(true);
                radioInvoicePersonnal.setChecked(false);

                txInvoiceTitle.setText(invoiceModal.getInvoiceName());
                txInvoiceNum.setText(invoiceModal.getTaxpayerRegistrationNo());
                txInvoicePhone.setText(invoiceModal.getPhoneNumber());
                txInvoiceAddress.setText(invoiceModal.getAddress());
                txInvoiceBank.setText(invoiceModal.getDepositBankName());
                txInvoiceBankNum.setText(invoiceModal.getCardNumber());

            } else if (invoiceModal.getDraweType() == 1) {
                radioInvoiceCompany.setChecked(false);
                radioInvoicePersonnal.setChecked(true);

                txInvoiceTitle.setText(invoiceModal.getInvoiceName());
            }

            // The delete action is shown only when an existing invoice is being edited.
            txDelete.setVisibility(View.VISIBLE);
            txDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion runs only after confirmation in HintDialog. Cancel does nothing,
                    // and the EditText handed to okOnClickListener is not used.
                    final HintDialog dialog = new HintDialog(HotelOrderInvoiceTitleInputActivity.this, new HintDialog.InClickListener() {
                        @Override
                        public void okOnClickListener(EditText name) {

                            Map<String, Object> map = new HashMap<>();
                            // The delete request identifies the title under the key "Id", unlike
                            // the "InvoiceId" key that the update request uses.
                            map.put("Id", invoiceModal.getInvoiceId());

                            final ProgressDialog progressDialog = new ProgressDialog(HotelOrderInvoiceTitleInputActivity.this);
                            progressDialog.setMessage("正在删除");
                            progressDialog.show();

                            // The id is copied into a final local so the success callback can use
                            // it after the request returns.
                            final String invoiceId = invoiceModal.getInvoiceId();

                            HttpRequestUtils.requestByAction(HotelOrderInvoiceTitleInputActivity.this, GetLoadUrl.HOTEL_ORDER_INVOICE_TITLE_DEL, map, new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String result, int monit) {
                                    // Before closing with RESULT_OK, the deleted id followed by a
                                    // comma is written into the list screen's static
                                    // selectedTitle. For example, id "42" is stored as "42,".
                                    HotelOrderInvoiceListActivity.selectedTitle = invoiceId + ",";
                                    progressDialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFail(String code, String status, String message) {
                                    // On failure the message is shown and the screen stays open,
                                    // so the user can retry the deletion.
                                    DialogUtils.showErrorMessage(HotelOrderInvoiceTitleInputActivity.this, message);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onFailVolleyError(String error) {
                                    DialogUtils.showErrorMessage(HotelOrderInvoiceTitleInputActivity.this, error);
                                    progressDialog.dismiss();
                                }
                            });

                        }

                        @Override
                        public void cancelOnClickListener() {

                        }
                    });
                    dialog.setMsg("确认删除该发票抬头");
                    dialog.show();
                }
            });

        }

    }

}
