/*
 * Wraps the test screens' requests in getDateByFunction, each reporting to the caller's
 * MyCallBack. Detail and content lookups pass ids through. The three save methods first turn their
 * argument into a JSON RequestBody with json(). Record notes use a fixed page size, and deletion
 * builds its request map here.
 */
package com.example.open_main.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.RecordListBean
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SmallQuestionBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.bean.WorkResultBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Requests of the test screens: paper details, paper content, submissions, analyses, records and
 * homework results. Submissions are sent as JSON bodies.
 */
class TestModel : BaseMvpModel<IMainRequest>() {
    /**
     * Serialises the whole object with a new Gson on each call. A Map becomes a JSON object of its
     * entries, and a bean becomes an object of its fields.
     */
    private fun json(body: Any): RequestBody =
        Gson().toJson(body).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

    /**
     * Stage, exercise and homework details all return TestInfoBean, each from its own request.
     */
    fun getTestDetail(stageDetailId: String, myCallBack: MyCallBack<TestInfoBean>) {
        getDateByFunction(myCallBack) { getTestDetail(stageDetailId) }
    }

    /**
     * The parameter map is forwarded as is, with no keys added or checked.
     */
    fun getExerciseDetail(param: Map<String, Any>, myCallBack: MyCallBack<TestInfoBean>) {
        getDateByFunction(myCallBack) { getExerciseDetail(param) }
    }

    fun getHomeWorkDetail(id: String, myCallBack: MyCallBack<TestInfoBean>) {
        getDateByFunction(myCallBack) { getHomeWorkDetail(id) }
    }

    /**
     * Four content requests share HttpTestPageBean: man-machine and exam papers, each in a normal
     * and a homework form.
     */
    fun manMachinePaperContent(id: String, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack) { manMachinePaperContent(id) }
    }

    fun examPaperContent(id: String, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack) { examPaperContent(id) }
    }

    fun homeWorkManMachinePaperContent(id: String, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack) { homeWorkManMachinePaperContent(id) }
    }

    fun homeWorkTestPaperContent(id: String, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack) { homeWorkTestPaperContent(id) }
    }

    /**
     * Unlike the two saves below, this one takes a raw Map; its keys become the JSON field names
     * as given.
     */
    fun saveTestPaper(body: Map<String, Any>, myCallBack: MyCallBack<SaveTestPaperBean>) {
        getDateByFunction(myCallBack) { saveTestPaper(json(body)) }
    }

    fun saveHomeWorkTestPaper(bean: SaveHomeWorkBean, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { saveHomeWorkTestPaper(json(bean)) }
    }

    /**
     * The answer type SubmitPaperBean differs from the request type SubmitExamBean.
     */
    fun saveExamPaper(bean: SubmitExamBean, myCallBack: MyCallBack<SubmitPaperBean>) {
        getDateByFunction(myCallBack) { saveExamPaper(json(bean)) }
    }

    fun taskHomeWorkInfo(assignClassesId: String, myCallBack: MyCallBack<WorkResultBean>) {
        getDateByFunction(myCallBack) { taskHomeWorkInfo(assignClassesId) }
    }

    fun getUnitTestList(myCallBack: MyCallBack<RecordListBean>) {
        getDateByFunction(myCallBack) { getUnitTestList() }
    }

    fun getManMachineList(myCallBack: MyCallBack<RecordListBean>) {
        getDateByFunction(myCallBack) { getManMachineList() }
    }

    /**
     * The page size is fixed at 20; page is passed through as given.
     */
    fun recordNoteList(classificationFourId: String, page: Int, myCallBack: MyCallBack<RecordNoteBean>) {
        getDateByFunction(myCallBack) { recordNoteList(classificationFourId, page, 20) }
    }

    fun getTestAnalysis(classificationFourId: String, number: String, paperId: String, myCallBack: MyCallBack<HttpExciseTestPageBean>) {
        getDateByFunction(myCallBack) { getTestAnalysis(classificationFourId, number, paperId) }
    }

    fun getHomeWorkAnalysis(assignClassesId: String, myCallBack: MyCallBack<HttpExciseTestPageBean>) {
        getDateByFunction(myCallBack) { getHomeWorkAnalysis(assignClassesId) }
    }

    /** Deletes the student's records of one unit (classificationThreeId) of the paper type of paperId. */
    fun deleteRecord(classificationThreeId: Int, paperId: Long, myCallBack: MyCallBack<DeleteWrongListBean>) {
        // The map keys are the field names the request sends; the Int and Long values are boxed as
        // Any.
        getDateByFunction(myCallBack) { deleteKeyWrongBag(mapOf("classificationThreeId" to classificationThreeId, "paperId" to paperId)) }
    }

    /**
     * Looks up the small questions under one top-level question id.
     */
    fun getSmallQuestion(testQuestionOneId: String, myCallBack: MyCallBack<SmallQuestionBean>) {
        getDateByFunction(myCallBack) { getSmallQuestion(testQuestionOneId) }
    }
}
