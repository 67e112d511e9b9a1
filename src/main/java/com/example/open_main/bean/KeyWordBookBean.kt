/*
 * Paged reply: a count plus units, each with its wrong-answer count and creation date.
 */
package com.example.open_main.bean

/** Units with wrongly answered questions. */
data class KeyWordBookBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<WrongUnit>)

    data class WrongUnit(val classificationThreeId: Long, val unitName: String, val wrongNum: Int, val createDate: String)
}
