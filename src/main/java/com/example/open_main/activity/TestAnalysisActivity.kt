/*
 * Fetches the analysis of one answered paper and shows it as pages with a position counter.
 * initView hides the bottom bar, sets the adapter to type 2 and picks either the homework request
 * or the practice request; showpage then fills the pager and the counter. The previous and next
 * buttons move only within bounds, and each page change resets the page that was left.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.HttpExciseTestPageBean
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.presenter.TestAnalysisPresent
import com.example.open_main.view.TestAnalysisView

/**
 * The analysis of an answered paper, one question per page: a homework (Long "assignClassesId"
 * extra) or a practice record (classificationFourId, number, paperId extras).
 */
class TestAnalysisActivity : TitlePageActivity("试题解析"), TestAnalysisView {
    private val testAnalysisPresent = TestAnalysisPresent()
    private val pageAdapter = TestMainPageAdapter(R.layout.item_test_main_page)
    /**
     * Position of the page shown last, so the next page change can reset it.
     */
    private var lastIndex = 0

    override fun getLayoutId(): Int = R.layout.activity_test_analysis

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.botom_view).visibility = View.GONE
        pageAdapter.type = 2
        findViewById<ViewPager2>(R.id.topic_page).adapter = pageAdapter
        testAnalysisPresent.attachView(this)
        // A nonzero assignClassesId means homework. 0, which is also the value when the extra is
        // missing, falls back to the practice record extras.
        val assignClassesId = intent.getLongExtra("assignClassesId", 0)
        if (assignClassesId != 0L) {
            testAnalysisPresent.getHomeWorkAnalysis(assignClassesId.toString())
        } else {
            testAnalysisPresent.getTestAnalysis(
                intent.getIntExtra("classificationFourId", 0).toString(),
                intent.getIntExtra("number", 0).toString(), intent.getLongExtra("paperId", 0).toString()
            )
        }
    }

    override fun initListener() {
        super.initListener()
        val pager = findViewById<ViewPager2>(R.id.topic_page)
        // Both buttons stop at the ends: previous does nothing on page 0, and next does nothing on
        // the last page.
        findViewById<View>(R.id.pre_tab).setOnClickListener { if (pager.currentItem > 0) pager.currentItem-- }
        findViewById<View>(R.id.next_tab).setOnClickListener { if (pager.currentItem < pageAdapter.itemCount - 1) pager.currentItem++ }
        // The page left is reset, so its audio stops.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The counter is one-based: position 2 shows 3.
                showCounter(position + 1)
                pageAdapter.setstatetodefault(lastIndex)
                lastIndex = position
            }
        })
    }

    private fun showCounter(index: Int) {
        findViewById<TextView>(R.id.progress_text).text = index.toString()
        // The total is read from the adapter each time, so it matches the list set in showpage.
        findViewById<TextView>(R.id.total_count).text = "/" + pageAdapter.data.size
    }

    override fun showpage(datums: HttpExciseTestPageBean.Data) {
        pageAdapter.setList(datums.quests)
        // Starts the counter at the first page of the new list.
        showCounter(1)
    }

    override fun destoryData() {
        pageAdapter.setstatetodefault()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
