/*
 * Backs the membership purchase screen. It lists packages, places an order for a chosen package,
 * and refreshes the account after renewing the token. refreshToken stores the new token before
 * calling getUserInfo. getUserInfo writes the avatar, name, membership code and end date to
 * SPUtils, where MyFragment.refresh reads them.
 */
package com.example.open_main.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.model.BookUnitModel
import com.example.open_main.model.MainModel
import com.example.open_main.view.PayForVipView

/**
 * Shares its SP keys with MyFragment: STUDENT_ICO, student_name, IS_OVERDUE and SUITE_END_TIME.
 */
class PayForVipPresent : BaseMvpPresenter<PayForVipView>() {
    private val mainModel = MainModel()
    /**
     * Orders go through BookUnitModel's submitOrder, not MainModel.
     */
    private val bookUnitModel = BookUnitModel()

    fun getAllVipList() {
        mainModel.getAllVipList(object : MyCallBack<VipMenuBean>() {
            override fun success(data: VipMenuBean?) {
                if (data != null && data.code == 200) mvpView?.showVipList(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * Renews the token, then reloads the account so the stored avatar, name and membership state
     * the screen shows are current.
     */
    fun refreshToken() {
        // If the token renewal fails, the account reload is not attempted.
        mainModel.refreshToken(object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                if (data != null && data.code == 200) {
                    MyApplication.token = data.data.token
                    SPUtils.getInstance().put("token", data.data.token)
                    // Runs only after the new token is stored, so the account request follows the
                    // renewal.
                    getUserInfo()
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
     * Private; it is reached only after a successful token renewal.
     */
    private fun getUserInfo() {
        mainModel.getuserInfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                if (data != null && data.code == 200) {
                    val sp = SPUtils.getInstance()
                    // A null avatar is stored as "", which MyFragment treats as no image and skips
                    // loading.
                    sp.put("STUDENT_ICO", data.data.avatar ?: "")
                    sp.put("student_name", data.data.realname)
                    // MyFragment maps this code to its label; an unknown code shows an empty
                    // label.
                    sp.put("IS_OVERDUE", data.data.isOverdue)
                    // A null end date is stored as "", so code 1002 or 1004 would then show just
                    // "到期".
                    sp.put("SUITE_END_TIME", data.data.suiteEndTime ?: "")
                    // Tells the screen to reread what was just written.
                    mvpView?.refreshInfo()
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
     * Orders one unit of the chosen package at its discount price; the answer carries the payment
     * link that is shared.
     */
    fun getPayInfo(item: VipMenuBean.VipList) {
        // One order line: package id as a string, package name, discount price and quantity 1. The
        // order title is the package name, followed by the two type constants.
        val order = RequestVipBean(
            listOf(RequestVipBean.OrderItemDTO(item.id.toString(), item.suiteName, item.discountPrice, 1)),
            item.suiteName, VIP_ORDER_TYPE, STUDENT_USER_TYPE
        )
        bookUnitModel.submitOrder(order, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                // data.data goes to toShareVip; a non-200 code shows the server msg instead.
                if (data != null && data.code == 200) mvpView?.toShareVip(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    companion object {
        /** Order type of a membership package and the buyer type of a student (as in the unit orders). */
        const val VIP_ORDER_TYPE = "1001"
        /**
         * Has the same value as VIP_ORDER_TYPE but fills the buyer-type slot of the order.
         */
        const val STUDENT_USER_TYPE = "1001"
    }
}
