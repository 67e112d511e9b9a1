package com.example.login.bean

/**
 * data is the address of the uploaded picture.
 */
data class UploadBean(
    val code: Int,
    val `data`: String,
    val msg: String
)
