/*
 * Loads the filter lists for practice books (areas, teaching editions, exercise types, filters and
 * grades), then fetches book lists, name searches, reading info and paged big questions. Every
 * method is one request handed with its callback to getDateByFunction, and no state is kept
 * between them.
 */
package com.example.open_main.model

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.ExerciseTypeBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.TeachBean
import retrofit2.http.Query

class ExerciseModel : BaseMvpModel<IMainRequest>() {

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack, { getarealist() })
    }

    fun getteachlist(myCallBack: MyCallBack<TeachBean>) {
        getDateByFunction(myCallBack, { getteachedit() })
    }

    fun gettype(myCallBack: MyCallBack<ExerciseTypeBean>) {
        getDateByFunction(myCallBack, { getexerciseType() })
    }

    fun getFiltrate(myCallBack: MyCallBack<TeachBean>) {
        // Filter options arrive as TeachBean, the same bean type as the teaching edition list.
        getDateByFunction(myCallBack, { getFiltrate() })
    }

    fun getgradelist(myCallBack: MyCallBack<GradeBean>) {
        getDateByFunction(myCallBack, { getgradelist() })
    }


    fun getlistdata(teachingEditionId: String, gradeId: String, typeId: String, filtrateId: String, pageIndex: String, pageSize: String, cityId: String, showDate: String, myCallBack: MyCallBack<BookListBean>) {
        // All eight filter and paging values are forwarded as strings in this exact order, and the
        // caller supplies pageSize.
        getDateByFunction(myCallBack, { getbooklist(teachingEditionId, gradeId, typeId, filtrateId, pageIndex, pageSize, cityId, showDate) })
    }


    /** Books of a practice type whose name contains [textbookName]. */
    fun search(typeId: String, textbookName: String, pageIndex: String, myCallBack: MyCallBack<BookListBean>) {
        // The page size is fixed at "10", and only pageIndex comes from the caller.
        getDateByFunction(myCallBack, { sertchbooklist(typeId, textbookName, pageIndex, "10") })
    }

    fun getRead(id: String, myCallBack: MyCallBack<GetReadBean>) {
        // The reading info comes from the getRead request.
        getDateByFunction(myCallBack, { getRead(id) })
    }

    /**
     * The two Query annotations sit on this model method's parameters, and the values are simply
     * forwarded in order to getBigQuestion.
     */
    fun getBigQuestion(testPaperId: String?, @Query("pageIndex") pageIndex: String, @Query("pageSize") pageSize: String, myCallBack: MyCallBack<BigQuestionBean>) {

        // testPaperId must not be null; it is sent with the paging text.
        getDateByFunction(myCallBack, { getBigQuestion(testPaperId!!, pageIndex, pageSize) })
    }

}
