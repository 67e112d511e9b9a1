package com.example.open_main.activity

/** A reading-type book, titled by the "title" extra (exercise tab). */
class OneBookTypeActivity : TitlePageActivity("阅读")
