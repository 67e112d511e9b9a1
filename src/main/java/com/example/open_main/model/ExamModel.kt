/*
 * Issues the exam list, banner list and logout requests, each passed with its callback to
 * getDateByFunction.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamBean
import com.example.open_main.bean.LogOutBean

class ExamModel : BaseMvpModel<IMainRequest>() {
    fun getexamlist(myCallBack: MyCallBack<ExamBean>) {
        // studentId is held as text, so toLong throws NumberFormatException when the lambda runs
        // if it is not a whole number.
        getDateByFunction(myCallBack, { getexamlist(MyApplication.studentId.toLong()) })
    }

    fun getbannerlist(type: String,myCallBack: MyCallBack<BannerBean>) {
        getDateByFunction(myCallBack, { getbannerlist(type) })
    }

    fun logout(myCallBack: MyCallBack<LogOutBean>) {
        getDateByFunction(myCallBack, { logout() })
    }
}
