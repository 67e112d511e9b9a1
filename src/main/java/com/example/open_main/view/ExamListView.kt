package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExamMatchBean

interface ExamListView : BaseMvpView {
    /**
     * The list is non-null, so no null check is needed.
     */
    fun showList(data: List<ExamMatchBean.DataList>)
}
