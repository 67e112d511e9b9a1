/*
 * Reply listing comments with author name, optional avatar, text and date.
 */
package com.example.open_main.bean

data class VideoCommentBean(val code: Int, val msg: String, val data: List<Comment>) {
    data class Comment(val id: Long, val realname: String, val avatar: String?, val content: String, val createDate: String)
}
