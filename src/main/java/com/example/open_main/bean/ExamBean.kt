/*
 * Paged exam reply: data holds a count and the exam rows of the page.
 */
package com.example.open_main.bean

data class ExamBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<Examination>)

    /**
     * One exam row; ExamFragment hands data.list of these straight to its ExamAdapter.
     */
    data class Examination(
        val id: Long,
        val examName: String,
        val startDate: String,
        val endDate: String,
        val nowExamStage: String,
        val infoStatus: Int,
        val examDetail: String,
        val examinationCoverPic: String,
        val stage: Int
    )
}
