/*
 * Grade list answer; each entry pairs a grade id with its name.
 */
package com.example.login.bean

data class GradeListBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val gradeId: Long,
        val gradeName: String
    )
}
