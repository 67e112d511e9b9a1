/*
 * Two rows: the installed version name, empty if AppUtils gives none, and an entry that opens
 * LogOffConfirmActivity.
 */
package com.example.open_main.activity

import android.content.Intent
import com.blankj.utilcode.util.AppUtils

/**
 * Settings: the installed version and the account cancellation.
 */
class SettingsActivity : TitlePageActivity("设置") {
    override fun initView() {
        super.initView()
        setContent(rows(
            "当前版本  " + AppUtils.getAppVersionName().orEmpty() to null,
            "注销账号" to { startActivity(Intent(this, LogOffConfirmActivity::class.java)) }
        ))
    }
}
