/*
 * Shows the student's profile tab from values kept in SPUtils, plus a grid of entries that open
 * other screens and the message centre rows. initView wires the message list and grid and attaches
 * the presenter. refresh then runs on every resume or show of a visible tab: it rereads the stored
 * avatar, name and membership code and asks MessagePresent again. The presenter's showMsgCenter
 * answer replaces the adapter's rows.
 */
package com.example.open_main.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.login.activity.UserInfoActivity
import com.example.main.R
import com.example.open_main.activity.ErrorProblemActivity
import com.example.open_main.activity.GrowthRecordActivity
import com.example.open_main.activity.HomeWorkRecordListActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.SettingsActivity
import com.example.open_main.adapter.MessageCenterAdapter
import com.example.open_main.bean.MessageListBean
import com.example.open_main.presenter.MessagePresent
import com.example.open_main.presenter.MessageView

/**
 * The profile tab: the stored avatar, name and membership state, the student's own screens and the
 * message centre. It is refreshed each time it comes into view.
 */
class MyFragment : BaseFragment(), MessageView {
    /**
     * Attached in initView and asked for rows in refresh; it answers through showMsgCenter or
     * showerr.
     */
    private val messagePresent = MessagePresent()
    /**
     * Holds the message centre rows; each showMsgCenter call replaces its whole list.
     */
    private val messageAdapter = MessageCenterAdapter()

    override fun getPageName(): String = "我的"

    override fun getLayoutId(): Int = R.layout.fragment_my

    /**
     * Builds the screen once per view. Each label and Intent pair is handed to fillEntries with
     * entry_grid. The growth record Intent also carries the extra "name".
     */
    override fun initView(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.msg_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = messageAdapter
        val context = view.context
        fillEntries(
            view.findViewById(R.id.entry_grid), listOf(
                "个人信息" to Intent(context, UserInfoActivity::class.java),
                "开通会员" to Intent(context, PayForVipActivity::class.java),
                "做题记录" to Intent(context, HomeWorkRecordListActivity::class.java),
                "成长记录" to Intent(context, GrowthRecordActivity::class.java).putExtra("name", "成长记录"),
                "错题本" to Intent(context, ErrorProblemActivity::class.java),
                "设置" to Intent(context, SettingsActivity::class.java)
            )
        )
        // The presenter delivers through mvpView?., so any answer that arrives while no view is
        // attached is dropped without a sign.
        messagePresent.attachView(this)
    }

    /**
     * The isHidden check keeps a tab hidden with hide() from reloading when the host activity
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) refresh()
    }

    /**
     * show() and hide() do not call onResume, so this covers a tab switched back into view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    /**
     * Can run many times per view; every run reads SPUtils afresh and sends a new message centre
     * request.
     */
    private fun refresh() {
        // The view is null before it is created and after it is destroyed, so nothing is touched
        // then.
        val view = view ?: return
        val sp = SPUtils.getInstance()
        val ico = sp.getString("STUDENT_ICO", "")
        // With an empty stored avatar Glide is not called, so the ImageView keeps whatever it
        // showed before.
        if (ico.isNotEmpty()) Glide.with(this).load(ico).into(view.findViewById<ImageView>(R.id.user_ico))
        view.findViewById<TextView>(R.id.user_name).text = sp.getString("student_name", "")
        // Maps the stored code to a label; any code not listed, including an empty one, gives an
        // empty label. For example, "1004" with SUITE_END_TIME "X" shows "X到期". With an empty end
        // time it shows just "到期".
        view.findViewById<TextView>(R.id.vip_state).text = when (sp.getString("IS_OVERDUE", "")) {
            "1001" -> "未开通会员"
            "1002", "1004" -> sp.getString("SUITE_END_TIME", "") + "到期"
            "1003" -> "试用过期"
            "1005" -> "会员已过期"
            else -> ""
        }
        // The rows come back asynchronously through showMsgCenter.
        messagePresent.getMsgCenter()
    }

    /**
     * Replaces the adapter's rows with the list as delivered.
     */
    override fun showMsgCenter(list: List<MessageListBean.Data>) {
        messageAdapter.setList(list)
    }

    /**
     * No loading indicator is shown on this tab.
     */
    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    /**
     * err may be null, and the toast is still shown.
     */
    override fun showerr(err: String?) {
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
    }
}
