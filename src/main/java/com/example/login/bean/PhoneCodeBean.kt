/*
 * Answer to a verification code request: status code and message.
 */
package com.example.login.bean

data class PhoneCodeBean(
    val code: Int,
    val msg: String
)
