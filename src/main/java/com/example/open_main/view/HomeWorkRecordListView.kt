/*
 * Callbacks for the homework record list: showTopList gets the indicator items, and showDataList
 * gets a whole reply of records.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecordListBean
import com.example.open_main.bean.VideoListIndicatorBean

interface HomeWorkRecordListView : BaseMvpView {
    fun showTopList(mutableList: MutableList<VideoListIndicatorBean>)
    fun showDataList(data: RecordListBean)
}
