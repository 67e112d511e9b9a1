/*
 * Shows the class homework list with pull-to-refresh and load-more through WorkPresent. page holds
 * the last page the presenter delivered. A refresh asks for page 1 and a load-more for page plus
 * one. showHomeWork replaces the rows for page 1 and appends them for any other page. The fragment
 * registers on EventBus in initView and unregisters in onDestroy.
 */
package com.example.open_main.fragment

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.HomeWorkKeyWordActivity
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.presenter.WorkPresent
import com.example.open_main.presenter.WorkView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The homework tab of a student in a class: the homework list, paged by pulling. A done homework
 * opens its result, an open one its vocabulary practice (type 1) or its paper (types 2 and 3). A
 * handed-in homework (Event.ReFreshHomeWork) reloads the list.
 */
class BanWorkFragment : BaseFragment(), WorkView {
    private val workPresent = WorkPresent()
    /**
     * Changed only when the presenter answers, so after a failed load-more the next pull asks for
     * the same page again.
     */
    private var page = 1
    private val workAdapter = object : BaseQuickAdapter<HttpHomeWorkBean.HomeWork, BaseViewHolder>(R.layout.item_ban_work) {
        override fun convert(holder: BaseViewHolder, item: HttpHomeWorkBean.HomeWork) {
            // Name on the first line; teacher and deadline on the second.
            holder.setText(R.id.work_name, "${item.assignName}\n${item.teacherName}  截止：${item.endTime}")
            // Only state 2 counts as done; any other state shows the to-do label.
            holder.setText(R.id.work_state, if (item.state == 2) "已完成" else "去完成")
            // The click is bound in convert, so a recycled row always opens the item it currently
            // shows.
            holder.itemView.setOnClickListener { open(item) }
        }
    }

    override fun getPageName(): String = "作业"

    override fun getLayoutId(): Int = R.layout.fragment_ban_work

    override fun initView(view: View) {
        // Registered here so hand-in events reach onEvent while the fragment lives.
        EventBus.getDefault().register(this)
        val list = view.findViewById<RecyclerView>(R.id.work_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = workAdapter
        // The empty layout shows while the adapter has no rows.
        workAdapter.setEmptyView(R.layout.no_data_layout)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // A refresh always restarts at page 1, and its answer replaces the list.
        refresh.setOnRefreshListener { workPresent.getHomeWorkList(1) }
        refresh.setOnLoadMoreListener { workPresent.getHomeWorkList(page + 1) }
        // The view is attached before the first request so the presenter has somewhere to deliver
        // the reply.
        workPresent.attachView(this)
        workPresent.getHomeWorkList(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshHomeWork) {
        // Reloading from page 1 replaces the rows in showHomeWork, so the handed-in homework shows
        // its new state.
        workPresent.getHomeWorkList(1)
    }

    private fun open(item: HttpHomeWorkBean.HomeWork) {
        val intent = Intent()
        when {
            // state 2 is checked first, so a done homework opens its result whatever its
            // assignType.
            item.state == 2 -> {
                // The result screen gets assignClassesId and homeWorkId as strings, with id as a
                // Long and tag as the assign type.
                intent.putExtra("assignClassesId", item.assignClassesId.toString())
                intent.putExtra("tag", item.assignType)
                intent.putExtra("homeWorkId", item.id.toString())
                intent.putExtra("id", item.id)
                intent.setClass(requireContext(), HomeWorkResultActivity::class.java)
            }
            // Only assignType 1 opens the vocabulary screen; every other open type falls through
            // to the paper screen.
            item.assignType == 1 -> {
                intent.putExtra("assignClassesId", item.assignClassesId)
                intent.putExtra("title", item.assignName)
                intent.setClass(requireContext(), HomeWorkKeyWordActivity::class.java)
            }
            else -> {
                // The paper screen gets homeWorkId as a string, id and assignClassesId as Longs.
                intent.putExtra("homeWorkId", item.id.toString())
                intent.putExtra("id", item.id)
                intent.putExtra("assignClassesId", item.assignClassesId)
                intent.setClass(requireContext(), TestInfoActivity::class.java)
            }
        }
        startActivity(intent)
    }

    override fun showHomeWork(list: List<HttpHomeWorkBean.HomeWork>, page: Int) {
        // For example, a load-more answer for page 3 sets page to 3 and appends, so the next pull
        // asks for page 4.
        this.page = page
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Both are finished because the fragment does not track whether a refresh or a load-more
        // is running.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // setList replaces all rows; addData appends after the rows already shown.
        if (page == 1) workAdapter.setList(list) else workAdapter.addData(list)
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        // The view may already be gone when an error arrives, so the lookup tolerates null.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.run {
            finishRefresh()
            finishLoadMore()
        }
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
    }
}
