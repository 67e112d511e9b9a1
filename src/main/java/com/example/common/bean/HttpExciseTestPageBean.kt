package com.example.common.bean

/** A practice or homework paper with its questions, for the analysis screens. */
data class HttpExciseTestPageBean(val code: Int, val data: Data, val msg: String) {
    data class Data(val quests: MutableList<QuestionListBean>)
}
