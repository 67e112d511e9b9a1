/*
 * Serves the course screens: the course list, one course's catalogue, and the price of a set of
 * picked lessons. Course data comes from VideoModel and the price from MainModel. Every result
 * goes to one CourseView whose methods default to doing nothing, so a screen overrides only the
 * result it shows. Every error, non-200 or failed, goes to showerr.
 */
package com.example.open_main.presenter

import com.example.common.core.BaseMvpView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.bean.VideoListBean
import com.example.open_main.model.MainModel
import com.example.open_main.model.VideoModel

/**
 * The course list and one course's catalogue; each screen overrides the one it shows.
 */
interface CourseView : BaseMvpView {
    /**
     * Because these bodies are empty, a screen that does not override a method silently drops that
     * result.
     */
    fun showVideoList(list: List<VideoListBean>) {}
    fun showCatalog(list: List<VideoDetailListBean.VideoDetail>) {}
    fun showUnitPrice(count: Int, price: String) {}
}

class VideoPresent : BaseMvpPresenter<CourseView>() {
    private val videoModel = VideoModel()
    private val mainModel = MainModel()

    fun getVideoList() {
        // The arguments are fixed, so every call sends the same "1" and "50" and there is no way
        // to ask for another page.
        videoModel.getWeiKeiList("1", "50", object : MyCallBack<HttpVideoListBean>() {
            override fun success(data: HttpVideoListBean?) {
                if (data != null && data.code == 200) mvpView?.showVideoList(data.data.list) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * isSync 1 is a course of units (with prices), 0 a list of single lessons.
     */
    fun getCatalog(tutorialId: String, isSync: Int) {
        // isSync goes out as its decimal text, so 1 becomes "1".
        videoModel.getVideoList(tutorialId, isSync.toString(), object : MyCallBack<VideoDetailListBean>() {
            override fun success(data: VideoDetailListBean?) {
                if (data != null && data.code == 200) mvpView?.showCatalog(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /** periodIds: the picked lessons, comma separated. */
    fun getUnitPrice(periodIds: String, count: Int) {
        mainModel.getUnitPrice(periodIds, object : MyCallBack<UnitPriceBean>() {
            override fun success(data: UnitPriceBean?) {
                // count is never sent to the server. It is handed back beside the price string
                // data.data, so the view gets both in one call.
                if (data != null && data.code == 200) mvpView?.showUnitPrice(count, data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
