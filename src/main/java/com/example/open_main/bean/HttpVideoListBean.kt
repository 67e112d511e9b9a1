/*
 * Paged reply: a count and a list of video courses.
 */
package com.example.open_main.bean

data class HttpVideoListBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<VideoListBean>)
}
