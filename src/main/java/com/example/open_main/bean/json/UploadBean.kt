package com.example.open_main.bean.json

/** data is the address of the uploaded image. */
data class UploadBean(val code: Int, val msg: String, val data: String)
