/*
 * Fetches the matches for one examination, sending the examination id as a string along with
 * MyApplication.studentId, and hands the callback to getDateByFunction.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ExamMatchBean

class ExamListModel : BaseMvpModel<IMainRequest>() {

    fun getMatchList(examinationId: Long, myCallBack: MyCallBack<ExamMatchBean>) {
        getDateByFunction(myCallBack, { getMatchList(examinationId.toString(), MyApplication.studentId) })

    }

}
