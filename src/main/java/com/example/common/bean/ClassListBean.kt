/*
 * Server reply listing classes, each with its id and name.
 */
package com.example.common.bean

data class ClassListBean(val code: Int, val data: MutableList<Data>, val msg: String) {
    data class Data(val classesId: Long, val classesName: String)
}
