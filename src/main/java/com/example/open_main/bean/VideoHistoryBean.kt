package com.example.open_main.bean

/** The courses watched before. */
data class VideoHistoryBean(val code: Int, val msg: String, val data: List<VideoListBean>)
