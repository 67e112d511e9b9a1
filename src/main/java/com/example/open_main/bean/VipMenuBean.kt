package com.example.open_main.bean

/** selected is set on the client only. */
data class VipMenuBean(val code: Int, val msg: String, val data: List<VipList>) {
    data class VipList(val id: Long, val suiteName: String, val suitePrice: String, val discountPrice: String, var selected: Boolean)
}
