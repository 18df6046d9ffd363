/*
 * Handles the confirm button on OperatorStartActivity, branching on the activity's pageTape value.
 * When pageTape is 1, it checks the driver and car fields in a fixed order, shows a toast for the
 * first failure and stops, then passes the field texts to the view model's getchangePatch. When
 * pageTape is 0, it asks for confirmation in a dialog before calling getOrderFinish with the order
 * id. Any other pageTape value does nothing.
 */
package com.jaldavan.activities.pick_up_car

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.activities.R

internal class ConfirmClickListener(private val mActivity: OperatorStartActivity) : View.OnClickListener {
    override fun onClick(v: View) {

        if (mActivity.pageTape == 1) {


            //1 验证姓名
            if (mActivity.findViewById<EditText>(R.id.et_driver_name).text.toString().length == 0) {
                showToast(mActivity, "请填写司机姓名")
                return
            }

            //2 验证手机号
            if (mActivity.findViewById<EditText>(R.id.et_driver_phone).text.toString().length == 0) {
                showToast(mActivity, "请填写司机手机号码")
                return
            }


            // Only the trimmed length is checked, so any 11 characters pass, and text with spaces
            // around it passes here but is sent untrimmed.
            if (mActivity.findViewById<EditText>(R.id.et_driver_phone).text.toString().trim().length != 11) {
                showToast(mActivity, "请填写正确的手机号码号码")
                return
            }

            //3 验证车牌号
            if (mActivity.findViewById<EditText>(R.id.et_car_num).text.toString().length == 0) {
                showToast(mActivity, "请填写车牌号")
                return
            }

            //4 验证车辆颜色
            if (mActivity.findViewById<EditText>(R.id.et_car_color).text.toString().length == 0) {
                showToast(mActivity, "请填写车辆颜色")
                return
            }


            //5 验证新价格
            if (mActivity.findViewById<EditText>(R.id.et_new_price).text.toString().length > 0) {
                if (mActivity.findViewById<EditText>(R.id.et_change_reason).text.toString().length == 0) {
                    showToast(mActivity, "请写价格变更原因")
                    return
                }
            }

            // Parses the price only to validate it and discards the result; for example "12.5"
            // passes, while "12a" throws and shows the price toast.
            try {
                if (mActivity.findViewById<EditText>(R.id.et_new_price).text.toString().length > 0) {
                    mActivity.findViewById<EditText>(R.id.et_new_price).text.toString().toFloat()
                }
            } catch (e: Exception) {
                Toast.makeText(mActivity, "请填写正确的价格", Toast.LENGTH_SHORT).show()
                return
            }


            // An empty reason here means the price is also empty, because of the check above, so
            // both go out as empty strings. A non-empty reason sends both fields as typed, even
            // when the price is empty.
            if (mActivity.findViewById<EditText>(R.id.et_change_reason).text.toString().length == 0) {

                mActivity.mViewModel.getchangePatch(mActivity.orderGuid, mActivity.carGuid, mActivity.carName, mActivity.findViewById<EditText>(R.id.et_car_num).text.toString(),
                        mActivity.findViewById<EditText>(R.id.et_car_color).text.toString(), mActivity.findViewById<EditText>(R.id.et_driver_name).text.toString(), mActivity.findViewById<EditText>(R.id.et_driver_phone).text.toString(),
                         "", "")
            } else {
                mActivity.mViewModel.getchangePatch(mActivity.orderGuid, mActivity.carGuid, mActivity.carName, mActivity.findViewById<EditText>(R.id.et_car_num).text.toString(),
                        mActivity.findViewById<EditText>(R.id.et_car_color).text.toString(), mActivity.findViewById<EditText>(R.id.et_driver_name).text.toString(), mActivity.findViewById<EditText>(R.id.et_driver_phone).text.toString(),mActivity.findViewById<EditText>(R.id.et_new_price).text.toString(), mActivity.findViewById<EditText>(R.id.et_change_reason).text.toString())
            }

        } else if (mActivity.pageTape == 0) {
            // getOrderFinish is called only through the lambda handed to showConfirmDialog, not
            // directly on click.
            mActivity.showConfirmDialog(
                    "是否确认完成？",
                    "完成行程后订单不可修改，请仔细确认",
                    "点错了",
                    "确认完成") { mActivity.mViewModel.getOrderFinish(mActivity.orderGuid) }
        }
    }
}
