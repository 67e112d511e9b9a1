package com.example.open_main.activity

import com.blankj.utilcode.util.SPUtils

/**
 * How a test runs, shown before the first real test. Once read it is not shown again: the test info
 * screen checks the stored FIRST_EXAM.
 */
class FirstExamGuildActivity : TitlePageActivity("考试须知") {
    override fun initView() {
        super.initView()
        setContent(rows(
            "1. 考试开始后题目录音将自动播放，请认真听题。" to null,
            "2. 听到提示音后开始作答，录音结束后自动进入下一题。" to null,
            "3. 请在安静的环境中作答，并允许使用麦克风。" to null,
            "我知道了" to {
                SPUtils.getInstance().put("FIRST_EXAM", "1")
                finish()
            }
        ))
    }
}
