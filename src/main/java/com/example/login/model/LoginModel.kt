/*
 * Each public method builds the Retrofit Observable for one call and wraps the caller's callback
 * in that call's own Consumer. It then hands both to request, which subscribes on the IO scheduler
 * and delivers results on the main thread.
 */
package com.example.login.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.api.ILoginRequest
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean
import com.example.login.bean.UserInfoBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Account requests. Each answer passes its Consumer, which lets only the success code through to
 * success and turns any other code into fail; a transport error goes to fail as well.
 */
class LoginModel : BaseMvpModel<ILoginRequest>() {

    fun getCode(phone: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        request(iRequest.getphone(phone), GetCodeConsumer(myCallBack), myCallBack)
    }

    fun loginByPwd(phone: String, password: String, myCallBack: MyCallBack<UserInfoBean>) {
        request(iRequest.loginByPwd(phone, password), LoginByPwdConsumer(myCallBack), myCallBack)
    }

    fun loginByCode(phone: String, code: String, myCallBack: MyCallBack<UserInfoBean>) {
        request(iRequest.loginByCode(phone, code), LoginByCodeConsumer(myCallBack), myCallBack)
    }

    fun register(phone: String, code: String, password: String, myCallBack: MyCallBack<RegistBean>) {
        request(iRequest.register(phone, code, password), RegisterAccountConsumer(myCallBack), myCallBack)
    }

    fun resetPwd(phone: String, code: String, password: String, myCallBack: MyCallBack<ResultBean>) {
        request(iRequest.resetPwd(phone, code, password), ResetPwdConsumer(myCallBack), myCallBack)
    }

    /**
     * The success Consumer receives every decoded answer, whatever its code. A thrown error, such
     * as a network or parsing failure, reaches fail as an ApiException with code "-1" and the
     * throwable's message, which may be null.
     */
    private fun <R : Any> request(observable: Observable<R>, consumer: Consumer<R>, myCallBack: MyCallBack<R>) {
        // subscribeOn runs the HTTP call on the IO pool. observeOn moves both consumers to the
        // main thread, so they may update views.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { myCallBack.fail(ApiException("-1", it.message)) })
    }
}
