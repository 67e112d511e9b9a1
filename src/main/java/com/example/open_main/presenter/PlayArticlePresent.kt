/*
 * Drives the sentence-by-sentence read-aloud screen. getQuestionList puts the sentences in the
 * view, and countProgress turns the current list into a progress label. commit sends only the
 * scored sentences through TestModel.saveTestPaper and then opens the success page. A reply whose
 * code is not 200 shows its msg.
 */
package com.example.open_main.presenter

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SmallQuestionBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.PlayArticleView

/**
 * An article read aloud sentence by sentence: loads its sentences, reports how many are scored and
 * submits the scores.
 */
class PlayArticlePresent : BaseMvpPresenter<PlayArticleView>() {
    private val testModel = TestModel()

    fun getQuestionList(testQuestionOneId: String) {
        testModel.getSmallQuestion(testQuestionOneId, object : MyCallBack<SmallQuestionBean>() {
            override fun success(data: SmallQuestionBean?) {
                if (data != null && data.code == 200) mvpView?.showquestionList(data.data.list) else mvpView?.showMsg(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
                // A failed load shows the message and then asks the view to exit, while a non-200
                // reply only shows its msg and leaves the screen open.
                mvpView?.exit()
            }
        })
    }

    /**
     * Shown as "scored/total", e.g. "3/8".
     */
    fun countProgress(list: List<TestQuestionThreeVO>) {
        // An empty list gives "0/0".
        mvpView?.showProGress("${list.count { it.hasresult }}/${list.size}")
    }

    /**
     * Only sentences that were read and scored are sent.
     */
    fun commit(testPaperId: String, testQuestionOneId: Long, list: List<TestQuestionThreeVO>) {
        val done = list.filter { it.hasresult }
        if (done.isEmpty()) {
            mvpView?.showMsg("请先完成朗读！")
            return
        }
        // Each record comes from answerRecord in TestMainPresent.kt and is tagged with
        // testQuestionOneId. Unlike the practice commit there, no lesson, attempt number, pass
        // rate or time is sent.
        val body = mapOf("paperId" to testPaperId, "records" to done.map { answerRecord(testQuestionOneId, it) })
        testModel.saveTestPaper(body, object : MyCallBack<SaveTestPaperBean>() {
            override fun success(data: SaveTestPaperBean?) {
                if (data != null && data.code == 200) mvpView?.jumptoSuccessPage(data) else mvpView?.showMsg(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
            }
        })
    }
}
