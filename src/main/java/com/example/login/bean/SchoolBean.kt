/*
 * School list of one district; each entry pairs an id with a name.
 */
package com.example.login.bean

data class SchoolBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val id: Long,
        val schoolName: String
    )
}
