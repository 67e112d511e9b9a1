package com.example.open_main.activity

/** A homework's vocabulary practice. */
class HomeWorkKeyWordActivity : TitlePageActivity("词汇练习")
