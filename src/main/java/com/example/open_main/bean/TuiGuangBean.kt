package com.example.open_main.bean

/** data is the student's promotion code. */
data class TuiGuangBean(val code: Int, val msg: String, val data: String)
