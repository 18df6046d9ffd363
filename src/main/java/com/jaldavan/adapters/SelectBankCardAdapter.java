/*
 * Lists the user's bank cards with masked numbers, marks the one matching the card stored in the
 * login record, and lets the user make another card the default. Tapping a row's switch either
 * posts "already default" straight to the handler, or shows a progress dialog and starts a worker
 * thread. That thread sends the change to the server, updates the login record on success and
 * posts a result code back. The handler dismisses the dialog, toasts the failure text when needed
 * and refreshes the list. A dispaly_radio of "bill_select" also makes each row return the chosen
 * card to the calling activity.
 */
package com.jaldavan.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.BillMainActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.BankCard;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 选择银行卡列表的适配器
 */
public class SelectBankCardAdapter extends BaseAdapter {
    /**
     * Failure toast text; the worker overwrites it with the server's "V" text or a fixed error
     * text before posting code 0, and the handler reads it.
     */
    private String toast_word = "网络异常";
    private List<BankCard> bankCards;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Null shows the default switch, any other value hides it, and "bill_select" also makes a row
     * tap return that card.
     */
    private String dispaly_radio;
    private PropertyInfo pi;
    private List<PropertyInfo> pis;
    private Handler handler;
    private ProgressDialog progressDialog;
    private String read_result;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;

    public SelectBankCardAdapter(Context context, List<BankCard> bankCards, String dispaly_radio) {
        this.context = context;
        this.bankCards = bankCards;
        this.dispaly_radio = dispaly_radio;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loading, an empty URI and a failure all show bg70; images are cached in memory and on
        // disk and drawn with corners of radius 20.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg70)
                .showImageForEmptyUri(R.drawable.bg70).showImageOnFail(R.drawable.bg70).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在设置");
        // Created with no Looper argument, the handler runs on the constructor's thread; every
        // code dismisses the dialog and refreshes, so the switch icons are redrawn from the login
        // record.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                progressDialog.dismiss();
                switch (msg.what) {
                    case 0:  //失败
                        UtilCollection.show_toast(SelectBankCardAdapter.this.context, toast_word);
                        notifyDataSetChanged();
                        break;
                    case 1: //设置成功
                        notifyDataSetChanged();
                        break;
                    case 3: //已经是默认卡
                        notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_bank_card_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置卡号
        String number = bankCards.get(position).getMb_Card();
        // Keeps the first three and last four characters and puts one asterisk for each character
        // between them, so a 16-digit number shows 3 digits, 9 asterisks and 4 digits.
        StringBuffer sb = new StringBuffer();
        sb.append(number.substring(0, 3));
        for (int i = 0; i < number.length() - 7; i++) {
            sb.append("*");
        }
        sb.append(number.substring(number.length() - 4, number.length()));
        holder.card_number.setText(sb.toString());
        //设置类型
        holder.name.setText(bankCards.get(position).getMb_BankName());
        //设置check
        if (SysApplication.getInstance().getLogin_message().getM_Card() != null && bankCards.get(position).getMb_Card().equals(SysApplication.getInstance().getLogin_message()
                .getM_Card().getMb_Card())) {//默认
            // With no card stored in the login record, every row shows the unchecked icon.
            holder.switch_button.setImageResource(R.drawable.default_ckecked);
        } else {//非默认
            holder.switch_button.setImageResource(R.drawable.nodefault_check);
        }

        //传入显示模式时隐藏默认按钮
        if (dispaly_radio == null) {
            holder.switch_button.setVisibility(View.VISIBLE);
        } else {
            holder.switch_button.setVisibility(View.INVISIBLE);
        }
        // The default is re-checked at click time against the current login record; position is
        // the one captured in this bind.
        holder.switch_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SysApplication.getInstance().getLogin_message().getM_Card() != null && bankCards.get(position).getMb_Card().equals(SysApplication.getInstance().getLogin_message()
                        .getM_Card().getMb_Card())) {//默认
                    handler.sendEmptyMessage(3);
                } else {//非默认
                    // The handler dismisses this dialog whatever code the worker posts.
                    progressDialog.show();
                    set_default(position);
                }
            }
        });

        //判断是否从信用卡账单跳转过来的，如果是的话就要将选中的信用卡信息传过去
        if ("bill_select".equals(dispaly_radio)) {
            // Returns the row's owner name, card number and bank name with result code 1 and
            // finishes; the context given to the constructor must be an Activity for these casts.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(SelectBankCardAdapter.this.context, BillMainActivity.class);
                    intent.putExtra("bank_man_name", bankCards.get(position).getMb_CardMgr());
                    intent.putExtra("bank_number", bankCards.get(position).getMb_Card());
                    intent.putExtra("bank_name", bankCards.get(position).getMb_BankName());
                    SysApplication.refresh=false;
                    ((Activity) (SelectBankCardAdapter.this.context)).setResult(1, intent);
                    ((Activity) (SelectBankCardAdapter.this.context)).finish();
                }
            });
        }
        return convertView;
    }

    /**
     * One new thread per tap; an "R" value below 1 in the reply means failure, otherwise the
     * tapped card becomes the login record's card. Any exception, such as a non-JSON reply, a
     * missing key or a non-numeric "R", posts code 0 with a fixed text.
     */
    private void set_default(final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initPis();
                    read_result = LoadData.getBillDatas("Fanj_Bank_Operation", pis);
                    JSONObject object = new JSONObject(read_result);
                    String flag = object.getString("R");
                    toast_word = object.getString("V");
                    if (Integer.valueOf(flag) < 1) { //设置失败
                        handler.sendEmptyMessage(0);
                    } else {
                        // Updated before posting so the refresh draws the checked icon on the new
                        // card.
                        SysApplication.getInstance().getLogin_message().setM_Card(bankCards.get(position));
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast_word = "设置失败...";
                    handler.sendEmptyMessage(0);  //设置异常
                }
            }

            // Sends one SOAP property named sItem holding JSON with the user ID, the operation
            // "default" and the tapped card's ID.
            private void initPis() throws JSONException {
                pis = null;
                pis = new ArrayList<>();
                JSONObject object = new JSONObject();
                object.put("sId", SysApplication.getInstance().getLogin_message().getM_ID());
                object.put("sOperation", "default");
                object.put("sCid", bankCards.get(position).getMb_ID());
                pi = new PropertyInfo();
                pi.setName("sItem");
                pi.setValue(object.toString().trim());
                pis.add(pi);
            }
        }).start();
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned by every getView call; it only refers to the row being bound.
     */
    ViewHolder holder = null;

    public class ViewHolder {
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.card_number)
        TextView card_number;
        @ViewInject(R.id.switch_button)
        ImageView switch_button;
    }

    /**
     * Fades a loaded image in over 500 ms the first time its URI completes; the static
     * synchronized URI list is shared by all instances, and null bitmaps record nothing, so a
     * later success still fades in.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        //存储已经加载的图片
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
