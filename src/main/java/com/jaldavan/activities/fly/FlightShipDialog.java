/*
 * Shows an airline ticket rule sheet built from intent extras: cabin, price, change and refund
 * rules, baggage rules and extra charges. onCreate picks one of two paths. For international
 * products it reads the rule fields straight from a JSON string. Otherwise it splits the cabin
 * string into a name and prices and then calls setDate, which parses the rule object with Gson and
 * fills the views. A missing or blank rule is replaced by a fixed fallback text.
 */
package com.jaldavan.activities.fly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightExitBean;
import com.jaldavan.global.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;

import datetime.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightShipDialog extends Activity {
    /**
     * Hold intent values for the non-international path; setDate reads dataObj, cabinName and
     * price, so onCreate must set them before calling it.
     */
    private String dataObj = "", cabinName = "", price = "";
    private FlightExitBean flightExitBean;
    private int type = 0; //  0代表是单程 1代表是往返  往返是多了个城市名称
    private List<FlightExitBean> mList;
    private String returnDataObj = "", returnCabinName = "", returnPrice = "", basePrice = "";
    private FlightExitBean returnExitBean;

    /**
     * Assigned from getIntent in onCreate before setDate runs, because setDate reads the city
     * extras from it.
     */
    Intent intent;

    Intent in;

    @Bind(R.id.tx_dialog_title)
    TextView txDialogTitle;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tx_dialog_title_child)
    TextView txDialogTitleChild;
    @Bind(R.id.tx_dialog_cangwei)
    TextView txDialogCangwei;
    @Bind(R.id.tx_dialog_ship)
    TextView txDialogShip;
    @Bind(R.id.tx_dialog_pmj)
    TextView txDialogPmj;
    @Bind(R.id.tx_dialog_facePrice)
    TextView txDialogFacePrice;
    @Bind(R.id.tx_dialog_detail_tag)
    TextView txDialogDetailTag;
    @Bind(R.id.tx_dialog_detail)
    TextView txDialogDetail;
    @Bind(R.id.tx_dialog_detail_bag)
    TextView txDialogDetailBag;
    @Bind(R.id.tx_dialog_bag)
    TextView txDialogBag;
    @Bind(R.id.tx_dialog_detail_extra)
    TextView txDialogDetailExtra;
    @Bind(R.id.tx_dialog_extra)
    TextView txDialogExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flight_tgq);
        // ButterKnife fills the annotated view fields here, and all later code uses those fields,
        // so this call must come first.
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        intent = getIntent();

        //如果为国际机票的产品页
        if (getIntent().getBooleanExtra("international_flight", false)) {
            try {
                // The cabin row is shown only when a non-empty cabin extra exists; otherwise both
                // its label and its value are hidden.
                if (getIntent().hasExtra("cabin")) {
                    String inter_cabin = getIntent().getStringExtra("cabin");
                    if (!TextUtils.isEmpty(inter_cabin)) {
                        txDialogCangwei.setVisibility(View.VISIBLE);
                        txDialogShip.setVisibility(View.VISIBLE);
                        txDialogShip.setText(inter_cabin);
                    } else {
                        txDialogCangwei.setVisibility(View.GONE);
                        txDialogShip.setVisibility(View.GONE);
                    }
                } else {
                    txDialogCangwei.setVisibility(View.GONE);
                    txDialogShip.setVisibility(View.GONE);
                }
                // dataObj must be a JSON object with ModifyTicketRule and BaggageRule keys, plus
                // RefundTicketRule when the modify rule is non-blank. getString throws if a key is
                // absent, and the catch then leaves the remaining views unset.
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("dataObj"));
                txDialogFacePrice.setText(getIntent().getStringExtra("price") + "元(不含税)");
                // Refund rules are appended only when the modify rules are non-blank after
                // trimming; line break tags are stripped from both before display.
                if (StringUtils.isNotEmpty(jsonObject.getString("ModifyTicketRule").trim())) {
                    txDialogDetail.setText(jsonObject.getString("ModifyTicketRule").replace("<br>", "").replace("<br/>", "") + "\n" + jsonObject.getString("RefundTicketRule").replace("<br>", "").replace("<br/>", ""));
                } else {
                    txDialogDetail.setText("以航空公司具体规定为准");
                }
                if (StringUtils.isNotEmpty(jsonObject.getString("BaggageRule").trim())) {
                    txDialogBag.setText(jsonObject.getString("BaggageRule").replace("<br>", "").replace("<br/>", ""));
                } else {
                    txDialogBag.setText("以航空公司具体规定为准");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Both dataObj and type are required; if either is missing, the field defaults remain
            // and setDate shows the fallback rules.
            if (intent != null && intent.hasExtra("dataObj") && intent.hasExtra("type")) {
                try {
                    dataObj = intent.getStringExtra("dataObj");
                    type = intent.getIntExtra("type", 0);
                    if (intent.hasExtra("cabinStr")) {
                        String cabinStr = intent.getStringExtra("cabinStr");
                        // cabinStr must hold exactly four space-separated tokens: token 0 is the
                        // cabin name, token 2 the price and token 3 the base price, while token 1
                        // is not read. For example, "A b 850 1200" gives cabinName "A", price
                        // "850" and basePrice "1200". Any other token count hides the cabin row
                        // and leaves the price at its default.
                        String[] detes = cabinStr.split(" ");
                        if (detes.length == 4) {
                            cabinName = detes[0];
                            price = detes[2];
                            basePrice = detes[3];
                        } else {
                            txDialogCangwei.setVisibility(View.GONE);
                            txDialogShip.setVisibility(View.GONE);
                        }
                    } else {
                        txDialogCangwei.setVisibility(View.GONE);
                        txDialogShip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure while reading the extras is only logged, and setDate still runs
                    // with whatever was set.
                    e.printStackTrace();
                }
            }
            setDate();
        }

    }

    private void setDate() {
        if (type == 1) {
            // For round trips, the subtitle shows firstCity only when both city extras exist;
            // otherwise it shows the global start and return cities joined by a hyphen.
            if (intent.hasExtra("firstCity") && intent.hasExtra("secondCity")) {
                txDialogTitleChild.setText(intent.getStringExtra("firstCity"));
            } else {
                txDialogTitleChild.setText(Constant.start_city + "-" + Constant.return_city);
            }
        }

        try {
            Gson gson = new Gson();
            // A parse failure is logged and leaves flightExitBean null, which the branch below
            // turns into fallback texts with the extra-charge rows hidden.
            flightExitBean = gson.fromJson(dataObj, new TypeToken<FlightExitBean>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flightExitBean == null) {
            txDialogDetail.setText("以航空公司具体规定为准");
            txDialogBag.setText("以航空公司具体规定为准");
            txDialogExtra.setVisibility(View.GONE);
            txDialogDetailExtra.setVisibility(View.GONE);
        } else {
            // The detail text is the stipulated rules followed by the extra change rules on a new
            // line. The extra-charge rows below use a different field and are shown only when that
            // field is non-empty.
            txDialogDetail.setText(flightExitBean.getStipulateDetail() + "\n" + flightExitBean.getExtraChangeRulesDesc());
            if (StringUtils.isNotEmpty(flightExitBean.getFlightBaggageRulesDesc())) {
                txDialogBag.setText(flightExitBean.getFlightBaggageRulesDesc());
            } else {
                txDialogBag.setText("以航空公司具体规定为准");
            }

            if (StringUtils.isEmpty(flightExitBean.getExtraChargeRulesDesc())) {
                txDialogExtra.setVisibility(View.GONE);
                txDialogDetailExtra.setVisibility(View.GONE);
            } else {
                txDialogExtra.setVisibility(View.VISIBLE);
                txDialogDetailExtra.setVisibility(View.VISIBLE);
                txDialogExtra.setText(flightExitBean.getExtraChargeRulesDesc());
            }
        }

        if (StringUtils.isNotEmpty(price)) {
            // For price "850" the text becomes "850元(不含税)" and the span covers characters 0 to 3,
            // so only the number is colored.
            String price_str = price + "元(不含税)";
            SpannableString price_spanStr = new SpannableString(price_str);

                    /*价格数字部分字体着色*/
            price_spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), 0, price.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txDialogFacePrice.setText(price_spanStr);
            txDialogShip.setText(cabinName);
        } else {
            // Without a price, the price, pmj and cabin value views are all hidden.
            txDialogFacePrice.setVisibility(View.GONE);
            txDialogPmj.setVisibility(View.GONE);
            txDialogShip.setVisibility(View.GONE);
        }
    }
}
