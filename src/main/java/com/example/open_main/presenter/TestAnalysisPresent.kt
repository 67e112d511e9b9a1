/*
 * Fetches an answered paper's analysis, either as a practice record by lesson, attempt number and
 * paper, or as a homework by assigned class. Both requests share one callback. The view therefore
 * gets the page through showpage, and any error, whether a non-200 reply or a failed call, through
 * showerr.
 */
package com.example.open_main.presenter

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.TestModel
import com.example.open_main.view.TestAnalysisView

/**
 * Analysis of an answered paper: a practice record (paper, attempt number) or a homework.
 */
class TestAnalysisPresent : BaseMvpPresenter<TestAnalysisView>() {
    private val testModel = TestModel()

    /**
     * This callback is created once with the presenter and reused by both requests. It reads
     * mvpView only when a reply arrives, so a reply is dropped if mvpView is null at that point.
     */
    private val pageCallBack = object : MyCallBack<HttpExciseTestPageBean>() {
        override fun success(data: HttpExciseTestPageBean?) {
            if (data != null && data.code == 200) mvpView?.showpage(data.data) else mvpView?.showerr(data?.msg ?: "")
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    fun getTestAnalysis(classificationFourId: String, number: String, paperId: String) {
        testModel.getTestAnalysis(classificationFourId, number, paperId, pageCallBack)
    }

    fun getHomeWorkAnalysis(assignClassesId: String) {
        testModel.getHomeWorkAnalysis(assignClassesId, pageCallBack)
    }
}
