package com.example.open_main.bean

/** data.token replaces the stored token. */
data class UserInfoBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val token: String)
}
