package com.example.open_main.bean

/** isOverdue is the VIP state: 1001 not opened, 1002/1004 active, 1003 trial over, 1005 expired. */
data class BaseUserInfoBean(val code: Int, val msg: String, val data: Data) {
    data class Data(
        val id: Long,
        val realname: String,
        val avatar: String?,
        val telephone: String?,
        val isOverdue: String,
        val suiteEndTime: String?
    )
}
