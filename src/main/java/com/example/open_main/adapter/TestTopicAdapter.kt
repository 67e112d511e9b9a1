package com.example.open_main.adapter

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.SoundPlayer
import com.example.main.R

/**
 * The sub-questions of one page: their text and options, an audio button when they have audio,
 * and, in analysis (examType 2), the standard answer, the score and the analysis. Playback shares
 * the app's one player with the page audio.
 */
class TestTopicAdapter : BaseQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(R.layout.item_test_topic) {
    var lifecycleOwner: LifecycleOwner? = null
    var activity: Activity? = null
    var examType: Int = -1
    /** When the reading task is shown in a pop-up, the sub-question text is left out of the row. */
    private var taskReadInPop = false
    private val soundPlayer = SoundPlayer.getInstance()

    fun setTaskReadInPop(inPop: Boolean) {
        taskReadInPop = inPop
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        holder.setText(R.id.topic_title, "${getItemPosition(item) + 1}. ${item.questionDescribe}")
        holder.setGone(R.id.topic_title, taskReadInPop)
        val options = item.testQuestionFourList.joinToString("    ") { it.option }
        holder.setText(R.id.topic_options, options)
        holder.setGone(R.id.topic_options, options.isEmpty())
        holder.setGone(R.id.topic_answer, examType != 2)
        if (examType == 2) {
            holder.setText(R.id.topic_answer, "正确答案：${item.standardAnswer}    得分：${item.studentFraction}\n${item.analysis}")
        }
        holder.setGone(R.id.topic_play, item.mp3Url.isNullOrEmpty())
        holder.setImageResource(R.id.topic_play, if (item.isplayvoice) R.mipmap.pause_blue else R.mipmap.play_blue)
        holder.getView<View>(R.id.topic_play).setOnClickListener {
            val playing = item.isplayvoice
            setalltodefault()
            if (!playing) {
                item.isplayvoice = true
                notifyItemChanged(getItemPosition(item))
                soundPlayer.startPlaying(item.mp3Url, false, object : SoundPlayer.PlayCallBack {
                    override fun end() = stopped(item)
                    override fun error() = stopped(item)
                })
            }
        }
    }

    private fun stopped(item: TestQuestionThreeVO) {
        item.isplayvoice = false
        notifyItemChanged(getItemPosition(item))
    }

    /**
     * Stops the audio and shows every row as not playing.
     */
    fun setalltodefault() {
        soundPlayer.stopPlaying()
        if (data.any { it.isplayvoice }) {
            data.forEach { it.isplayvoice = false }
            notifyDataSetChanged()
        }
    }
}
