/*
 * Reply with a share card: title, content, image and the link to share.
 */
package com.example.open_main.bean

data class StudentShareBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val title: String, val content: String, val image: String, val url: String)
}
