package com.example.open_main.activity

/** Shown once the exam sign-up is done. */
class SignUpSuccessActivity : TitlePageActivity("报名成功")
