/*
 * Reply listing entries by id and name, each with its wrong-answer count.
 */
package com.example.open_main.bean

data class KeyWordTwoBean(val code: Int, val msg: String, val data: List<Data>) {
    data class Data(val id: Long, val name: String, val wrongNum: Int)
}
