package com.example.open_main.activity

/** The answer records of a paper, titled by the "title" extra (test info screen). */
class TestRecordActivity : TitlePageActivity("做题记录")
