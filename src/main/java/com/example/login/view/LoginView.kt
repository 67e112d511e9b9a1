package com.example.login.view

import com.example.common.core.BaseMvpView

interface LoginView : BaseMvpView {
    fun showmsg(msg: String)
    /** Logged in; what the other screens read is saved already. */
    fun loginSuccess(token: String)
    /** Registered or password reset: the student logs in with the new password. */
    fun toPwdLogin()
}
