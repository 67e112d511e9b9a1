package com.example.login.activity

import android.view.View
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.login.R

/**
 * Opened from the school picker when the student's school is not listed: says whom to ask.
 */
class ConnectServiceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_connect_service
    }

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "联系客服"
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {
    }
}
