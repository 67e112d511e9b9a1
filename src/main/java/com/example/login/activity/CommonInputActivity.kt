package com.example.login.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.login.R
import org.greenrobot.eventbus.EventBus

/**
 * Edits one profile text. Extras: "title" (also the key the result is posted under), "hint",
 * "canNull" (false: the text may not be empty) and an optional "content" to start from. The text
 * goes back as Event.CommitStr(title, text).
 */
class CommonInputActivity : BaseActivity() {
    private val inputTitle by lazy { intent.getStringExtra("title") ?: "" }
    private val input by lazy { findViewById<EditText>(R.id.input_edit) }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_input
    }

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = inputTitle
        input.hint = intent.getStringExtra("hint")
        input.setText(intent.getStringExtra("content"))
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.input_commit).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty() && !intent.getBooleanExtra("canNull", true)) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show()
            } else {
                EventBus.getDefault().post(Event.CommitStr(inputTitle, text))
                finish()
            }
        }
    }

    override fun destoryData() {
    }
}
