package com.example.open_main.bean

/** The lessons (periods) of a video course. isPaid: 0 free, 1 bought, 2 not bought; isShowColor and isSelected are set on the client only. */
data class VideoDetailListBean(val code: Int, val msg: String, val data: List<VideoDetail>) {
    data class VideoDetail(
        val id: Long,
        val tutorialId: Long,
        val periodName: String,
        val videoUrl: String,
        val times: Int,
        val price: String,
        val isPaid: Int,
        var isShowColor: Boolean,
        var isSelected: Boolean
    )
}
