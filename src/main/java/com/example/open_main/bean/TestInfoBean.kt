package com.example.open_main.bean

/**
 * A practice answer sheet carries its paper in paper; homework and exam sheets carry the paper's
 * fields at the top and paper is null.
 */
data class TestInfoBean(val code: Int, val msg: String, val data: Data) {
    data class Data(
        val paperId: Long,
        val classificationFourId: Int,
        val number: Int,
        val name: String,
        val minuteTime: Int,
        val topicsNum: Int,
        val totalScore: Int,
        val illustrate: String?,
        val type: Int,
        val previewSeconds: Int,
        val passRate: String,
        val examId: Long,
        val schoolId: Long,
        val stageDetailId: Long,
        val paper: Paper
    )

    data class Paper(
        val name: String,
        val minuteTime: Int,
        val topicsNum: Int,
        val totalScore: Int,
        val illustrate: String?,
        val type: Int,
        val previewSeconds: Int,
        val passRate: String
    )
}
