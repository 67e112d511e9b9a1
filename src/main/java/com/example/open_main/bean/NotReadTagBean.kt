package com.example.open_main.bean

/** data is the number of unread messages. */
data class NotReadTagBean(val code: Int, val msg: String, val data: Int)
