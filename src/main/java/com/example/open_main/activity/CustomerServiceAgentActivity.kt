package com.example.open_main.activity

/** Customer service (banner route "staff"). */
class CustomerServiceAgentActivity : TitlePageActivity("客服中心")
