/*
 * Runs a spoken test: it loads question items through the presenter, numbers them for display and
 * shows one item per ViewPager2 page. Selecting a page starts a chain of steps. An item without
 * sub-questions plays its stem audio and then a ding-dong that moves to the next page. An item
 * with sub-questions waits two seconds, plays the first sub-question's audio, counts down the
 * preparation time, records for the answer time, then sends the recording to SoundTestUtil for
 * scoring. Scores are written onto the current sub-question, and once the last page's answer has
 * ended, a scoring result triggers submission through the presenter. One SoundPlayer, one
 * SoundRecorder and the TimeCountUtil countdown are shared by every step.
 */
package com.example.open_main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.QuestionListBean
import com.example.common.bean.ShengTongSelectBean
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.util.SoundRecorder
import com.example.common.util.TimeCountUtil
import com.example.common.view.CircularProgressView2
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SoundTestResult
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.util.Date

/**
 * Implements TestMainView so that the presenter attached in initView can call back into showpage,
 * finishPage and the jump methods.
 */
class ManMachineActivity : BaseActivity(), TestMainView  {
    private lateinit var testMainPresent: TestMainPresent
    private lateinit var mutableList: MutableList<QuestionListBean>
    /**
     * Page selected before the current one; goProgress resets that page's adapter state before it
     * stores the new position here.
     */
    private var lastindex: Int = 0
    /**
     * Read from the intent in initView. When true, the pager can be swiped, back finishes without
     * asking, and the chronometer closes the screen after the "second" extra.
     */
    var preview: Boolean = false
    private var gifRun: Runnable? = null
    private var gifthread: Thread? = null
    private var isgifend = false
    /**
     * Item of the page now selected, set by goProgress. startWait, startrecord and
     * stoprecordAndtoNextPage all read it and use only the first entry of its
     * testQuestionThreeVOList.
     */
    private var itembean: QuestionListBean? = null
    /**
     * Sub-question being answered, set in startrecord. The scoring callback reads this field at
     * the moment it runs and writes the result into it.
     */
    private var testbean: TestQuestionThreeVO? = null
    var firstEnter: Boolean = true
    /**
     * Set once the last page's answer has ended. Any scoring result that arrives afterwards calls
     * commitpaper.
     */
    private var ispagecomplate: Boolean = false
    private var soundPlayer = SoundPlayer()
    private var soundRecorder = SoundRecorder()
    /**
     * Pass threshold in percent, kept as text and parsed with toInt when scoring; showpage
     * replaces the default with the "passRate" extra.
     */
    var passRate: String = "60"
    override fun getLayoutId(): Int {
        return R.layout.activity_man_machine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF, false)

    }

    /**
     * Gives every item a currentIndex so that consecutive items with the same httpid share one
     * number. Example: httpids A, A, B, C, C get 1, 1, 2, 3, 3 and totalcount becomes 3. An empty
     * or one-item list leaves totalcount at 1, and a lone item's currentIndex is not assigned
     * here.
     */
    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        passRate = intent.getStringExtra("passRate")
        this.mutableList = mutableList
        var totalcount: Int = 1;
        var currentcount: Int = 1;
        mutableList.forEachIndexed { index, it ->
            if (index < mutableList.lastIndex) {
                if (it.httpid != mutableList[index + 1].httpid) {
                    it.currentIndex = currentcount
                    mutableList[index + 1].currentIndex = ++currentcount
                    totalcount++
                } else {
                    it.currentIndex = currentcount
                    mutableList[index + 1].currentIndex = currentcount
                }
            }
        }
        // The adapter is created in initView, so this cast only works after initView has run;
        // totals are set before setList hands over the items.
        findViewById<ViewPager2>(R.id.topic_page).apply {
            (adapter as TestMainPageAdapter).totalpagecount = totalcount
            (adapter as TestMainPageAdapter).passRate = passRate
            setcurrenttab(1)
            (adapter as TestMainPageAdapter).setList(mutableList)
        }
    }

    private fun setcurrenttab(index: Int) {

    }

    /**
     * Tells other screens to refresh study progress and test info, then closes this one.
     */
    override fun finishPage() {
        super.finishPage()
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
        finish()
    }

    override fun destoryData() {

    }

    /**
     * Opens the result screen with the same assignClassesId it was given and posts the refresh
     * events; this activity stays open.
     */
    override fun jumpToHomeWorkSuccess() {
        //跳转考试结果页面
        val intent = Intent()
        intent.putExtra("assignClassesId", this.intent.getStringExtra("assignClassesId"))
        intent.setClass(this, HomeWorkResultActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
    }

    /**
     * Only posts the two refresh events; the saved paper data is not read here.
     */
    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
    }

    /**
     * Order matters: EventBus registration is paired with unregister in onDestroy, the chronometer
     * started here is read by commitpaper as elapsed time, and the scoring engine is set up before
     * any recording is scored. The adapter is set before the list request, so showpage can cast
     * it.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        preview = intent.getBooleanExtra("preview", false)
        findViewById<TextView>(R.id.titile).text = "人机对话"
        findViewById<Chronometer>(R.id.total_time).start()
        SoundTestUtil.initEngine(this)

        testMainPresent = TestMainPresent().apply {
            attachView(this@ManMachineActivity)
        }
        findViewById<ViewPager2>(R.id.topic_page).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = TestMainPageAdapter(R.layout.item_test_main_page_man_machine).apply {
                type = 1
            }
        }
        // No homeworkId (null or empty) means an exam list loaded by testid and type. Otherwise
        // homeworkId is parsed to Long, so a non-numeric value throws NumberFormatException.
        if (intent.getStringExtra("homeworkId").isNullOrEmpty()) { //考试
            testMainPresent.getManMachineList(intent.getLongExtra("testid", 0),intent.getIntExtra("type", 0))
        } else {
            testMainPresent.getHomeWorkManMachineList(intent.getStringExtra("homeworkId").toLong())
        }
    }

    /**
     * 保存进度还是交卷
     */
    private fun showselectdia() {
        // Reuses a picture-type dialog layout and relabels its two text views as save-progress and
        // submit.
        var dia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_pictype, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        dia.findViewById<TextView>(R.id.take_photo).apply {
            text = "保存进度"
            setOnClickListener {
            }
        }
        dia.findViewById<TextView>(R.id.select_photo).apply {
            text = "提交"
            setOnClickListener {

            }
        }
        dia.show()
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showMsg(msg: String) {

    }

    override fun exit() {

    }

    override fun showerr(err: String?) {

    }

    /**
     * Outside preview it asks for confirmation first, and only the second listener finishes the
     * activity; in preview it finishes at once.
     */
    override fun onBackPressed() {
        if (!preview) {
            DialogUtils.getinstence().showConfirmdia(this, "退出考试", "是否退出当前考试？", object : View.OnClickListener {
                override fun onClick(v: View?) {

                }
            }, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }else{
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Closes this screen when any component posts CloseExam; delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CloseExam) {
        finish()
    }

    /**
     * Stops playback, recording and the shared countdown, and clears the handler and gif
     * references when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        soundPlayer.stopPlaying()
        soundRecorder.stopRecording()
        TimeCountUtil.stopCount()
        if (gifRun != null) {
            handler?.removeCallbacksAndMessages(null)
            handler?.removeCallbacks(gifRun)
        }
        handler = null
        gifRun = null
        gifthread = null
    }


    override fun initListener() {
        // In preview, each tick compares milliseconds elapsed since the chronometer base with the
        // "second" extra and closes the screen once that value is reached.
        findViewById<Chronometer>(R.id.total_time).setOnChronometerTickListener { chronometer ->
            if (preview) {
                var ts = SystemClock.elapsedRealtime()
                if (ts - chronometer.base >= intent.getIntExtra("second", 0)) {
                    chronometer.stop()
                    Toast.makeText(this, "预览时间到期！", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        if (preview) {
            findViewById<TextView>(R.id.preview_text).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.play_btn_s).visibility = View.GONE
            // Outside preview, swiping is disabled, so pages only change through setCurrentItem in
            // playdingdong.
            findViewById<ViewPager2>(R.id.topic_page).isUserInputEnabled = true
        } else {
            findViewById<ViewPager2>(R.id.topic_page).isUserInputEnabled = false
        }
        // Default hint click only shows a toast; startrecord later replaces this listener.
        findViewById<TextView>(R.id.hint_text)
            .setOnClickListener{
                Toast.makeText(this, "智能模式 无法操作", Toast.LENGTH_SHORT).show()

            }

        findViewById<ImageView>(R.id.back_btn).
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Every page selection, whether by swipe or by playdingdong, runs goProgress, which starts
        // the audio and recording chain for that item.
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                goProgress(position)
            }
        })
    }

    /**
     * Plays the three-frame image through playAnim and reports completion to gifListener after the
     * second animation ends; the context argument is not used.
     */
    fun loadOneTimeGif(context: Context, imageView: ImageView, gifListener: GifListener?) {
        playAnim(imageView, R.mipmap.three_frame, object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                gifListener?.gifPlayComplete()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

    }

    /**
     * Chains two animations on the same image: the start animation first, then the end animation,
     * and the caller's listener is attached only to the second.
     */
    fun playAnim(imageView: ImageView, imgRes: Int, animationListener: Animation.AnimationListener) {
        setAnim(imageView, imgRes, R.anim.manmachine_start_anim, object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                setAnim(imageView,
                    imgRes,
                    R.anim.manmachine_end_anim,
                    animationListener)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })

    }

    /**
     * model is cast to Int and used as a drawable resource, so any other type throws
     * ClassCastException.
     */
    private fun setAnim(imageView: ImageView, model: Any?, animRes: Int, animationListener: Animation.AnimationListener) {
        val animation = AnimationUtils.loadAnimation(this, animRes)
        animation.setAnimationListener(animationListener)
        imageView.setImageResource(model as Int)
        imageView.startAnimation(animation)
    }

    /**
     * Resets the previous page, then branches: with no sub-questions it plays the stem audio if
     * mp3Url is non-null, which leads to a ding-dong and the next page. Otherwise startWaitFirst
     * begins the answer chain. A stem-only item with a null mp3Url starts nothing.
     */
    fun goProgress(position: Int) {
        var adapter = findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        adapter.setstatetodefault(lastindex)
        val itemBean = adapter.data[position]
        itembean = itemBean
        if (itemBean.testQuestionThreeVOList.isNullOrEmpty()) {
            if (itemBean.mp3Url != null) {
                startorpausevoice(itemBean.mp3Url, isTiGan = true)
            }
        } else {
            startWaitFirst(itemBean)
        }
        lastindex = position
    }

    /**
     * isTiGan picks what follows the audio: true plays the ding-dong that advances the page, false
     * starts the preparation countdown. getDuration starts a shared countdown for the clip length,
     * and its callbacks do nothing.
     */
    fun startorpausevoice(mp3Url: String, isTiGan: Boolean) {
        soundPlayer.startPlaying(mp3Url, false, object : SoundPlayer.PlayCallBack {
            override fun error() {
            }

            override fun getProGress(l: Long?) {


            }

            override fun getDuration(duration: Int) {
                TimeCountUtil.startTimeCount(duration.toLong(), 1000, object : TimeCountUtil.TimeCountListener {
                    override fun onCount(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {

                    }

                })

            }

            override fun end() {
                Log.d("结束", "end: ")
                if (isTiGan) {
                    playdingdong()//ding

                } else {
                    startWait()

                }
            }

        })
    }

    /**
     * Preparation countdown of readyTimeLength seconds, for example 15 gives 15000 ms with a tick
     * every 1000 ms. Each tick shows the ready icon and the remaining time as mm:ss in the hint.
     * When it finishes, recording starts. itembean must already be set by goProgress.
     */
    fun startWait() {
        TimeCountUtil.startTimeCount(itembean!!.testQuestionThreeVOList[0].readyTimeLength.toLong() * 1000, 1000, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                findViewById<ImageView>(R.id.type_img).setImageResource(R.mipmap.record_ready)
                if (findViewById<TextView>(R.id.hint_text).visibility != View.VISIBLE)
                    findViewById<TextView>(R.id.hint_text).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hint_text).text = "准备时间  " + DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss") + " "
                runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<ImageView>(R.id.type_img).visibility = View.VISIBLE
                    }
                })

            }

            override fun onFinish() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<ImageView>(R.id.type_img).visibility = View.GONE
                    }
                })
                startrecord()
            }

        })
    }

    /**
     * 等待两秒后播放小题音频，没有音频则直接开始准备
     */
    private fun startWaitFirst(item: QuestionListBean) {
        TimeCountUtil.startTimeCount(2 * 1000, 1000, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (!item.testQuestionThreeVOList[0].mp3Url.isNullOrEmpty()) {
                    startorpausevoice(item.testQuestionThreeVOList[0].mp3Url, false)
                } else {
                    startWait()
                }

            }

        })
    }


    /**
     * Created with the activity; onDestroy clears its callbacks and sets it to null.
     */
    private var handler: Handler? = Handler()

    /**
     * 回答题目开始录音
     */
    fun startrecord() {
        findViewById<CircularProgressView2>(R.id.record_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.type_img).visibility = View.INVISIBLE
        if (itembean != null) {
            testbean = itembean!!.testQuestionThreeVOList[0]

            soundRecorder.startRecording("" + testbean!!.createDate + testbean!!.httpid + testbean!!.mp3TimeLength)
        }
        findViewById<CircularProgressView2>(R.id.record_img).setProgress(100, itembean!!.testQuestionThreeVOList[0].answerTime * 1000L)
        // The hint only ends the answer early once its text starts with the prompt that the
        // countdown sets on each tick; before the first tick a click shows the toast.
        findViewById<TextView>(R.id.hint_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (findViewById<TextView>(R.id.hint_text).text.startsWith("点击结束录音")) {
                        findViewById<CircularProgressView2>(R.id.record_img).setProgress(0, 0)
                        findViewById<CircularProgressView2>(R.id.record_img).visibility = View.GONE
                        TimeCountUtil.stopCount()
                        //录音结束  跳转到下一题
                        stoprecordAndtoNextPage()
                    } else {
                        Toast.makeText(this@ManMachineActivity, "智能模式 无法操作", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        // Tapping the ring ends the answer at any time, clearing the ring and stopping the
        // countdown before moving on.
        findViewById<CircularProgressView2>(R.id.record_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<CircularProgressView2>(R.id.record_img).setProgress(0, 0)
                findViewById<CircularProgressView2>(R.id.record_img).visibility = View.GONE
                TimeCountUtil.stopCount()
                //录音结束  跳转到下一题
                stoprecordAndtoNextPage()
            }
        })
        // Answer countdown of answerTime seconds; when it runs out, the answer ends the same way
        // as an early tap.
        TimeCountUtil.startTimeCount(itembean!!.testQuestionThreeVOList[0].answerTime * 1000L, 1000,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    findViewById<ImageView>(R.id.type_img).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.hint_text).text = "点击结束录音"
                }

                override fun onFinish() {
                    findViewById<CircularProgressView2>(R.id.record_img).setProgress(0, 0)
                    findViewById<CircularProgressView2>(R.id.record_img).visibility = View.GONE
                    //录音结束  跳转到下一题
                    stoprecordAndtoNextPage()
                }
            })
    }

    /**
     * Scoring runs through a callback while the page advance below happens at once, so results may
     * arrive after the next page has started.
     */
    fun stoprecordAndtoNextPage() {
        if (itembean != null) {
            soundRecorder.stopRecording()
            SoundTestUtil.startTest(
                FileUtils.getRecordDir() + testbean!!.createDate + testbean!!.httpid + testbean!!.mp3TimeLength + ".mp3",
                testbean!!, object : SoundTestUtil.ResultCallBack {
                    override fun onResult(json: JSONObject?, type: Int) {
                        // Type 3: percent = 100 * overall / rank. Example: overall 3, rank 4 gives
                        // 75; with passRate 60 the answer is correct (1), and overall is stored as
                        // the score.
                        if (type == 3) {
                            var jdata = Gson().fromJson(json.toString(), SoundTestResult::class.java)
                            Log.d("sss", jdata.toString())
                            testbean!!.studentMp3Url = jdata.audioUrl
                            var percent = 100 * jdata.result.overall / jdata.result.rank
                            if (passRate.toInt() > percent) {//错
                                testbean!!.correctType = 2
                            } else {//对
                                testbean!!.correctType = 1
                            }
                            testbean!!.studentFraction = jdata.result.overall
                        } else {
                            when (testbean!!.itemType) {
                                // Item types 1 and 17 need an exact match between the recognised
                                // text and standardAnswer. A match scores the full request scale;
                                // anything else scores 0.0 and is marked wrong.
                                1, 17 -> {
                                    var jdata = Gson().fromJson(json.toString(), ShengTongSelectBean::class.java)
                                    Log.d("sss", jdata.toString())
                                    testbean!!.studentMp3Url = jdata.audioUrl
                                    var recognition = jdata.result.recognition
                                    if (recognition == testbean!!.standardAnswer) {
                                        testbean!!.correctType = 1
                                        testbean!!.studentFraction = jdata.params.request.scale
                                    } else {
                                        testbean!!.correctType = 2
                                        testbean!!.studentFraction = 0.0
                                    }
                                    testbean!!.isAnsWerQuestion = true
                                }
                                else -> {
                                    var jdata = Gson().fromJson(json.toString(), ShengTongWordBean::class.java)
                                    Log.d("sss", jdata.toString())
                                    testbean!!.studentMp3Url = jdata.audioUrl
                                    // percent = 100 * overall / scale. Example: overall 48, scale
                                    // 80 gives 60; with passRate 60 the check 60 > 60 is false, so
                                    // reaching the threshold exactly counts as correct.
                                    var percent = 100 * jdata.result.overall / jdata.params.request.scale
                                    if (passRate.toInt() > percent) {//错
                                        testbean!!.correctType = 2
                                    } else {//对
                                        testbean!!.correctType = 1
                                    }
                                    testbean!!.studentFraction = jdata.result.overall
                                    testbean!!.isAnsWerQuestion = true
                                }
                            }

                        }
                        // Only after the last page has ended does a scoring result lead to
                        // submission.
                        if (ispagecomplate) {
                            commitpaper()
                        }
                    }
                })
        }
        //进入下一题
        if (findViewById<ViewPager2>(R.id.topic_page).currentItem < mutableList.lastIndex) {
            playdingdong()
        } else {
            // On the last page there is no ding-dong and no page change; the hint is hidden as the
            // ding-dong hides it, so the ended answer cannot be stopped again. Without a homeworkId
            // the wait-for-submission screen opens. With a homeworkId only the flag is set, and
            // submission waits for the scoring callback.
            findViewById<TextView>(R.id.hint_text).visibility = View.INVISIBLE
            ispagecomplate=true
            // These extras pass type, classificationFourId, paperId and number from this screen's
            // intent on to the submission screen.
            val intent = Intent()
            intent.putExtra("type", getIntent().getIntExtra("type", 0))
            intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
            intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0))
            intent.putExtra("number", getIntent().getIntExtra("number", 0))
            if (getIntent().getStringExtra("homeworkId").isNullOrEmpty()) {
                //考试  或者测评
                // 交卷页面
                intent.setClass(this, WaitPaperSubmitActivity::class.java)
                startActivity(intent)
            }
        }
    }


    /**
     * 播放ding dong
     */
    fun playdingdong() {
        findViewById<ImageView>(R.id.type_img).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.hint_text).visibility = View.INVISIBLE
        soundPlayer.startPlaying(this, R.raw.dingdong, object : SoundPlayer.PlayCallBack {
            override fun error() {
            }

            override fun getProGress(l: Long?) {

            }

            // The countdown started for the clip length has empty callbacks.
            override fun getDuration(duration: Int) {
                TimeCountUtil.startTimeCount(duration.toLong(), 1000, object : TimeCountUtil.TimeCountListener {
                    override fun onCount(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {

                    }

                })
            }

            override fun end() {
                //下一题
                findViewById<ViewPager2>(R.id.topic_page).setCurrentItem(findViewById<ViewPager2>(R.id.topic_page).currentItem + 1)

            }
        })

    }

    /**
     * Callback for loadOneTimeGif, called after both animations have finished.
     */
    interface GifListener {
        fun gifPlayComplete()
    }

    /**
     * Turns the chronometer text into seconds as a String: a 7-character "1:02:03" gives 3600 +
     * 120 + 3 = 3723, and a 5-character "05:30" gives 330. Any other length gives "0".
     */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        val ts = cmt.text.toString()
        return if (ts.length == 7) {
            val times = ts.split(":")
            val now = times[0].toInt() * 3600 + times[1].toInt() * 60 + times[2].toInt()
            now.toString()
        } else if (ts.length == 5) {
            val times = ts.split(":")
            val now = times[0].toInt() * 60 + times[1].toInt()
            now.toString()
        } else {
            "0"
        }
    }

    /**
     * Picks the submit call from intent extras. Type 3 with no homeworkId submits paperId,
     * classificationFourId, number, the adapter's items, passRate and seconds as Int. Type 3 with
     * a homeworkId submits by homework id with seconds as text. Every other type submits exam,
     * class, paper, school and stage ids with the item list.
     */
    private fun commitpaper() {
        Log.d("ssssa", "提交试卷!!!!!!!!!!!!")
        if (intent.getIntExtra("type", 0) == 3) {//作业
            if (intent.getStringExtra("homeworkId").isNullOrEmpty()) {//学习模块
                var paperid = intent.getLongExtra("paperId", 0)
                testMainPresent.commitPaper(paperid.toString(), intent.getIntExtra("classificationFourId", 0), intent.getIntExtra("number", 0), (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data, intent.getStringExtra("passRate"), getChronometerSeconds(findViewById<Chronometer>(R.id.total_time)).toInt())
            } else {//作业模块
                testMainPresent.commitPaper(intent.getStringExtra("homeworkId").toLong(), (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data, getChronometerSeconds(findViewById<Chronometer>(R.id.total_time)))
            }
        } else {//考试
            val examId = intent.getLongExtra("examId", 0);
            // The "number" extra is sent as the class id for exams.
            val classId = intent.getIntExtra("number", 0);
            val paperId = intent.getLongExtra("paperId", 0);
            val schoolId = intent.getLongExtra("schoolId", 0);

            val stageId = intent.getLongExtra("stageId", 0);

            testMainPresent.commitExamPaper(examId, classId, paperId, schoolId, stageId, mutableList)

        }
    }

}
