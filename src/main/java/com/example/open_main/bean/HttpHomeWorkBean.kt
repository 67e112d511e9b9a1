/*
 * Paged homework reply read by BanWorkFragment, which opens each HomeWork row according to its
 * state and then its assignType.
 */
package com.example.open_main.bean

/** state: 1 to do, 2 done. */
data class HttpHomeWorkBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<HomeWork>)

    data class HomeWork(
        val id: Long,
        val assignClassesId: Long,
        val assignName: String,
        val assignType: Int,
        val state: Int,
        val endTime: String,
        val teacherName: String
    )
}
