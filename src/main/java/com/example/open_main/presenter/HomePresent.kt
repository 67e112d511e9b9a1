/*
 * Loads the home tab's banners through MainModel. A code-200 answer goes to showBanner, and
 * anything else goes to showerr.
 */
package com.example.open_main.presenter

import com.example.common.core.BaseMvpView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BannerBean
import com.example.open_main.model.MainModel

/**
 * Adds banner display to the base view's error reporting.
 */
interface HomeView : BaseMvpView {
    fun showBanner(list: List<BannerBean.Data>)
}

/**
 * The home tab's banners: every banner the server has.
 */
class HomePresent : BaseMvpPresenter<HomeView>() {
    private val mainModel = MainModel()

    fun getBannerList() {
        mainModel.getbannerlist(object : MyCallBack<BannerBean>() {
            override fun success(data: BannerBean?) {
                // A null body or a non-200 code shows its msg, or an empty message when the body
                // is null.
                if (data != null && data.code == 200) mvpView?.showBanner(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
