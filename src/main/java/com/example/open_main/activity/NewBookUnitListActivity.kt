/*
 * Lists a practice book's units and turns a chosen unit into a paper to open. initView reads the
 * extras, sets the adapter's free and VIP flags and asks BookUnitPresent for the units.
 * showbookthreelist then fills the list with the first unit selected. An Event.GetTestId asks for
 * the papers of its classificationThreeId, and getidanjump opens the answer's paper in
 * TestInfoActivity as practice. The EventBus registration made in initView is undone in
 * destoryData.
 */
package com.example.open_main.activity

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.NewBookUnitAdapter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.presenter.BookUnitPresent
import com.example.open_main.view.BookUnitView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The units of a practice book (extras "name", "classificationTwoId", "isvip": 2 marks a free
 * book). An open unit or lesson starts its first paper; a locked one leads to the VIP page. Units
 * are not sold one by one here, so the price and order callbacks of BookUnitView do nothing.
 */
class NewBookUnitListActivity : TitlePageActivity(""), BookUnitView {
    private val bookUnitPresent = BookUnitPresent()
    private val unitAdapter = NewBookUnitAdapter()

    override fun getLayoutId(): Int = R.layout.activity_book_unit_list_new_for_man_machine

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("name")
        // isvip defaults to 1, so a missing extra counts as a paid book; only 2 makes it free.
        unitAdapter.isFree = intent.getIntExtra("isvip", 1) == 2
        // VIP here means that IS_OVERDUE, as saved at login, is not one of the three listed codes.
        unitAdapter.isVip = SPUtils.getInstance().getString("IS_OVERDUE", "") !in listOf("1001", "1003", "1005")
        val list = findViewById<RecyclerView>(R.id.unit_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = unitAdapter
        unitAdapter.setEmptyView(R.layout.no_data_layout)
        bookUnitPresent.attachView(this)
        // Units are fetched on open; the list stays on the empty view until showbookthreelist
        // answers.
        bookUnitPresent.getbooktwolist(intent.getStringExtra("classificationTwoId") ?: "", 0, "1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.GetTestId) {
        // Each event makes its own request; the paper opens only once getidanjump receives its id.
        bookUnitPresent.getbooktlist(event.classificationThreeId, 0)
    }

    override fun showbookthreelist(datums: List<BookThreeBean.Unit>) {
        // Only the first unit is marked selected before the list is set. An empty list is set as
        // is and shows the empty view.
        datums.firstOrNull()?.selected = true
        unitAdapter.setList(datums)
    }

    override fun getidanjump(testPaperId: String) {
        val intent = Intent(this, TestInfoActivity::class.java)
        intent.putExtra("testPaperId", testPaperId)
        // isExam false opens the test info screen as practice rather than as an exam.
        intent.putExtra("isExam", false)
        startActivity(intent)
    }

    override fun showmsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showPrice(data: PayTypeBean.Data) {}

    override fun showSellType(data: PayTypeBean.Data) {}

    override fun showShareDia(data: OrderBean.Data, price: MutableList<BookThreeBean.Unit>) {}

    override fun jumtoLast(data: BigQuestionBean) {}

    override fun destoryData() {
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this)
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
