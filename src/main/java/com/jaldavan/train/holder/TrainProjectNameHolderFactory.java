/*
 * Shows a list of order extension fields as key/value rows inside one rounded card.
 * createViewHolder builds an empty vertical LinearLayout. On its first bind, the holder creates a
 * BaseItemAdapter and AdapterBinder adds one row per OrderExtValDisNew into it. Each row gets a
 * hint or value and is set up as one of three kinds: a project-name row that posts an event when
 * tapped, a select row that opens ProjectNameSelectListener's dialog, or a free-text row.
 * Free-text rows write typed text back into the item's colValue through one shared watcher, which
 * is attached only while a field has focus.
 */
package com.jaldavan.train.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.base.BaseItemAdapter;
import app.widget.adapter.holder.ViewHolder;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;

import java.util.List;

/**
 * 项目名称等扩展字段
 */
public class TrainProjectNameHolderFactory extends AutoTypeViewHolderFactory<List<OrderExtValDisNew>, TrainProjectNameHolderFactory.TrainProjectNameHolder> {


    /**
     * A fieldTitle equal to this value switches a row into the read-only project-name mode with an
     * arrow icon.
     */
    public static final String PROJECT_NAME = "ProjectName";
    public static final String INVOICE_TITLE = "InvoiceTitle";
    public static final String BIS_TRIP_NO = "BisTripNo";
    public static final String COST_CENTER = "CostCenter";

    public TrainProjectNameHolderFactory(List<OrderExtValDisNew> data) {
        super(data);
    }

