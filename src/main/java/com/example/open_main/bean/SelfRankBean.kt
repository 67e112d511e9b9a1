/*
 * Reply whose data is a single nullable RankListBean.Rank row.
 */
package com.example.open_main.bean

data class SelfRankBean(val code: Int, val msg: String, val data: RankListBean.Rank?)
