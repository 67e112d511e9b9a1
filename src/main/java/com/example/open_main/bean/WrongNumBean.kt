package com.example.open_main.bean

/** data is the number of wrongly answered questions. */
data class WrongNumBean(val code: Int, val msg: String, val data: Int)
