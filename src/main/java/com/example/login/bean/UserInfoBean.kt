package com.example.login.bean

/**
 * The login answer (success is code 0). data is absent when the login fails. isOverdue is the VIP
 * state read back as IS_OVERDUE: 1001 not opened, 1002/1004 active, 1003 trial over, 1005 expired.
 */
data class UserInfoBean(
    val code: Int,
    val `data`: Data?,
    val msg: String
) {
    data class Data(
        val token: String,
        val studentId: String,
        val studentName: String?,
        val avatar: String?,
        val isOverdue: String?,
        val suiteEndTime: String?
    )
}
