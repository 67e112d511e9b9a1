package com.example.open_main.activity

import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.presenter.TestRecordPresent
import com.example.open_main.view.TestRecordView

/**
 * The answer records of one lesson ("classificationFourId" extra), newest first, titled by the "title" extra (test
 * info screen): attempt, score and result, then the date.
 */
class TestRecordActivity : TitlePageActivity("做题记录"), TestRecordView {
    private val testRecordPresent = TestRecordPresent()
    private val classificationFourId by lazy { intent.getStringExtra("classificationFourId") ?: "" }
    private var page = 1
    private val noteAdapter = object : BaseQuickAdapter<RecordNoteBean.Note, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: RecordNoteBean.Note) {
            holder.setText(android.R.id.text1, "第${item.number}次  ${item.score}分  ${if (item.isPass == 2) "通过" else "未通过"}")
            holder.setText(android.R.id.text2, item.createDate)
        }
    }

    override fun initView() {
        super.initView()
        setContent(listView(noteAdapter))
        noteAdapter.setEmptyView(R.layout.no_data_layout)
        testRecordPresent.attachView(this)
        testRecordPresent.getRecordNotes(classificationFourId, page)
    }

    /** Each page is added below the last and the next one asked for, until all the records are shown. */
    override fun showNotes(data: RecordNoteBean.Data) {
        noteAdapter.addData(data.list)
        if (data.list.isNotEmpty() && noteAdapter.data.size < data.count) {
            testRecordPresent.getRecordNotes(classificationFourId, ++page)
        }
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
