/*
 * Presents a bottom sheet, half the screen tall, that lists certificate types in a RecyclerView
 * with single selection. Callers pass data through setCertificates, which copies it into the
 * dialog's own list that the inner adapter reads. Tapping a row marks only that row checked,
 * refreshes the list and reports the CertificateInfo to the CertificateSelectListener. When
 * setRequireCode(true) is in effect, rows without a certificate code are refused with a toast
 * instead. The dialog does not dismiss itself on selection; that is left to the listener.
 */
package com.jaldavan.dialog;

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
import com.jaldavan.entity.certificate.CertificateInfo;
import com.jaldavan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 证件类型对话框
 */
@Deprecated
public class CertificateTypeDialog extends Dialog{

    private final RecyclerView recyclerView;
    /**
     * Owned by the dialog and shared with the adapter; setCertificates replaces its contents
     * rather than the reference, so the adapter keeps reading the same list.
     */
    private List<CertificateInfo> certificates = new ArrayList<>();
    private Context context;
    private CertificateTypeAdapter adapter;
    private CertificateSelectListener itemListener;
    /**
     * Read at tap time, so changing it affects later taps without rebinding.
     */
    private boolean requireCode;

    public interface CertificateSelectListener{
        void onItemClickListener(CertificateInfo certificate);
    }

    public CertificateTypeDialog(@NonNull Context context) {
        super(context, R.style.BottomShowDialog);
        Window window = getWindow();
        // Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height, e.g. 1920 px gives 960.
        lp.height = (int) (DensityUtils.getScreenHeight(context) * 0.5d);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        this.context = context;

        View view = View.inflate(context, R.layout.layout_certificate_type_dialog, null);
        recyclerView = view.findViewById(R.id.recycle_view_certificate_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Leaves a 1 px gap above every row except the first and paints that gap in the divider
        // color.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Paint dividerPaint;
            private int dividerHeight ;

            {
                dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dividerPaint.setColor(ContextCompat.getColor(context, R.color.CD8D8D8));
            }
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) != 0){
                    outRect.top = 1;
                    // dividerHeight stays 0 until a row past position 0 has been offset, and
                    // onDraw uses it to size the painted strip.
                    dividerHeight = 1;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0;i < childCount; i ++){
                    View childAt = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(childAt);
                    if (position != 0){
                        float left = parent.getPaddingLeft();
                        // The rectangle runs from the row's top minus the gap down to the row's
                        // top, which is exactly the offset area.
                        float top = childAt.getTop() - dividerHeight;
                        float right = parent.getWidth() - parent.getPaddingRight();
                        float bottom = childAt.getTop();
                        c.drawRect(left, top, right, bottom, dividerPaint);
                    }
                }
            }
        });
        setContentView(view);
    }

    /**
     * 设置证件类型数据源
     * @param certificates certificates
     */
    public void setCertificates(List<CertificateInfo> certificates){
        this.certificates.clear();
        // A null argument throws here, after the list has already been cleared.
        this.certificates.addAll(certificates);
        // The first call creates and attaches the adapter; later calls only notify it, since it
        // already reads the shared list.
        if (adapter == null){
            adapter = new CertificateTypeAdapter();
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setRequireCode(boolean bool){
        this.requireCode = bool;
    }

    /**设置条目监听器*/
    public void setItemListener(CertificateSelectListener itemListener){
        this.itemListener = itemListener;
    }

    public class CertificateTypeAdapter extends RecyclerView.Adapter<CertificateTypeHolder>{

        @NonNull
        @Override
        public CertificateTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_list, parent, false);
            return new CertificateTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CertificateTypeHolder holder, int position) {
            CertificateInfo certificate = certificates.get(position);
            holder.nameView.setText(certificate.getCertificateName());
            // Resource 0 clears the mark on recycled rows that are not checked.
            holder.statusView.setImageResource(certificate.isCheck() ? R.drawable.check_mark : 0);
            holder.nameView.setTextColor(ContextCompat.getColor(context, certificate.isCheck() ? R.color.C2A86E8 : R.color.C333333));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With requireCode set, a row with an empty or null code is refused and the
                    // selection state stays unchanged.
                    if (TextUtils.isEmpty(certificate.getCertificateCode()) && requireCode){
                        HttpErrorHandler.showToast(context, "该类型证件无号码");
                        return;
                    }
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each listener gets a fresh position.
                    checkPosition(position);
                    notifyDataSetChanged();
                    if (itemListener != null){
                        itemListener.onItemClickListener(certificate);
                    }
                }
            });
        }

        /**
         * Leaves exactly one item checked when position is in range; an out-of-range position
         * unchecks all of them.
         */
        public void checkPosition(int position){
            int size = certificates.size();
            for (int index = 0 ;index < size; index ++){
                CertificateInfo certificate = certificates.get(index);
                if (index == position){
                    certificate.setCheck(true);
                }else {
                    certificate.setCheck(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            return certificates.size();
        }
    }

    public class CertificateTypeHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private ImageView statusView;

        public CertificateTypeHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_check_name);
            statusView = itemView.findViewById(R.id.iv_check_status);
        }
    }
}
