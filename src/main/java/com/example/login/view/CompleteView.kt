package com.example.login.view

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseMvpView
import com.example.login.bean.BaseUserInfoBean
import com.example.login.bean.GradeListBean
import com.example.login.bean.SchoolBean

/**
 * The student's profile screens: the profile itself (UserInfoActivity) and the phone binding.
 */
interface CompleteView : BaseMvpView {
    fun showuserInfo(baseUserInfoBean: BaseUserInfoBean)
    fun showuserico(httpPicUrl: String)
    fun showcitylist(datums: List<AreaListBean.Data>)
    fun showSchool(datums: List<SchoolBean.Data>)
    fun showgrade(datums: List<GradeListBean.Data>)
    fun showclassList(data: List<ClassListBean.Data>)
    fun showmsg(s: String)
    /** The account data was completed; the screen leaves. */
    fun jumptomain()
    /** The profile was saved; the screen leaves edit mode. */
    fun setStateToDefault()
}
