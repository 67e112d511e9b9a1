package com.example.open_main.activity

/** The beginners' guide (banner route "novice"). */
class NewBiesCourseActivity : TitlePageActivity("新手引导")
