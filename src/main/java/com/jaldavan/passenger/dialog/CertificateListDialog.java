/*
 * Shows a bottom-anchored dialog, half the screen tall, that lists certificate models in a
 * RecyclerView sorted by their position value, with a one-pixel divider above every row but the
 * first. setCertificates fills the dialog's own list and creates the adapter on first use. The
 * adapter binds each model's name and card content. A tap makes that row the only checked model,
 * rebinds the list and hands the model to the registered OnItemClickListener. While
 * setRequireCardNumber(true) is in force, a tap on a row without card content only shows a toast
 * and changes nothing.
 */
package com.jaldavan.passenger.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CertificateListDialog extends Dialog {

    //展示的证件列表
    private List<CertificateModel> certificates = new ArrayList<>();

    //构架view表的adapter
    private CertificateListAdapter adapter;

    /**
     * Set once in the constructor, so setCertificates can attach the adapter at any later time.
     */
    private RecyclerView recyclerView;

    private Context context;

    private OnItemClickListener itemClickListener;

    /**
     * Needs no setup call first, because the constructor has already created the RecyclerView.
     */
    public void setCertificates(List<CertificateModel> certificateModels) {
        // Replaces the contents rather than the list object, because the adapter reads this same
        // list. addAll copies references, so the checked flags set later on tap land on the
        // caller's model objects too.
        certificates.clear();
        certificates.addAll(certificateModels);

        // Sorts in ascending getPosition order. Collections.sort is stable, so models with equal
        // positions keep the caller's order. Example: positions 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(certificates, new Comparator<CertificateModel>() {
            @Override
            public int compare(CertificateModel o1, CertificateModel o2) {
                return Integer.compare(o1.getPosition(), o2.getPosition());
            }
        });

        // The adapter is created and attached on the first call only. Later calls just notify, so
        // the same adapter keeps reading the certificates list.
        if (null == adapter) {
            adapter = new CertificateListAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //是否要求必须填写证件号
    private boolean requireCardNumber;

    /**
     * The value is read when a row is tapped, not when it is bound, so a change takes effect on
     * the next tap.
     */
    public void setRequireCardNumber(boolean requireCardNumber) {
        this.requireCardNumber = requireCardNumber;
    }

    public CertificateListDialog(@NonNull Context context) {
        super(context, R.style.BottomShowDialog);

        // Clears the decor view's padding and sizes the window to the full width and half the
        // screen height, anchored at the bottom.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a screen height of 1920 pixels gives 960. The int cast drops any fraction.
        lp.height = (int) (DensityUtils.getScreenHeight(context) * 0.5);

        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        this.context = context;

        // The layout is inflated without a parent. It is handed to setContentView only after the
        // list has its layout manager and divider.
        View view = View.inflate(context, R.layout.layout_certificate_type_dialog, null);
        recyclerView = view.findViewById(R.id.recycle_view_certificate_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider decoration: getItemOffsets reserves one pixel above each row except adapter
        // position 0, and onDraw fills that strip across the padded width.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Starts at 0 and becomes 1 the first time getItemOffsets sees a row other than the
            // first. onDraw uses it as the strip height.
            private int dividerHeight;

            {
                dividerPaint.setColor(ContextCompat.getColor(CertificateListDialog.this.context, R.color.CD8D8D8));
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                if (position != 0) {
                    outRect.top = 1;
                    this.dividerHeight = 1;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position != 0) {
                        //在item上方画横向分割线
                        float left = child.getTop() - dividerHeight;
                        float right = parent.getPaddingLeft();
                        float top = child.getTop();
                        float bottom = parent.getWidth() - parent.getPaddingRight();
                        // In drawRect order the arguments are left = padding left, top = child top
                        // minus dividerHeight, right = width minus right padding, and bottom =
                        // child top. Example: a child top of 120 gives a strip from 119 to 120.
                        c.drawRect(right, left, bottom, top, dividerPaint);
                    }

                }
            }
        });
        setContentView(view);
    }

    /**
     * Binds the dialog's certificates list directly, so item count and order are whatever
     * setCertificates left there.
     */
    public class CertificateListAdapter extends RecyclerView.Adapter<CertificateListHolder> {

        @Override
        public void onBindViewHolder(CertificateListHolder holder, int position) {
            CertificateModel certificateModel = certificates.get(position);
            String status = certificateModel.getCredentName();
            String cardContent = certificateModel.getCardContent();
            if (!TextUtils.isEmpty(cardContent)) {
                // When card content is present, it is appended in full-width parentheses. Example:
                // name A with content 123 gives A（123）. A null or empty content leaves only the
                // name.
                status += "（" + cardContent + "）";
            }
            // The model and, below, its bound position are stored as view tags, so the click
            // listener reads the row's data back from the tapped view.
            holder.itemView.setTag(certificateModel);
            holder.nameView.setText(status);
            // Resource id 0 clears the image, so only checked rows show the mark. The text colour
            // switches on the same flag.
            holder.checkIcon.setImageResource(certificateModel.isCheck() ? R.drawable.check_mark : 0);
            holder.nameView.setTextColor(ContextCompat.getColor(context, certificateModel.isCheck() ? R.color.C2A86E8 : R.color.C333333));

            holder.itemView.setTag(R.id.tag_position, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //记录选中的position
                    final int checkedPosition = (int) v.getTag(R.id.tag_position);
                    CertificateModel checkedModel = (CertificateModel) v.getTag();

                    // A blocked tap returns before anything changes, so the checked row stays as
                    // it was and the listener is not called.
                    if (TextUtils.isEmpty(checkedModel.getCardContent()) && requireCardNumber) {
                        //如果证件号为空，且要求必须有证件号，提示该证件无号码
                        HttpErrorHandler.showToast(context, "该类型证件无号码");
                        return;
                    }
                    // Checked state lives on the models, so the whole list is rebound to move the
                    // mark. Only after that is the listener told.
                    setCheckedPosition(checkedPosition);
                    notifyDataSetChanged();

                    if (null != itemClickListener) {
                        itemClickListener.onItemClickListener(checkedModel);
                    }
                }
            });
        }

        /**
         * Leaves exactly one model checked when checkedPosition is in range. An out-of-range value
         * unchecks every model.
         */
        public void setCheckedPosition(int checkedPosition) {
            for (int i = 0; i < certificates.size(); i++) {
                CertificateModel model = certificates.get(i);
                if (i == checkedPosition) {
                    model.setCheck(true);
                } else {
                    model.setCheck(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            return certificates.size();
        }

        @Override
        public CertificateListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_list, parent, false);
            return new CertificateListHolder(view);
        }
    }

    /**
     * Holds the row's name text and check icon, looked up once when the row view is created.
     */
    public class CertificateListHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkIcon;

        public CertificateListHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_check_name);
            checkIcon = itemView.findViewById(R.id.iv_check_status);

        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns the callback off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(CertificateModel certificateModel);
    }
}
