/*
 * Shows one trip order, fetched by the order id in the launching intent, and lets the user add
 * photos and fees and resubmit it when its approval state allows. onCreate binds views and calls
 * loadData, whose success callback parses the reply into ownCarOrderDetail and hands it to
 * setWeightData. setWeightData fills the labels, picks a read-only or editable layout from the
 * status pair, builds the price bar and both image grids, and attaches fee watchers that recompute
 * the total. onActivityResult appends new photos to the bridge or parking bitmap list, or removes
 * deleted entries. The submit handler in init uploads those lists with the fees and the remaining
 * image URLs.
 */
package com.jaldavan.activities.order.carorder;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.http.model.HttpParams;
import com.daldavel.commonlib.util.BitmapUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.order.CarImgGridAdapter;
import com.jaldavan.entity.ImgType;
import com.jaldavan.entity.car.OwnCarOrderDetail;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.utils.ImagePicker;
import com.jaldavan.widget.EmptyDialog;
import com.jaldavan.widget.NoScrollGridView;
import com.jaldavan.widget.PriceButtonView;
import com.util.FJLogUtil;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CarOwnDetailActivity extends BasicActivity {


    @Bind(R.id.gridview_owncar_pic)
    NoScrollGridView gridviewOwncarPic;
    @Bind(R.id.gridview_paking_pic)
    NoScrollGridView gridviewPakingPic;
    @Bind(R.id.tx_car_order_num)
    TextView txCarOrderNum;
    @Bind(R.id.tx_start_place)
    TextView txStartPlace;
    @Bind(R.id.tx_end_place)
    TextView txEndPlace;
    @Bind(R.id.tx_distance)
    TextView txDistance;
    @Bind(R.id.tx_oil_caculate)
    TextView txOilCaculate;
    @Bind(R.id.tx_oil_real)
    TextView txOilReal;
    @Bind(R.id.tx_car_caculate)
    TextView txCarCaculate;
    @Bind(R.id.tx_car_real)
    TextView txCarReal;

    @Bind(R.id.tx_car_order_state)
    TextView txCarOrderState;
    @Bind(R.id.layout_show_map)
    LinearLayout layout_show_map;

    @Bind(R.id.img_show_oil_dialog)
    ImageView imgShowOilDialog;

    @Bind(R.id.img_show_car_dialog)
    ImageView imgShowCarDialog;
    @Bind(R.id.edit_bridge_fee)
    EditText editBridgeFee;
    @Bind(R.id.tx_bridge_fee)
    TextView txBridgeFee;
    @Bind(R.id.edit_paking_fee)
    EditText editPakingFee;
    @Bind(R.id.tx_paking_fee)
    TextView txPakingFee;

    /**
     * Null until loadData succeeds; setWeightData, the click listeners, the fee watchers and
     * onActivityResult all dereference it, so none of them may run before the detail arrives.
     */
    private OwnCarOrderDetail ownCarOrderDetail;
    /**
     * Photos added on the device but not yet uploaded, bridge and parking respectively.
     * initGridView replaces both with fresh lists and gives the same objects to the adapters;
     * onActivityResult appends to them; recyclerBitmap empties them after a submit.
     */
    List<Bitmap> bitmaps;
    List<Bitmap> pakingBitmaps;

    /**
     * Each of these two values plays three roles: the type tag given to each grid adapter, the
     * value IMG_FLAG is compared with to route a new photo, and the request code whose result
     * carries deleted indices.
     */
    private static final int BRIDGE_IMG = 1;
    private static final int PADING_IMG = 2;
    @Bind(R.id.tv_upload_pic_format_hint_2)
    TextView tvUploadPicFormatHint2;
    @Bind(R.id.tv_upload_pic_format_hint_1)
    TextView tvUploadPicFormatHint1;


    /**
     * Request parameters carry the session values from Constant plus the order id. The progress
     * dialog is created before the request so that every callback can dismiss it.
     */
    public void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        String orderId = getIntent().getStringExtra("OrderId");
        params.put("OrderId", orderId);
        proDialog = new ProgressDialog(CarOwnDetailActivity.this);
        proDialog.setMessage("正在获取订单详情");
        proDialog.show();
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_DETAIL), params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String json, int taskId) {
                try {
                    proDialog.dismiss();
                    // Any exception here or anywhere inside setWeightData lands in the catch
                    // below, so a field that fails to parse leaves the screen partly filled and
                    // shows the load-failure message instead of crashing.
                    ownCarOrderDetail = JSON.parseObject(json, OwnCarOrderDetail.class);
                    setWeightData(ownCarOrderDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showMessage(CarOwnDetailActivity.this, "数据加载失败");
                }
            }

            @Override
            public void onFailVolleyError(String message) {
                DialogUtils.showMessage(CarOwnDetailActivity.this, message);
                proDialog.dismiss();
            }

            @Override
            public void onFail(String error, String errorCode, String message) {
                proDialog.dismiss();
                DialogUtils.showMessage(CarOwnDetailActivity.this, message);
            }
        });
    }

    private void setWeightData(OwnCarOrderDetail ownCarOrderDetail) {
        // Overwritten by the if/else that follows. The state label gets R.color.CFF6E00 only when
        // Status and ApprovalStatus are both 0, and R.color.C333333 in every other case.
        txCarOrderState.setTextColor(getResources().getColor(R.color.tx_yellow));

        int Status = ownCarOrderDetail.getStatus();
        int ApprovalStatus = ownCarOrderDetail.getApprovalStatus();
        if (Status == (0) && ApprovalStatus == (0)) {
            txCarOrderState.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));
        } else {
            txCarOrderState.setTextColor(ContextCompat.getColor(this,  R.color.C333333));
        }
        String orderStatus = "";
        // Status 0 splits on ApprovalStatus: 0, 1 and 2 map to string resources. Any other value,
        // such as 100 (APPLING_BEFORE), shows the uncommitted text and reveals both upload-format
        // hints. Status 1 and 2 get fixed text; any other Status leaves the label empty.
        switch (Status) {
            case 0:
               if(ApprovalStatus == (0)){
                    orderStatus =getResources().getString(R.string.approving);
                }else if(1==ApprovalStatus){
                   orderStatus = getResources().getString(R.string.approve_ok);
               }else if(2==ApprovalStatus){
                   orderStatus = getResources().getString(R.string.approve_reject);
               }else{
                   orderStatus = getResources().getString(R.string.uncommitted);
                   tvUploadPicFormatHint1.setVisibility(View.VISIBLE);
                   tvUploadPicFormatHint2.setVisibility(View.VISIBLE);
               }
                break;
            case 1:
                orderStatus = "进程中";
                break;
            case 2:
                orderStatus = "已取消";
                break;
        }

        txCarOrderState.setText(orderStatus);
        txCarOrderNum.setText(ownCarOrderDetail.getTripOrder());
        txOilCaculate.setText(ownCarOrderDetail.getFuelAllowance());
        txOilReal.setText(ownCarOrderDetail.getActualFuelAllowance());
        txCarCaculate.setText(ownCarOrderDetail.getCarAllowance());
        txCarReal.setText(ownCarOrderDetail.getActualCarAllowance());
        txPakingFee.setText("¥" + ownCarOrderDetail.getActualParkAllowance());
        // With a reason, the fee renders as the amount followed by the reason in full-width
        // parentheses, for example ¥12（reason）. Without one, only the amount is shown.
        if (!TextUtils.isEmpty(ownCarOrderDetail.getParkAllowDiffReason())){
            txPakingFee.setText("¥" + ownCarOrderDetail.getActualParkAllowance()+"（"+ownCarOrderDetail.getParkAllowDiffReason()+"）");
        }else {
            txPakingFee.setText("¥" + ownCarOrderDetail.getActualParkAllowance());
        }
        if (!TextUtils.isEmpty(ownCarOrderDetail.getRoadAllowDiffReason())){
            txBridgeFee.setText("¥" + ownCarOrderDetail.getActualRoadAllowance()+"（"+ownCarOrderDetail.getRoadAllowDiffReason()+"）");
        }else {
            txBridgeFee.setText("¥" + ownCarOrderDetail.getActualRoadAllowance());
        }
        // The edit boxes are prefilled only when the amount is not exactly the string "0", so
        // "0.0" would still be copied in. Filling them before the watchers below are attached
        // keeps the prefill from triggering a total recalculation.
        if(!"0".equals(ownCarOrderDetail.getActualRoadAllowance())){
            editBridgeFee.setText(ownCarOrderDetail.getActualRoadAllowance());
        }
        if(!"0".equals(ownCarOrderDetail.getActualParkAllowance())){
            editPakingFee.setText(ownCarOrderDetail.getActualParkAllowance());
        }



        txStartPlace.setText(ownCarOrderDetail.getFromAddress());
        txEndPlace.setText(ownCarOrderDetail.getToAddress());
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Distance arrives as a numeric string in metres and is shown in kilometres with at most
        // one decimal. For example, "12345" becomes 12.345, which formats as 12.3, and "5000"
        // becomes 5. A null or non-numeric value throws, and that exception is caught in
        // loadData's callback.
        double distance = Double.parseDouble(ownCarOrderDetail.getDistance()) / 1000.0;
        txDistance.setText(decimalFormat.format(distance) + "公里");
        // The read-only layout is the default; only the editable approval branch below swaps the
        // fee labels for the edit boxes.
        txPakingFee.setVisibility(View.VISIBLE);
        txBridgeFee.setVisibility(View.VISIBLE);
        editBridgeFee.setVisibility(View.GONE);
        editPakingFee.setVisibility(View.GONE);
        List<ImgType> bridgeImgs = new ArrayList<>();
        // The comparison is by string, so "10" and "10.0" count as different and keep the reason
        // icon visible. INVISIBLE keeps the icon's space in the row. Both allowance getters must
        // be non-null here, since equals is called on them.
        if (ownCarOrderDetail.getCarAllowance().equals(ownCarOrderDetail.getActualCarAllowance())){
            imgShowCarDialog.setVisibility(View.INVISIBLE);
        }
        if (ownCarOrderDetail.getFuelAllowance().equals(ownCarOrderDetail.getActualFuelAllowance())){
            imgShowOilDialog.setVisibility(View.INVISIBLE);
        }
        // Passes the trip order number, not the intent's OrderId, under the key "orderId".
        layout_show_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CarOwnDetailActivity.this,MapDetailActivity.class);
                intent.putExtra("orderId",ownCarOrderDetail.getTripOrder());
                startActivity(intent);
            }
        });
        imgShowCarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CarOwnDetailActivity.this, EmptyDialog.class);
                intent.putExtra("title","原因说明");
                intent.putExtra("content",ownCarOrderDetail.getCarAllowDiffReason());
                startActivity(intent);
            }
        });
        imgShowOilDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CarOwnDetailActivity.this, EmptyDialog.class);
                intent.putExtra("title","原因说明");
                intent.putExtra("content",ownCarOrderDetail.getFuelAllowDiffReason());
                startActivity(intent);
            }
        });
        // Each list defaults to an empty one, so the adapters never receive null even when the
        // detail has no images of that kind.
        if (ownCarOrderDetail.getBridgeImg() != null) {
            bridgeImgs = ownCarOrderDetail.getBridgeImg();
        }


        List<ImgType> pakingImgs = new ArrayList<>();
        if (ownCarOrderDetail.getPakingImg() != null) {
            pakingImgs = ownCarOrderDetail.getPakingImg();
        }
        // Status 0 (TRIP_OVER) with approval 0 (APPLING) or 1 (APPLY_PASS) gets the read-only bar
        // and grid mode 2. Approval 2 (APPLY_REJECT) or 100 (APPLING_BEFORE) gets the submit bar,
        // grid mode 1 and editable fee boxes. Status 2 (TRIP_CANCEL) is read-only. Any other
        // combination, such as Status 1, builds neither the bar nor the grids, leaving
        // priceButtonView and both adapters null.
        if (ownCarOrderDetail.getStatus() == TRIP_OVER) {
            if (ownCarOrderDetail.getApprovalStatus() == APPLING) {
                initCancel();
                initGridView(2, bridgeImgs, pakingImgs);
            } else if(ownCarOrderDetail.getApprovalStatus() == APPLY_REJECT||ownCarOrderDetail.getApprovalStatus() == APPLING_BEFORE){
                init();
                initGridView(1, bridgeImgs, pakingImgs);
                txPakingFee.setVisibility(View.GONE);
                txBridgeFee.setVisibility(View.GONE);
                editBridgeFee.setVisibility(View.VISIBLE);
                editPakingFee.setVisibility(View.VISIBLE);
            } else if(ownCarOrderDetail.getApprovalStatus() == APPLY_PASS){
                initCancel();
                initGridView(2, bridgeImgs, pakingImgs);
            }
        } else if (ownCarOrderDetail.getStatus() == TRIP_CANCEL) {//已取消可以看到的状况
            initCancel();

            initGridView(2, bridgeImgs, pakingImgs);
        }

        editPakingFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float bridge = 0f;
                if (!"".equals(editBridgeFee.getText().toString().trim())) {
                    bridge = parseFee(editBridgeFee.getText().toString());
                }
                if (!"".equals(s.toString().trim())) {
                    try {
                        float editCost = Float.parseFloat(ownCarOrderDetail.getActualFuelAllowance()) + parseFee(s.toString()) + bridge + Float.parseFloat(ownCarOrderDetail.getActualCarAllowance());
                        priceButtonView.setOrderPriceText(editCost + "");
                    } catch (Exception e) {
                        float editCost = parseFee(s.toString())+0;
                        String cost=editCost+"";
                        ownCarOrderDetail.setTotalCost(cost);
                        priceButtonView.setOrderPriceText(cost);
                    }
                } else {
                    // Clearing the box uses the same sum with parking as 0. It falls back to the
                    // stored total plus bridge only when fuel or car will not parse. This first
                    // parse sits outside the try, so the stored total must parse as a float
                    // whenever the box is emptied.
                    float orgin = Float.parseFloat(ownCarOrderDetail.getTotalCost());
                    try {
                        orgin = Float.parseFloat(ownCarOrderDetail.getActualFuelAllowance()) + 0 + bridge + Float.parseFloat(ownCarOrderDetail.getActualCarAllowance());
                    } catch (Exception e) {
                        orgin = orgin + 0 + bridge;
                    }
                    priceButtonView.setOrderPriceText(orgin + "");
                }

            }
        });
        editBridgeFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float paking = 0f;
                if (!"".equals(editPakingFee.getText().toString().trim())) {
                    paking = parseFee(editPakingFee.getText().toString());
                }
                if (!"".equals(s.toString().trim())) {
                    try {
                        float editCost = Float.parseFloat(ownCarOrderDetail.getActualFuelAllowance()) + parseFee(s.toString()) + paking + Float.parseFloat(ownCarOrderDetail.getActualCarAllowance());
                        priceButtonView.setOrderPriceText(editCost + "");
                    } catch (Exception e) {
                        float editCost = parseFee(s.toString())+0;
                        String cost=editCost+"";
                        ownCarOrderDetail.setTotalCost(cost);
                        priceButtonView.setOrderPriceText(cost);
                    }
                } else {
                    float orgin = Float.parseFloat(ownCarOrderDetail.getTotalCost());
                    try {
                        orgin = Float.parseFloat(ownCarOrderDetail.getActualFuelAllowance()) + paking + 0 + Float.parseFloat(ownCarOrderDetail.getActualCarAllowance());
                    } catch (Exception e) {
                        orgin = orgin + paking + 0;
                    }
                    priceButtonView.setOrderPriceText(orgin + "");
                }

            }
        });
    }


    CarImgGridAdapter carOwnOrderPicAdapter;
    CarImgGridAdapter carOwnPakingPicAdapter;

    /**
     * Every call makes new empty bitmap lists, so photos added earlier are no longer referenced by
     * the fields. Mode 1 is passed on the editable path and 2 on the read-only paths; the adapter
     * receives both the server images and the local bitmaps for its grid.
     */
    private void initGridView(int mode, List<ImgType> bridgeImgs, List<ImgType> pakingImgs) {
        bitmaps = new ArrayList<Bitmap>();
        pakingBitmaps = new ArrayList<Bitmap>();
        carOwnOrderPicAdapter = new CarImgGridAdapter(bitmaps, bridgeImgs, this, BRIDGE_IMG, mode);
        gridviewOwncarPic.setAdapter(carOwnOrderPicAdapter);
        carOwnPakingPicAdapter = new CarImgGridAdapter(pakingBitmaps, pakingImgs, this, PADING_IMG, mode);
        gridviewPakingPic.setAdapter(carOwnPakingPicAdapter);
    }

    /**
     * Created by init or initCancel. It stays null on the status combinations that call neither.
     */
    PriceButtonView priceButtonView;
    ProgressDialog proDialog;

    /**
     * Static and read in onActivityResult: BRIDGE_IMG routes a new photo to the bridge list, and
     * any other value sends it to the parking list.
     */
    public static int IMG_FLAG;

    /**
     * Compared with the order's Status; the APPL* values below are compared with ApprovalStatus.
     */
    public static int TRIPING = 1;
    public static int TRIP_CANCEL = 2;
    public static int TRIP_OVER = 0;

    public static int APPLING = 0;
    public static int APPLING_BEFORE = 100;
    public static int APPLY_PASS = 1;
    public static int APPLY_REJECT = 2;

    /**
     * Read-only bar: the action button is labelled and then hidden, and the price shows the
     * server's total cost unchanged.
     */
    private void initCancel() {
        priceButtonView = new PriceButtonView(this, PriceButtonView.NO_OPEN);
        priceButtonView.setPayText("取消申请");
        priceButtonView.setPayGone();
        priceButtonView.setPriceTitleText("实际出行总费用");
        priceButtonView.setOrderPriceText(ownCarOrderDetail.getTotalCost());

    }

    /**
     * Editable bar whose button submits the trip. The fee watchers later update the price text
     * this sets from the server total.
     */
    private void init() {
        priceButtonView = new PriceButtonView(this, PriceButtonView.NO_OPEN);
        priceButtonView.setPayText("提交行程");
        priceButtonView.setPriceTitleText("实际出行总费用");
        priceButtonView.setOrderPriceText(ownCarOrderDetail.getTotalCost());
        priceButtonView.click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proDialog = new ProgressDialog(CarOwnDetailActivity.this);
                proDialog.setMessage("提交订单");
                proDialog.show();
                HttpParams httpParams = new HttpParams();
                int count = 0;
                // One counter spans both loops, so keys stay continuous and bridge files come
                // first. For example, two bridge photos and one parking photo give file0 and file1
                // named B_… and file2 named P_…. The random UUID keeps file names distinct.
                for (Bitmap b : bitmaps) {
                    String realImgType = "B_" + UUID.randomUUID().toString() + ".jpg";
                    httpParams.put("file" + count, realImgType, BitmapUtils.bitmapToBytes(b, false));
                    count++;
                }
                for (Bitmap b : pakingBitmaps) {
                    String realImgType = "P_" + UUID.randomUUID().toString() + ".jpg";
                    httpParams.put("file" + count, realImgType, BitmapUtils.bitmapToBytes(b, false));
                    count++;
                }
                // Fees are sent only when their box is non-empty, so a cleared box omits the field
                // rather than sending an empty value.
                if(!editBridgeFee.getText().toString().equals("")){
                    httpParams.put("Bridge", editBridgeFee.getText().toString());
                }
                if(!editPakingFee.getText().toString().equals("")){
                    httpParams.put("Paking", editPakingFee.getText().toString());
                }
                // The image URLs still on the order are joined with commas, for example [a, b]
                // becomes "a,b". A comma is skipped while the joined text is still blank, so a
                // leading blank entry adds no separator. The field is sent even as an empty string
                // whenever the list is non-null.
                String bridgeImgUrl = "";
                if (ownCarOrderDetail.getBridgeImg() != null) {
                    for (ImgType bridge : ownCarOrderDetail.getBridgeImg()) {
                        if (bridgeImgUrl.trim().equals("")) {
                            bridgeImgUrl = bridgeImgUrl + bridge.getImgBig();
                        } else {
                            bridgeImgUrl = bridgeImgUrl + "," + bridge.getImgBig();
                        }
                    }
                    httpParams.put("BridgeImgUrl", bridgeImgUrl);
                }

                String pakingImgUrl = "";
                if (ownCarOrderDetail.getPakingImg() != null) {
                    for (ImgType paking : ownCarOrderDetail.getPakingImg()) {
                        if (pakingImgUrl.trim().equals("")) {
                            pakingImgUrl = pakingImgUrl + paking.getImgBig();
                        } else {
                            pakingImgUrl = pakingImgUrl + "," + paking.getImgBig();
                        }
                    }
                    httpParams.put("PakingImgUrl", pakingImgUrl);
                }

                httpParams.put("OrderId", getIntent().getStringExtra("OrderId"));

                // All three outcomes first empty the bitmap lists and parameters, then dismiss the
                // dialog; only success closes the screen.
                ApiClient.getInstance().postWithParams(CarOwnDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_UPLOAD), httpParams, new HttpCallback() {

                    @Override
                    public void onFail(String error, String errorCode, String message) {
                        recyclerBitmap(httpParams);
                        proDialog.dismiss();
                        DialogUtils.showMessage(CarOwnDetailActivity.this, message);
                    }

                    @Override
                    public void onSuccess(String t, String m) {
                        recyclerBitmap(httpParams);
                        proDialog.dismiss();
                        DialogUtils.showMessage(CarOwnDetailActivity.this, "行程单已提交");
                        finish();
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        recyclerBitmap(httpParams);
                        proDialog.dismiss();
                        HttpErrorHandler.handle(CarOwnDetailActivity.this, e);
                    }

                });
            }
        });

    }

    /**
     * Returns 0 for anything Float.parseFloat rejects, such as "" or "abc", so fee sums never
     * throw on user input. Callers pass toString results, so the input is never null.
     */
    private static float parseFee(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Clears the shared static CAR_IMG list of CarImgFragmentActivity along with both local photo
     * lists and the request parameters. bitmaps and pakingBitmaps must already exist, which holds
     * once initGridView has run.
     */
    private void recyclerBitmap(HttpParams httpParams) {
        List<Bitmap> carTem = CarImgFragmentActivity.CAR_IMG;
        if (carTem != null) {
            carTem.clear();
        }
        bitmaps.clear();
        pakingBitmaps.clear();
        httpParams.clear();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_own_detail);
        // Binding must follow setContentView and come before loadData, because the request
        // callbacks write into the bound views.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("行程订单详情");
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo is read from the adapter's static temp file and downsampled through
        // decodeSampledBitmap, which is given two separate streams on the same Uri and the size
        // 400, 400. The temp file is deleted only after a successful decode. A missing file is
        // logged and nothing is added.
        if (requestCode == ImagePicker.REQUEST_CAMERA) {// 拍照
            if (RESULT_OK == resultCode) {
                if (null != CarImgGridAdapter.tempPhotoFile) {

                    Bitmap bitmap;
                    try {
                        Uri tempUri = Uri.fromFile(CarImgGridAdapter.tempPhotoFile);
                        ContentResolver resolver = getContentResolver();
                        bitmap = ImageUtils.decodeSampledBitmap(
                                resolver.openInputStream(tempUri),
                                resolver.openInputStream(tempUri), 400, 400);
                        if (IMG_FLAG == BRIDGE_IMG) {
                            bitmaps.add(bitmap);
                            carOwnOrderPicAdapter.setBitmaps(bitmaps);
                            carOwnOrderPicAdapter.notifyDataSetChanged();
                            CarImgGridAdapter.tempPhotoFile.delete();
                        } else {
                            pakingBitmaps.add(bitmap);
                            carOwnPakingPicAdapter.setBitmaps(pakingBitmaps);
                            carOwnPakingPicAdapter.notifyDataSetChanged();
                            CarImgGridAdapter.tempPhotoFile.delete();
                        }
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }


                }
            }
        } else if (requestCode == ImagePicker.REQUEST_PICK_IMAGE) {// 图片选择

            if (RESULT_OK == resultCode) {
                try {
                    // A null result intent or Uri throws here and is caught by the outer catch. An
                    // OutOfMemoryError during decoding is caught separately, so a failed pick
                    // leaves both lists unchanged.
                    Uri uri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    Bitmap bitmap;
                    try {
                        bitmap = ImageUtils.decodeSampledBitmap(
                                resolver.openInputStream(uri),
                                resolver.openInputStream(uri), 400, 400);
                        if (IMG_FLAG == BRIDGE_IMG) {
                            bitmaps.add(bitmap);
                            carOwnOrderPicAdapter.setBitmaps(bitmaps);
                            carOwnOrderPicAdapter.notifyDataSetChanged();
                        } else {
                            pakingBitmaps.add(bitmap);
                            carOwnPakingPicAdapter.setBitmaps(pakingBitmaps);
                            carOwnPakingPicAdapter.notifyDataSetChanged();
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == BRIDGE_IMG) {
            if (resultCode == RESULT_OK) {
                List<ImgType> bridgeImg = ownCarOrderDetail.getBridgeImg();
                if (bridgeImg == null) {
                    bridgeImg = new ArrayList<ImgType>();

                }
                FJLogUtil.error(bitmaps.size() + "============");
                // Indices cover one combined list: server images first, then local bitmaps. The
                // result must carry the "delete" extra, or size throws. Sorting descending means
                // each removal cannot shift an index still to be processed. For example, with 2
                // server images and 3 bitmaps, delete [1,3] sorts to [3,1]; 3 removes bitmaps[1],
                // then 1 removes bridgeImg[1].
                List<Integer> delete = data.getIntegerArrayListExtra("delete");
                FJLogUtil.error(delete.size());
                Collections.sort(delete, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {

                        return o2.compareTo(o1);
                    }
                });
                // Unboxing to the primitive int makes remove pick the index overload, not
                // remove(Object).
                for (int i : delete) {
                    if (i < bridgeImg.size()) {
                        bridgeImg.remove(i);
                    } else {
                        FJLogUtil.error(i - bridgeImg.size());
                        bitmaps.remove(i - bridgeImg.size());
                    }
                }
                ownCarOrderDetail.setBridgeImg(bridgeImg);
                carOwnOrderPicAdapter.setBitmaps(bitmaps);
                carOwnOrderPicAdapter.setImgTypes(bridgeImg);
                carOwnOrderPicAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == PADING_IMG) {
            if (resultCode == RESULT_OK) {
                List<ImgType> pakImg = ownCarOrderDetail.getPakingImg();
                // Same combined-index removal as the bridge branch, applied to the parking images
                // and pakingBitmaps, followed by the same write-back and adapter refresh.
                List<Integer> delete = data.getIntegerArrayListExtra("delete");
                if (pakImg == null) {
                    pakImg = new ArrayList<ImgType>();

                }
                FJLogUtil.error(delete.size());
                Collections.sort(delete, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {

                        return o2.compareTo(o1);
                    }
                });
                for (int i : delete) {
                    if (i < pakImg.size()) {
                        pakImg.remove(i);
                    } else {
                        pakingBitmaps.remove(i - pakImg.size());
                    }
                }
                ownCarOrderDetail.setPakingImg(pakImg);
                carOwnPakingPicAdapter.setBitmaps(pakingBitmaps);
                carOwnPakingPicAdapter.setImgTypes(pakImg);
                carOwnPakingPicAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every request code after the branches above, including codes none of them
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
