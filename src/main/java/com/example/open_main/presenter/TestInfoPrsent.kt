package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.TestInfoView

/**
 * Loads what TestInfoActivity shows before a start: an exam stage, a practice paper or a homework.
 */
class TestInfoPrsent : BaseMvpPresenter<TestInfoView>() {
    private val testModel = TestModel()

    private val infoCallBack = object : MyCallBack<TestInfoBean>() {
        override fun success(data: TestInfoBean?) {
            if (data != null && data.code == 200) mvpView?.showinfo(data.data) else mvpView?.showerr(data?.msg ?: "")
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    /**
     * For an exam the testPaperId extra holds the stage detail id.
     */
    fun getdetailinfo(testPaperId: String?) {
        testModel.getTestDetail(testPaperId ?: "", infoCallBack)
    }

    /**
     * Ids that were not given are left out of the query.
     */
    fun getExciseDetailInfo(testPaperId: String?, realTestPaperId: String?) {
        val param = HashMap<String, Any>()
        testPaperId?.let { param["testPaperId"] = it }
        realTestPaperId?.let { param["realTestPaperId"] = it }
        testModel.getExerciseDetail(param, infoCallBack)
    }

    fun getHomeWorkDetailInfo(homeworkId: String) {
        testModel.getHomeWorkDetail(homeworkId, infoCallBack)
    }
}
