/*
 * Binds video tutorial rows for a RecyclerView list and opens VideoDetailActivity when a row is
 * tapped. Each row's itemType picks one of two layouts. Each bind loads the cover with Glide and
 * fills in the title and play count. The click handler passes itemType as isSync plus the tutorial
 * id, and non-zero types also pass a default video URL and title.
 */
package com.example.open_main.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.bean.VideoListBean

class VideoListAdapter :
    BaseMultiItemQuickAdapter<VideoListBean, BaseViewHolder>() {
    /**
     * Type 0 maps to the single layout and type 1 to the list layout, and convert branches on
     * these same codes.
     */
    init {
        addItemType(0, R.layout.item_video_list_single)
        addItemType(1, R.layout.item_video_list)
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean) {
        if (item.itemType == 1) {
            holder.setText(R.id.applyGroup, "适用于:" + item.applyGroup)
        }
        Glide.with(context).load(item.coverImg)
            .into(holder.getView<ImageView>(R.id.video_book_img))
        holder.setText(R.id.video_list_title, item.tutorialName)
        holder.setText(R.id.play_count, item.times)
        holder.setText(R.id.price, "￥" + item.price)
        // The price text is filled and then hidden on every bind, so it never shows in this list.
        holder.setVisible(R.id.price, false)
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
            val intent = Intent()
            if (item.itemType != 0) {
                intent.putExtra("isSync", item.itemType)
                intent.putExtra("tutorialId", item.id)
                intent.putExtra("videoUrl", item.defaultVideo)
                intent.putExtra("videoName", item.defaultTitle)
                intent.setClass(context, VideoDetailActivity::class.java)
                context.startActivity(intent)


            } else {
                intent.putExtra("isSync", item.itemType)
                intent.putExtra("tutorialId", item.id)
                intent.setClass(context, VideoDetailActivity::class.java)
                context.startActivity(intent)
            }

        }

    }
}
