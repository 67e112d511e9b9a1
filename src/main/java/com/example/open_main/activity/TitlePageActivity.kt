package com.example.open_main.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R

/**
 * The plain screen: a title bar with a back button over a content area that subclasses may fill.
 * The title is the "title" extra when one is sent, otherwise the screen's own.
 */
abstract class TitlePageActivity(private val fixedTitle: String) : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_title_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF, false)
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.titile).text = if (title.isNullOrEmpty()) fixedTitle else title
    }

    override fun initListener() {
        findViewById<View>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {}

    protected fun setContent(view: View) {
        findViewById<FrameLayout>(R.id.page_content).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** A column of text rows; a row with an action does it when tapped. */
    protected fun rows(vararg rows: Pair<String, (() -> Unit)?>): View {
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        rows.forEach { (text, action) ->
            val row = TextView(this)
            row.text = text
            row.textSize = 16f
            row.setPadding(48, 40, 48, 40)
            if (action != null) row.setOnClickListener { action() }
            column.addView(row)
        }
        return column
    }

    protected fun listView(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        return list
    }
}
