/*
 * Sends an account cancellation with its reason and statement, and closes the screen once the
 * server accepts it.
 */
package com.example.open_main.presenter

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.MainModel
import com.example.open_main.view.LogOffConfirmView

class LogOffConfirmPresent : BaseMvpPresenter<LogOffConfirmView>() {
    private val mainModel = MainModel()

    /**
     * The account is cancelled on the server first; only then does the screen sign out.
     */
    fun logOff(cancelReason: String, cancelStatement: String) {
        mainModel.logOff(cancelReason, cancelStatement, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                // On any failure the screen stays open and only the message is shown.
                if (data != null && data.code == 200) mvpView?.finishPage() else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
