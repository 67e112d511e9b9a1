/*
 * Reply with one video course's name, cover, introduction, times and price.
 */
package com.example.open_main.bean

data class VideoDetailBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val id: Long, val tutorialName: String, val coverImg: String, val introduce: String, val times: String, val price: String)
}
