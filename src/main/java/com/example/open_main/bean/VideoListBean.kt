package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A video course; itemType 0 is a single video, 1 a series synced with a textbook. */
data class VideoListBean(
    override val itemType: Int,
    val id: Long,
    val tutorialName: String,
    val coverImg: String,
    val applyGroup: String,
    val times: String,
    val price: String,
    val defaultVideo: String,
    val defaultTitle: String
) : MultiItemEntity
