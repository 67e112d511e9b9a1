/*
 * Paged ranking reply; each Rank carries student id, name, optional avatar, score and topNum.
 */
package com.example.open_main.bean

data class RankListBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<Rank>)

    data class Rank(val studentId: Long, val realname: String, val avatar: String?, val score: Double, val topNum: Int)
}
