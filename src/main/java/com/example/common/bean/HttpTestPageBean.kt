package com.example.common.bean

/** A paper's pages (questions with their sub-questions) as sent by the server. */
data class HttpTestPageBean(val code: Int, val data: MutableList<QuestionListBean>, val msg: String)
