package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecordNoteBean

interface TestRecordView : BaseMvpView {
    /** One page of a lesson's answer records, with the count of all of them. */
    fun showNotes(data: RecordNoteBean.Data)
}
