/*
 * Loads the homework tab one page at a time through MainModel. Each page goes with its page number
 * to showHomeWork, and errors go to showerr.
 */
package com.example.open_main.presenter

import com.example.common.core.BaseMvpView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.model.MainModel

/**
 * page comes back unchanged with its list.
 */
interface WorkView : BaseMvpView {
    fun showHomeWork(list: List<HttpHomeWorkBean.HomeWork>, page: Int)
}

/**
 * The homework tab: the student's homework of every state, 10 to a page (page is 1-based).
 */
class WorkPresent : BaseMvpPresenter<WorkView>() {
    private val mainModel = MainModel()

    fun getHomeWorkList(page: Int) {
        // The empty first argument is sent as is, the page size is fixed at "10", and page goes
        // out as text.
        mainModel.getHomeWorkList("", page.toString(), "10", object : MyCallBack<HttpHomeWorkBean>() {
            override fun success(data: HttpHomeWorkBean?) {
                if (data != null && data.code == 200) mvpView?.showHomeWork(data.data.list, page) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
