package com.example.open_main.bean

/** Payload of a class-invitation push. */
data class MessagePushBean(val title: String, val context: String, val classesId: String?)
