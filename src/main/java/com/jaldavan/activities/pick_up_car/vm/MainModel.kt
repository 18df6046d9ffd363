/*
 * Loads banner data. getBannerList calls callStart and lets MainRepo fill a private LiveData,
 * whose result reaches observers of bannerPath after callEnd and callSuccess run, in that order.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.dismissLoading as callEnd
import com.daldavel.commonlib.base.vm.showLoading as callStart
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.ext.ApiResult
import com.jaldavan.activities.pick_up_car.bean.BannerPath
import com.jaldavan.activities.pick_up_car.repo.MainRepo

class MainModel(application: Application) : BaseAndroidViewModel(application) {

    private val mMainRepo by lazy {
        MainRepo()
    }

    /**
     * 首页广告接口
     */
    private val mBannerPath = MutableLiveData<ApiResult<BannerPath>>()

    /**
     * Only runs while bannerPath is observed, so the screen must observe it for callEnd to close
     * the loading opened in getBannerList.
     */
    val bannerPath = Transformations.map(mBannerPath) { input ->
        callEnd()
        callSuccess(input)
    }


    /**
     * 获取广告
     */
    fun getBannerList() {
        callStart()
        mMainRepo.getBannerList(mBannerPath)
    }
}
