/*
 * Reply whose data is a flat list of MessageListBean.MessageBean rows.
 */
package com.example.open_main.bean

data class SingleMessageListBean(val code: Int, val msg: String, val data: List<MessageListBean.MessageBean>)
