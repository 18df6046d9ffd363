/*
 * Binds one passenger row in a hotel passenger picker, either in a flat list (bindItems) or in an
 * expandable list split into a selected group with status 1 and an unselected group with status 0
 * (bindGroups). Each bind fills in the name, the phone line or a prompt that the required name is
 * missing, a department line, a self badge when the passenger's id matches the current user's id,
 * and edit controls whose visibility depends on viewMode and Constant.isSelf. A row tap acts only
 * while the check box is visible. In flat lists it flips isCheck through toggleSelect, and in
 * grouped lists it moves the passenger between groups through moveBetweenGroups. setPinyinMode and
 * setViewMode should be called before binding, because both binds read those fields.
 */
package com.jaldavan.passenger.holder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.global.Constant;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.drawable.ShapeTextDrawable;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.util.List;

public class HotelPassengerHolder extends BasePassengerHolder {

    TextView nameText;
    ImageView editIcon;
    TextView phoneText;
    TextView infoText;
    Context context;
    LinearLayout infoLayout;
    ImageView checkBox;
    TextView editText;
    View bottomLine;
    /**
     * When true, the English/pinyin name is the required name; when false, the Chinese name is.
     */
    private boolean pinyinMode;
    /**
     * Values 2 and 3 show the edit controls only while Constant.isSelf is set; any other value
     * always shows the edit icon.
     */
    private int viewMode;

