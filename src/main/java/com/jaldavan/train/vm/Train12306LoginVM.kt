/*
 * Starts train-account requests and exposes their results as LiveData. Each public call hands a
 * parameter map or credentials to Train12306Repository along with a private MutableLiveData that
 * receives an ApiResult. Each of those sources is wrapped by Transformations.map, which dismisses
 * the loading indicator and turns the ApiResult into a nullable value through handleHttpEvent. The
 * map lambdas run only while the matching public LiveData is observed, so the UI must observe
 * these to get results and to clear loading.
 */
package com.jaldavan.train.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.base.vm.handleHttpEvent
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.jaldavan.entity.TrainAccount
import com.jaldavan.train.bean.Train12306LoginModel
import com.jaldavan.train.repository.Train12306Repository

class Train12306LoginVM : BaseViewModel() {

    private val repository = Train12306Repository()

    private val loginLiveData = MutableLiveData<ApiResult<Train12306LoginModel>>()
    private val accountLiveData = MutableLiveData<ApiResult<TrainAccount>>()
    private val passwordLiveData = MutableLiveData<ApiResult<String>>()
    private val remindLiveData = MutableLiveData<ApiResult<String>>()
    private val accountStatusLiveData = MutableLiveData<ApiResult<String>>()

    /**
     * Every mapped result calls dismissLoading, including those from calls that never showed
     * loading.
     */
    private val loginModelResult =
        Transformations.map(loginLiveData) { result ->
            dismissLoading()
            handleHttpEvent(result)
        }

    private val accountResult =
        Transformations.map(accountLiveData) { result ->
            dismissLoading()
            handleHttpEvent(result)
        }

    private val passwordResult =
        Transformations.map(passwordLiveData) { result ->
            dismissLoading()
            handleHttpEvent(result)
        }

    private val remindResult =
        Transformations.map(remindLiveData) { result ->
            dismissLoading()
            handleHttpEvent(result)
        }

    private val accountStatusResult =
        Transformations.map(accountStatusLiveData) { result ->
            dismissLoading()
            handleHttpEvent(result)
        }

    val loginModel: LiveData<Train12306LoginModel?>
        get() = loginModelResult

    val accountStatus: LiveData<String?>
        get() = accountStatusResult

    val passwordStatus: LiveData<String?>
        get() = passwordResult

    val remindStatus: LiveData<String?>
        get() = remindResult

    val account: LiveData<TrainAccount?>
        get() = accountResult

    /**
     * 登录
     */

    fun login(
        account12306: String,
        encryptPassword12306: String,
        password12306: String
    ) {
        // Only login and loadOrder show a loading message before their request.
        showLoading("正在验证帐号")
        repository.login(
            account12306,
            encryptPassword12306,
            password12306,
            loginLiveData
        )
    }

    fun checkAccountStatus(Account12306: String) {
        val mapOf = mapOf(
            "AccountId" to Account12306
        )
        // Sends the AccountId through repository.logout; the outcome arrives on accountStatus.
        repository.logout(mapOf, accountStatusLiveData)
    }

    fun checkRemind(Account12306: String) {
        val params = mapOf(
            "AccountId" to Account12306
        )
        // Sends the AccountId through repository.removeAccount; the outcome arrives on
        // remindStatus.
        repository.removeAccount(params, remindLiveData)
    }

    fun loadOrder(OrderId: String, needHistory: Boolean) {
        showLoading("正在加载中")
        val params = mapOf(
            "NeedHistory" to needHistory,
            "OrderId" to OrderId
        )
        // The request sends the NeedHistory flag and OrderId through getAccount, and the resulting
        // TrainAccount is exposed as account.
        repository.getAccount(params, accountLiveData)
    }

    fun fetchPassword(Account12306: String) {
        val params = mapOf(
            "Account12306" to Account12306
        )
        // The request sends the account under the key Account12306, and the reply string arrives
        // on passwordStatus.
        repository.checkPassword(params, passwordLiveData)
    }
}
