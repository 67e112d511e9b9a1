/*
 * Profile answer; code 200 means data holds the student's profile.
 */
package com.example.login.bean

data class BaseUserInfoBean(
    val code: Int,
    val `data`: Data,
    val msg: String
)
