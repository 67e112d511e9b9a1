/*
 * Requests a page of exam pass entries for a stage detail, filtered by exam status, and the info
 * for a single stage detail, forwarding every argument unchanged.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean

class ExamPassListModel : BaseMvpModel<IMainRequest>() {

    /**
     * Paging is up to the caller, since pageIndex and pageSize have no defaults here.
     */
    fun examPassList(stageDetailId: String, examStatus:String, pageIndex: String, pageSize: String, myCallBack: MyCallBack<ExamPassListBean>) {
        getDateByFunction(myCallBack, { examPassList(stageDetailId, examStatus, pageIndex, pageSize) })

    }

    fun examSingleInfo(stageDetailId: String,myCallBack: MyCallBack<ExamPassInfoBean>) {
        getDateByFunction(myCallBack, { examSingleInfo(stageDetailId) })

    }

}
