package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.GetReadBean

interface KeWaiReadView : BaseMvpView {
    /**
     * This list is non-null, so no null guard is needed.
     */
    fun showbooklist(list: List<BookListBean.Book>)
    fun showReadInfo(data: List<GetReadBean.Data>)
    fun showlist(data: BigQuestionBean)
}
