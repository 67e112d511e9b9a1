/*
 * Status code and message from the profile save calls; 200 means success.
 */
package com.example.login.bean

data class BackInfoBean(
    val code: Int,
    val msg: String
)
