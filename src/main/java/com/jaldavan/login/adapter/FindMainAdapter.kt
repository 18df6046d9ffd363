/*
 * Feeds a fixed two-row menu to a RecyclerView. onCreateViewHolder inflates
 * item_find_account_or_pwd and caches its image and text views in FindMainViewHolder, and
 * onBindViewHolder fills them by position. Row 0 is account recovery and row 1 is password reset,
 * and tapping a row opens AccountFunctionActivity.
 */
package com.jaldavan.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldavan.activities.R
import com.jaldavan.login.activity.AccountFunctionActivity

class FindMainAdapter(val mCtx: Context) : RecyclerView.Adapter<FindMainAdapter.FindMainViewHolder>() {

    override fun onBindViewHolder(holder: FindMainViewHolder, position: Int) {
        // Any position other than 0 gets the reset-password icon and texts, so these branches
        // depend on getItemCount staying 2.
        holder.imageView.setImageResource(if (position == 0) com.jaldavan.activities.R.drawable.find_account else com.jaldavan.activities.R.drawable.reset_password)
        holder.titleView.text = if (position==0) "找回账号" else "重置密码"
        holder.subtitleView.text = if (position==0) "通过账号所绑定的手机号码进行找回" else "通过账号及所绑定的手机号码重置密码"
        holder.rootView.setOnClickListener {
            // The mode is position + 1, so row 0 passes 1 (find account) and row 1 passes 2 (reset
            // password).
            AccountFunctionActivity.launch(mCtx,position+1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindMainViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val v = LayoutInflater.from(mCtx).inflate(com.jaldavan.activities.R.layout.item_find_account_or_pwd, parent, false)
        return FindMainViewHolder(v)
    }

    override fun getItemCount() = 2

    class FindMainViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView){
        val imageView: ImageView = rootView.findViewById(com.jaldavan.activities.R.id.img)
        val titleView: TextView = rootView.findViewById(com.jaldavan.activities.R.id.tv_title)
        val subtitleView: TextView = rootView.findViewById(com.jaldavan.activities.R.id.tv_subtitle)
    }
}
