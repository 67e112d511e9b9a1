package com.example.open_main.activity

/** The wrong-question book (banner route "errorBag", profile tab). */
class ErrorProblemActivity : TitlePageActivity("错题本")
