/*
 * Lists the fare products for one flight. Each row shows the product name, its cabin classes
 * joined with "+", a price that either includes tax or shows tax separately depending on
 * taxIncluded, attribute tags, and a seat count. Each row has two tap targets. One opens the
 * change information for the product. The other posts a price check to the server and, unless the
 * server answers status 2, starts FlightOrderActivity with a copy of the current Intent plus the
 * chosen product. Row views are cached in a ButterKnife-bound ViewHolder kept in the tag. The
 * setters only replace fields, so later getView calls see the new values only after the caller
 * refreshes the list.
 */
package com.jaldavan.adapters.flight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.entity.flight.FlightProductInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.utils.flight.FlightCard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightProductAdapter extends BaseAdapter {

    /**
     * Read by position both while binding and later inside click callbacks, so a click uses
     * whatever list is held at click time.
     */
    private List<FlightProductInfo> products;
    private Activity activity;
    private String searchKey;
    /**
     * When true, rows show one summed price labelled as tax-inclusive; when false, the ticket
     * price and the tax are shown on separate labels.
     */
    private boolean taxIncluded;

    public FlightProductAdapter(List<FlightProductInfo> products, Activity activity , boolean taxIncluded , String searchKey) {
        this.products = products;
        this.activity = activity;
        this.searchKey = searchKey;
        this.taxIncluded = taxIncluded;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LinearLayout.inflate(activity, R.layout.item_flight_detail_product, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txFlightProductName.setText(products.get(position).getProductName());
        // Commas in the cabin class names become "+", so "Y,C" is shown as "Y+C".
        viewHolder.txFlightProductShip.setText(products.get(position).getCabinClassNames().replace("," , "+"));
        if (taxIncluded) {
            // Ticket price and tax are summed through BigDecimalUtils.add2, and the result is then
            // trimmed to an integer string when it has no fractional part.
            String newPrice = BigDecimalUtils.add2(products.get(position).getAdultTicketPrice(), products.get(position).getAdultTaxPrice());
            float aFloat = Float.parseFloat(newPrice);
            // Example: "1250.00" parses to 1250.0, and 1250.0 % 1 is 0, so the text becomes
            // "1250"; "1250.50" keeps its decimals. A string with no dot splits to itself.
            if (aFloat % 1 == 0) {
                try {
                    newPrice = newPrice.split("[.]")[0];
                } catch (Exception e){
                }
            }
            viewHolder.txFlightProductTotalPrice.setText("¥" + newPrice);
            viewHolder.txFlightProductTaxPrice.setText("含税总价");
        }else {
            // Without tax folded in, the price strings are shown exactly as received.
            viewHolder.txFlightProductTotalPrice.setText("¥" + products.get(position).getAdultTicketPrice());
            viewHolder.txFlightProductTaxPrice.setText("税费¥" + products.get(position).getAdultTaxPrice());
        }

        // A recycled row still holds the previous product's tags, so the container is emptied and
        // hidden first and shown again only when this product has at least one attribute name.
        viewHolder.layoutFlightProductTag.removeAllViews();
        viewHolder.layoutFlightProductTag.setVisibility(View.GONE);
        if (products.get(position).getProdutctAttrNames() != null
                && products.get(position).getProdutctAttrNames().size() > 0) {
            viewHolder.layoutFlightProductTag.setVisibility(View.VISIBLE);

            // One tag view is inflated per attribute name, in list order.
            for (int j = 0; j < products.get(position).getProdutctAttrNames().size(); j++) {
                View tagView =
                        LayoutInflater.from(activity).inflate(R.layout.include_flight_tag, null);
                TextView txHotelName = (TextView) tagView.findViewById(R.id.tx_hotel_tag);
                txHotelName.setText(products.get(position).getProdutctAttrNames().get(j));
                viewHolder.layoutFlightProductTag.addView(tagView);
            }
        }
        // A cabin number that passes matchesFormatD is shown with the ticket unit; anything else,
        // including text that fails the check, gets the generic "many" label.
        if (ValidationUtils.matchesFormatD(products.get(position).getCabinNumber())){
            viewHolder.txFlightProductTicketNum.setText(products.get(position).getCabinNumber() + "张");
        }else {
            viewHolder.txFlightProductTicketNum.setText("多张");
        }

        viewHolder.layoutFlightProductOrderChangeGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product's own search key is used here, not the adapter-wide key passed to
                // the order screen.
                FlightCard.openInterChangeInfo(activity , products.get(position).getSearchKey() ,
                        products.get(position).getAdultTicketPrice() , products.get(position).getCabinClassNames());
            }
        });

        viewHolder.layout_product_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The request sends the ticket price without tax, and TripType is 1 when
                // Constant.isSelf is set, otherwise 0.
                Map<String, Object> postParams = new HashMap<>();
                postParams.put("IsClient", true);
                postParams.put("Price" , products.get(position).getAdultTicketPrice());
                postParams.put("TripType" , Constant.isSelf ? 1 : 0);

                // The progress dialog is shown before the request and dismissed in each of the
                // three callbacks.
                final ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("正在检查信息");
                dialog.show();
                HttpRequestUtils.requestByAction(activity, GetLoadUrl.FLIGHT_CHECK_PRODUCT_PRICE, postParams, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String statusCode, String content, String msg) {
                        dialog.dismiss();
                        DialogUtils.showErrorMessage(activity , msg);
                    }

                    @Override
                    public void onFailVolleyError(String msg) {
                        dialog.dismiss();
                        DialogUtils.showErrorMessage(activity , msg);
                    }

                    @Override
                    public void onSuccess(String response, int statusCode) {
                        Log.e("jj" , response);
                        dialog.dismiss();
                        JSONObject bean;
                        try {
                            boolean onBusiness = false;
                            // OnBusinessRole is parsed only when its name appears anywhere in the
                            // raw response text, so it stays false when the key is absent.
                            if (response.contains("OnBusinessRole")) {
                                bean = new JSONObject(response);
                                onBusiness = bean.getBoolean("OnBusinessRole");
                            }
                            bean = new JSONObject(response);
                            // A missing ValidateResultStatus throws JSONException, which lands in
                            // the catch below, so no message is shown and no navigation happens.
                            // Status 2 shows the server's Message; every other status goes on to
                            // the order screen.
                            int validateStatus = bean.getInt("ValidateResultStatus");
                            if (validateStatus == 2) {
                                DialogUtils.showErrorMessage(activity , new JSONObject(response).getString("Message"));
                            }else {
                                // Cloning the launching Intent carries this screen's extras on to
                                // the order screen. The product, search key and role flag are then
                                // added, and the target class is replaced. The cast requires
                                // FlightProductInfo to implement Serializable.
                                Intent intent = (Intent) activity.getIntent().clone();
                                intent.putExtra("product", (Serializable) products.get(position));
                                intent.putExtra("searchKey", searchKey);
                                intent.putExtra("OnBusinessRole", onBusiness);
                                intent.setClass(activity, FlightOrderActivity.class);
                                activity.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // The dialog was already dismissed at the start of onSuccess, so a
                            // parse error leaves the user on this screen with nothing shown.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return view;
    }

    /**
     * Fields are filled by the generated FlightProductAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.tx_flight_product_name)
        TextView txFlightProductName;
        @Bind(R.id.layout_flight_product_tag)
        LinearLayout layoutFlightProductTag;
        @Bind(R.id.tx_flight_product_ship)
        TextView txFlightProductShip;
        @Bind(R.id.tx_flight_orderChange_go)
        TextView txFlightOrderChangeGo;
        @Bind(R.id.layout_flight_product_orderChange_go)
        LinearLayout layoutFlightProductOrderChangeGo;
        @Bind(R.id.tx_flight_product_total_price)
        TextView txFlightProductTotalPrice;
        @Bind(R.id.tx_flight_product_tax_price)
        TextView txFlightProductTaxPrice;
        @Bind(R.id.tx_flight_product_ticket_num)
        TextView txFlightProductTicketNum;
        @Bind(R.id.layout_product_info)
        LinearLayout layout_product_info;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This only swaps the reference; getCount and getView use the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setProducts(List<FlightProductInfo> products) {
        this.products = products;
    }

    public List<FlightProductInfo> getProducts() {
        return products;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Affects only rows bound after the change, so rows already on screen keep their old price
     * layout until they are rebound.
     */
    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
    }
}
