package com.example.open_main.bean

/** A tab title. */
data class VideoListIndicatorBean(val name: String)
