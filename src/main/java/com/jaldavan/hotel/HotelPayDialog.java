/*
 * Shows a payment breakdown for a hotel order. onCreate sets the layout, binds the view fields,
 * then reads a HotelOrderDetailModel from the intent and fills each row in turn: contact, express
 * fee, coupon, room price, insurance, tax, service fee and finally the check-in guest list. Rows
 * whose amount is absent or zero are hidden by setting both the label and the value views to GONE.
 */
package com.jaldavan.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.entity.hotel.HotelInsure;
import com.jaldavan.entity.hotel.HotelPeople;
import com.jaldavan.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类作用描述 酒店支付
 */
public class HotelPayDialog
				extends Activity {

  @Bind(R.id.tx_dialog_title_child) TextView txDialogTitleChild;
  @Bind(R.id.tx_dialog_cangwei) TextView txDialogCangwei;
  @Bind(R.id.tx_hotel_room_price) TextView txHotelRoomPrice;
  @Bind(R.id.tx_dialog_pmj) TextView txDialogPmj;
  @Bind(R.id.tx_hotel_tax) TextView txHotelTax;
  @Bind(R.id.tx_hotel_service_lable) TextView txHotelServiceLable;
  @Bind(R.id.tx_hotel_service) TextView txHotelService;
  @Bind(R.id.tx_hotel_coupon_lable) TextView txHotelCouponLable;
  @Bind(R.id.tx_hotel_coupon) TextView txHotelCoupon;

  @Bind(R.id.listview_person_info) NoScrollListView listviewPersonInfo;
  @Bind(R.id.tx_dialog_contact_name_lable) TextView txDialogContactNameLable;
  @Bind(R.id.tx_dialog_contact_name) TextView txDialogContactName;
  @Bind(R.id.tx_dialog_contact_tel_lable) TextView txDialogContactTelLable;
  @Bind(R.id.tx_dialog_contact_tel) TextView txDialogContactTel;
  @Bind(R.id.tx_hotel_insure_lable) TextView txHotelInsureLable;
  @Bind(R.id.tx_hotel_insure) TextView txHotelInsure;

  @Bind(R.id.tx_express_fee_Price) TextView txExpressFeePrice;
  @Bind(R.id.tx_express_fee) TextView txExpressFee;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_hotel_pay_info);
    // Binding must follow setContentView because the lookups search the content view; every field
    // below is null until this call.
    ButterKnife.bind(this);

    // The launching intent must carry the model under the key "info", and the calls that follow
    // use it without a null check.
    HotelOrderDetailModel model = (HotelOrderDetailModel) getIntent().getSerializableExtra("info");
    txDialogContactTel.setText(model.getContactTel());
    txDialogContactName.setText(model.getContact());

    String expressFee = model.getExpressFee();
    // Only an empty string or the literal "0" hides the row, so "0.00" would still show as
    // "¥0.00". A fee of "15" shows as "¥15".
    if (TextUtils.isEmpty(expressFee) || "0".equals(expressFee)) {
      txExpressFee.setVisibility(View.GONE);
      txExpressFeePrice.setVisibility(View.GONE);
    } else {
      txExpressFeePrice.setText("¥" + expressFee);
    }

    // Any non-null coupon sum is shown with a minus sign, so 30 reads "-¥30". Null hides both the
    // label and the value.
    if (model.getCouponPriceSum() != null) {
      txHotelCoupon.setText("-¥" + model.getCouponPriceSum());
      txHotelCoupon.setVisibility(View.VISIBLE);
      txHotelCouponLable.setVisibility(View.VISIBLE);
    } else {
      txHotelCoupon.setVisibility(View.GONE);
      txHotelCouponLable.setVisibility(View.GONE);
    }

    //房费
    if (!TextUtils.isEmpty(model.getPersonnalPayAmt()) && Float.parseFloat(model.getPersonnalPayAmt()) != 0) {
      // The personal-pay note is added only when that amount parses to a non-zero float. A
      // non-empty, non-numeric string makes parseFloat throw. For example, total "500" and personal "120"
      // show "¥500(含个人支付¥120)".
      txHotelRoomPrice.setText("¥" + model.getRoomTotal() + "(含个人支付¥" + model.getPersonnalPayAmt() + ")");
    } else {
      // This branch is reached when the personal amount is empty or parses to zero, such as "0" or
      // "0.00", so only the total shows, as "¥500".
      txHotelRoomPrice.setText("¥" + model.getRoomTotal());
    }

    // Only the first insurance order is read, and its fee is shown only when above zero; a null or
    // empty list hides the row. The element is cast to HotelInsure, so the list must hold that
    // type.
    if (model.getInsuranceOrders() != null && model.getInsuranceOrders().size() > 0) {
      double payFee = ((HotelInsure) model.getInsuranceOrders().get(0)).getPolicyFee();
      if (payFee > 0) {
        txHotelInsure.setText("¥" + payFee);
        txHotelInsure.setVisibility(View.VISIBLE);
        txHotelInsureLable.setVisibility(View.VISIBLE);
      } else {
        txHotelInsure.setVisibility(View.GONE);
        txHotelInsureLable.setVisibility(View.GONE);
      }
    } else {
      txHotelInsure.setVisibility(View.GONE);
      txHotelInsureLable.setVisibility(View.GONE);
    }

    //税费
    double tax = model.getTax();
    if (tax > 0) {
      txDialogPmj.setVisibility(View.VISIBLE);
      txHotelTax.setVisibility(View.VISIBLE);
      // The tax is turned into a string and passed through NumberUtils.formatPrice before the
      // currency sign is added. txDialogPmj is shown and hidden together with the tax value.
      txHotelTax.setText("¥" + NumberUtils.formatPrice(String.valueOf(tax)));
    } else {
      txDialogPmj.setVisibility(View.GONE);
      txHotelTax.setVisibility(View.GONE);
    }

    //服务费
    if (model.getIsHideServiceFee()) {
      txHotelServiceLable.setVisibility(View.GONE);
      txHotelService.setVisibility(View.GONE);
    } else {
      txHotelService.setText("¥" + model.getServiceCharge());
      txHotelService.setVisibility(View.VISIBLE);
      txHotelServiceLable.setVisibility(View.VISIBLE);
    }

    // Each guest becomes one map with the keys "name" and "phone", and the adapter copies these
    // into the two text views of each item in key order. For two guests the rows read "入住人1" and
    // "入住人2", each followed by the guest's name, a space and the contact number.
    List<Map<String, String>> personInfo = new ArrayList<>();
    if (model.getCheckInPersonDto() != null) {
      for (int i = 0; i < model.getCheckInPersonDto().size(); i++) {
        Map<String, String> map = new HashMap<>();
        map.put("name", "入住人" + (i + 1));
        map.put("phone", ((HotelPeople) model.getCheckInPersonDto().get(i)).getName() + " " +
                        ((HotelPeople) model.getCheckInPersonDto().get(i)).getContactTel());
        personInfo.add(map);
      }
      SimpleAdapter adapter = new SimpleAdapter(this,
                      personInfo,
                      R.layout.item_hotel_pay_in_person,
                      new String[]{"name", "phone"},
                      new int[]{R.id.tx_dialog_in_sort, R.id.tx_dialog_in_info});
      // When there is no guest list the adapter is never set, so the list view stays empty.
      listviewPersonInfo.setAdapter(adapter);
    }
  }
}
