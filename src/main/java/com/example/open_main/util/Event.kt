package com.example.open_main.util

import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.VideoDetailListBean

/** EventBus events of the main module (they may carry its beans). */
object Event {
    /** Selects a bottom tab: 0 home, 1 exercise, 2 job, 3 exam, 4 my. */
    class ChooseMainTab(val tab: Int)
    class JumpToExamDetail
    /** Reading type: 8 美文阅读, 9 时文阅读. */
    class KeWaiTypeSet(val type: Int)
    class JumToLast(val item: BigQuestionBean.Datum)
    class ShowEditVideoUnit
    class ReFreshVideoUnitSelected
    class VideoUnitClick(val item: VideoDetailListBean.VideoDetail)
}
