/*
 * Lists video lessons, showing each lesson's name and study count. Tapping a row opens
 * VideoDetailActivity with the lesson's id, video URL, name and the adapter's isSync value.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.bean.VideoDetailListBean

class VideoKeshiAdapter constructor(val layoutres : Int) :
    BaseQuickAdapter<VideoDetailListBean.VideoDetail,BaseViewHolder>(layoutres) {
    /**
     * Set by the caller; defaults to 0 and is sent as an Int extra.
     */
    var isSync = 0
    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        holder.setText(R.id.title,item.periodName)
        // For example times 12 shows "12已学习".
        holder.setText(R.id.studycount_name,item.times.toString()+"已学习")
        holder.getView<RelativeLayout>(R.id.item_book_unit).setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {

                val intent = Intent()
                // tutorialId is sent as the Long id, as VideoListAdapter does, and isSync is forwarded unchanged to
                // VideoDetailActivity.
                intent.putExtra("isSync",isSync)
                intent.putExtra("tutorialId",item.tutorialId)
                intent.putExtra("videoUrl",item.videoUrl)
                intent.putExtra("videoName",item.periodName)
                // The intent targets VideoDetailActivity explicitly and starts it from the
                // adapter's context.
                intent.setClass(context, VideoDetailActivity::class.java)
                context.startActivity(intent)
            }

        })
    }
}
