package com.example.open_main.bean

data class ExamMatchBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: MutableList<DataList>)

    /** examCount is the number of tries left; a negative count means unlimited. */
    data class DataList(
        val stageDetailId: Long,
        val stageName: String,
        val conditions: String,
        val examStatus: Int,
        val startTime: String,
        val endTime: String,
        val examCount: String?,
        val award: Int,
        val awardName: String,
        val score: String,
        val matchRegistrationMoney: Double
    )
}
