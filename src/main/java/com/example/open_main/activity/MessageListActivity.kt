/*
 * Shows one message type as a two-line list. The title is taken from the MSG_TYPES entry whose
 * first equals msgType, and the list comes from MessagePresent through showMsgList. A msgType with
 * no entry in MSG_TYPES throws at construction, since first finds no match. Subclasses only pick
 * the type.
 */
package com.example.open_main.activity

import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.MessageListBean
import com.example.open_main.presenter.MessagePresent
import com.example.open_main.presenter.MessageView

/**
 * The messages of one type (see MessagePresent.MSG_TYPES), newest as the server orders them: title
 * and date, then the content.
 */
abstract class MessageListActivity(private val msgType: Int) :
    TitlePageActivity(MessagePresent.MSG_TYPES.first { it.first == msgType }.second), MessageView {
    private val messagePresent = MessagePresent()
    // Uses the platform two-line item: text1 holds the title and date joined by two spaces, and
    // text2 holds the content.
    private val messageAdapter = object : BaseQuickAdapter<MessageListBean.MessageBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: MessageListBean.MessageBean) {
            holder.setText(android.R.id.text1, item.msgTitle + "  " + item.createDate)
            holder.setText(android.R.id.text2, item.msgContent)
        }
    }

    override fun initView() {
        super.initView()
        setContent(listView(messageAdapter))
        // Until the list arrives, and whenever it is empty, no_data_layout shows in place of rows.
        messageAdapter.setEmptyView(R.layout.no_data_layout)
        // The view is attached before the request, so the answer has a view to reach.
        messagePresent.attachView(this)
        messagePresent.getMsgList(msgType)
    }

    override fun showMsgList(list: List<MessageListBean.MessageBean>) {
        messageAdapter.setList(list)
    }

    // Loading is not shown on this screen.
    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
