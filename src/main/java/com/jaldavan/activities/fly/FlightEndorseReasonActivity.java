/*
 * Loads a list of reasons from the server for the caller's DoType and returns the chosen
 * FlightEndorseReasonBean as the "reason" extra with RESULT_OK. onCreate picks the title and
 * starts the request. onSuccessForJsonObject parses the "BackChangeReasonList" array and binds it
 * to OutLineAdapter. Tapping a row returns at once, and the confirm button returns the current
 * selection. selPosition is shared: the click handlers set or read it and the adapter uses it for
 * highlighting.
 */
package com.jaldavan.activities.fly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.FlightEndorseReasonBean;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FlightEndorseReasonActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.lst_outLine)
    private ListView lst_outLine;
    @ViewInject(R.id.edit_reason)
    private EditText edit_reason;
    /**
     * Index into reasonBeans, or -1 for no selection; reset to -1 before each load.
     */
    public int selPosition;
    @ViewInject(R.id.tx_exit)
    private TextView tx_exit;
    @ViewInject(R.id.tx_sure)
    private TextView tx_sure;
    @ViewInject(R.id.tx_endorse_reason_title)
    private TextView text_content;

    /**
     * Null until a response has been parsed, which the confirm button checks.
     */
    private List<FlightEndorseReasonBean> reasonBeans;
    private Bundle bundle;
    private OutLineAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endorse_reason);
        ViewUtils.inject(this);
        mActivity = this;
        // The caller must pass a "DoType" extra, or this call throws a NullPointerException. Only
        // "1" changes the title; other values keep the layout's title.
        if (getIntent().getStringExtra("DoType").equals("1")) {
            text_content.setText("请选择退票原因");
        }
        queryOutLine();
    }

    private void queryOutLine() {
        selPosition = -1;
        // proDialog and mActivity come from BasicActivity, and every success or failure callback
        // below dismisses this dialog.
        proDialog = DialogUtils.createProgressDialog(mActivity,"正在加载原因...");
        proDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserID", Constant.userID);
        map.put("UserToken", Constant.userToken);
        map.put("DoType", getIntent().getStringExtra("DoType"));
        map.put("CompanyGuid", Constant.companyGuid);
        map.put("AppVersion", Constant.APICODE);
        // The reply arrives asynchronously through onSuccessForJsonObject or one of the onFail
        // callbacks.
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_ENDORSE_REASON), map);
    }


    @Override
    @OnClick({R.id.tx_exit, R.id.tx_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_exit:
                finish();
                break;
            case R.id.tx_sure:
                // Confirming needs both a loaded list and a selection; otherwise a prompt is shown
                // and the screen stays open.
                if (reasonBeans != null && selPosition != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("reason", reasonBeans.get(selPosition));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    DialogUtils.showMessage(this, "请选择原因");
                }
                break;
        }
    }

    @Override
    public void onFailForString(NetWorkError volleyError) {
        super.onFailForString(volleyError);
        proDialog.dismiss();
    }

    @Override
    public void onFailForJson(String Method, String paramInfo) {
        super.onFailForJson(Method, paramInfo);
        proDialog.dismiss();
    }

    @Override
    public void onSuccessForJsonObject(String jsonObject) {
        super.onSuccessForJsonObject(jsonObject);
        Logger.logInfo("超出权限选项" + jsonObject.toString());
        proDialog.dismiss();
        // A missing "BackChangeReasonList" key or malformed JSON is only printed, and the list
        // stays unbound; the dialog is already dismissed by then.
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            reasonBeans = JSON.parseArray(jsonObject1.getJSONArray("BackChangeReasonList")
                    .toString(), FlightEndorseReasonBean.class);
            //设置给Adapter
            mAdapter = new OutLineAdapter(this, reasonBeans);
            lst_outLine.setAdapter(mAdapter);
            lst_outLine.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class OutLineAdapter extends BaseAdapter {

        private Context mCtx;
        private List<FlightEndorseReasonBean> mList;
        /**
         * Holds whichever row was bound last; it is overwritten on each getView call.
         */
        private FlightEndorseReasonBean flightMessage;

        public OutLineAdapter(Context ctx, List<FlightEndorseReasonBean> mList) {
            mCtx = ctx;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mCtx).inflate(R.layout.item_out_line, null);
                holder.tx_outLine = (TextView) view.findViewById(R.id.tx_outLine);
                holder.img_check = (ImageView) view.findViewById(R.id.img_check);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            flightMessage = mList.get(position);
            try {
                holder.tx_outLine.setText(flightMessage.getContent());
                // The selected row gets the checked icon and blue text. All others get the
                // unchecked icon and black text, which also resets recycled views.
                if (selPosition == position) {
                    holder.img_check.setImageResource(R.drawable.pitchon_icon);
                    holder.tx_outLine.setTextColor(getResources().getColor(R.color.tx_blue));
                } else {
                    holder.img_check.setImageResource(R.drawable.pitchup_icon);
                    holder.tx_outLine.setTextColor(getResources().getColor(R.color.tx_black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        private class ViewHolder {
            ImageView img_check;
            TextView tx_outLine;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            selPosition = -1;
            // The tapped row becomes the selection and is returned right away, so the confirm
            // button is only needed when no row was tapped.
            selPosition = position;
            //直接返回选中的原因
            Intent intent = new Intent();
            intent.putExtra("reason", reasonBeans.get(selPosition));
            setResult(RESULT_OK, intent);
            finish();
            // Runs after finish, so it only redraws the closing screen.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
