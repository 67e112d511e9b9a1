package com.example.open_main.bean

/** One picture choice of a question: its image and the option it stands for. */
data class SelectImgBean(val imgUrl: String, val option: String)
