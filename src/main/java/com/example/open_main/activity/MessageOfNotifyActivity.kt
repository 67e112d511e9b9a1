package com.example.open_main.activity

/** Notices (message centre row of type 1). */
class MessageOfNotifyActivity : MessageListActivity(1)
