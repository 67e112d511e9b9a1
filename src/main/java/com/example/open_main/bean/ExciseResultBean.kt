package com.example.open_main.bean

/** The report of the last answered paper of a lesson. */
data class ExciseResultBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val score: Double, val totalScore: Int, val rightNum: Int, val wrongNum: Int, val answerTimeName: String?)
}
