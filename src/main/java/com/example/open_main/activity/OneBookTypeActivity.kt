package com.example.open_main.activity

import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.example.main.R
import com.example.open_main.adapter.KeWaiReadItemAdapter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.presenter.KeWaiReadPresent
import com.example.open_main.view.KeWaiReadView

/**
 * A reading-type book (exercise tab): the articles of its paper ("testPaperId", an Int), titled by the "title"
 * extra. Charged articles are locked for non-VIP users as on the reading screen.
 */
class OneBookTypeActivity : TitlePageActivity("阅读"), KeWaiReadView {
    private val present = KeWaiReadPresent()
    private val adapter = KeWaiReadItemAdapter(R.layout.item_kewai_read)

    override fun initView() {
        super.initView()
        adapter.isVip = SPUtils.getInstance().getString("IS_OVERDUE", "") !in listOf("1001", "1003", "1005")
        setContent(listView(adapter))
        adapter.setEmptyView(R.layout.no_data_layout)
        present.attachView(this)
        present.getBigQuestionList(intent.getIntExtra("testPaperId", 0).toString(), "1")
    }

    override fun showlist(data: BigQuestionBean) {
        adapter.setList(data.data.list)
    }

    override fun showbooklist(list: List<BookListBean.Book>) {}

    override fun showReadInfo(data: List<GetReadBean.Data>) {}

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
