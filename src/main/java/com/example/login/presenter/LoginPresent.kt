/*
 * Turns the login screen's actions into LoginModel requests and sends each answer back to
 * LoginView through callBack. callBack shows a failure with showerr and drops a null answer. Both
 * login paths end in saveLogin, which sets the token in MyApplication and writes the student
 * fields to SPUtils before calling loginSuccess. Registering and resetting the password only show
 * the server message and send the view back to password login.
 */
package com.example.login.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.ResultBean
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean
import com.example.login.bean.UserInfoBean
import com.example.login.model.LoginModel
import com.example.login.view.LoginView

/**
 * Login by password or phone code, registering and resetting the password. A login saves the
 * token and the student data the other screens read.
 */
class LoginPresent : BaseMvpPresenter<LoginView>() {
    private val loginModel = LoginModel()

    fun getCode(phone: String) {
        // The answer's msg is only shown; nothing else from PhoneCodeBean is kept.
        loginModel.getCode(phone, callBack<PhoneCodeBean> { mvpView?.showmsg(it.msg) })
    }

    fun loginByPwd(phone: String, password: String) {
        // Password and code logins share saveLogin, so both store the same keys in the same way.
        loginModel.loginByPwd(phone, password, callBack(::saveLogin))
    }

    fun loginByCode(phone: String, code: String) {
        loginModel.loginByCode(phone, code, callBack(::saveLogin))
    }

    fun register(phone: String, code: String, password: String) {
        loginModel.register(phone, code, password, callBack<RegistBean> {
            mvpView?.showmsg(it.msg)
            mvpView?.toPwdLogin()
        })
    }

    fun resetPwd(phone: String, code: String, password: String) {
        loginModel.resetPwd(phone, code, password, callBack<ResultBean> {
            mvpView?.showmsg(it.msg)
            mvpView?.toPwdLogin()
        })
    }

    private fun saveLogin(bean: UserInfoBean) {
        val data = bean.data
        // A login answer without data counts as a failure: its msg is shown and nothing is
        // written, so MyApplication.token keeps its earlier value.
        if (data == null) {
            mvpView?.showerr(bean.msg)
            return
        }
        // The in-memory token is set before the stored copy. Null optional fields are stored as
        // empty strings, so every key gets a String value.
        MyApplication.token = data.token
        SPUtils.getInstance().run {
            put("token", data.token)
            put("studentId", data.studentId)
            put("student_name", data.studentName ?: "")
            put("STUDENT_ICO", data.avatar ?: "")
            put("IS_OVERDUE", data.isOverdue ?: "")
            put("SUITE_END_TIME", data.suiteEndTime ?: "")
        }
        mvpView?.loginSuccess(data.token)
    }
}
