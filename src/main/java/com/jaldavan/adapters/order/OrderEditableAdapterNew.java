/*
 * Shows order extra fields one row each, as a label and an edit text whose behaviour depends on
 * the field. A project-name field opens a picker activity for result, a select-type field opens an
 * options dialog through OptionClickListener, and any other field accepts typed text. Typed text
 * reaches the item through ColValueWatcher, which is attached only while the edit text has focus
 * and targets the item in the view's tag, so recycled rows write to the right item. When the
 * adapter is not editable, rows only display values.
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
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

public class OrderEditableAdapterNew extends BaseAdapter {

    /**
     * The reference is stored as given; getCount reads its size and bind indexes it by position.
     */
    private List<OrderExtValDisNew> orderExtras;
    /**
     * Values matched against a field's title; PROJECT_NAME selects the project picker behaviour in
     * bind.
     */
    public static final String PROJECT_NAME = "ProjectName";
    public static final String INVOICE_TITLE = "InvoiceTitle";
    public static final String BIS_TRIP_NO = "BisTripNo";
    public static final String COST_CENTER = "CostCenter";

    public Activity activity;
    /**
     * Passed to startActivityForResult when the project picker opens, so the host activity
     * receives the pick under this code.
     */
    public static final int PROJECT_REQUEST_CODE = 200;
    private boolean editable;

    public OrderEditableAdapterNew(List<OrderExtValDisNew> orderExtras, Activity activity) {
        // Rows are editable unless the three-argument constructor says otherwise.
        this(orderExtras, activity, true);
    }

    public OrderEditableAdapterNew(List<OrderExtValDisNew> orderExtras, Activity activity, boolean editable) {
        this.orderExtras = orderExtras;
        this.activity = activity;
        this.editable = editable;
    }

    /**
     * -1 means unset. bind applies both values only when both are set; otherwise it gives the
     * bottom line a 16dp left margin instead.
     */
    private int namePadding = -1;
    private int editLeftMargin = -1;

    public void setNamePadding(int namePadding) {
        this.namePadding = namePadding;
    }

    public void setEditLeftMargin(int margin) {
        this.editLeftMargin = margin;
    }

    @Override
    public int getCount() {
        return orderExtras.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its holder from the tag, together with its listeners and watcher,
        // so bind resets every view state it changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_order_editor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(orderExtras, position);


        return convertView;
    }

    /**
     * An inner class, so it can read the adapter's activity, editable flag and layout settings.
     * Each holder owns one set of listeners and one watcher, and these serve every item the row
     * shows over time.
     */
    class ViewHolder {

        @Bind(R.id.tx_order_extra_name)
        TextView txOrderExtraName;
        @Bind(R.id.edit_order_extra_name)
        EditText editOrderExtraName;
        @Bind(R.id.view_bottom_line)
        View viewBottomLine;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens the picker only when the tapped field's title is PROJECT_NAME.
         */
        View.OnClickListener projectNameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderExtValDisNew orderExtValDisNew = (OrderExtValDisNew) v.getTag();
                if (PROJECT_NAME.equals(orderExtValDisNew.getFieldTitle())) {//将要选择的项目名称
                    Intent intent = new Intent(activity, ProjectNameActivity.class);
                    activity.startActivityForResult(intent, PROJECT_REQUEST_CODE);
                }
            }
        };
        /**
         * Built with this holder, so a pick in the dialog is written to this row's edit text.
         */
        View.OnClickListener optionClickListener = new OptionClickListener(this);

        /**
         * The watcher is attached on focus and removed on blur. Because of this, the setText calls
         * in bind on an unfocused recycled row never write into the item the row showed before.
         */
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    OrderExtValDisNew data = (OrderExtValDisNew) v.getTag();
                    colValueWatcher.setTarget(data);
                    ((EditText) v).addTextChangedListener(colValueWatcher);
                } else {
                    colValueWatcher.setTarget(null);
                    ((EditText) v).removeTextChangedListener(colValueWatcher);
                }
            }
        };
        ColValueWatcher colValueWatcher = new ColValueWatcher();

        public void bind(List<OrderExtValDisNew> orderExtras, int position) {

            // Example: with namePadding 20 and editLeftMargin 100, the label gets a left padding
            // of 20 and the edit text a left margin of 100. The casts require the edit text to sit
            // in a RelativeLayout and the bottom line in a LinearLayout.
            if (editLeftMargin != -1 && namePadding != -1) {
                txOrderExtraName.setPadding(namePadding, txOrderExtraName.getPaddingTop(), txOrderExtraName.getPaddingRight(), txOrderExtraName.getPaddingBottom());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editOrderExtraName.getLayoutParams();
                layoutParams.leftMargin = editLeftMargin;
                editOrderExtraName.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBottomLine.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 16f);
                viewBottomLine.setLayoutParams(layoutParams);
            }
            // With 3 items, only position 2 hides its divider. Both branches set visibility
            // because rows are recycled.
            if (position == getCount() - 1) {
                viewBottomLine.setVisibility(View.GONE);
            } else {
                viewBottomLine.setVisibility(View.VISIBLE);
            }
            OrderExtValDisNew orderExtVal = orderExtras.get(position);
            String fieldName = orderExtVal.getFieldName();
            String fieldTitle = orderExtVal.getFieldTitle();
            if (TextUtils.isEmpty(fieldName)) {
                txOrderExtraName.setText("");
            } else {
                txOrderExtraName.setText(fieldName);
            }
            String colValue = orderExtVal.getColValue();
            if (editable) {
                // An empty value clears text left over from recycling and shows a hint instead.
                if (TextUtils.isEmpty(colValue)) {
                    editOrderExtraName.setText("");
                    if (TextUtils.isEmpty(fieldName)) {
                        editOrderExtraName.setText("");
                        editOrderExtraName.setHint("");
                    } else {
                        String editName = "";
                        // fieldTitle must not be null here, because a switch on a null String
                        // throws NullPointerException.
                        switch (fieldTitle) {
                            case PROJECT_NAME:
                                editName = "请选择" + fieldName;
                                break;
                            default:
                                if (orderExtVal.isSelectType()) {
                                    // For field source 1, a non-empty description replaces the
                                    // generated hint; otherwise the hint is the prompt followed by
                                    // fieldName.
                                    if (orderExtVal.getFieldSource() == 1) {
                                        editName = (orderExtVal.getFieldDesc() == null || orderExtVal.getFieldDesc().length() == 0) ? "请选择" + fieldName : orderExtVal.getFieldDesc();
                                    } else {
                                        editName = "请选择" + fieldName;
                                    }
                                } else {
                                    if (orderExtVal.getFieldSource() == 1) {
                                        editName = (orderExtVal.getFieldDesc() == null || orderExtVal.getFieldDesc().length() == 0) ? "请输入" + fieldName : orderExtVal.getFieldDesc();
                                    } else {
                                        editName = "请输入" + fieldName;
                                    }
                                }
                                break;
                        }
                        editOrderExtraName.setHint(editName);

                    }
                } else {
                    editOrderExtraName.setText(colValue);
                }
                // The click and focus listeners read the item from this tag instead of capturing
                // it, so they act on the item the row currently shows.
                editOrderExtraName.setTag(orderExtVal);
                switch (fieldTitle) {
                    case PROJECT_NAME:
                        Drawable arrowDrawable = ContextCompat.getDrawable(activity, R.drawable.gray_arrowright_45_icon);

                        editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
                        // Making the field unfocusable means a tap fires the click listener
                        // instead of placing a cursor. Removing the focus listener means no
                        // watcher writes to this field.
                        setEditable(false);
                        editOrderExtraName.setOnClickListener(projectNameClickListener);
                        editOrderExtraName.setOnFocusChangeListener(null);
                        break;
                    default:
                        // A search-select field locks once it has a value and stays typeable while
                        // it is empty; a select-type field always locks.
                        if (orderExtVal.isSelectType() || (orderExtVal.isSearchSelect() && !TextUtils.isEmpty(colValue))) {
                            setEditable(false);
                        } else {
                            setEditable(true);
                        }
                        if (orderExtVal.isSelectType()) {
                            Drawable arrow = ContextCompat.getDrawable(activity, R.drawable.gray_arrowright_45_icon);
                            editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                            editOrderExtraName.setOnClickListener(optionClickListener);
                        } else {
                            editOrderExtraName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            editOrderExtraName.setOnClickListener(null);
                        }
                        editOrderExtraName.setOnFocusChangeListener(focusListener);
                        break;
                }
            } else {
                // Read-only rows are disabled and show only the value.
                editOrderExtraName.setEnabled(false);
                if (!TextUtils.isEmpty(colValue)) {
                    editOrderExtraName.setText(colValue);
                } else {
                    editOrderExtraName.setText("");
                }
            }

        }


        /**
         * Sets the cursor and both focus modes together; enabled stays unchanged, so click
         * listeners still fire on a locked field.
         */
        private void setEditable(boolean editable) {
            editOrderExtraName.setCursorVisible(editable);
            editOrderExtraName.setFocusable(editable);
            editOrderExtraName.setFocusableInTouchMode(editable);
        }



        /**
         * Copies each text change into the target's column value, and ignores changes while the
         * target is null.
         */
        class ColValueWatcher implements TextWatcher {
            private OrderExtValDisNew target;

            public void setTarget(OrderExtValDisNew target) {
                this.target = target;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (target != null)
                    target.setColValue(s.toString());
            }
        }
    }
}
