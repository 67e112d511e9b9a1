/*
 * Reply with schools as id and name pairs; data may be null.
 */
package com.example.open_main.bean

data class SchoolBean(val code: Int, val msg: String, val data: MutableList<Data>?) {
    data class Data(val id: Int, val schoolName: String)
}
