/*
 * Builds a column with the paper list above a total line, then asks PaperTypePresent for the
 * category's papers and fills the adapter. The total is recomputed from the adapter's data on each
 * Event.UpDateTotalMoney, and once in initView. The bus registration made in initView is undone in
 * destoryData.
 */
package com.example.open_main.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.PaperDownLoadAdapter
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.presenter.PaperTypePresent
import com.example.open_main.view.PaperTypeView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The papers of one download category (extras "periodId", "title"). Picked unpaid papers are totalled
 * below the list; paid ones download (PaperDownLoadAdapter).
 */
class PaperDownLoadActivity : TitlePageActivity("试卷下载"), PaperTypeView {
    private val present = PaperTypePresent()
    private val adapter = PaperDownLoadAdapter(R.layout.item_paper_down_load)
    /**
     * Created in initView before the first onEvent call reads it.
     */
    private lateinit var total: TextView

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        total = TextView(this)
        total.textSize = 16f
        total.setPadding(48, 32, 48, 32)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        // Weight 1 with zero height gives the list all the space left above the total line.
        page.addView(listView(adapter), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(total)
        setContent(page)
        adapter.setEmptyView(R.layout.no_data_layout)
        // Called once directly so the line reads 0 papers and ￥0 before anything is picked.
        onEvent(Event.UpDateTotalMoney())
        present.attachView(this)
        present.getExamDownAll(intent.getIntExtra("periodId", 0).toString())
    }

    override fun showDownLoadList(list: MutableList<PaperDownLoadBean.PaperDownLoadItemBean>) {
        adapter.setList(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.UpDateTotalMoney) {
        val picked = adapter.data.filter { it.isSelect }
        // Prices are strings summed as BigDecimal, so 0.1 + 0.2 gives exactly 0.3. A price that
        // does not parse adds zero instead of failing.
        val sum = picked.fold(BigDecimal.ZERO) { s, p -> s + (p.price.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        // stripTrailingZeros drops zeros after the point: 12.50 + 7.50 = 20.00 shows as 20, and
        // toPlainString keeps it from printing as 2E+1.
        total.text = "已选${picked.size}份  合计：￥" + sum.stripTrailingZeros().toPlainString()
    }

    override fun destoryData() {
        EventBus.getDefault().unregister(this)
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
