/*
 * Binds the units of a video tutorial in one of two modes. Normal mode shows each unit as free,
 * bought or locked. Edit mode gives unpaid units a price and a selection mark. Tapping a lock, or
 * a row whose lock is showing, switches to edit mode with only that row selected. Tapping a unit
 * name or an unlocked row highlights that unit instead. Each change is posted on the default
 * EventBus and followed by notifyDataSetChanged, so every row rebinds from the shared item flags.
 */
package com.example.open_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.util.Event

import org.greenrobot.eventbus.EventBus

class VideoUnitNewAdapter(val layoutres: Int) :
    BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    /**
     * Mode flag shared by all rows. It starts false, becomes true on entering edit mode and is
     * never set back to false in this class.
     */
    private var isedit = false
    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        if (item.isShowColor) {
            holder.setTextColor(R.id.unit_name, 0xff44a6ff.toInt())
        } else {
            holder.setTextColor(R.id.unit_name, 0xff333333.toInt())
        }
        if (!isedit) {
            holder.setVisible(R.id.pay_lock, true)
            holder.setVisible(R.id.select_img, false)
            holder.setVisible(R.id.price, false)
            // isPaid 0 (free) and 1 (bought) show a label and hide the lock, while 2 hides the
            // label and keeps the lock. Any other value keeps the lock shown and leaves buy_state
            // as it was last bound on the recycled view.
            when (item.isPaid) {
                0 -> {
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.pay_lock, false)

                }
                1 -> {
                    holder.setText(R.id.buy_state, "已购买")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.pay_lock, false)
                }
                2 -> {
                    holder.setText(R.id.buy_state, "未购买")
                    holder.setVisible(R.id.buy_state, false)
                    holder.setVisible(R.id.pay_lock, true)
                }
            }
        } else {
            holder.setVisible(R.id.pay_lock, false)
            holder.setVisible(R.id.select_img, true)
            if (item.isSelected) {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select)
            } else {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select_not)
            }
            holder.setVisible(R.id.price, true)
            // Price and selection mark are shown first, then hidden again for isPaid 0 and 1, so
            // only unpaid rows keep them.
            holder.getView<TextView>(R.id.price).setText(item.price)
            when (item.isPaid) {
                0 -> {
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.price, false)
                }
                1 -> {
                    holder.setVisible(R.id.price, false)
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "已购买")
                    holder.setVisible(R.id.buy_state, true)
                }
                2 -> {
                    holder.setVisible(R.id.buy_state, false)
                }
            }
        }
        holder.getView<ImageView>(R.id.pay_lock).setOnClickListener {
            isedit = true
            EventBus.getDefault().post(Event.ShowEditVideoUnit())
            // Selects only the tapped row: tapping the row at position 2 sets isSelected on index
            // 2 and clears it on every other item.
            data.forEachIndexed { index, videoDetail ->
                videoDetail.isSelected = holder.getAdapterPosition() == index
            }
            EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
            notifyDataSetChanged()
        }
        holder.setText(R.id.unit_name, item.periodName)
        holder.getView<TextView>(R.id.unit_name).setOnClickListener {
            EventBus.getDefault().post(Event.VideoUnitClick(item))
            data.forEach {
                // The highlight is assigned with ==, so every item equal to the clicked one is
                // marked and all others are cleared.
                it.isShowColor = it == item
            }
            notifyDataSetChanged()
        }
        holder.getView<RelativeLayout>(R.id.click_layout).setOnClickListener {
            if (isedit) {
                // In edit mode only unpaid rows toggle their selection, and taps on free or bought
                // rows do nothing.
                if (item.isPaid == 2) {
                    item.isSelected=!item.isSelected
                    EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
                    notifyDataSetChanged()
                }

            } else {
                // Reads the paid state from the lock's current visibility. The lock stays visible
                // unless isPaid is 0 or 1, so those rows enter edit mode just as a lock tap does.
                val isLockShown = holder.getView<View>(R.id.pay_lock).visibility == View.VISIBLE
                if (isLockShown) {
                    isedit = true
                    EventBus.getDefault().post(Event.ShowEditVideoUnit())
                    data.forEachIndexed { index, videoDetail ->
                        videoDetail.isSelected = holder.getAdapterPosition() == index
                    }
                    EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
                    notifyDataSetChanged()
                } else {
                    EventBus.getDefault().post(Event.VideoUnitClick(item))
                    data.forEach {
                        it.isShowColor = it == item
                    }
                    notifyDataSetChanged()
                }

            }

        }

    }
}
