package com.example.open_main.bean

/** sellType "1" sells the whole book, "2" single units. */
data class PayTypeBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val sellType: String, val price: String, val threes: Any?)
}
