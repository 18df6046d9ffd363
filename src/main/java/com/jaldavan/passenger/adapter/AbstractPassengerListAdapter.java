/*
 * Shows passengers in two groups, each with a header row followed by passenger rows. Tapping a
 * passenger can move it between the first group, where it is checked, and the second group, where
 * it is unchecked. The base adapter's index map turns each adapter position into a group index and
 * a child index, and the bind methods use these to pick either the header text or the passenger
 * bean from the group list. Subclasses use hooks to block moves, hide certificate text, handle
 * edits and bind extra data, and they are told the first group's size after each tap. The click
 * handler reads groups 0 and 1 directly, so both groups must exist.
 */
package com.jaldavan.passenger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.ext.TextExtKt;
import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;
import com.jaldavan.widget.recycleview.expand.RecyclerExpandBaseAdapter;

import java.util.List;

public abstract class AbstractPassengerListAdapter extends RecyclerExpandBaseAdapter<String, FlightTransPeopleBean, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // View type 0 is a header row and 1 is a passenger row; any other type binds nothing.
        int itemType = getItemViewType(position);
        switch (itemType) {
            // 0: group header, 1: passenger item
            case 0:
                ItmeTitleHolder headerHolder = (ItmeTitleHolder) viewHolder;
                bindTitle(headerHolder, position);
                break;
            case 1:
                bindPeopleItem((ItemPeopleHolder) viewHolder, position);
                break;

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // 0: group header, 1: passenger item
            case 0:
                // Header rows need no layout file: a single padded TextView built in code serves
                // as the whole item view, and ItmeTitleHolder casts it back.
                TextView textView = new TextView(parent.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.C666666));
                // Padding is 14dp left and right and 11dp top and bottom, converted to pixels for
                // the current screen density.
                int dp_14 = DensityUtils.dpToPx(parent.getContext(), 14);
                int dp_11 = DensityUtils.dpToPx(parent.getContext(), 11);
                textView.setPadding(dp_14, dp_11, dp_14, dp_11);
                viewHolder = new ItmeTitleHolder(textView);
                break;
            case 1:
                viewHolder = new ItemPeopleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_list, parent, false));
                break;

        }
        return viewHolder;
    }

    /**
     * The header text is the parent value of the group that this position falls in.
     */
    private void bindTitle(ItmeTitleHolder holder, int postion) {
        int groupPostion = mIndexMap.get(postion).getGroupIndex();
        ExpandGroupItemEntity<String, FlightTransPeopleBean> itemEntity = mDataList.get(groupPostion);
        holder.titleView.setText(itemEntity.getParent());
    }

    /**
     * Binds one passenger row. It turns the position into a group and child index, sets up the
     * selection click handler, then fills phone, name, certificate, select icon, divider and
     * department, and finally hands off to bindExtraInfo for subclass data.
     */
    @SuppressLint ("SetTextI18n")
    protected void bindPeopleItem(ItemPeopleHolder holder, int postion) {
        ExpandGroupIndexEntity entity = mIndexMap.get(postion);
        int groupPostion = entity.getGroupIndex();
        ExpandGroupItemEntity<String, FlightTransPeopleBean> itemEntity = mDataList.get(groupPostion);
        int childPostion = entity.getChildIndex();
        FlightTransPeopleBean peopleInfo = itemEntity.getChildList().get(childPostion);
        // The group and child indexes are stored as tags on the item view, and the click handler
        // reads them back from the tapped view rather than from this bind's locals.
        holder.itemView.setTag(R.id.tag_group_index, groupPostion);
        holder.itemView.setTag(R.id.tag_children_index, childPostion);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the select icon is not visible, so a subclass can make a
                // row unselectable by hiding it with setSelectVisibility.
                if (holder.selectIcon.getVisibility() != View.VISIBLE) return;

                int gIndex = (int) v.getTag(R.id.tag_group_index);
                int cIndex = (int) v.getTag(R.id.tag_children_index);

                // A tap in group 0 removes that child, unchecks it and appends it to the end of
                // group 1. A tap in any other group removes the child at cIndex from group 1,
                // checks it and appends it to group 0. Each move happens only when its hook
                // returns false, which both defaults do.
                if (isFirstGroup(gIndex)) {
                    FlightTransPeopleBean model = mDataList.get(0).getChildList().get(cIndex);
                    if (!canDeselect(model)) {
                        FlightTransPeopleBean oldOne = mDataList.get(0).getChildList().remove(cIndex);
                        oldOne.setCheck(false);
                        mDataList.get(1).getChildList().add(oldOne);
                        // A full refresh is used because both groups change length, which shifts
                        // the position of every row after the moved one.
                        notifyDataSetChanged();
                    }
                } else {
                    // canSelect receives the size of group 0 before the move; for example, with 3
                    // passengers already chosen, cnt is 3.
                    if (!canSelect(getFirstGroupSize(), gIndex, cIndex)) {
                        FlightTransPeopleBean newOne = mDataList.get(1).getChildList().remove(cIndex);
                        newOne.setCheck(true);
                        mDataList.get(0).getChildList().add(newOne);
                        notifyDataSetChanged();
                    }
                }
                // Runs after every tap on a visible select icon, whether or not a move happened,
                // and passes the count now in group 0.
                onSelectionChanged(getFirstGroupSize());
            }
        });
        String phone = peopleInfo.getMobilePhone();
        holder.bindPhone(phone);
        //初始化姓名
        String name = peopleInfo.getUserName();
        String chinaNmae = peopleInfo.getChineseName();
        String englishName = peopleInfo.getEnglishName();
        // The name falls back from user name to Chinese name to English name. It is cleared when
        // all three are empty, so a recycled row shows no earlier name.
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
        } else if (!TextUtils.isEmpty(chinaNmae)) {
            holder.nameView.setText(chinaNmae);
        } else if (!TextUtils.isEmpty(englishName)) {
            holder.nameView.setText(englishName);
        } else {
            holder.nameView.setText("");
        }

        //初始化证件信息
        List<CertificateModel> credentList = peopleInfo.getCredentList();
        // When a subclass hides certificates, neither the certificate text nor its tag is set
        // here, so the view keeps what the subclass or an earlier bind left.
        boolean isCertificateHidden = isCertificateHidden(peopleInfo, holder);//由子类决定是否显示
        if (!isCertificateHidden) {
            CertificateModel certificateModel = CertificateHelper.findCertificateByCode(peopleInfo.getCodeType(), credentList);
            holder.bindCertificate(certificateModel);
            // The tag records whether the passenger has both a matching certificate and a
            // non-blank phone; isCertificateTagged reads it back.
            holder.bindCertificateTag(certificateModel, phone);
        }
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditPeople(peopleInfo);//编辑人员
            }
        });

        //根据 当前item是否被选择，更新ui
        holder.selectIcon.setImageResource(peopleInfo.isCheck() ? R.drawable.hotel_collection_chenked_icon_54 : R.drawable.hotel_collection_nocheck_icon_54);
        // The divider is hidden under the last child of the group, judged by the child count
        // carried in the index entry.
        if (childPostion == entity.getChildCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The department row is hidden whenever the formatter returns null or an empty string.
        String depInfo = DepartmentFormatter.formatDepartment(peopleInfo.getDepName(), peopleInfo.getEmployeeNumber());
        if (TextUtils.isEmpty(depInfo)) {
            holder.departmentView.setVisibility(View.GONE);
        } else {
            holder.departmentView.setVisibility(View.VISIBLE);
            holder.departmentView.setText(depInfo);
        }
        bindExtraInfo(peopleInfo, holder);
    }

    /**
     * Receives the number of passengers in group 0 after each tap on a visible select icon.
     */
    protected abstract void onSelectionChanged(int cnt);

    /**
     * The default keeps certificates shown. The holder is passed so that a subclass can also
     * adjust the row itself.
     */
    protected boolean isCertificateHidden(FlightTransPeopleBean peopleInfo, ItemPeopleHolder holder) {
        return false;
    }

    protected abstract void onEditPeople(FlightTransPeopleBean model);

    /**
     * Returning true keeps the tapped passenger in its group. The default, false, lets every tap
     * move it into group 0.
     */
    public boolean canSelect(int cnt, int gIndex, int cIndex) {
        return false;
    }

    /**
     * Returning true keeps a group 0 passenger checked and in place. The default, false, lets it
     * move out to group 1.
     */
    protected boolean canDeselect(FlightTransPeopleBean model) {
        return false;
    }

    /**
     * Reads the live child list of group 0, so the value reflects any move just made.
     */
    private int getFirstGroupSize() {
        return mDataList.get(0).getChildList().size();
    }

    private boolean isFirstGroup(int gIndex) {
        return gIndex == 0;
    }

    public static class ItmeTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItmeTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }

    /**
     * Caches the views of item_people_list and offers small bind and visibility setters, so
     * subclasses can adjust a row from bindExtraInfo.
     */
    public static class ItemPeopleHolder extends RecyclerView.ViewHolder {
        /**
         * 部门信息
         */
        TextView departmentView;
        /**
         * 类别
         */
        TextView nameLabel;
        /**
         * 选择
         */
        ImageView selectIcon;
        /**
         * 姓名
         */
        TextView nameView;
        /**
         * 证件信息
         */
        TextView certificateView;
        /**
         * 联系电话
         */
        TextView phoneView;
        /**
         * 编辑信息
         */
        ImageView editIcon;
        /**
         * 分割线
         */
        View bottomLine;

        /**
         * Kept for resolving color resources in the bind methods.
         */
        Context context;

        public ItemPeopleHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            departmentView = itemView.findViewById(R.id.tv_department);
            nameLabel = itemView.findViewById(R.id.tv_name_label);
            selectIcon = itemView.findViewById(R.id.iv_select_people);
            nameView = itemView.findViewById(R.id.tv_people_name);
            certificateView = itemView.findViewById(R.id.tv_people_certificate);
            phoneView = itemView.findViewById(R.id.tv_people_phone);
            editIcon = itemView.findViewById(R.id.iv_edit_people_info);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }

        /**
         * A null or blank phone shows a prompt to complete the passenger's mobile number in
         * CFF6E00 with no icon; otherwise the number shows in C666666 with a phone icon at the
         * start. Passing 0 as the drawable clears any icon left on a recycled row.
         */
        public void bindPhone(String phone) {
            int leftIconRes;
            int textColorRes;
            if (TextExtKt.isNullOrBlank(phone)) {
                leftIconRes = 0;
                textColorRes = R.color.CFF6E00;
                phone = "请完善乘客手机号码";
            } else {
                leftIconRes = R.drawable.phone_gray_icon;
                textColorRes = R.color.C666666;
            }

            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIconRes, 0, 0, 0);
            phoneView.setText(phone);
            phoneView.setTextColor(ContextCompat.getColor(context, textColorRes));
        }

        public void bindCertificate(CertificateModel certificateModel) {
            if (certificateModel == null) {
                // With no certificate, a prompt in CFF6E00 says ordering is blocked until the
                // details are completed; otherwise the credential name and card content are shown,
                // joined by a space.
                certificateView.setText("证件信息不全无法下单，请完善");
                certificateView.setTextColor(ContextCompat.getColor(context, R.color.CFF6E00));
            } else {
                certificateView.setText(certificateModel.getCredentName() + " " + certificateModel.getCardContent());
                certificateView.setTextColor(ContextCompat.getColor(context, R.color.C666666));
            }
        }

        public void bindCertificateTag(CertificateModel certificateModel, String phone) {
            certificateView.setTag(certificateModel != null && !TextExtKt.isNullOrBlank(phone));
        }

        /**
         * Reads the flag stored by bindCertificateTag, so that call must come first for the same
         * row.
         */
        public boolean isCertificateTagged() {
            return (boolean) certificateView.getTag();
        }

        public void bindNameLabel(int visible, String label) {
            nameLabel.setVisibility(visible);
            // The label text is updated only when the resulting visibility is VISIBLE.
            if (nameLabel.getVisibility() == View.VISIBLE) {
                nameLabel.setText(label);
            }
        }

        public void setSelectVisibility(int visibility) {
            selectIcon.setVisibility(visibility);
        }

        public boolean isNameEmpty() {
            return TextUtils.isEmpty(nameView.getText());
        }

        public void setDepartmentVisibility(int visibility) {
            departmentView.setVisibility(visibility);
        }

        public void setEditVisibility(int visibility) {
            editIcon.setVisibility(visibility);
        }
    }

    /**
     * Called last in bindPeopleItem, so a subclass can override any view state set before it.
     */
    protected abstract void bindExtraInfo(FlightTransPeopleBean bean, ItemPeopleHolder holder);


}
