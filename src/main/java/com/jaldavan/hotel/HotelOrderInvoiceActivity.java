/*
 * Lets the user choose no invoice, a paper invoice or an electronic invoice for a hotel order,
 * then returns that choice to the calling screen. onCreate binds the views, reads the incoming
 * extras (type, invoice, address, email, expressFee, invoiceType) to restore a previous choice,
 * and wires up the radio group and click handlers. Tapping a title or address row starts a list
 * screen for a result. onActivityResult stores the returned InvoiceModal or AddressModal and
 * redraws it through the matching fill method. The confirm handler checks that the selected kind
 * is complete and sends it back with RESULT_OK, while the exit handler only finishes.
 */
package com.jaldavan.hotel;

import android.content.Intent;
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
import com.jaldavan.entity.AddressModal;
import com.jaldavan.entity.InvoiceModal;
import com.jaldavan.utils.DialogUtils;

import datetime.util.StringUtils;

/**
 * The chosen kind, titles and address live in fields, so the radio listener, the list-screen
 * results and the confirm handler all read and write the same state.
 */
public class HotelOrderInvoiceActivity extends BasicActivity {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * which field a returned extra fills, so the three values must stay distinct.
     */
    public final static int REQUEST_CODE_PAPER_INVOICE = 0x11;
    public final static int REQUEST_CODE_ADDRESS = 0x12;
    public final static int REQUEST_CODE_ELECTRONIC_INVOICE = 0x13;

