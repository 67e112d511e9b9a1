/*
 * Requests one page of a lesson's answer records and passes it to showNotes. A non-200 reply shows
 * its msg and a failed call shows its display message, both through showerr. Nothing is kept
 * between calls, so the caller tracks which page to ask for.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.TestRecordView

/** The answer records of one lesson, a page at a time. */
class TestRecordPresent : BaseMvpPresenter<TestRecordView>() {
    private val testModel = TestModel()

    fun getRecordNotes(classificationFourId: String, page: Int) {
        testModel.recordNoteList(classificationFourId, page, object : MyCallBack<RecordNoteBean>() {
            override fun success(data: RecordNoteBean?) {
                // A null reply counts as a failure and shows an empty message.
                if (data != null && data.code == 200) mvpView?.showNotes(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
