package com.example.common.bean

/** The regions as a tree: provinces, their cities (children) and the cities' districts. */
data class AreaListBean(val code: Int, val data: MutableList<Data>, val msg: String) {
    data class Data(val id: Int, val name: String, val children: MutableList<Data>?)
}
