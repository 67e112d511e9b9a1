package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.bean.PaperDownLoadBean

/** The download categories (PaperTypeActivity) and one category's papers (PaperDownLoadActivity). */
interface PaperTypeView : BaseMvpView {
    fun showDownLoadTypeList(data: DownLoadTypeBean) {}
    fun showDownLoadList(list: MutableList<PaperDownLoadBean.PaperDownLoadItemBean>) {}
}
