/*
 * Asks for permission to read contacts on click. When permission is granted, it opens
 * ContactListActivity for a result with request code 3000 and keeps the intent in the activity's
 * `in` field. A denied request does nothing.
 */
package com.jaldavan.activities.pick_up_car

import android.Manifest
import android.content.Intent
import android.view.View
import com.jaldavan.activities.other.ContactListActivity
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback

internal class ContactPermissionClickListener(private val mActivity: OperatorStartActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        PermissionHelper.with(mActivity).newRequest().permissions(*arrayOf(Manifest.permission.READ_CONTACTS))
                .callback(object : PermissionCallback {
                    override fun onRequestSuccess(requestCode: Int) {    //允许授予所有权限时回调
                        mActivity.`in` = Intent(mActivity, ContactListActivity::class.java)
                        mActivity.startActivityForResult(mActivity.`in`, 3000)
                    }

                    override fun onRequestFail(requestCode: Int, permissions: Set<String>) {}
                })
                .request(200)
    }

}
