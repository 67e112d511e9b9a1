/*
 * Reply with one person's avatar, real name and exam status name.
 */
package com.example.open_main.bean

data class ExamPassInfoBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val avatar: String, val realname: String, val examStatusName: String)
}
