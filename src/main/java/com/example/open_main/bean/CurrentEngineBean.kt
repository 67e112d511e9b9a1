package com.example.open_main.bean

/** data is the number of the speech-scoring engine in use. */
data class CurrentEngineBean(val code: Int, val msg: String, val data: Int)