    public HotelPassengerHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        infoText = itemView.findViewById(R.id.tv_people_info);
        nameText = itemView.findViewById(R.id.tv_people_name);
        editIcon = itemView.findViewById(R.id.iv_passenger_edit);
        phoneText = itemView.findViewById(R.id.tv_people_phone);
        infoLayout = itemView.findViewById(R.id.ll_passenger_info);
        checkBox = itemView.findViewById(R.id.cb_select_people);
        editText = itemView.findViewById(R.id.tv_passenger_edit);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
    }

    /**
     * The list position comes from the itemView tag set in bindItems. Unchecking first asks
     * interceptUncheck and does nothing if it returns true. Checking asks isSelectCountBeyond with
     * the count before the change, so with 3 already selected the listener decides whether a 4th
     * is allowed. After a change, the count is reported and a refresh is requested.
     */
    private void toggleSelect(View v, List<FlightTransPeopleBean> passengerList) {
        int p = (int) v.getTag();
        if (passengerList.get(p).isCheck()) {
            //选中变未选中
            if (!checkListener.interceptUncheck(passengerList.get(p))) {
                passengerList.get(p).setCheck(false);
                int selectedCount = DepartmentFormatter.countSelected(passengerList);
                checkListener.onSelectCountEvent(selectedCount);
                checkListener.refreshPassengers();
            }
        } else {
            //未选中变选中
            int selectedCount = DepartmentFormatter.countSelected(passengerList);
            if (!checkListener.isSelectCountBeyond(selectedCount)) {
                passengerList.get(p).setCheck(true);
                // Recount after setting the flag, so the reported number includes the newly
                // checked passenger.
                selectedCount = DepartmentFormatter.countSelected(passengerList);
                checkListener.onSelectCountEvent(selectedCount);
                checkListener.refreshPassengers();
            }
        }
    }

    public void setPinyinMode(boolean pinyinMode) {
        this.pinyinMode = pinyinMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public void bindGroups(SparseArray<ExpandGroupIndexEntity> indexes, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups, int position) {
        // The adapter position maps to a group index and a child index through the indexes array.
        ExpandGroupIndexEntity indexEntity = indexes.get(position);
        int groupIndex = indexEntity.getGroupIndex();
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> group = groups.get(groupIndex);
        int passengerIndex = indexEntity.getChildIndex();
        List<FlightTransPeopleBean> passengerList = group.getChildList();
        FlightTransPeopleBean passenger = passengerList.get(passengerIndex);

        // The indices are stored on the row so that moveBetweenGroups can find the passenger when
        // the click happens. Recycled rows get new tags on every bind.
        itemView.setTag(R.id.tag_group_index, groupIndex);
        itemView.setTag(R.id.tag_children_index, passengerIndex);

        String passengerPhone = passenger.getMobilePhone();
        String cnName = passenger.getChineseName();
        String enName = passenger.getEnglishName();
        // Chinese and English names are joined with four spaces, so "A" and "B" show as "A    B".
        // Either name alone shows by itself.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cnName)) {
            sb.append(cnName);
        }
        if (!DepartmentFormatter.isBlank(enName)) {
            sb.append("    ");
            sb.append(enName);
        }
        nameText.setText(TextUtils.isEmpty(sb.toString()) ? "" : sb.toString());
        // In pinyin mode, a blank English name counts as empty, so such a row is treated as
        // incomplete.
        String originName;
        if (pinyinMode)
            originName = !DepartmentFormatter.isBlank(enName) ? enName : "";
        else
            originName = cnName;

        // A missing required name marks the row incomplete. The phone line then shows a prompt to
        // fill in the name, and the check box is hidden, which also makes row taps do nothing.
        boolean isCompleted = true;
        if (TextUtils.isEmpty(originName)) {
            phoneText.setVisibility(View.VISIBLE);
            if (pinyinMode)
                phoneText.setText("拼音/英文姓名不能为空，请完善");
            else
                phoneText.setText("中文姓名不能为空，请完善");
            isCompleted = false;
        } else if (TextUtils.isEmpty(passengerPhone)) {
            phoneText.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("手机    " + passengerPhone);
        }
        if (isCompleted)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        // The badge is set or cleared on every bind, because a recycled row may still carry the
        // previous passenger's badge.
        String passengerId = passenger.getPK_Guid();
        if (!TextUtils.isEmpty(passengerId) && passengerId.equals(clickListener.getUserInfo().getUserId())) {
            ShapeTextDrawable drawable = createSelfBadge(context);
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        // The passenger is kept on the icon's tag, so the click handler reads whichever passenger
        // was bound most recently.
        editIcon.setTag(passenger);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                FlightTransPeopleBean passengerBean = (FlightTransPeopleBean) editIcon.getTag();
                clickListener.onEditPassengerInfoEvent(passengerBean);
            }
        });
        checkBox.setBackgroundResource(passenger.isCheck() ? R.drawable.hotel_collection_chenked_icon_54 : R.drawable.hotel_collection_nocheck_icon_54);
        // Only complete rows react to taps, because incomplete rows have a hidden check box.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.getVisibility() != View.VISIBLE)
                    return;
                moveBetweenGroups(v, groups);
            }
        });
        // The last child of a group gets a bottom-rounded background and no divider. Other rows
        // get a plain white background and a divider.
        if (passengerIndex == passengerList.size() - 1) {
            itemView.setBackgroundResource(R.drawable.shape_rectangle_cffffff_bottom_r_4);
            bottomLine.setVisibility(View.GONE);
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.CFFFFFF));
            bottomLine.setVisibility(View.VISIBLE);
        }

        // 模式 2、3 下仅 isSelf 时可编辑
        if (viewMode == 2 || viewMode == 3) {
            // In modes 2 and 3, the edit icon shows only while Constant.isSelf is set. The
            // "complete the info" text additionally shows only for incomplete rows.
            if (Constant.isSelf) {
                editIcon.setVisibility(View.VISIBLE);
                if (isCompleted)
                    editText.setVisibility(View.GONE);
                else
                    editText.setVisibility(View.VISIBLE);

            } else {
                editIcon.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            }
        } else {
            editIcon.setVisibility(View.VISIBLE);
            if (isCompleted)
                editText.setVisibility(View.GONE);
            else
                editText.setVisibility(View.VISIBLE);
        }

        //个人账号自己永远可以编辑
        if (!TextUtils.isEmpty(passengerId) && passengerId.equals(clickListener.getUserInfo().getUserId())) {
            // This runs after the mode rules, so the current user's own row shows the edit icon
            // even when mode 2 or 3 hid it. editText keeps whatever the mode rules chose.
            editIcon.setVisibility(View.VISIBLE);
        }
        editText.setTag(passenger);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                FlightTransPeopleBean passengerBean = (FlightTransPeopleBean) editIcon.getTag();
                clickListener.onEditPassengerInfoEvent(passengerBean);
            }
        });

        // The department line comes from the department name and employee number, and it is hidden
        // when the formatter returns an empty string.
        String deptInfo = DepartmentFormatter.formatDepartment(passenger.getDepName(), passenger.getEmployeeNumber());
        if (TextUtils.isEmpty(deptInfo)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(deptInfo);
        }
    }

    /**
     * Builds the "本人" label drawn at the end of the name. It uses text size 11 in white on an
     * R.color.C2A86E8 rounded rectangle, with 4dp horizontal and 1.5dp vertical padding and 2dp
     * corners.
     */
    private ShapeTextDrawable createSelfBadge(Context context) {
        int adjustPadding = DisplayUtil.dp2px(context, 4f);
        int borderPadding = DisplayUtil.dp2px(context, 1.5f);
        ShapeTextDrawable drawable = new ShapeTextDrawable(context, "本人", 11,
                ContextCompat.getColor(context, R.color.CFFFFFF),
                new Rect(adjustPadding, borderPadding, adjustPadding, borderPadding));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ContextCompat.getColor(context, R.color.C2A86E8));
        drawable.setCornerRadius(DisplayUtil.dp2px(context, 2f));
        return drawable;
    }

    @Override
    public void bindItems(List<FlightTransPeopleBean> passengerList, int position) {
        FlightTransPeopleBean passenger = passengerList.get(position);
        // Flat mode tags the plain list position, and toggleSelect later reads it from itemView.
        itemView.setTag(position);
        checkBox.setTag(position);
        editText.setTag(passenger);

        String passengerPhone = passenger.getMobilePhone();
        String cnName = passenger.getChineseName();
        String enName = passenger.getEnglishName();
        // The name, completeness check, phone line and badge follow the same rules as bindGroups,
        // but this method uses checkListener instead of clickListener.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(cnName)) {
            sb.append(cnName);
        }
        if (!DepartmentFormatter.isBlank(enName)) {
            sb.append("    ");
            sb.append(enName);
        }
        nameText.setText(TextUtils.isEmpty(sb.toString()) ? "" : sb.toString());
        String originName;
        if (pinyinMode)
            originName = !DepartmentFormatter.isBlank(enName) ? enName : "";
        else
            originName = cnName;

        boolean isCompleted = true;
        if (TextUtils.isEmpty(originName)) {
            phoneText.setVisibility(View.VISIBLE);
            if (pinyinMode)
                phoneText.setText("拼音/英文姓名不能为空，请完善");
            else
                phoneText.setText("中文姓名不能为空，请完善");
            isCompleted = false;
        } else if (TextUtils.isEmpty(passengerPhone)) {
            phoneText.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("手机    " + passengerPhone);
        }
        if (isCompleted)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        String passengerId = passenger.getPK_Guid();
        if (!TextUtils.isEmpty(passengerId) && passengerId.equals(checkListener.getUserInfo().getUserId())) {
            ShapeTextDrawable drawable = createSelfBadge(context);
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        editIcon.setTag(passenger);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                FlightTransPeopleBean passengerBean = (FlightTransPeopleBean) editIcon.getTag();
                checkListener.onEditPassengerInfoEvent(passengerBean);
            }
        });
        // The check box image reflects isCheck at bind time. A tap changes the flag, and
        // refreshPassengers is expected to redraw the row.
        checkBox.setBackgroundResource(passenger.isCheck() ? R.drawable.hotel_collection_chenked_icon_54 : R.drawable.hotel_collection_nocheck_icon_54);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.getVisibility() != View.VISIBLE)
                    return;
                toggleSelect(v, passengerList);
            }
        });
        // Only the divider changes in flat mode; the row background is left as it is.
        if (position == passengerList.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // 模式 2、3 下仅 isSelf 时可编辑
        if (viewMode == 2 || viewMode == 3) {
            if (Constant.isSelf) {
                editIcon.setVisibility(View.VISIBLE);
                if (isCompleted)
                    editText.setVisibility(View.GONE);
                else
                    editText.setVisibility(View.VISIBLE);

            } else {
                editIcon.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            }
        } else {
            editIcon.setVisibility(View.VISIBLE);
            if (isCompleted)
                editText.setVisibility(View.GONE);
            else
                editText.setVisibility(View.VISIBLE);
        }

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                FlightTransPeopleBean passengerBean = (FlightTransPeopleBean) editIcon.getTag();
                checkListener.onEditPassengerInfoEvent(passengerBean);
            }
        });
    }
    /**
     * Uses the group and child indices tagged in bindGroups. If the tapped row is in the selected
     * group, the passenger is removed from it, unchecked and appended to the status-0 group,
     * unless interceptUncheck refuses. Otherwise, the selection limit is checked against the
     * current selected count, and the passenger moves to the end of the status-1 group and is
     * checked.
     */
    private void moveBetweenGroups(View itemView, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> passengerList) {
        int groupIndex = (int) itemView.getTag(R.id.tag_group_index);
        int passengerIndex = (int) itemView.getTag(R.id.tag_children_index);
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> currentGroup = passengerList.get(groupIndex);
        // The tapped group's status decides the direction: 1 moves out of the selected group, and
        // any other value moves in.
        int currentGroupType = currentGroup.getParent().getStatus();
        boolean successful;
        // Status 1 is the selected group and any other status is the unselected one. Moving a
        // passenger out asks interceptUncheck first, and the listener can refuse.
        if (1 == currentGroupType) {// 已选组
            successful = !clickListener.interceptUncheck(currentGroup.getChildList().get(passengerIndex));
            if (successful) {
                ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selfGroup = DepartmentFormatter.findGroup(1, passengerList);
                FlightTransPeopleBean passenger = selfGroup.getChildList().remove(passengerIndex);
                passenger.setCheck(false);
                // obtainGroup receives the title from getGroupTitle(0), so the target group can be
                // looked up or built with its header text.
                ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> otherGroup = DepartmentFormatter.obtainGroup(0, clickListener.getGroupTitle(0), passengerList);
                otherGroup.getChildList().add(passenger);
            }
        } else { // 未选组
            ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selfGroup = DepartmentFormatter.findGroup(1, passengerList);
            // With no selected group yet, the limit check uses a count of 0.
            if (selfGroup == null) {
                successful = !clickListener.isSelectCountBeyond(0);
            } else {
                successful = !clickListener.isSelectCountBeyond(selfGroup.getChildList().size());
            }
            if (successful) {
                ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> otherGroup = DepartmentFormatter.findGroup(0, passengerList);
                FlightTransPeopleBean passenger = otherGroup.getChildList().remove(passengerIndex);
                passenger.setCheck(true);
                // The lookup is repeated through obtainGroup with a title, because selfGroup may
                // have been null above.
                selfGroup = DepartmentFormatter.obtainGroup(1, clickListener.getGroupTitle(1), passengerList);
                selfGroup.getChildList().add(passenger);
            }
        }
        // Groups left empty are removed so that no header stays without rows. For example, moving
        // out the only selected passenger gives selectedCount 0, and the status-1 group is
        // removed. Group 0's index is looked up only after that removal, so it still points at the
        // right entry.
        if (successful) {
            int selectedCount = 0;
            ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selfGroup = DepartmentFormatter.findGroup(1, passengerList);
            if (selfGroup != null) {
                selectedCount = selfGroup.getChildList().size();
                if (selectedCount == 0) {
                    passengerList.remove(DepartmentFormatter.indexOfGroup(1, passengerList));
                }
            }
            ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> otherGroup = DepartmentFormatter.findGroup(0, passengerList);
            if (otherGroup != null && otherGroup.getChildList().size() == 0) {
                passengerList.remove(DepartmentFormatter.indexOfGroup(0, passengerList));
            }
            // The count is the selected group's size taken before any removal, which is 0 when
            // that group is gone or empty.
            clickListener.onSelectCountEvent(selectedCount);
            clickListener.refreshPassengers();
        }
    }
}
