/*
 * Reply with a count and a list of people, each with avatar, name, score and exam status name.
 */
package com.example.open_main.bean

data class ExamPassListBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: MutableList<PassList>)

    data class PassList(val studentId: Long, val avatar: String, val realname: String, val score: String, val examStatusName: String)
}
