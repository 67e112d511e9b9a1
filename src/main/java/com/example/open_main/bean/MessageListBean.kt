package com.example.open_main.bean

/** One row per message type with its unread count and latest messages. */
data class MessageListBean(val code: Int, val msg: String, val data: List<Data>) {
    data class Data(val msgType: Int, val msgTypeName: String, val noRead: Int, val list: List<MessageBean>)

    data class MessageBean(val id: Long, val msgTitle: String, val msgContent: String, val createDate: String, val isRead: Int)
}
