/*
 * Answer to registration: status code and message.
 */
package com.example.login.bean

data class RegistBean(
    val code: Int,
    val msg: String
)
