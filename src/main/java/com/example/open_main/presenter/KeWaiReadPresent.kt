package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.model.ExerciseModel
import com.example.open_main.view.KeWaiReadView

/**
 * Extracurricular reading: the books of a reading type become tabs, a book gives its paper, and the
 * paper's articles are paged.
 */
class KeWaiReadPresent : BaseMvpPresenter<KeWaiReadView>() {
    private val exerciseModel = ExerciseModel()

    /**
     * type is the book type id: "8" 美文阅读, "9" 时文阅读.
     */
    fun getlistdata(type: String) {
        exerciseModel.getlistdata("", "", type, "", "1", "20", "", "", object : MyCallBack<BookListBean>() {
            override fun success(data: BookListBean?) {
                // The screen builds its tabs from a non-empty list.
                if (data != null && data.code == 200 && !data.data.list.isNullOrEmpty()) mvpView?.showbooklist(data.data.list)
                else mvpView?.showerr(if (data?.code == 200) "暂无阅读内容" else data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /** The books of a practice type found by name (book search). */
    fun search(type: String, name: String) {
        exerciseModel.search(type, name, "1", object : MyCallBack<BookListBean>() {
            override fun success(data: BookListBean?) {
                if (data != null && data.code == 200) mvpView?.showbooklist(data.data.list ?: mutableListOf()) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    fun getRead(id: String) {
        exerciseModel.getRead(id, object : MyCallBack<GetReadBean>() {
            override fun success(data: GetReadBean?) {
                if (data != null && data.code == 200) mvpView?.showReadInfo(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * page is 1-based; each page holds 10 articles.
     */
    fun getBigQuestionList(testPaperId: String, page: String) {
        exerciseModel.getBigQuestion(testPaperId, page, "10", object : MyCallBack<BigQuestionBean>() {
            override fun success(data: BigQuestionBean?) {
                if (data != null && data.code == 200) mvpView?.showlist(data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
