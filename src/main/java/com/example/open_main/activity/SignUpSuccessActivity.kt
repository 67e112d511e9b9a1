package com.example.open_main.activity

import android.content.Intent

/** Shown once the exam sign-up is done; it offers the signed-up stage's paper (testPaperId) as an exam. */
class SignUpSuccessActivity : TitlePageActivity("报名成功") {
    override fun initView() {
        super.initView()
        setContent(rows("报名成功，比赛开始后即可答题" to null, "开始答题" to {
            startActivity(Intent(this, TestInfoActivity::class.java).putExtra("isExam", true).putExtra("testPaperId", intent.getStringExtra("testPaperId")))
            finish()
        }))
    }
}
