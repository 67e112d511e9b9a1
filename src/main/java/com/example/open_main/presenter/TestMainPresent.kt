/*
 * Loads a paper's pages into the test screen and sends the answers back. The four loaders feed one
 * shared callback that hands the page to showpage. Each of the three submit methods flattens the
 * questions' sub-questions into records and uses its own save call, body and success action, for a
 * practice paper, a homework or an exam. answerRecord, which the read-aloud presenter also uses,
 * turns one scored sub-question into an exam record: the score becomes text and a missing audio
 * url or answer becomes an empty string.
 */
package com.example.open_main.presenter

import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ResultBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.model.TestModel
import com.example.open_main.view.TestMainView

/**
 * One answered sub-question, with the score and verdict the speech scoring gave it.
 */
internal fun answerRecord(testQuestionOneId: Long, question: TestQuestionThreeVO) = SubmitExamBean.Record(
    question.studentFraction.toString(), question.studentMp3Url.orEmpty(), question.standardAnswer.orEmpty(), question.testQuestionFourId,
    testQuestionOneId, question.httpid, question.itemType.toString(), question.correctType
)

/**
 * Loads a paper's pages and submits the answers: practice papers, homework and exams each have
 * their own endpoint and body.
 */
class TestMainPresent : BaseMvpPresenter<TestMainView>() {
    private val testModel = TestModel()

    // This callback is shared by all four loaders. A non-200 reply shows its msg through showMsg,
    // while a failed call goes to showerr.
    private val pageCallBack = object : MyCallBack<HttpTestPageBean>() {
        override fun success(data: HttpTestPageBean?) {
            if (data != null && data.code == 200) mvpView?.showpage(data.data) else mvpView?.showMsg(data?.msg ?: "")
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    /**
     * Types 2 (mock exam) and 3 (man-machine) are practice papers; every other type is an exam paper.
     */
    fun getManMachineList(testid: Long, type: Int) {
        // For example, type 2 or 3 loads manMachinePaperContent, and type 1, 4 or any other value,
        // including 0 or a negative one, loads examPaperContent. The id is sent as text.
        if (type in 2..3) testModel.manMachinePaperContent(testid.toString(), pageCallBack)
        else testModel.examPaperContent(testid.toString(), pageCallBack)
    }

    fun getHomeWorkManMachineList(homeworkId: Long) {
        testModel.homeWorkManMachinePaperContent(homeworkId.toString(), pageCallBack)
    }

    fun getHomeWorkTestList(homeworkId: Long) {
        testModel.homeWorkTestPaperContent(homeworkId.toString(), pageCallBack)
    }

    // Every sub-question of every question, in list order, becomes one record tagged with its
    // parent question's httpid. A question with no sub-questions adds nothing, so questions with 2
    // and 3 sub-questions give 5 records.
    private fun records(list: List<QuestionListBean>) =
        list.flatMap { question -> question.testQuestionThreeVOList.map { answerRecord(question.httpid, it) } }

    /**
     * A practice paper of the study module, with the time spent in seconds.
     */
    fun commitPaper(paperId: String, classificationFourId: Int, number: Int, list: MutableList<QuestionListBean>, passRate: String?, seconds: Int) {
        // A null passRate is sent as an empty string, and seconds goes out as answerTime. Every
        // sub-question is sent, scored or not, unlike the read-aloud commit.
        val body = mapOf(
            "paperId" to paperId, "classificationFourId" to classificationFourId, "number" to number,
            "passRate" to (passRate ?: ""), "answerTime" to seconds, "records" to records(list)
        )
        testModel.saveTestPaper(body, object : MyCallBack<SaveTestPaperBean>() {
            override fun success(data: SaveTestPaperBean?) {
                if (data != null && data.code == 200) mvpView?.jumptoSuccessPage(data) else mvpView?.showMsg(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * A homework answer sheet; a sub-question counts as passed when it was scored right.
     */
    fun commitPaper(homeworkId: Long, list: MutableList<QuestionListBean>, answerTime: String) {
        // Homework records are built here instead of through answerRecord. isPass is 1 only when
        // correctType is 1 and 0 for any other value, and a missing audio url or testResult
        // becomes an empty string.
        val records = list.flatMap { question ->
            question.testQuestionThreeVOList.map {
                SaveHomeWorkBean.Record(
                    answer = it.studentMp3Url.orEmpty(), isPass = if (it.correctType == 1) 1 else 0, score = it.studentFraction,
                    subjectSubId = it.httpid, topicType = it.itemType.toString(), testResult = it.testResult.orEmpty()
                )
            }
        }
        // On success the reply's content is not read; the view just moves to the homework success
        // screen.
        testModel.saveHomeWorkTestPaper(SaveHomeWorkBean(homeworkId, records, answerTime), object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data != null && data.code == 200) mvpView?.jumpToHomeWorkSuccess() else mvpView?.showMsg(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * An exam answer sheet; the screen closes once the server has it.
     */
    fun commitExamPaper(examId: Long, number: Int, paperId: Long, schoolId: Long, stageId: Long, list: MutableList<QuestionListBean>) {
        // The arguments are positional: examId, number, paperId, records, schoolId, stageId. Their
        // order must follow SubmitExamBean's parameters, because swapping two Long ids would still
        // compile.
        val bean = SubmitExamBean(examId, number, paperId, records(list), schoolId, stageId)
        testModel.saveExamPaper(bean, object : MyCallBack<SubmitPaperBean>() {
            override fun success(data: SubmitPaperBean?) {
                // On success the view is told to finish instead of opening a result page.
                if (data != null && data.code == 200) mvpView?.finishPage() else mvpView?.showMsg(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
