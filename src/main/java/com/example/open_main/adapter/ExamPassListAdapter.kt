package com.example.open_main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ExamPassListBean

/**
 * The entrants of a stage in the server's ranking order: rank and name, avatar, score and state.
 */
class ExamPassListAdapter(layoutRes: Int) : BaseQuickAdapter<ExamPassListBean.PassList, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: ExamPassListBean.PassList) {
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.user_ico))
        holder.setText(R.id.user_name, "${getItemPosition(item) + 1}  ${item.realname}")
        holder.setText(R.id.state, "${item.score}分  ${item.examStatusName}")
    }
}
