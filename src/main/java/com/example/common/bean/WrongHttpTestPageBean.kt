package com.example.common.bean

/** The questions of a wrong-question paper. */
data class WrongHttpTestPageBean(val code: Int, val data: MutableList<QuestionListBean>, val msg: String)
