/*
 * Wraps each main-shell request in getDateByFunction: the block names one IMainRequest call, and
 * the outcome reaches the given MyCallBack's success or fail. Every method passes its arguments
 * through unchanged and holds no state. Presenters decide what a non-200 code means.
 */
package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean

/**
 * Requests of the main shell and its tabs: update, class, push id, token, account, VIP packages,
 * paper downloads, lesson prices, banners, homework and messages.
 */
class MainModel : BaseMvpModel<IMainRequest>() {
    fun getUpdateInfo(myCallBack: MyCallBack<UpdateBean>) {
        getDateByFunction(myCallBack) { getUpdateInfo() }
    }

    fun getMyClass(myCallBack: MyCallBack<MyClassInfoBean>) {
        getDateByFunction(myCallBack) { getMyClass() }
    }

    /**
     * Sends the push client id through sendCidByStudent; MainPresent calls this only with a
     * non-empty id.
     */
    fun sendCid(cid: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { sendCidByStudent(cid) }
    }

    /**
     * Returns a UserInfoBean whose token the presenters store in MyApplication.token and SP
     * "token".
     */
    fun refreshToken(myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) { refreshToken() }
    }

    fun getuserInfo(myCallBack: MyCallBack<BaseUserInfoBean>) {
        getDateByFunction(myCallBack) { getuserInfo() }
    }

    /**
     * loginState is passed as given; MainPresent always sends "1".
     */
    fun webLogin(id: String, loginState: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { webLogin(id, loginState) }
    }

    /**
     * Joins by class number and teacher mobile. The request and join-or-reject below use different
     * ids.
     */
    fun joinToClass(classesNo: String, teacherMobile: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { joinToClass(classesNo, teacherMobile) }
    }

    /**
     * isJoin is the answer code as a string; MainPresent turns its Int code into it.
     */
    fun joinOrRejectClass(classesId: Long, isJoin: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { joinOrRejectClass(classesId, isJoin) }
    }

    /**
     * Maps to the logOffConfirm request; LogOffConfirmPresent closes the screen only on code 200.
     */
    fun logOff(cancelReason: String, cancelStatement: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { logOffConfirm(cancelReason, cancelStatement) }
    }

    fun getAllVipList(myCallBack: MyCallBack<VipMenuBean>) {
        getDateByFunction(myCallBack) { getAllVipList() }
    }

    fun getDownLoadTypeList(myCallBack: MyCallBack<DownLoadTypeBean>) {
        getDateByFunction(myCallBack) { getDownLoadTypeList() }
    }

    /**
     * Every filter and page value is a string; PaperTypePresent passes "" for the filters it
     * leaves open.
     */
    fun getExamDownAll(pageIndex: String, pageSize: String, subjectId: String, periodId: String, gradeId: String, provinceId: String,
                       cityId: String, myCallBack: MyCallBack<PaperDownLoadBean>) {
        getDateByFunction(myCallBack) { getExamDownAll(pageIndex, pageSize, subjectId, periodId, gradeId, provinceId, cityId) }
    }

    fun getUnitPrice(periodIds: String, myCallBack: MyCallBack<UnitPriceBean>) {
        getDateByFunction(myCallBack) { getUnitPrice(periodIds) }
    }

    fun getbannerlist(myCallBack: MyCallBack<BannerBean>) {
        getDateByFunction(myCallBack) { getbannerlist() }
    }

    /**
     * state, pageIndex and pageSize are passed as strings without any check.
     */
    fun getHomeWorkList(state: String, pageIndex: String, pageSize: String, myCallBack: MyCallBack<HttpHomeWorkBean>) {
        getDateByFunction(myCallBack) { getHomeWorkList(state, pageIndex, pageSize) }
    }

    /**
     * MessagePresent calls this once per message type for the centre, and once more for one type's
     * own screen.
     */
    fun getAllMsg(msgType: Int, myCallBack: MyCallBack<SingleMessageListBean>) {
        getDateByFunction(myCallBack) { getAllMsg(msgType) }
    }
}
