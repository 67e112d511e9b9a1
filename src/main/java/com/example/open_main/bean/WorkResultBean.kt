/*
 * Reply with a handed-in homework's result: score, wrong count, optional answer time and its
 * questions as QuestionListBean items.
 */
package com.example.open_main.bean

import com.example.common.bean.QuestionListBean

/** assignType: 1 vocabulary, 2 and 3 papers; isPass: 1 not met, 2 met. */
data class WorkResultBean(val code: Int, val msg: String, val data: Data) {
    data class Data(
        val assignClassesId: Long,
        val assignType: Int,
        val isPass: Int,
        val score: Double,
        val wrongCount: Int,
        val answerTimeName: String?,
        val quests: List<QuestionListBean>
    )
}
