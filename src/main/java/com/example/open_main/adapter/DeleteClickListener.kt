package com.example.open_main.adapter

import android.view.View
import com.example.open_main.bean.RecordListBean

/**
 * The delete button of a practice record: takes the record out of its list. The server offers no
 * request to delete a practice record.
 */
class DeleteClickListener(
    private val adapter: HomeWorkRecordTwoListAdapter,
    private val item: RecordListBean.Three
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.remove(item)
    }
}
