package com.example.open_main.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.BookFourBean

/**
 * The lessons of one unit. A lesson is open when the book is free, the user is VIP or the unit is
 * not charged (chargeType != 1); an open lesson starts its paper, a locked one opens the VIP page.
 * Callers set the flags either as fields or through the set functions.
 */
class BookKeshiAdapter(layoutRes: Int) : BaseQuickAdapter<BookFourBean.Four, BaseViewHolder>(layoutRes) {
    @JvmField var isFree = false
    @JvmField var isVip = false
    @JvmField var chargeType = 0

    fun setFree(free: Boolean) {
        isFree = free
    }

    fun setVip(vip: Boolean) {
        isVip = vip
    }

    fun setChargeType(type: Int) {
        chargeType = type
    }

    override fun convert(holder: BaseViewHolder, item: BookFourBean.Four) {
        val open = isFree || isVip || chargeType != 1
        holder.setText(R.id.keshi_name, item.name)
        holder.setTextColor(R.id.keshi_name, if (item.selected) 0xFF44A6FF.toInt() else 0xFF333333.toInt())
        holder.setVisible(R.id.vip_lock, !open)
        holder.itemView.setOnClickListener {
            data.forEach { it.selected = it == item }
            notifyDataSetChanged()
            val intent = Intent()
            if (open) {
                intent.putExtra("testPaperId", item.id.toString())
                intent.putExtra("isExam", false)
                intent.setClass(context, TestInfoActivity::class.java)
            } else {
                intent.setClass(context, PayForVipActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
