/*
 * Loads the paper download types and the papers of one school period through MainModel. Each
 * answer goes to the view on code 200 and to showerr otherwise.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.model.MainModel
import com.example.open_main.view.PaperTypeView

class PaperTypePresent : BaseMvpPresenter<PaperTypeView>() {
    private val mainModel = MainModel()

    fun getDownLoadTypeList() {
        mainModel.getDownLoadTypeList(object : MyCallBack<DownLoadTypeBean>() {
            override fun success(data: DownLoadTypeBean?) {
                // The whole bean is handed over, not only its data.
                if (data != null && data.code == 200) mvpView?.showDownLoadTypeList(data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /** The papers of one school period (学段), every other filter left open. */
    fun getExamDownAll(periodId: String) {
        // Arguments in order: page "1", size "50", subject, period, grade, province, city. Only
        // the first 50 papers are requested and no later page is asked for.
        mainModel.getExamDownAll("1", "50", "", periodId, "", "", "", object : MyCallBack<PaperDownLoadBean>() {
            override fun success(data: PaperDownLoadBean?) {
                // data.data.list is passed on as delivered, without a null or empty check.
                if (data != null && data.code == 200) mvpView?.showDownLoadList(data.data.list) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