    /**
     * 0 means no invoice, 1 paper and 2 electronic. It is set from the type extra and by the radio
     * listener, and the confirm handler reads it to decide what to validate and return.
     */
    private int selectedType;
    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.radio_no_invoice)
    RadioButton radioNoInvoice;
    @Bind(R.id.radio_electronic_invoice)
    RadioButton radioElectronicInvoice;
    @Bind(R.id.radio_paper_invoice)
    RadioButton radioPaperInvoice;
    @Bind(R.id.radiobutton_invoice)
    RadioGroup radiobuttonInvoice;
    //纸质发票
    @Bind(R.id.tx_paper_input_type)
    TextView txPaperInputType;
    @Bind(R.id.tx_paper_input_title)
    TextView txPaperInputTitle;
    @Bind(R.id.tx_paper_input_number)
    TextView txPaperInputNumber;
    @Bind(R.id.layout_paper_input_title)
    LinearLayout layoutPaperInputTitle;

    @Bind(R.id.tx_paper_input_address_title)
    TextView txPaperInputAddressTitle;
    @Bind(R.id.tx_paper_input_address_detail)
    TextView txPaperInputAddressDetail;
    @Bind(R.id.layout_paper_input_address)
    LinearLayout layoutPaperInputAddress;

    @Bind(R.id.tx_paper_input_price)
    TextView txPaperInputPrice;

    @Bind(R.id.layout_paper_input)
    LinearLayout layoutPaperInput;
    //电子发票
    @Bind(R.id.tx_electronic_input_type)
    TextView txElectronicInputType;
    @Bind(R.id.tx_electronic_input_title)
    TextView txElectronicInputTitle;
    @Bind(R.id.tx_electronic_input_number)
    TextView txElectronicInputNumber;

    @Bind(R.id.layout_electronic_input_title)
    LinearLayout layoutElectronicInputTitle;
    @Bind(R.id.edit_paper_input_email)
    EditText editPaperInputEmail;
    @Bind(R.id.layout_electronic_input)
    LinearLayout layoutElectronicInput;

    /**
     * Shipping fee taken from the expressFee extra and shown in the paper section with a yuan
     * suffix; it is 0 when the extra is absent.
     */
    private int expressFee;

    /**
     * Each pick stays null until the incoming intent or a list screen supplies it.
     * onActivityResult resets it to null when its id is found among the ids the list screens
     * recorded.
     */
    InvoiceModal paperInvoice;
    InvoiceModal electronicInvoice;
    AddressModal address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice);
        ButterKnife.bind(this);
        // Both detail sections start hidden; the radio listener, run by the check calls below,
        // makes the chosen one visible.
        layoutElectronicInput.setVisibility(View.GONE);
        layoutPaperInput.setVisibility(View.GONE);
        // When invoiceType is 1, only the no-invoice and paper options remain and the paper label
        // is replaced. The same invoiceType is forwarded when picking a paper title.
        if (getIntent().getIntExtra("invoiceType", 0) == 1) {
            radioElectronicInvoice.setVisibility(View.GONE);
            radioPaperInvoice.setText("增值税专用发票\n" +
                    "(纸质发票)");
        }
        // The listener is registered before any check call below, so those calls run it and set
        // selectedType and section visibility together. An id other than the three leaves
        // everything unchanged.
        radiobuttonInvoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_no_invoice) {
                    selectedType = 0;
                    layoutElectronicInput.setVisibility(View.GONE);
                    layoutPaperInput.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_paper_invoice) {
                    selectedType = 1;
                    layoutElectronicInput.setVisibility(View.GONE);
                    layoutPaperInput.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_electronic_invoice) {
                    selectedType = 2;
                    layoutElectronicInput.setVisibility(View.VISIBLE);
                    layoutPaperInput.setVisibility(View.GONE);
                }
            }
        });
        // Overwrites selectedType with the caller's previous choice, defaulting to 0. For 1 and 2,
        // the check call below leads the listener to the same value.
        selectedType = getIntent().getIntExtra("type", 0);
        expressFee = getIntent().getIntExtra("expressFee", 0);

        txPaperInputPrice.setText(expressFee + "元");

        // When restoring a paper choice, the caller must pass both the invoice and address extras,
        // because fillPaperInvoice and fillPaperAddress call methods on them directly.
        if (selectedType == 1) {
            radiobuttonInvoice.check(R.id.radio_paper_invoice);
            paperInvoice = (InvoiceModal) getIntent().
                    getSerializableExtra("invoice");
            fillPaperInvoice();
            address = (AddressModal) getIntent().
                    getSerializableExtra("address");
            fillPaperAddress();
        } else if (selectedType == 2) {
            radiobuttonInvoice.check(R.id.radio_electronic_invoice);
            electronicInvoice = (InvoiceModal) getIntent()
                    .getSerializableExtra("invoice");
            fillElectronicInvoice();
            // A missing email extra leaves the field empty, and an empty field then fails the
            // confirm check.
            editPaperInputEmail.setText(getIntent().getStringExtra
                    ("email"));
        } else {
            // For type 0 or any other value the paper button is checked. If that changes the
            // checked button, the listener sets selectedType to 1, so unless the user changes it
            // the confirm handler validates a paper invoice.
            radiobuttonInvoice.check(R.id.radio_paper_invoice);
        }

        txExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The type extra goes on every result. For 0 it is the only extra, so the caller
                // receives a no-invoice result.
                intent.putExtra("type", selectedType);
                // Checks run in order and stop at the first gap, so a missing title is reported
                // before a missing address. Returning here keeps the screen open with no result
                // set.
                if (selectedType == 1) {
                    if (paperInvoice == null) {
                        DialogUtils.showErrorMessage(HotelOrderInvoiceActivity.this
                                , "请选择发票抬头");
                        return;
                    } else if (address == null) {
                        DialogUtils.showErrorMessage(
                                HotelOrderInvoiceActivity.this
                                , "请选择邮寄地址");
                        return;
                    }
                    intent.putExtra("invoice", paperInvoice);
                    // The address is returned under the key addressModel, not under the address
                    // key this screen reads on entry.
                    intent.putExtra("addressModel", address);
                }
                // The email is read from the field at confirm time, so the caller gets whatever
                // text was typed after the screen opened.
                if (selectedType == 2) {
                    if (electronicInvoice == null) {
                        DialogUtils.showErrorMessage(HotelOrderInvoiceActivity.this
                                , "请选择发票抬头");
                        return;
                    } else if (StringUtils.isEmpty(editPaperInputEmail.getText().toString
                            ())) {
                        DialogUtils.showErrorMessage(
                                HotelOrderInvoiceActivity.this
                                , "请选择发送邮箱");
                        return;
                    }
                    intent.putExtra("invoice", electronicInvoice);
                    intent.putExtra("email", editPaperInputEmail
                            .getText().toString());
                }
                // Exit finishes without setting any result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        layoutElectronicInputTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelOrderInvoiceActivity.this, HotelOrderInvoiceListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ELECTRONIC_INVOICE);
            }
        });

        layoutPaperInputTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelOrderInvoiceActivity.this, HotelOrderInvoiceListActivity.class);
                // Forwards the caller's invoiceType (0 when absent) to the list screen; it is the
                // same value that hid the electronic option in onCreate.
                intent.putExtra("invoiceType", getIntent().getIntExtra("invoiceType", 0));
                startActivityForResult(intent, REQUEST_CODE_PAPER_INVOICE);
            }
        });

        layoutPaperInputAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelOrderInvoiceActivity.this, HotelOrderInvoiceAddressListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
            }
        });

    }

    /**
     * Shows the paper title, then styles the type badge by draweType. A value of 1 gives the
     * personal label and hides the tax number; 2 gives the company label with the number shown.
     * Any other value keeps the badge's earlier text, with the number visible.
     */
    public void fillPaperInvoice() {

        txPaperInputTitle.setText(paperInvoice.getInvoiceName());
        // Both views are made visible first, so an earlier personal pick that hid the number, or a
        // cleared pick that hid both, does not carry over.
        txPaperInputType.setVisibility(View.VISIBLE);
        txPaperInputNumber.setVisibility(View.VISIBLE);
        if (paperInvoice.getDraweType() == 1) {
            txPaperInputType.setText("个人");
            txPaperInputType.setTextColor(getResources().getColor(R.color.tx_blue));
            txPaperInputType.setBackgroundResource(R.drawable.bg_cancel_blue_white_rightangle);
            txPaperInputNumber.setVisibility(View.GONE);
        } else if (paperInvoice.getDraweType() == 2) {
            txPaperInputType.setText("公司");
            txPaperInputType.setTextColor(getResources().getColor(R.color.CFFFFFF));
            txPaperInputType.setBackgroundResource(R.drawable.bg_cancel_blue_rightangle);
        }
        // The tax-number text is set even for a personal title, whose number view is already
        // hidden.
        txPaperInputNumber.setText("税号：" + paperInvoice.getTaxpayerRegistrationNo());
    }

    /**
     * Requires address to be non-null. The detail row is made visible again because clearing a
     * matched address hides it.
     */
    public void fillPaperAddress() {
        txPaperInputAddressDetail.setVisibility(View.VISIBLE);
        txPaperInputAddressTitle.setText(address.getPersonnelName() + " " + address.getPhoneNumber() );
        txPaperInputAddressDetail.setText(address.getAddress());
    }

    /**
     * Applies the same badge and tax-number logic as fillPaperInvoice to the electronic views;
     * electronicInvoice must be non-null.
     */
    public void fillElectronicInvoice() {

        txElectronicInputTitle.setText(electronicInvoice.getInvoiceName());
        txElectronicInputNumber.setVisibility(View.VISIBLE);
        txElectronicInputType.setVisibility(View.VISIBLE);
        if (electronicInvoice.getDraweType() == 1) {
            txElectronicInputType.setText("个人");
            txElectronicInputType.setTextColor(getResources().getColor(R.color.tx_blue));
            txElectronicInputNumber.setVisibility(View.GONE);
            txElectronicInputType.setBackgroundResource(R.drawable.bg_cancel_blue_white_rightangle);
        } else if (electronicInvoice.getDraweType() == 2) {
            txElectronicInputType.setText("公司");
            txElectronicInputType.setTextColor(getResources().getColor(R.color.CFFFFFF));
            txElectronicInputType.setBackgroundResource(R.drawable.bg_cancel_blue_rightangle);
        }
        txElectronicInputNumber.setText("税号：" + electronicInvoice.getTaxpayerRegistrationNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned pick is applied only for RESULT_OK with data. requestCode selects which field
        // and views to refresh, and an unknown code changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_ELECTRONIC_INVOICE:
                    electronicInvoice = (InvoiceModal) data.getSerializableExtra
                            ("invoice");
                    fillElectronicInvoice();
                    break;
                case REQUEST_CODE_PAPER_INVOICE:
                    paperInvoice = (InvoiceModal) data.getSerializableExtra
                            ("invoice");
                    fillPaperInvoice();
                    break;
                case REQUEST_CODE_ADDRESS:
                    address = (AddressModal) data.getSerializableExtra
                            ("address");
                    fillPaperAddress();
                    break;
            }
        } else {
            // Clear selections that were deleted in the list screens
            if (HotelOrderInvoiceAddressListActivity.selectedIds.length() > 0) {
                // selectedIds is static on the list activity, so it holds whatever that screen
                // left there. The current address is dropped only when indexOf finds its id in it.
                if (address != null && HotelOrderInvoiceAddressListActivity.selectedIds
                        .indexOf(address.getAddressId()) != -1) {
                    address = null;
                    txPaperInputAddressDetail.setVisibility(View.GONE);
                    txPaperInputAddressTitle.setText("");
                }
            }
            // One check covers both titles, since electronic and paper titles are picked from the
            // same list activity and either one may be cleared.
            if (HotelOrderInvoiceListActivity.selectedTitle.length() > 0) {
                if (electronicInvoice != null && HotelOrderInvoiceListActivity.selectedTitle
                        .indexOf(electronicInvoice.getInvoiceId()) != -1) {
                    electronicInvoice = null;
                    txElectronicInputTitle.setText("");
                    txElectronicInputNumber.setVisibility(View.GONE);
                    txElectronicInputType.setVisibility(View.GONE);
                }
                // The cleared views return to the state before any pick: an empty title, with the
                // type badge and number hidden.
                if (paperInvoice != null && HotelOrderInvoiceListActivity.selectedTitle
                        .indexOf(paperInvoice.getInvoiceId()) != -1) {
                    paperInvoice = null;
                    txPaperInputTitle.setText("");
                    txPaperInputType.setVisibility(View.GONE);
                    txPaperInputNumber.setVisibility(View.GONE);
                }
            }

        }
        // The superclass call runs after every branch, including after a pick has been applied.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
