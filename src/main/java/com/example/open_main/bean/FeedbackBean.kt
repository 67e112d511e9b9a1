/*
 * Reply that carries only a status code and a message, with no data.
 */
package com.example.open_main.bean

data class FeedbackBean(val code: Int, val msg: String)
