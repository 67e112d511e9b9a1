package com.example.open_main.activity

/** Class messages (message centre row of type 3). */
class MessageOfClassActivity : MessageListActivity(3)
