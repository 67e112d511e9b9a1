/*
 * Receives the data part of a homework result for display.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.WorkResultBean

interface HomeWorkResultView : BaseMvpView {
    fun showInfo(data: WorkResultBean.Data)
}
