package com.example.open_main.presenter

import com.example.common.core.BaseMvpView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MessageListBean
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.model.MainModel

/**
 * The message centre shows one row per message type; a message screen shows one type's messages.
 * Each screen overrides the one it shows.
 */
interface MessageView : BaseMvpView {
    fun showMsgCenter(list: List<MessageListBean.Data>) {}
    fun showMsgList(list: List<MessageListBean.MessageBean>) {}
}

class MessagePresent : BaseMvpPresenter<MessageView>() {
    private val mainModel = MainModel()
    private val rows = sortedMapOf<Int, MessageListBean.Data>()

    /**
     * One row per type, each previewing that type's messages with the count of those not read
     * (isRead 1 is read); rows appear in type order as their lists arrive.
     */
    fun getMsgCenter() {
        MSG_TYPES.forEach { (msgType, name) ->
            mainModel.getAllMsg(msgType, object : MyCallBack<SingleMessageListBean>() {
                override fun success(data: SingleMessageListBean?) {
                    if (data != null && data.code == 200) {
                        rows[msgType] = MessageListBean.Data(msgType, name, data.data.count { it.isRead != 1 }, data.data)
                        mvpView?.showMsgCenter(rows.values.toList())
                    } else {
                        mvpView?.showerr(data?.msg ?: "")
                    }
                }

                override fun fail(e: ApiException) {
                    mvpView?.showerr(e.displayMessage)
                }
            })
        }
    }

    fun getMsgList(msgType: Int) {
        mainModel.getAllMsg(msgType, object : MyCallBack<SingleMessageListBean>() {
            override fun success(data: SingleMessageListBean?) {
                if (data != null && data.code == 200) mvpView?.showMsgList(data.data) else mvpView?.showerr(data?.msg ?: "")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    companion object {
        /** Message types: 1 notices, 2 system, 3 class, 4 homework. */
        val MSG_TYPES = listOf(1 to "通知消息", 2 to "系统消息", 3 to "班级消息", 4 to "作业消息")
    }
}
