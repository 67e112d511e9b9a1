/*
 * One form serves four modes held in mode: password login, code login, register and password
 * reset. setMode rewrites the title, submit and switch texts from arrays indexed by mode, and
 * shows or hides the code row, the password field and the links. submit checks the fields the
 * current mode needs and calls the matching LoginPresent method. Answers come back through
 * showmsg, through loginSuccess, which opens MainActivity with the token, and through toPwdLogin.
 */
package com.example.login.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.login.R
import com.example.login.presenter.LoginPresent
import com.example.login.view.LoginView
import com.example.open_main.activity.MainActivity

/**
 * The launcher (route /login/LoginActivity): password login, phone-code login, register and
 * password reset on one form. A stored token goes straight on to MainActivity.
 */
class LoginActivity : BaseActivity(), LoginView {
    private val loginPresent = LoginPresent()
    private var mode = MODE_PWD
    private val phone by lazy { findViewById<EditText>(R.id.login_phone) }
    private val code by lazy { findViewById<EditText>(R.id.login_code) }
    private val pwd by lazy { findViewById<EditText>(R.id.login_pwd) }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        setDefaultStatusBar()
        loginPresent.attachView(this)
        // A stored non-empty token skips the form. loginSuccess opens MainActivity and finishes,
        // so setMode is never reached.
        val token = SPUtils.getInstance().getString("token", "")
        if (token.isNotEmpty()) {
            loginSuccess(token)
            return
        }
        setMode(MODE_PWD)
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.login_get_code).setOnClickListener {
            val phoneText = phone.text.toString().trim()
            if (phoneText.isEmpty()) showmsg("请输入手机号") else loginPresent.getCode(phoneText)
        }
        findViewById<View>(R.id.login_submit).setOnClickListener { submit() }
        findViewById<View>(R.id.login_switch).setOnClickListener {
            // This toggles between the two login modes. From register or reset it returns to
            // password login, which matches SWITCHES saying "返回登录" there.
            setMode(if (mode == MODE_PWD) MODE_CODE else MODE_PWD)
        }
        findViewById<View>(R.id.login_register).setOnClickListener { setMode(MODE_REGISTER) }
        findViewById<View>(R.id.login_forget).setOnClickListener { setMode(MODE_RESET) }
    }

    private fun setMode(mode: Int) {
        this.mode = mode
        // The MODE_* values are used as indexes, so they must stay 0..3 in the order of TITLES,
        // SUBMITS and SWITCHES.
        findViewById<TextView>(R.id.login_title).text = TITLES[mode]
        findViewById<TextView>(R.id.login_submit).text = SUBMITS[mode]
        findViewById<TextView>(R.id.login_switch).text = SWITCHES[mode]
        // Every mode except password login needs the code row, and every mode except code login
        // needs the password field.
        findViewById<View>(R.id.login_code_layout).visibility = if (mode == MODE_PWD) View.GONE else View.VISIBLE
        pwd.visibility = if (mode == MODE_CODE) View.GONE else View.VISIBLE
        // Register and reset set a new password, so their hint differs from the login hint.
        pwd.hint = if (mode == MODE_PWD) "请输入密码" else "请设置新密码"
        // The forget and register links are offered only from the two login modes.
        val linkVisibility = if (mode == MODE_PWD || mode == MODE_CODE) View.VISIBLE else View.GONE
        findViewById<View>(R.id.login_forget).visibility = linkVisibility
        findViewById<View>(R.id.login_register).visibility = linkVisibility
    }

    private fun submit() {
        val phoneText = phone.text.toString().trim()
        val codeText = code.text.toString().trim()
        val pwdText = pwd.text.toString()
        // Checks stop at the first missing field. In register mode with the phone and code filled
        // but no password, only "请输入密码" shows. Phone and code are trimmed; the password is not.
        when {
            phoneText.isEmpty() -> showmsg("请输入手机号")
            mode != MODE_PWD && codeText.isEmpty() -> showmsg("请输入验证码")
            mode != MODE_CODE && pwdText.isEmpty() -> showmsg("请输入密码")
            mode == MODE_PWD -> loginPresent.loginByPwd(phoneText, pwdText)
            mode == MODE_CODE -> loginPresent.loginByCode(phoneText, codeText)
            mode == MODE_REGISTER -> loginPresent.register(phoneText, codeText, pwdText)
            else -> loginPresent.resetPwd(phoneText, codeText, pwdText)
        }
    }

    override fun showmsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Finishing keeps the login screen from staying under MainActivity.
     */
    override fun loginSuccess(token: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("token", token))
        finish()
    }

    /**
     * Empties the code field, then returns to password mode.
     */
    override fun toPwdLogin() {
        code.setText("")
        setMode(MODE_PWD)
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    /**
     * A null or empty error shows no toast.
     */
    override fun showerr(err: String?) {
        if (!err.isNullOrEmpty()) showmsg(err)
    }

    override fun destoryData() {
    }

    companion object {
        private const val MODE_PWD = 0
        private const val MODE_CODE = 1
        private const val MODE_REGISTER = 2
        private const val MODE_RESET = 3
        private val TITLES = arrayOf("密码登录", "验证码登录", "注册账号", "重置密码")
        private val SUBMITS = arrayOf("登录", "登录", "注册", "确认重置")
        private val SWITCHES = arrayOf("验证码登录", "密码登录", "返回登录", "返回登录")
    }
}
