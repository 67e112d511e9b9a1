package com.example.login.activity

import android.view.View
import android.widget.TextView
import com.example.login.R

/**
 * Replaces the bound phone number. Extra "phone": the number bound now.
 */
class ChangePhoneActivity : BindNewPhoneActivity() {
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.titile).text = "更换手机号"
        findViewById<TextView>(R.id.current_phone).run {
            text = "当前手机号：${intent.getStringExtra("phone")}"
            visibility = View.VISIBLE
        }
    }
}