    @Override
    public TrainProjectNameHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Left and right margins of 8 dp each, so the card is inset from the list edges.
        layoutParams.rightMargin = layoutParams.leftMargin = DisplayUtil.dpToPx(parent.getContext(), 8.0F);

        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setBackgroundResource(R.drawable.shape_rectangle_solid_cffffff_r4);
        int padding = DisplayUtil.dpToPx(parent.getContext(), 15.0F);
        linearLayout.setPadding(padding, 0, padding, 0);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_divider_ce2e2e2_h1));
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows, not above the first or below
        // the last.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);

        return new TrainProjectNameHolder(linearLayout);
    }

    public static class TrainProjectNameHolder extends BaseAutoTypeViewHolder<List<OrderExtValDisNew>, TrainProjectNameHolder> {

        /**
         * Created on the first onBindData and reused afterwards; null means the rows have not been
         * built yet.
         */
        private BaseItemAdapter<OrderExtValDisNew> adapter;

        /**
         * The card LinearLayout itself, which AdapterBinder fills with the row views.
         */
        private ViewGroup itemContainer;


        public TrainProjectNameHolder(View itemView) {
            super(itemView);
            itemContainer = (ViewGroup) itemView;
        }

        // 项目名称点击
        View.OnClickListener plainClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderExtValDisNew item = (OrderExtValDisNew) v.getTag();
                // Compares against the same literal as PROJECT_NAME. Only an event carrying the
                // SELECT_PROJECT_NAME code is posted, and the row's value is left unchanged here.
                if (("ProjectName".equals(item.getFieldTitle()))) {
                    EventBusUtil.sendEvent(new Event<>(EventCode.SELECT_PROJECT_NAME));
                }
            }
        };
        // 其他字段焦点监听
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus points the shared watcher at this row's item and attaches it;
                // losing focus clears the item and detaches it, so typing only ever updates the
                // focused row.
                if (hasFocus) {
                    OrderExtValDisNew item = (OrderExtValDisNew) v.getTag();
                    textWatcher.setItem(item);
                    ((EditText) v).addTextChangedListener(textWatcher);
                } else {
                    textWatcher.setItem(null);
                    ((EditText) v).removeTextChangedListener(textWatcher);
                }
            }
        };
        /**
         * A single instance shared by every editable row, because at most one EditText holds focus
         * at a time.
         */
        ProjectNameWatcher textWatcher = new ProjectNameWatcher();

        class ProjectNameWatcher implements TextWatcher {

            /**
             * Null while no editable row has focus; afterTextChanged then writes nothing.
             */
            private OrderExtValDisNew item;

            public void setItem(OrderExtValDisNew item) {
                this.item = item;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against text changes arriving after focus was lost and the item was
                // cleared.
                if (null != item) {
                    item.setColValue(s.toString());
                }
            }
        }

        /**
         * One listener shared by every select-type row; it finds the row's data through the view
         * tag set during binding.
         */
        View.OnClickListener selectClickListener = new ProjectNameSelectListener(this);

        @Override
        public void onBindData(TrainProjectNameHolder holder, List<OrderExtValDisNew> data, int position) {
            // Rows are built only once. Later calls just refresh the adapter, and the data
            // argument of those calls is not handed to it.
            if (null == adapter) {
                adapter = new BaseItemAdapter<OrderExtValDisNew>(context, data, R.layout.item_project_name) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder viewHolder, final OrderExtValDisNew item, int position) {
                        TextView tvKey = (TextView) viewHolder.findViewById(R.id.tv_key);
                        EditText etValue = (EditText) viewHolder.findViewById(R.id.et_value);

                        String fieldName = item.getFieldName();
                        String fieldTitle = item.getFieldTitle();
                        // An empty fieldName gives an empty label, and the hint logic below is
                        // skipped for that row.
                        if (TextUtils.isEmpty(fieldName)) {
                            tvKey.setText("");
                        } else {
                            tvKey.setText(fieldName);
                        }

                        String colValue = item.getColValue();
                        // With no stored value, the box is cleared and a hint is shown instead.
                        // Example: a select row whose fieldName is "部门" gets the hint "请选择部门", and
                        // an input row gets "请输入部门".
                        if (TextUtils.isEmpty(colValue)) {
                            etValue.setText("");
                            if (TextUtils.isEmpty(fieldName)) {
                                etValue.setText("");
                            } else {
                                String hint = "";
                                switch (fieldTitle) {
                                    case PROJECT_NAME:
                                        hint = "请选择" + fieldName;
                                        break;
                                    default:
                                        if (item.isSelectType()) {
                                            hint = "请选择" + fieldName;
                                            // When fieldSource is 1 and fieldDesc is non-empty,
                                            // fieldDesc replaces the generated hint. This applies
                                            // to both select and input rows, but not to
                                            // project-name rows.
                                            if (item.getFieldSource() == 1) {
                                                if (null != item.getFieldDesc() && item.getFieldDesc().length() != 0) {
                                                    hint = item.getFieldDesc();
                                                }
                                            }
                                        } else {
                                            hint = "请输入" + fieldName;
                                            if (item.getFieldSource() == 1) {
                                                if (null != item.getFieldDesc() && item.getFieldDesc().length() != 0) {
                                                    hint = item.getFieldDesc();
                                                }
                                            }
                                        }
                                        break;
                                }
                                etValue.setHint(hint);

                            }
                        } else {
                            // A stored value always wins over the hint.
                            etValue.setText(colValue);
                        }

                        // The tag is what every listener on this view uses to find the row's
                        // OrderExtValDisNew, so it must be set before any click or focus event.
                        etValue.setTag(item);
                        switch (fieldTitle) {

                            case PROJECT_NAME:
                                etValue.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        ContextCompat.getDrawable(mContext, R.drawable.gray_arrowright_45_icon), null);
                                // The project-name row cannot be typed into; its value can only
                                // change outside this holder.
                                setEditable(etValue, false);
                                etValue.setOnClickListener(plainClickListener);
                                // Clears any focus listener, so the shared text watcher is never
                                // attached to the read-only project-name field.
                                etValue.setOnFocusChangeListener(null);
                                break;
                            default:
                                // Select rows are always read-only. Search-select rows become
                                // read-only once they have a value. Example: a search-select row
                                // with colValue "A" cannot be edited, but with an empty colValue
                                // it can.
                                if (item.isSelectType() || (item.isSearchSelect() && !TextUtils.isEmpty(colValue))) {
                                    setEditable(etValue, false);
                                } else {
                                    setEditable(etValue, true);
                                }
                                if (item.isSelectType()) {
                                    etValue.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(mContext, R.drawable.gray_arrowright_45_icon), null);
                                    etValue.setOnClickListener(selectClickListener);
                                } else {
                                    etValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    etValue.setOnClickListener(null);
                                }
                                // Added to read-only rows too; the watcher is attached only if
                                // such a view actually gains focus.
                                etValue.setOnFocusChangeListener(focusListener);
                                break;

                        }
                    }
                };

                // Adds one row view per list entry into itemContainer and binds each row through
                // onBindViewHolder above.
                new AdapterBinder.Builder()
                        .setParent(itemContainer)
                        .setAdapter(adapter)
                        .build()
                        .refresh();
            } else {
                // Re-runs onBindViewHolder on the existing rows, picking up colValue changes made
                // by the dialog or the watcher.
                adapter.notifyDatasetChanged();
            }


        }

        /**
         * Turns cursor, focus and touch focus on or off together. A non-focusable row never
         * triggers the focus listener, so taps reach its click listener instead.
         */
        private void setEditable(EditText editText, boolean isEditable) {
            editText.setCursorVisible(isEditable);
            editText.setFocusable(isEditable);
            editText.setFocusableInTouchMode(isEditable);
        }


    }

}
