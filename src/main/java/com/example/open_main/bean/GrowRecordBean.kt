/*
 * Reply with a student's totals and averages, plus a nullable list of average scores keyed by end
 * time.
 */
package com.example.open_main.bean

/** endTime is "yyyy-MM-dd HH:mm:ss". */
data class GrowRecordBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val studentName: String, val fixNum: Int, val avgScore: Double, val avgTime: Double, val list: List<GrowRecord>?)

    data class GrowRecord(val endTime: String, val avgScore: Double)
}
