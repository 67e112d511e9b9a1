/*
 * A search box over a book list. The keyboard action sends classificationOneId and the trimmed
 * text to KeWaiReadPresent.search, and showbooklist puts the answer in the list. The other
 * KeWaiReadView callbacks are unused here. The empty view stays off until the first answer, so an
 * untouched screen is blank rather than showing no data.
 */
package com.example.open_main.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.example.main.R
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.presenter.KeWaiReadPresent
import com.example.open_main.view.KeWaiReadView

/** The book search of the exercise tab: books of the "classificationOneId" type whose name holds the words typed. */
class SertchHistoryActivity : TitlePageActivity("搜索"), KeWaiReadView {
    private val present = KeWaiReadPresent()
    private val adapter = BookListAdapter()

    override fun initView() {
        super.initView()
        present.attachView(this)
        val words = EditText(this)
        words.hint = "请输入书名"
        words.setSingleLine()
        words.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // The action id is ignored, so any editor action runs the search; returning true marks the
        // action as handled.
        words.setOnEditorActionListener { v, _, _ ->
            present.search(intent.getStringExtra("classificationOneId") ?: "", v.text.toString().trim())
            true
        }
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.addView(words)
        column.addView(listView(adapter))
        setContent(column)
        adapter.setEmptyView(R.layout.no_data_layout)
        // Stays off until the first result arrives; see showbooklist.
        adapter.isUseEmpty = false
    }

    override fun showbooklist(list: List<BookListBean.Book>) {
        // From the first answer on, an empty result shows no_data_layout.
        adapter.isUseEmpty = true
        adapter.setList(list)
    }

    override fun showReadInfo(data: List<GetReadBean.Data>) {}

    override fun showlist(data: BigQuestionBean) {}

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
