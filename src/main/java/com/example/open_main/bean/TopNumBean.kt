/*
 * Reply whose data reuses RankListBean.Data: a count and Rank rows.
 */
package com.example.open_main.bean

data class TopNumBean(val code: Int, val msg: String, val data: RankListBean.Data)
