/*
 * Each method calls CompleteModel with a callBack whose lambda inspects the decoded answer and
 * reports to CompleteView through mvpView. Because mvpView is null-checked, an answer that arrives
 * with no view attached is dropped.
 */
package com.example.login.presenter

import com.example.common.bean.AreaListBean
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.login.bean.BackInfoBean
import com.example.login.bean.BaseUserInfoBean
import com.example.login.bean.GradeListBean
import com.example.login.bean.SchoolBean
import com.example.login.model.CompleteModel
import com.example.login.view.CompleteView
import java.io.File

/**
 * Loads and saves the student's profile, and binds a phone number to the account.
 */
class CompletePresent : BaseMvpPresenter<CompleteView>() {
    private val completeModel = CompleteModel()

    fun getuserinfo() {
        completeModel.getuserinfo(callBack<BaseUserInfoBean> {
            // The profile and area list count as success only on code 200. Any other code shows
            // the server's message.
            if (it.code == 200) mvpView?.showuserInfo(it) else mvpView?.showerr(it.msg)
        })
    }

    fun getcitylist() {
        completeModel.getcitylist(callBack<AreaListBean> {
            if (it.code == 200) mvpView?.showcitylist(it.data) else mvpView?.showerr(it.msg)
        })
    }

    /** areatext is the district id. */
    fun getschoolList(areatext: String) {
        completeModel.getschoolList(areatext, callBack<SchoolBean> {
            // School and grade lists are judged by their data, not by code. A null or empty list
            // shows a fixed error instead.
            if (it.data.isNullOrEmpty()) mvpView?.showerr("无法获取学校列表") else mvpView?.showSchool(it.data)
        })
    }

    fun getgradeList() {
        completeModel.getgradeList(callBack<GradeListBean> {
            if (it.data.isNullOrEmpty()) mvpView?.showerr("无法获取年级列表") else mvpView?.showgrade(it.data)
        })
    }

    /** CompleteModel leaves unset values out of the request. */
    fun commituserinfo(
        img: File?,
        name: String,
        idNumber: String,
        parentPhone: String,
        areaId: String?,
        schoolId: Long,
        gradeId: String?,
        teacherName: String,
        teacherPhone: String,
        classesId: String?
    ) {
        completeModel.saveUserInfo(img, name, idNumber, parentPhone, areaId, schoolId, gradeId,
            teacherName, teacherPhone, classesId, callBack<BackInfoBean> {
                // On code 200 the view shows a toast and is put back through setStateToDefault.
                // Any other code shows the server message.
                if (it.code == 200) {
                    mvpView?.showmsg("保存成功")
                    mvpView?.setStateToDefault()
                } else {
                    mvpView?.showmsg(it.msg)
                }
            })
    }

    /** Binds telephone to the account; the other profile fields are left as they are. */
    fun bindPhone(telephone: String) {
        // Every profile argument except the telephone is null or empty. The server message is
        // shown whatever the code, and only code 200 goes on to jumptomain.
        completeModel.complateUserInfo(null, "", "", "", null, null, null, "", "", telephone, callBack<BackInfoBean> {
            mvpView?.showmsg(it.msg)
            if (it.code == 200) mvpView?.jumptomain()
        })
    }
}
