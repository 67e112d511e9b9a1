/*
 * Binds VIP package rows with the name, a struck-through normal price and a discounted price, and
 * keeps a single package selected. Tapping a row marks only that row as selected and posts
 * PayMoneyShow on the default EventBus. It then rebinds all rows so the selection mark follows
 * each item's selected flag.
 */
package com.example.open_main.adapter

import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.VipMenuBean

import org.greenrobot.eventbus.EventBus

class VipMenuAdapter(val layoutres: Int, data: MutableList<VipMenuBean.VipList>) :
    BaseQuickAdapter<VipMenuBean.VipList, BaseViewHolder>(layoutres, data) {
    override fun convert(holder: BaseViewHolder, item: VipMenuBean.VipList) {
        holder.getView<TextView>(R.id.name).setText(item.suiteName)
        holder.setText(R.id.nor_price, item.suitePrice)
        // OR-ing in the strike-through flag keeps the view's other paint flags, and repeating it
        // on recycled views changes nothing.
        holder.getView<TextView>(R.id.nor_price)
            .setPaintFlags(holder.getView<TextView>(R.id.nor_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.price_text, item.discountPrice)
        if (item.selected) {
            holder.setVisible(R.id.isseect, true)
        } else {
            holder.setVisible(R.id.isseect, false)
        }
        holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
            // Walks the adapter's list and posts PayMoneyShow once for each item equal to the
            // tapped one.
            data.forEach {
                it.selected = it == item
                if (it.selected) {
                    EventBus.getDefault().post(Event.PayMoneyShow())
                }
            }
            notifyDataSetChanged()
        }

    }
}
