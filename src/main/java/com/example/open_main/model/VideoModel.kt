package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.VideoDetailListBean

/**
 * Micro-course requests. The course list is asked for with every filter left empty, which the
 * server reads as "all".
 */
class VideoModel : BaseMvpModel<ILoginRequest>() {
    fun getWeiKeiList(pageIndex: String, pageSize: String, myCallBack: MyCallBack<HttpVideoListBean>) {
        getDateByFunction(myCallBack) { iRequest.getWeiKeiList(pageIndex, pageSize, "", "", "", "", "", "", "", "", "", "") }
    }

    fun getVideoList(tutorialId: String, isSync: String, myCallBack: MyCallBack<VideoDetailListBean>) {
        getDateByFunction(myCallBack) { iRequest.getVideoList(tutorialId, isSync, "") }
    }
}
