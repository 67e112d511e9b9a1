package com.example.open_main.activity

/** The book search of the exercise tab. */
class SertchHistoryActivity : TitlePageActivity("搜索")
