/*
 * Fills a list with one row per OrderExtValDis, each row showing a label and an input box. The box
 * works in one of three ways: plain typing, a bottom option dialog through SelectClickListener, or
 * a tap on the project-name column that starts ProjectNameActivity for a result. getView reuses
 * rows through a ViewHolder kept in the view's tag, and bindData resets every view on each call
 * because a recycled row still carries the previous item's state. Typed text is written back into
 * the item's colValue by a TextWatcher that is attached only while the box has focus. With
 * editable set to false, rows become read-only and rows with empty values are hidden.
 */
package com.jaldavan.adapters.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.search.ProjectNameActivity;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

/**
 * 类说明：订单页下方：编辑
 */

public class OrderEditableAdapter extends BaseAdapter {
    /**
     * Backing list shared with the caller: typed and selected values are written into these same
     * objects, so the caller reads the results from them.
     */
    private List<OrderExtValDis> extraItems;
    public Activity activity;
    /**
     * When false, every row is read-only; the two-argument constructor passes true.
     */
    private boolean editable;

    /**
     * Column-name keys compared against getColName(); only COL_PROJECT_NAME gets its own branch in
     * this class.
     */
    public static final String COL_PROJECT_NAME = "ProjectName"; // 项目名称
    public static final String COL_INVOICE_TITLE = "InvoiceTitle"; // 报销发票抬头
    public static final String COL_BIS_TRIP_NO = "BisTripNo";// 出差申请单号
    public static final String COL_COST_CENTER = "CostCenter"; // 成本中心字段
    /**
     * Request code for ProjectNameActivity; the hosting activity's onActivityResult has to match
     * on this same value to receive the chosen project.
     */
    public static final int REQUEST_PROJECT_NAME = 200; //项目名称

    public OrderEditableAdapter(List<OrderExtValDis> extraItems, Activity activity) {
        this(extraItems, activity, true);
    }

    /**
     * -1 means unset. Custom spacing is applied only when both this and contentLeftMargin are set.
     */
    private int namePaddingLeft = -1;

    /**
     * 设置extra name 左边的间距
     *
     * @param namePaddingLeft 左间距
     */
    public void setNamePaddingLeft(int namePaddingLeft) {
        this.namePaddingLeft = namePaddingLeft;
    }


    private int contentLeftMargin = -1;

    /**
     * 设置输入框左侧的间距
     *
     * @param margin 间距
     */
    public void setContentLeftMargin(int margin) {
        this.contentLeftMargin = margin;
    }


    public OrderEditableAdapter(List<OrderExtValDis> extraItems, Activity activity, boolean editable) {
        this.extraItems = extraItems;
        this.activity = activity;
        this.editable = editable;
    }

    /**
     * One row per list entry; a null list throws here.
     */
    @Override
    public int getCount() {
        return extraItems.size();
    }

    /**
     * No position-to-item mapping is given here; rows read extraItems directly in bindData.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated with no parent, and its holder is stored as the tag so that
        // recycled rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_order_editor, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Runs for new and recycled rows alike, since all row state is set again here.
        viewHolder.bindData(extraItems, i);

        return view;
    }

    /**
     * Holds the row's bound views and their listeners. The listeners read the current item from
     * the EditText's tag instead of capturing it, so they still act on the right item after the
     * row is recycled.
     */
    class ViewHolder {
        @Bind(R.id.tx_order_extra_name)
        TextView txOrderExtraName; //用户信息栏左侧文字

        @Bind(R.id.edit_order_extra_name)
        EditText editOrderExtraName; //用户信息栏中文字输入框


        @Bind(R.id.view_bottom_line)
        View viewBottomLine;

