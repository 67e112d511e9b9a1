package com.example.open_main.activity

/** Homework messages (message centre row of type 4). */
class MessageOfTaskActivity : MessageListActivity(4)
