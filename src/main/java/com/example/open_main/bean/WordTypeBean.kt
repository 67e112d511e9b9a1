package com.example.open_main.bean

/** The question types (topicType as type) met in a vocabulary homework. */
data class WordTypeBean(val code: Int, val msg: String, val data: List<Dautm>)
