/*
 * Static helpers for passenger identity documents: looking a document up by its type code in a
 * list, picking a usable type code, writing a number and validity into the matching entry,
 * swapping an edited passenger into a list by guid, and copying document definitions without their
 * personal data. A support dialog is built by buildServiceDialog and then given buttons by
 * showCustomerService. Small lookups also turn an index into a bit flag and a passenger type into
 * a display label. Nothing here keeps state between calls.
 */
package com.jaldavan.contract.certificate;

import app.ui.dialog.HintDialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.utils.CallUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件操作助手
 */
public class CertificateHelper {

    /**
     * Bit values 1, 2, 4 and 8, so several can be combined with OR into one int;
     * convertCertificateFlag returns the first three.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EIGHT = 8;

    /**
     * 根据证件类型代码查询包含的证件数据，hasEmpty为false时只返回有证件号码的证件
     *
     * @param credentCode 证件类型代码
     * @param all         证件列表
     * @param hasEmpty    是否包含没有证件号码的对象
     */
    @Nullable
    public static CertificateModel findCertificate(int credentCode, List<CertificateModel> all, boolean hasEmpty) {
        // A code of 0 stands for no document type, so the search is skipped.
        if (credentCode == 0) {
            return null;
        }
        if (all != null && !all.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                CertificateModel certificateModel = all.get(i);
                int code = certificateModel.getCredentCode();
                String certCardNumber = certificateModel.getCardContent();

                // The first entry in list order wins. For example, with [code 1 without number,
                // code 1 with number], asking for code 1 with hasEmpty false returns the second
                // entry with its position set to 1; with hasEmpty true it returns the first, at
                // position 0.
                if (credentCode == code && (hasEmpty || !TextUtils.isEmpty(certCardNumber))) {
                    // This writes to the shared model, so later readers of getPosition see the
                    // index from the most recent lookup.
                    certificateModel.setPosition(i);//记录在列表中的原始位置
                    return certificateModel;
                }
            }
        }
        return null;
    }

    /**
     * 根据证件类型代码查询包含的证件数据,不包含没有证件号码的对象
     *
     * @param credentCode 证件类型代码
     * @param all         证件列表
     */
    @Nullable
    public static CertificateModel findCertificateByCode(int credentCode, List<CertificateModel> all) {
        return findCertificate(credentCode, all, false);
    }

    /**
     * 告知用户，遇到特殊情况需要联系客服
     *
     * @param context    具体页面
     * @param hintString 提示内容
     */
    public static void showCustomerService(final Context context, String hintString) {
        // The dialog is final so both click listeners below can capture it and dismiss it.
        final HintDialog2 dialog = buildServiceDialog(context, hintString);
        dialog.setEnsureText("联系客服");
        dialog.setEnsureTextColor(R.color.C2A86E8);
        dialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the phone call starts, so it is already gone when
                // the user comes back to the page.
                dialog.dismiss();
                CallUtils.callPhoneDirect(context, "400-000-0000");
            }
        });
        dialog.setCancelText("我知道了");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取可用的证件类型代码：指定类型有证件号码时返回该类型，否则返回第一个有证件号码的证件类型，都没有时返回0
     *
     * @param type     指定的证件类型代码
     * @param abCert   所有证件列表
     */
    public static int resolveCredentCode(int type, List<CertificateModel> abCert) {
        // A null or empty list gives 0, the same value as finding no document with a number.
        if (abCert == null || abCert.isEmpty()) {
            return 0;
        }
        int firstPosition = -1;
        for (int i = 0; i < abCert.size(); i++) {
            CertificateModel certificateModel = abCert.get(i);
            int code = certificateModel.getCredentCode();
            String certCardNumber = certificateModel.getCardContent();
            // Only the first entry that has a number is remembered, as the fallback in case the
            // requested type has none.
            if (!TextUtils.isEmpty(certCardNumber) && -1 == firstPosition) {
                firstPosition = i;
            }
            // Returns as soon as the requested type has a number. For example, with [code 2 with
            // number, code 1 without number] and type 1, no entry matches, so the fallback at
            // index 0 gives 2.
            if (type == code && !TextUtils.isEmpty(certCardNumber)) {
                return type;
            }
        }
        //指定的证件没有号码时，使用第一个有号码的证件
        if (firstPosition != -1) {
            return abCert.get(firstPosition).getCredentCode();
        }
        return 0;
    }

    /**
     * 填充证件号码和有效期到相应的证件中
     *
     * @param type          证件类型代码
     * @param all           所有证件列表
     * @param credentName   证件号码
     * @param certCardNumber 证件有效期
     */
    public static void fillCertificate(int type, List<CertificateModel> all, String credentName, String certCardNumber) {
        // A null list would throw here, because there is no guard. Only the first entry with the
        // matching code is written; if no code matches, the list is left unchanged.
        for (int i = 0; i < all.size(); i++) {
            CertificateModel certificate = all.get(i);
            if (type == certificate.getCredentCode()) {
                // The third argument becomes the card content and the fourth becomes the validity,
                // whatever the parameter names suggest.
                certificate.setCardContent(credentName);
                certificate.setCardValidity(certCardNumber);
                break;
            }
        }
    }

    /**
     * 替换所修改的单个乘机人
     *
     * @param pk_guid        原guid
     * @param tempGetPeopleM 修改人
     * @param mPersonData    列表人
     * @return 是否需要刷新页面
     */
    public static boolean replacePassenger(String pk_guid, FlightTransPeopleBean tempGetPeopleM, List<FlightTransPeopleBean> mPersonData) {
        boolean needReset = false;
        // The list is changed in place, and only the first passenger whose guid equals pk_guid is
        // replaced. A false result means no element matched and nothing changed.
        for (int i = 0; i < mPersonData.size(); i++) {
            FlightTransPeopleBean model = mPersonData.get(i);
            //只需要替换那个guid的model就可以了
            if (model.getPK_Guid().equals(pk_guid)) {
                mPersonData.set(i, tempGetPeopleM);
                needReset = true;
                break;
            }
        }
        return needReset;
    }

    /**
     * 拷贝证件列表(不含证件号码和有效期)
     */
    public static List<CertificateModel> copyCertificates(List<CertificateModel> allCert) {
        // Always returns a new list, empty for null or empty input, so callers never receive null.
        List<CertificateModel> temp = new ArrayList<>();
        if (allCert == null || allCert.isEmpty()) {
            return temp;
        }

        for (int i = 0; i < allCert.size(); i++) {
            CertificateModel old = allCert.get(i);
            // Only the type definition fields are copied. Card content, validity and position are
            // not carried over, which keeps one passenger's data from leaking into the copy.
            CertificateModel certificateModel = new CertificateModel();
            //赋值名称
            certificateModel.setCredentName(old.getCredentName());
            //证件代码
            certificateModel.setCredentCode(old.getCredentCode());
            certificateModel.setCredentValityType(old.getCredentValityType());
            certificateModel.setCredentEnglishName(old.getCredentEnglishName());
            certificateModel.setCredentValidityEnglishName(old.getCredentValidityEnglishName());
            certificateModel.setCredentRegex(old.getCredentRegex());
            certificateModel.setMsg(old.getMsg());
            //添加到集合
            temp.add(certificateModel);
        }
        return temp;
    }

    /**
     * The content gets 24dp of space above and 20dp below, converted to pixels for this context.
     * The title is hidden, so the hint text is the whole message.
     */
    private static HintDialog2 buildServiceDialog(Context context, String hintString) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dp2px(context, 24);
        params.bottomMargin = DisplayUtil.dp2px(context, 20);
        HintDialog2 dialog = new HintDialog2(context);
        dialog.setContent(hintString);
        dialog.setContentTextSize(14);
        dialog.setTitleVisibility(View.GONE);
        dialog.setContentLayoutParams(params);
        return dialog;
    }


    /**
     * 将序号转换为对应的证件标志位
     */
    public static int convertCertificateFlag(int code) {
        // The index is shifted into a single bit: 0 gives 1, 1 gives 2, 2 gives 4, and any other
        // value gives 0, meaning no flag.
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Code 2 maps to the child label and 3 to the infant label. Every other code, including
     * adults, gets an empty string, so callers can append the result without a check.
     */
    public static String getPassengerTypeName(int type) {
        switch (type) {
            case 2:
                return "儿童";
            case 3:
                return "婴儿";
            default:
                return "";
        }
    }
}
