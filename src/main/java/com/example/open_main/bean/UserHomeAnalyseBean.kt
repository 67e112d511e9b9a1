package com.example.open_main.bean

/** The student's answering statistics for the home page. */
data class UserHomeAnalyseBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val testNum: Int, val avgScore: Double, val rightRate: Double, val studyTime: Int)
}
