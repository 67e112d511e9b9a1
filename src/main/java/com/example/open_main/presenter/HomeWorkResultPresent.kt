/*
 * Loads the result of one assigned homework and hands its data to showInfo, or the server message
 * to showerr.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.WorkResultBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.HomeWorkResultView

class HomeWorkResultPresent : BaseMvpPresenter<HomeWorkResultView>() {
    private val testModel = TestModel()

    /**
     * assignClassesId is passed as given to taskHomeWorkInfo.
     */
    fun getHomeWorkContent(assignClassesId: String) {
        testModel.taskHomeWorkInfo(assignClassesId, object : MyCallBack<WorkResultBean>() {
            override fun success(data: WorkResultBean?) {
                if (data != null && data.code == 200) mvpView?.showInfo(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
