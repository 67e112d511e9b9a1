package com.example.open_main.presenter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.example.common.MyApplication
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.model.MainModel
import com.example.open_main.view.MainView
import com.igexin.sdk.PushManager

class MainPresent : BaseMvpPresenter<MainView>() {
    private val mainModel = MainModel()

    /**
     * The update dialog is offered only when the server's version code is above the installed one.
     */
    fun checkForupdata() {
        mainModel.getUpdateInfo(object : MyCallBack<UpdateBean>() {
            override fun success(data: UpdateBean?) {
                if (data != null && data.code == 200 && data.data.versionCode > AppUtils.getAppVersionCode()) {
                    mvpView?.showUpdataDia(data)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    fun getMyClassList() {
        mainModel.getMyClass(classCallBack(false))
    }

    fun refreshMyClassList() {
        mainModel.getMyClass(classCallBack(true))
    }

    /**
     * A null data field in a 200 answer means the student has joined no class.
     */
    private fun classCallBack(refresh: Boolean) = object : MyCallBack<MyClassInfoBean>() {
        override fun success(data: MyClassInfoBean?) {
            if (data != null && data.code == 200) {
                if (refresh) mvpView?.showClassStateAndReFresh(data) else mvpView?.showClassState(data)
            } else {
                mvpView?.showerr(data?.msg ?: "")
            }
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    /**
     * Reports the push client id; until the push SDK has assigned one nothing is sent.
     */
    fun uploadPid() {
        val cid = PushManager.getInstance().getClientid(Utils.getApp())
        if (!cid.isNullOrEmpty()) mainModel.sendCid(cid, resultCallBack { })
    }

    /**
     * Keeps the renewed token where the network layer reads it: in memory and in SP "token".
     */
    fun refreshToken() {
        mainModel.refreshToken(object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                if (data != null && data.code == 200) {
                    MyApplication.token = data.data.token
                    SPUtils.getInstance().put("token", data.data.token)
                } else {
                    mvpView?.showerr(data?.msg ?: "")
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * Confirms a web login scanned from a QR code; loginState "1" grants it.
     */
    fun webLogin(id: String) {
        mainModel.webLogin(id, "1", resultCallBack { mvpView?.showMsg(it.msg) })
    }

    fun joinClass(classesNo: String, teacherMobile: String) {
        mainModel.joinToClass(classesNo, teacherMobile, resultCallBack {
            mvpView?.showMsg(it.msg)
            mvpView?.jumptoClassPage()
        })
    }

    /**
     * Answers a class invitation: code 1 joins, 2 rejects. An invitation without a numeric class id
     * is not sent.
     */
    fun alowOrreject(classesId: String, code: Int) {
        val id = classesId.toLongOrNull() ?: return
        mainModel.joinOrRejectClass(id, code.toString(), resultCallBack { mvpView?.jumptoClassPage() })
    }

    private fun resultCallBack(onOk: (ResultBean) -> Unit) = object : MyCallBack<ResultBean>() {
        override fun success(data: ResultBean?) {
            if (data != null && data.code == 200) onOk(data) else mvpView?.showerr(data?.msg ?: "")
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }
}
