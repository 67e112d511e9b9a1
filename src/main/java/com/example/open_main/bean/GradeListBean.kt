/*
 * Reply with grades as id and name pairs; data may be null.
 */
package com.example.open_main.bean

data class GradeListBean(val code: Int, val msg: String, val data: MutableList<Data>?) {
    data class Data(val gradeId: Int, val gradeName: String)
}
