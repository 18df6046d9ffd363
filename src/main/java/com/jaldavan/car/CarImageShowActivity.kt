/*
 * Shows a list of images as full-screen pages that swipe horizontally, opening on a chosen page.
 * start packs the list and starting index into the Intent, and initData reads them back under the
 * same keys. initData then builds ImageAdapter over the list and hands it to the ViewPager2. Each
 * page loads its element with Glide into one ImageView, and tapping any image closes the screen.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.getSerializableList
import com.jaldavan.activities.R

class CarImageShowActivity : BaseVMActivity() {

    companion object Launcher {
        /**
         * The keys "POSITION" and "IMAGE_LIST" must match the ones read in initData; the list goes
         * through the Serializable putExtra overload, so its elements must be serializable to
         * travel in the Intent.
         */
        fun start(activity: Activity, imageList: ArrayList<Any>, position: Int) {
            activity.startActivity(Intent(activity, CarImageShowActivity::class.java).apply {
                putExtra("POSITION", position)
                putExtra("IMAGE_LIST", imageList)
            })
        }
    }

    override fun getLayoutId(): Int {
        // Sets the fullscreen window flag as a side effect, before the layout id is handed back to
        // the base class.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_car_image_show
    }

    lateinit var imageList: ArrayList<Any>

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        imageList = intent.getSerializableList("IMAGE_LIST")
        val position = intent.getIntExtra("POSITION", 0)
        findViewById<ViewPager2>(R.id.view_pager_img).orientation = ViewPager2.ORIENTATION_HORIZONTAL// 页面的展示顺序
        val adapter = ImageAdapter(this, imageList)
        findViewById<ViewPager2>(R.id.view_pager_img).adapter = adapter
        // Set after the adapter is attached so the requested page exists; when the extra is
        // missing, the screen opens on page 0.
        findViewById<ViewPager2>(R.id.view_pager_img).currentItem = position//默认显示的图片

    }

    class ImageAdapter(var context: Activity, var imageList: ArrayList<Any>) :
        RecyclerView.Adapter<ViewData>() {
        override fun getItemCount(): Int {
            return imageList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewData {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_show, parent, false)
            return ViewData(itemView)
        }

        override fun onBindViewHolder(holder: ViewData, position: Int) {
            val imgItem = imageList[position]
            holder.loadImage(R.id.iv_image_show, imgItem, context)
        }
    }

    class ViewData(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View

        init {
            view = itemView
        }

        /**
         * Each element is passed to Glide unchanged, so it may be any model Glide can load; the
         * click listener is attached again on every bind.
         */
        fun <T : Any> loadImage(id: Int, imagePath: T, context: Activity) {
            val imageView = view.findViewById<ImageView>(id)
            Glide.with(context).load(imagePath).into(imageView)
            imageView.setOnClickListener {
                context.finish()
            }
        }
    }
}
