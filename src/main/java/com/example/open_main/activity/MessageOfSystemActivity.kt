package com.example.open_main.activity

/** System messages (message centre row of type 2). */
class MessageOfSystemActivity : MessageListActivity(2)
