/*
 * Drives a paged list of speaking-test items where each row can play the reference audio, record
 * the learner and play that recording back. There are three item types: 22 uses a word card, and
 * 23 and 24 use a sentence card. All rows share one SoundPlayer and one SoundRecorder. Per-item
 * flags (isplayvoice, issrecord, isplayrecord and the isreplay* pair) are the only record of what
 * is active, so click handlers change flags through startorpausevoice, touch the player or
 * recorder, and then rebind; setdefaultstate then turns those flags into labels and icons. When a
 * recording stops, SoundTestUtil scores the file, the callback writes the score and pass/fail onto
 * the item, and it posts an EventBus refresh instead of notifying the adapter itself.
 */
package com.example.open_main.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.util.SoundRecorder
import com.example.common.util.WordConfig
import com.example.common.view.AnimationLine
import com.example.main.R
import com.example.open_main.bean.SoundTestResult
import com.example.open_main.util.SoundTestUtil
import com.google.gson.Gson
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class TestWordPageAdapter : BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>() {
    /**
     * Pass threshold as a percentage, read with Integer.parseInt in the scoring callback, so it
     * must hold a plain integer string; a score below it marks the item correctType 2, otherwise
     * 1.
     */
    var passRate = "60"
    var isManMachiche = false
    /**
     * When true, types 22 and 23 show the translation line on every bind; type 24 never reads this
     * flag.
     */
    var isEcShow = false
    /**
     * One player and one recorder serve every row, so only one clip or recording can run at a
     * time; the flag loops in startorpausevoice and setSelect clear the other rows so the UI
     * matches that.
     */
    private var soundPlayer: SoundPlayer
    private var soundRecorder: SoundRecorder

    /**
     * Each itemType must be one of these three keys: 23 and 24 share the sentence layout and 22
     * uses the word layout.
     */
    init {
        addItemType(24, R.layout.item_test_sing_sentence_page)
        addItemType(23, R.layout.item_test_sing_sentence_page)
        addItemType(22, R.layout.item_sing_word_page)
        soundPlayer = SoundPlayer()
        soundRecorder = SoundRecorder()
    }

    /**
     * Every branch calls setdefaultstate first and wordstate or setstate last, because those later
     * calls may overwrite sing_word with the scored HTML that was set as plain text just before.
     */
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        when (item.itemType) {
            24 -> {
                setdefaultstate(item, holder)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)
                setthreebtn(holder, item)
                setlistern(holder, item)
                setstate(item, holder)
            }
            23 -> {
                setdefaultstate(item, holder)
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)
                setthreebtn(holder, item)
                setlistern(holder, item)
                setstate(item, holder)
            }
            22 -> {
                setdefaultstate(item, holder)
                setthreebtn(holder, item)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.yinbiao, item.phoneticSymbols)
                holder.setText(R.id.translate, item.translate)
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                }
                wordstate(item, holder)
            }
        }

        // indexOf compares with equals and scans the whole list on every bind; for the third of
        // ten items this shows "3" and "/10".
        holder.setText(R.id.current_page, "" + (data.indexOf(item) + 1))
        holder.setText(R.id.total_page, "/" + data.size)
    }

    /**
     * Word-card result view: when hasresult is true, the plain word is replaced by the HTML in
     * testResult, and the score gets a blue colour for correctType 1 and red for anything else;
     * without a result the score view is hidden and the plain text stays.
     */
    private fun wordstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        holder.setGone(R.id.test_layout, false)
        holder.setGone(R.id.total_remark_corner_layout, true)
        holder.setBackgroundResource(
            R.id.layout_bg,
            R.drawable.corne_white_13
        )
        holder.setTextColor(R.id.sing_word, 0xFF343434.toInt())
        val paint: TextPaint =
            holder.getView<TextView>(R.id.sing_word).getPaint() //取得TextView的画笔
        paint.setFakeBoldText(true) //画笔加粗
        holder.setTextColor(R.id.yinbiao, 0xFF666666.toInt())
        holder.setTextColor(R.id.translate, 0xFF333333.toInt())
        val sing_word = holder.getView<TextView>(R.id.sing_word)
        if (item.hasresult) {
            holder.setGone(R.id.total_remark, false)
            if (item.correctType == 1) {
                holder.setTextColor(R.id.total_remark, 0xFF44A6FF.toInt())
            } else {
                holder.setTextColor(R.id.total_remark, 0xFFFF3838.toInt())
            }
            sing_word.text = Html.fromHtml(item.testResult)
            holder.setText(R.id.total_remark, item.studentFraction.toString() + "分")
        } else {
            holder.setGone(R.id.total_remark, true)
        }
    }

    /**
     * Same as wordstate, but it also shows the translate toggle button only once a result exists
     * and hides it otherwise.
     */
    private fun setstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        holder.setGone(R.id.test_layout, false)
        holder.setGone(R.id.total_remark_corner_layout, true)
        holder.setBackgroundResource(
            R.id.layout_bg,
            R.drawable.corne_white_13
        )
        holder.setTextColor(R.id.sing_word, 0xFF343434.toInt())
        val paint: TextPaint =
            holder.getView<TextView>(R.id.sing_word).getPaint() //取得TextView的画笔
        paint.setFakeBoldText(true) //画笔加粗
        holder.setTextColor(R.id.yinbiao, 0xFF666666.toInt())
        holder.setTextColor(R.id.translate, 0xFF333333.toInt())
        val sing_word = holder.getView<TextView>(R.id.sing_word)
        if (item.hasresult) {
            holder.setGone(R.id.total_remark, false)
            holder.setGone(R.id.translate_btn, false)
            if (item.correctType == 1) {
                holder.setTextColor(R.id.total_remark, 0xFF44A6FF.toInt())
            } else {
                holder.setTextColor(R.id.total_remark, 0xFFFF3838.toInt())
            }
            sing_word.text = Html.fromHtml(item.testResult)
            holder.setText(R.id.total_remark, item.studentFraction.toString() + "分")
        } else {
            holder.setGone(R.id.translate_btn, true)
            holder.setGone(R.id.total_remark, true)
        }
    }

    /**
     * The toggle on translate_btn reads the view's current visibility and keeps nothing on the
     * item, so the open or closed state lives only in the bound view.
     */
    private fun setlistern(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        holder.getView<TextView>(R.id.translate_btn).setOnClickListener {
            // toggles the translation line
            val translate = holder.getView<TextView>(R.id.translate)
            holder.setGone(R.id.translate, translate.visibility == View.VISIBLE)
        }
        holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
            setSelect(item)
        }
    }

    /**
     * Selects a row by httpid only if it is not already selected. Every other row loses its
     * selection and its play and record flags, and then the whole list is redrawn; selecting an
     * already selected row does nothing.
     */
    private fun setSelect(item: TestQuestionThreeVO) {
        if (!item.isSelected) {
            for (record in data) {
                if (record.httpid == item.httpid) {
                    item.isSelected = true
                } else {
                    record.isplayrecord = false
                    record.issrecord = false
                    record.isplayvoice = false
                    record.isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Wires the row's five controls. record_btn_layout starts recording. The wave line and
     * record_str stop it, and they do so only while issrecord is true. playrecord_btn_layout plays
     * the learner's file. play_btn1 plays the reference audio.
     */
    private fun setthreebtn(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        holder.getView<AnimationLine>(R.id.waveLineView).setOnClickListener {
            // startorpausevoice with -1 flips issrecord to false first, so startorpauserecord then
            // takes its stop-and-score path; swapping the two calls would start a new recording
            // instead.
            if (item.issrecord) {
                // Disabling the wave line blocks repeat taps while scoring runs; setdefaultstate
                // enables it again only when the next recording starts.
                holder.getView<AnimationLine>(R.id.waveLineView).isEnabled = false
                // startorpausevoice takes a non-null String, so a null URL is replaced with an
                // empty one before the call.
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        }
        holder.getView<TextView>(R.id.record_str).setOnClickListener {
            if (item.issrecord) {
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        }
        holder.getView<CardView>(R.id.play_btn1).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, 0)
        }
        // This button is hidden while recording, so a tap here always comes from the idle state:
        // hasresult is cleared, issrecord flips to true, and recording starts.
        holder.getView<CardView>(R.id.record_btn_layout).setOnClickListener {
            item.hasresult = false
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, -1)
            startorpauserecord(item)
        }
        holder.getView<CardView>(R.id.playrecord_btn_layout).setOnClickListener {
            // The same file name, "wrong" + createDate + httpid + mp3TimeLength, is used for
            // recording, scoring, playback and the icon check in setdefaultstate; all four places
            // must stay in step.
            if (FileUtils.checkFile(FileUtils.getRecordDir() + "wrong" + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
                startorpausevoice(
                    item,
                    FileUtils.getRecordDir() + "wrong" + item.createDate + item.httpid + item.mp3TimeLength + ".mp3",
                    1
                )
            } else {
                Log.d("ssss", "文件不存在！！")
            }
        }
    }

    /**
     * Reads issrecord after startorpausevoice has already toggled it: true starts a recording
     * under the shared file name, and false stops the recorder and sends the file for scoring.
     */
    private fun startorpauserecord(item: TestQuestionThreeVO) {
        if (item.issrecord) {
            soundRecorder.startRecording("wrong" + item.createDate + item.httpid + item.mp3TimeLength)
        } else {
            soundRecorder.stopRecording()
            SoundTestUtil.startTest(
                FileUtils.getRecordDir() + "wrong" + item.createDate + item.httpid + item.mp3TimeLength + ".mp3",
                item,
                object : SoundTestUtil.ResultCallBack {
                    override fun onResult(json: JSONObject?, type: Int) {
                        // Type 3 results parse as SoundTestResult with result.rank as full marks;
                        // every other type parses as ShengTongWordBean with params.request.scale
                        // as full marks. Example: overall 72 on a scale of 100 gives 72, which is
                        // not below a passRate of 60, so correctType is 1.
                        if (type == 3) {
                            val bean = Gson().fromJson(
                                json.toString(),
                                SoundTestResult::class.java
                            )

                            Log.d("sss", bean.toString())
                            item.studentMp3Url = bean.audioUrl
                            var studentMp3Score = bean.result.overall * 100 / bean.result.rank
                            if (Integer.parseInt(passRate) > studentMp3Score) {
                                item.correctType = 2
                            } else {
                                item.correctType = 1
                            }
                            item.studentFraction = bean.result.overall
                            item.hasresult = true
                            item.testResult =
                                WordConfig.getTitleText(json, bean.result.rank, item)
                            // The callback never calls notify itself; the row is redrawn only
                            // through whatever handles RefreshSpeakUI.
                            EventBus.getDefault().post(Event.RefreshSpeakUI())
                        } else {
                            val bean = Gson().fromJson(
                                json.toString(),
                                ShengTongWordBean::class.java
                            )

                            Log.d("sss", bean.toString())
                            item.studentMp3Url = bean.audioUrl
                            var studentMp3Score = bean.result.overall * 100 / bean.params.request.scale
                            if (Integer.parseInt(passRate) > studentMp3Score) {
                                item.correctType = 2
                            } else {
                                item.correctType = 1
                            }
                            item.studentFraction = bean.result.overall
                            item.hasresult = true
                            item.testResult =
                                WordConfig.getTitleText(
                                    json,
                                    bean.params.request.scale,
                                    item,
                                    type
                                )
                            EventBus.getDefault().post(Event.RefreshSpeakUI())
                            // Only the non-type-3 path posts ShowReMove, and only when the
                            // percentage is strictly above 80; a score of exactly 80 posts
                            // nothing.
                            if (studentMp3Score > 80) {
                                EventBus.getDefault()
                                    .post(Event.ShowReMove(bean.result.overall.toString()))
                            }

                        }
                    }

                })
        }
    }

    /**
     * Mode 0 toggles the reference audio, mode 1 toggles the learner's recording, and any other
     * value (callers pass -1) toggles recording. Each mode first updates the player or recorder
     * and then the flags of the whole list, so at most one row keeps an active flag.
     */
    fun startorpausevoice(item: TestQuestionThreeVO, mp3Url: String, isrecord: Int) {
        when (isrecord) {
            0 -> {
                soundRecorder.stopRecording()
                // isplayvoice still holds the state from before this tap, so false means start
                // playing and true means pause. isreplayvoice is passed to the player along with
                // the URL.
                if (!item.isplayvoice) {
                    soundPlayer.startPlaying(
                        mp3Url, item.isreplayvoice,
                        object : SoundPlayer.PlayCallBack {
                            override fun getProGress(progress: Long) {}
                            override fun getDuration(duration: Int) {}
                            // The end and error callbacks set the same flags: the row shows the
                            // resume label, isplayendoice records that playback finished, and only
                            // that row is redrawn.
                            override fun end() {
                                item.isplayvoice = false
                                item.isreplayvoice = true
                                item.isplayendoice = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            override fun error() {
                                item.isplayvoice = false
                                item.isreplayvoice = true
                                item.isplayendoice = true
                                notifyItemChanged(data.indexOf(item))
                            }
                        }
                    )
                } else {
                    soundPlayer.pausePlaying()
                }
                for (record in data) {
                    if (record.httpid == item.httpid) {
                        // Flipping isplayvoice here keeps the flag matched to the start or pause
                        // just issued; when the flag becomes false the row is marked resumable and
                        // the recording resume state is dropped.
                        record.isplayvoice = !record.isplayvoice
                        if (!record.isplayvoice) {
                            item.isreplayvoice = true
                        }
                        item.isreplayrecord = false
                        record.isplayrecord = false
                        record.issrecord = false
                    } else {
                        record.isplayvoice = false
                        record.isplayrecord = false
                        record.issrecord = false
                    }
                }
            }
            1 -> {
                soundRecorder.stopRecording()
                // Mirrors mode 0 for the learner's own file, using isplayrecord and
                // isreplayrecord; playing it also clears the reference audio resume state.
                if (!item.isplayrecord) {
                    soundPlayer.startPlaying(
                        mp3Url, item.isreplayrecord,
                        object : SoundPlayer.PlayCallBack {
                            override fun getProGress(progress: Long) {}
                            override fun getDuration(duration: Int) {}
                            override fun end() {
                                item.isplayrecord = false
                                item.isplayendrecord = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            override fun error() {
                                item.isplayrecord = false
                                item.isplayendrecord = true
                                notifyItemChanged(data.indexOf(item))
                            }
                        }
                    )
                } else {
                    soundPlayer.pausePlaying()
                }
                for (record in data) {
                    if (record.httpid == item.httpid) {
                        record.isplayrecord = !record.isplayrecord
                        if (!record.isplayrecord) {
                            item.isreplayrecord = true
                        }
                        item.isreplayvoice = false
                        record.isplayvoice = false
                        record.issrecord = false
                    } else {
                        record.isplayrecord = false
                        record.isplayvoice = false
                        record.issrecord = false
                    }
                }
            }
            else -> {
                // Recording mode pauses any playback but does not touch the recorder;
                // startorpauserecord, called right after, starts or stops it based on the
                // issrecord value flipped here.
                soundPlayer.pausePlaying()
                for (record in data) {
                    if (record.httpid == item.httpid) {
                        record.issrecord = !record.issrecord
                        record.isplayrecord = false
                        record.isplayvoice = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    } else {
                        record.isplayrecord = false
                        record.isplayvoice = false
                        record.issrecord = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    }
                }
            }
        }
        // A full redraw is needed because other rows may have had their flags cleared as well as
        // this one.
        notifyDataSetChanged()
    }

    /**
     * Maps flags to controls. The play label shows pause while playing, resume if isreplayvoice is
     * set, and start otherwise. The own-recording icon is blue when the recorded file exists and
     * grey when it does not.
     */
    private fun setdefaultstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        if (!item.isplayvoice) {
            if (item.isreplayvoice) {
                holder.setText(R.id.play_str, "继续播放")
            } else {
                holder.setText(R.id.play_str, "播放听力")
            }
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.play_blue)
        } else {
            holder.setText(R.id.play_str, "暂停听力")
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.pause_blue)
        }
        if (!item.issrecord) {
            holder.setText(R.id.record_str, "录音")
            holder.getView<ImageView>(R.id.record_btn).setImageResource(R.mipmap.record_white)
            val waveLineView = holder.getView<AnimationLine>(R.id.waveLineView)
            // The wave line is stopped only if it is running, and hiding it is posted to the
            // view's queue rather than done during this bind.
            if (waveLineView.isStart) {
                waveLineView.stop()
                waveLineView.post {
                    waveLineView.setVisibility(View.GONE)
                }
            }
            holder.setVisible(R.id.record_btn_layout, true)
            holder.setVisible(R.id.play_voice, true)
            holder.setVisible(R.id.my_record, true)
        } else {
            val waveLineView = holder.getView<AnimationLine>(R.id.waveLineView)
            // While recording, the wave line is started and enabled again, which undoes the
            // disable set when the last recording was stopped. The play and record controls are
            // hidden so that only the stop target is shown.
            if (!waveLineView.isStart) {
                waveLineView.isEnabled = true
                waveLineView.setVisibility(View.VISIBLE)
                waveLineView.start()
            }
            holder.setVisible(R.id.record_btn_layout, false)
            holder.setVisible(R.id.play_voice, false)
            holder.setVisible(R.id.my_record, false)
            holder.setText(R.id.record_str, "点击结束录音")
        }
        if (!item.isplayrecord) {
            if (item.isreplayrecord) {
                holder.setText(R.id.record_play, "继续播放")
            } else {
                holder.setText(R.id.record_play, "我的录音")
            }
            if (FileUtils.checkFile(FileUtils.getRecordDir() + "wrong" + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
                holder.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_blue)
            } else {
                holder.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_gray)
            }
        } else {
            holder.setText(R.id.record_play, "暂停播放")
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.pause_blue)
        }
    }

    /**
     * Public reset: stops the recorder and the player, then clears every play, record and resume
     * flag on every item, including isrerecord, which nothing else in this adapter clears. It
     * redraws only if at least one flag was set.
     */
    fun setalltodefault() {
        var has = false
        soundRecorder.stopRecording()
        soundPlayer.stopPlaying()
        for (item in data) {
            if (item.isplayendoice) {
                item.isplayendoice = false
                has = true
            }
            if (item.isplayendrecord) {
                item.isplayendrecord = false
                has = true
            }
            if (item.isreplayvoice) {
                item.isreplayvoice = false
                has = true
            }
            if (item.isrerecord) {
                item.isrerecord = false
                has = true
            }
            if (item.isreplayrecord) {
                item.isreplayrecord = false
                has = true
            }
            if (item.issrecord) {
                item.issrecord = false
                has = true
            }
            if (item.isplayvoice) {
                item.isplayvoice = false
                has = true
            }
            if (item.isplayrecord) {
                item.isplayrecord = false
                has = true
            }
        }
        if (has)
            notifyDataSetChanged()
    }

    /**
     * Bottom dialog with a wheel listing the options of item.testQuestionFourList. OK writes the
     * chosen option text into item.analysis and redraws that row; cancel only closes the dialog.
     */
    private fun showpop(context: Context?, item: TestQuestionThreeVO) {
        val gradeClassList: MutableList<TestQuestionFour> = item.testQuestionFourList
        val dialog = DialogUtils.getinstence().initDialog(context, R.layout.dia_select_school, Gravity.BOTTOM)

        val provinceView: WheelView = dialog.findViewById(R.id.id_province)
        dialog.findViewById<TextView>(R.id.cancel_btn)
            .setOnClickListener {
                dialog.dismiss()
            }
        dialog.findViewById<TextView>(R.id.okbtn).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            // currentItem indexes gradeClassList directly, which works because the wheel list
            // below is built from it in the same order.
            item.analysis = gradeClassList[provinceView.currentItem].option
            notifyItemChanged(data.indexOf(item))
        })

        val ALPHA_SELECTED_SHADOW_COLORS_OR_LINE_FILL = Color.parseColor("#B3FFFFFF")
        // The same colour is passed for all three shadow arguments, so every part of the wheel's
        // shading looks the same.
        provinceView.setShadowColor(
            ALPHA_SELECTED_SHADOW_COLORS_OR_LINE_FILL,
            ALPHA_SELECTED_SHADOW_COLORS_OR_LINE_FILL,
            ALPHA_SELECTED_SHADOW_COLORS_OR_LINE_FILL
        )

        var list: MutableList<String> = ArrayList()
        for (gradeClass in gradeClassList) {
            list.add(gradeClass.option)
        }
        val adapter: ArrayWheelAdapter<String> =
            ArrayWheelAdapter<String>(context, list.toTypedArray())
        provinceView.setViewAdapter(adapter)
        dialog.show()
    }

}
