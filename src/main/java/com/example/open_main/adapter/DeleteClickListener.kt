package com.example.open_main.adapter

import android.view.View
import android.widget.Toast
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.RecordListBean
import com.example.open_main.model.TestModel

/**
 * The delete button of a practice record row: deletes the unit's records of this kind on the server
 * (exercise/testRecord/deleteBag), then takes the row out of its list.
 */
class DeleteClickListener(
    private val adapter: HomeWorkRecordTwoListAdapter,
    private val item: RecordListBean.Three
) : View.OnClickListener {
    override fun onClick(v: View) {
        TestModel().deleteRecord(item.id, item.record.paperId, object : MyCallBack<DeleteWrongListBean>() {
            override fun success(data: DeleteWrongListBean?) {
                if (data != null && data.code == 200) adapter.remove(item) else fail(ApiException(data?.code.toString(), data?.msg))
            }

            override fun fail(e: ApiException) {
                Toast.makeText(v.context, e.displayMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
