package com.example.common.bean

/** Answer of a request that returns no data: only code (200 = done) and msg. */
data class ResultBean(val code: Int, val msg: String)
