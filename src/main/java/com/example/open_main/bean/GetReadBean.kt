/*
 * Reply listing items, each tied to a test paper by testPaperId, with title, description, type and
 * first-level classification.
 */
package com.example.open_main.bean

data class GetReadBean(val code: Int, val msg: String, val data: MutableList<Data>) {
    data class Data(
        val id: Int,
        val testPaperId: Int,
        val title: String,
        val titleDescribe: String,
        val type: Int,
        val classificationOneId: Int
    )
}
