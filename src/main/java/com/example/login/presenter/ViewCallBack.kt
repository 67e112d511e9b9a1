package com.example.login.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter

/** Hands a non-null answer to ok; a failed request is shown through the presenter's view. */
internal fun <T> BaseMvpPresenter<*>.callBack(ok: (T) -> Unit) = object : MyCallBack<T>() {
    override fun success(data: T?) {
        if (data != null) ok(data)
    }

    override fun fail(e: ApiException) {
        mvpView?.showerr(e.displayMessage)
    }
}
