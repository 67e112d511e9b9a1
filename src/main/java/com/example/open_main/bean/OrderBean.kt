package com.example.open_main.bean

/** The share card of an order: the parent pays through payUrl. */
data class OrderBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val title: String, val content: String, val image: String, val payUrl: String)
}
