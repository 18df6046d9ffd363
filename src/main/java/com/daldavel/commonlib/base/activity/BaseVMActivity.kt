/*
 * Runs a fixed setup order in onCreate: it sets the layout from getLayoutId, then calls initView,
 * initViewModels (empty unless overridden) and initData, passing on the saved state.
 */
package com.daldavel.commonlib.base.activity

import android.os.Bundle
import androidx.annotation.LayoutRes

abstract class BaseVMActivity : BaseActivity() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)
    open fun initViewModels() {}
    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initViewModels()
        initData(savedInstanceState)
    }
}
