/*
 * Fills reusable item_business_select rows from a list of business orders. Each row shows the
 * departure date and time, the start and destination names, a single-leg or multi-leg layout, and
 * either the approver or the applicant depending on the adapter type. The list can be swapped
 * through setList and may be null, in which case no rows are shown.
 */
package com.jaldavan.adapters.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.car.bean.BusinessX;
import com.jaldavan.utils.DateUtils;

import java.util.List;

public class BusinessSelectAdapter extends BaseAdapter {
    /**
     * May be null, and getCount then reports zero rows, so getItem and getView are not asked for
     * any position.
     */
    private List<BusinessX> list;
    private Context context;
    /**
     * Compared with BusinessFragement.COMMIT_TYPE to choose between the approver label and the
     * applicant label.
     */
    private int type ;

    public BusinessSelectAdapter(List<BusinessX> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type ;
    }

    /**
     * Only replaces the reference; the list view keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void setList(List<BusinessX> list) {
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item when the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if(convertView == null) {

            // Inflated without a parent and bound once, with the holder kept on the tag so later
            // recycled views skip the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_select, null);

            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        BusinessX model = list.get(position);

        //绑定时间
        try {
            // If reformatDate throws, the exception is printed and the time text is cleared, so a
            // recycled view does not keep the previous entry's time.
            viewholder.textviewBusinessTime
                    .setText(model.getFromDate()+" "+DateUtils.reformatDate("HH:mm", model.getFromTime(), "HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
            viewholder.textviewBusinessTime.setText("");
        }

        //绑定出发地和目的地
        viewholder.textviewBusinessAddress.setText(model.getToAddrName());
        viewholder.textviewBusinessAddressFrom.setText(model.getFromAddrName());
        // An isMulti value of 1 shows the multi-leg layout and any other value the single one;
        // both are set every time so recycled rows do not mix them.
        if(model.getIsMulti() == 1) {
            viewholder.layout_business_muti_margin.setVisibility(View.VISIBLE);
            viewholder.layout_business_margin.setVisibility(View.GONE);
        } else {
            viewholder.layout_business_muti_margin.setVisibility(View.GONE);
            viewholder.layout_business_margin.setVisibility(View.VISIBLE);
        }

        //绑定审批人或申请人
        if(type == BusinessFragement.COMMIT_TYPE) {
            viewholder.textviewBusinessApply.setText("审批人：" + model.getApprover());
        } else {
            viewholder.textviewBusinessApply.setText("申请人：" + model.getApplicant());
        }
        return convertView;
    }

    /////////////////////////////////////////// getter & setter ////////////////////////////////////////////////////////
    public List<BusinessX> getList() {
        // Returns the adapter's own list reference, so changes made through it show up here after
        // the next notifyDataSetChanged.
        return list;
    }

    /**
     * Row views found once by ButterKnife and stored on the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.textview_business_time)
        TextView textviewBusinessTime ;
        @Bind(R.id.textview_business_address_from)
        TextView textviewBusinessAddressFrom ;
        @Bind(R.id.layout_business_margin)
        LinearLayout layout_business_margin ;
        @Bind(R.id.layout_business_muti_margin)
        LinearLayout layout_business_muti_margin ;
        @Bind(R.id.textview_business_address)
        TextView textviewBusinessAddress ;
        @Bind(R.id.textview_business_apply)
        TextView textviewBusinessApply ;

        ViewHolder(View view) {
            // Expects an inflated item_business_select row that contains all six bound ids.
            ButterKnife.bind(this, view);
        }
    }
}
