package com.example.open_main.bean

/** The steps of the beginners' tour. */
data class NewUserBean(val code: Int, val msg: String, val data: List<Data>) {
    data class Data(val id: Long, val title: String, val imgUrl: String, val videoUrl: String?)
}
