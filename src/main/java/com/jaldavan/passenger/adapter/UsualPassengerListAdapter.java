/*
 * Flat list of saved passengers that reuses the item_people_list layout with the select icon
 * always hidden. Each bind fills phone, name, certificate, divider and department from one
 * passenger bean. A tap on the edit icon passes that passenger to the PassengerClickListener given
 * through setClickListener, which must be set before any edit icon is tapped.
 */
package com.jaldavan.passenger.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;

import java.util.List;

public class UsualPassengerListAdapter extends RecyclerView.Adapter<UsualPassengerListAdapter.UsualPeopleListHolder> {

    private List<FlightTransPeopleBean> passengers;
    private PassengerClickListener clickListener;

    public UsualPassengerListAdapter(final List<FlightTransPeopleBean> passengers) {
        super();
        this.passengers = passengers;
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public void onBindViewHolder(UsualPeopleListHolder holder, int position) {
        FlightTransPeopleBean model = passengers.get(position);
        // Selection does not apply in this list, so the select icon is hidden on every bind.
        holder.selectIcon.setVisibility(View.GONE);
        String phone = model.getMobilePhone();
        // A phone that is null, empty or only spaces hides the phone view. For example, "  " is
        // empty once its spaces are removed, so it is hidden.
        if (phone == null || TextUtils.isEmpty(phone.replace(" ", ""))) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setText(phone);
        }
        //初始化姓名
        String name = model.getUserName();
        String chinaNmae = model.getChineseName();
        String englishName = model.getEnglishName();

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
        List<CertificateModel> credentList = model.getCredentList();
        // Picks the certificate that matches the passenger's code type. If there is no match, a
        // prompt to supply the certificate details is shown instead.
        CertificateModel certificateModel = CertificateHelper.findCertificateByCode(model.getCodeType(), credentList);
        if (certificateModel == null) {
            holder.certificateView.setText("证件信息不全,请补充");
        } else {
            holder.certificateView.setText(certificateModel.getCredentName() + " " + certificateModel.getCardContent());
        }

        // The passenger is stored on the edit icon, so the listener reads the model from the
        // tapped view at click time.
        holder.editIcon.setTag(model);
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPassengerClick((FlightTransPeopleBean) v.getTag());
            }
        });
        // The divider is hidden only under the last item of the whole list.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The department row is hidden whenever the formatter returns null or an empty string.
        String depInfo = DepartmentFormatter.formatDepartment(model.getDepName(), model.getEmployeeNumber());
        if (TextUtils.isEmpty(depInfo)) {
            holder.departmentView.setVisibility(View.GONE);
        } else {
            holder.departmentView.setVisibility(View.VISIBLE);
            holder.departmentView.setText(depInfo);
        }
    }


    @Override
    public UsualPeopleListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UsualPeopleListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_list, parent, false));
    }

    /**
     * Looks up the views of item_people_list once per holder, so binding does no view searching.
     */
    public static class UsualPeopleListHolder extends RecyclerView.ViewHolder {
        /**
         * 部门信息
         */
        TextView departmentView;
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
         * 手机
         */
        TextView phoneView;
        /**
         * 编辑信息
         */
        ImageView editIcon;

        View bottomLine;

        public UsualPeopleListHolder(View itemView) {
            super(itemView);
            departmentView = itemView.findViewById(R.id.tv_department);
            selectIcon = itemView.findViewById(R.id.iv_select_people);
            nameView = itemView.findViewById(R.id.tv_people_name);
            certificateView = itemView.findViewById(R.id.tv_people_certificate);
            certificateView = itemView.findViewById(R.id.tv_people_certificate);
            phoneView = itemView.findViewById(R.id.tv_people_phone);
            editIcon = itemView.findViewById(R.id.iv_edit_people_info);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

    /**
     * Receives the passenger whose edit icon was tapped.
     */
    public interface PassengerClickListener {
        void onPassengerClick(FlightTransPeopleBean bean);
    }

    public void setClickListener(PassengerClickListener listener) {
        this.clickListener = listener;
    }
}