        @Bind(R.id.rela_item)
        RelativeLayout rela_item;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(final List<OrderExtValDis> orderExtValDisList, int position) {
            // 设置了自定义间距
            if (contentLeftMargin != -1 && namePaddingLeft != -1) {
                txOrderExtraName.setPadding(namePaddingLeft,
                        txOrderExtraName.getPaddingTop(),
                        txOrderExtraName.getPaddingRight(),
                        txOrderExtraName.getPaddingBottom());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editOrderExtraName.getLayoutParams();
                params.leftMargin = contentLeftMargin;
                editOrderExtraName.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewBottomLine.getLayoutParams();
                params.leftMargin = DensityUtils.dp2px(activity, 16.0F);
                viewBottomLine.setLayoutParams(params);
            }


            // The last row hides its divider; with 3 items, position 2 hides it and positions 0
            // and 1 show it.
            if (position == getCount() - 1) {
                viewBottomLine.setVisibility(View.GONE);
            } else {
                viewBottomLine.setVisibility(View.VISIBLE);
            }

            final OrderExtValDis extraDes = orderExtValDisList.get(position);
            //用户信息栏左侧文字
            String disName = extraDes.getDisName();
            String colName = extraDes.getColName();
            if (TextUtils.isEmpty(disName))
                txOrderExtraName.setText("");
            else
                txOrderExtraName.setText(disName);

            //用户信息栏中文字输入框
            String colValue = extraDes.getColValue();
            //是否可编辑
            if (editable) {
                rela_item.setVisibility(View.VISIBLE);

                // The text is cleared first because a recycled row may still show another item's
                // value.
                if (TextUtils.isEmpty(colValue)) {
                    editOrderExtraName.setText("");
                    if (TextUtils.isEmpty(disName)) {
                        editOrderExtraName.setText("");
                        editOrderExtraName.setHint(null);
                    } else {
                        // Project-name rows keep this select-style hint. Other rows use a
                        // non-empty desc when fieldSource is 1; otherwise they use "请选择" for
                        // select types and "请输入" for typed fields. For example, disName "部门", not
                        // a select type, fieldSource 0 gives "请输入部门".
                        String hint = "请选择" + disName; // 默认是选择
                        // Switching on a String throws NullPointerException when colName is null,
                        // so every item needs a column name.
                        switch (colName) {
                            case COL_PROJECT_NAME: // 项目名称
                                break;
                            default:
                                if (extraDes.isSelectType()) { // 是否有弹出框
                                    if (extraDes.getFieldSource() == 1) {
                                        if (extraDes.getDesc() != null && extraDes.getDesc().length() != 0) {
                                            hint = extraDes.getDesc();
                                        } else {
                                            hint = "请选择" + disName;
                                        }
                                    } else {
                                        hint = "请选择" + disName;
                                    }
                                } else { // 输入框
                                    if (extraDes.getFieldSource() == 1) {
                                        if (extraDes.getDesc() != null && extraDes.getDesc().length() != 0) {
                                            hint = extraDes.getDesc();
                                        } else {
                                            hint = "请输入" + disName;
                                        }
                                    } else {
                                        hint = "请输入" + disName;
                                    }
                                }
                        }
                        editOrderExtraName.setHint(hint);
                    }
                } else {
                    editOrderExtraName.setText(colValue);
                }
                // The tag ties this row's listeners and watcher to the item bound now.
                editOrderExtraName.setTag(extraDes);

                // The project-name row becomes a tap target with an arrow. Its focus listener is
                // cleared, so no watcher writes text for it, and its value has to come back
                // through onActivityResult.
                switch (colName) {
                    case COL_PROJECT_NAME: // 项目名称
                        Drawable rightIcon = ContextCompat.getDrawable(activity, R.drawable.gray_arrowright_45_icon);
                        editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
                        setInputEnabled(false);
                        editOrderExtraName.setOnClickListener(projectNameClickListener);
                        editOrderExtraName.setOnFocusChangeListener(null);
                        break;
                    default:
                        // Typing is blocked for select types and for search-select fields that
                        // already hold a value. A search-select field with an empty value stays
                        // typeable.
                        if (extraDes.isSelectType() || (extraDes.isSearchSelect() && !TextUtils.isEmpty(colValue))) {
                            // 可选类型采用选择方式
                            setInputEnabled(false);
                        } else {
                            setInputEnabled(true);
                        }

                        // 选择弹出框
                        if (extraDes.isSelectType()) {
                            editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.gray_arrowright_45_icon), null);
                            editOrderExtraName.setOnClickListener(selectClickListener);
                        } else {
                            // 不可选类型采用键盘输入方式
                            editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            editOrderExtraName.setOnClickListener(null);
                        }

                        // 获取焦点时同步输入内容
                        editOrderExtraName.setOnFocusChangeListener(focusChangeListener);
                        break;
                }
            } else {
                // Read-only rows are disabled, so no click or focus listener is set up for them.
                editOrderExtraName.setEnabled(false);
                if (!TextUtils.isEmpty(colValue)) {
                    rela_item.setVisibility(View.VISIBLE);
                    editOrderExtraName.setText(colValue);
                } else {
                    // 没有数据，整个栏目隐藏
                    rela_item.setVisibility(View.GONE);
                    editOrderExtraName.setText("");
                }
            }
        }

        /**
         * Cursor and both focus flags change together. Without focus the focus listener never
         * fires, so no text is synced, while clicks still reach the click listener.
         */
        private void setInputEnabled(boolean flag) {
            editOrderExtraName.setCursorVisible(flag);
            editOrderExtraName.setFocusable(flag);
            editOrderExtraName.setFocusableInTouchMode(flag);
        }


        View.OnClickListener projectNameClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderExtValDis extra = (OrderExtValDis) v.getTag();
                // The column is checked again from the tag, so a stale listener on a row now
                // showing another column does nothing.
                if (COL_PROJECT_NAME.equals(extra.getColName())) {
                    Intent intent = new Intent(activity, ProjectNameActivity.class);
                    activity.startActivityForResult(intent, REQUEST_PROJECT_NAME);
                }
            }
        };

        // 弹出选择框设置
        View.OnClickListener selectClickListener = new SelectClickListener(this);


        /**
         * Attaches the watcher with this row's item when focus is gained and detaches it when
         * focus is lost. Text set later by bindData on an unfocused row is therefore not written
         * into any item.
         */
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    OrderExtValDis extra = (OrderExtValDis) v.getTag();
                    colValueWatcher.setCurrentExtra(extra);
                    EditText editText = (EditText) v;
                    editText.addTextChangedListener(colValueWatcher);
                } else {
                    colValueWatcher.setCurrentExtra(null);
                    EditText editText = (EditText) v;
                    editText.removeTextChangedListener(colValueWatcher);
                }
            }
        };

        /**
         * 监听用户输入，同步到当前字段的值。
         */
        class ColValueWatcher implements TextWatcher {
            /**
             * The item being edited; it is null while the box is unfocused, and edits are then
             * ignored.
             */
            private OrderExtValDis currentExtra;

            public void setCurrentExtra(OrderExtValDis currentExtra) {
                this.currentExtra = currentExtra;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text after every change, so colValue always matches the
                // box.
                if (currentExtra != null) {
                    currentExtra.setColValue(s.toString());
                }
            }
        }

        /**
         * One watcher per holder, shared by the focus listener for attaching and detaching.
         */
        ColValueWatcher colValueWatcher = new ColValueWatcher();

    }
}
