/*
 * Lists practice records through TestModel and labels the two tabs for the view.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecordListBean
import com.example.open_main.bean.VideoListIndicatorBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.HomeWorkRecordListView

/**
 * Practice records in two tabs: tab 0 unit tests, tab 1 man-machine dialogues.
 */
class HomeWorkRecordListPresent : BaseMvpPresenter<HomeWorkRecordListView>() {
    private val testModel = TestModel()

    /**
     * Shared by both tab requests, so showDataList gets no tab id; the view has to know which list
     * it asked for.
     */
    private val recordCallBack = object : MyCallBack<RecordListBean>() {
        override fun success(data: RecordListBean?) {
            if (data != null && data.code == 200) mvpView?.showDataList(data) else mvpView?.showerr(data?.msg ?: "")
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    fun getTopData() {
        // Builds the labels locally without a request; their order gives the tab indexes 0 and 1.
        mvpView?.showTopList(mutableListOf(VideoListIndicatorBean("单元测试"), VideoListIndicatorBean("人机对话")))
    }

    fun getUnitTestList() {
        testModel.getUnitTestList(recordCallBack)
    }

    fun getManMachineList() {
        testModel.getManMachineList(recordCallBack)
    }
}
