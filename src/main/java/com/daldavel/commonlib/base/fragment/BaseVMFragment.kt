/*
 * Defers setup until onFragmentFirstVisible, which calls initViewModels, initData and
 * onFragmentFirstVisibleNew in that order. The Bundle from onCreate is kept in a field so that
 * initData still receives it later.
 */
package com.daldavel.commonlib.base.fragment

import android.os.Bundle

abstract class BaseVMFragment : LazyNewFragment() {

    private var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }


    abstract fun initViewModels()
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun onFragmentFirstVisibleNew()

    override fun onFragmentFirstVisible() {
        initViewModels()
        initData(savedInstanceState)
        onFragmentFirstVisibleNew()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
