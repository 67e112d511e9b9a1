/*
 * Takes a new phone number, checks its length and sends it through CompletePresent.bindPhone. The
 * presenter answers through showmsg and, on code 200, jumptomain, which posts a profile refresh
 * event and closes the screen. The class is open so ChangePhoneActivity can reuse the same layout
 * and flow with its own title.
 */
package com.example.login.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.login.R
import com.example.login.bean.BaseUserInfoBean
import com.example.login.bean.GradeListBean
import com.example.login.bean.SchoolBean
import com.example.login.presenter.CompletePresent
import com.example.login.view.CompleteView
import org.greenrobot.eventbus.EventBus

/**
 * Binds a phone number to the account; the profile reloads afterwards (Event.RefreshUserInfo).
 * Only the bind callbacks of CompleteView concern this screen.
 */
open class BindNewPhoneActivity : BaseActivity(), CompleteView {
    private val completePresent = CompletePresent()

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_new_phone
    }

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "绑定手机号"
        // The presenter reports through mvpView. Without attaching here, its answers would reach
        // no screen.
        completePresent.attachView(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<View>(R.id.bind_commit).setOnClickListener {
            val phone = findViewById<EditText>(R.id.new_phone).text.toString().trim()
            // Only the length is checked: exactly 11 characters after trimming, of any kind.
            if (phone.length != 11) showmsg("请输入正确的手机号") else completePresent.bindPhone(phone)
        }
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * The event is posted before finishing so listeners can reload the profile with the new
     * number.
     */
    override fun jumptomain() {
        EventBus.getDefault().post(Event.RefreshUserInfo())
        finish()
    }

    /**
     * A null or empty error shows no toast.
     */
    override fun showerr(err: String?) {
        if (!err.isNullOrEmpty()) showmsg(err)
    }

    /**
     * The remaining CompleteView callbacks concern profile editing and do nothing here.
     */
    override fun showLoding(msg: String?) {}
    override fun hideLoding() {}
    override fun destoryData() {}
    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {}
    override fun showuserico(httpPicUrl: String) {}
    override fun showcitylist(datums: List<AreaListBean.Data>) {}
    override fun showSchool(datums: List<SchoolBean.Data>) {}
    override fun showgrade(datums: List<GradeListBean.Data>) {}
    override fun showclassList(data: List<ClassListBean.Data>) {}
    override fun setStateToDefault() {}
}
