/*
 * Shows the summary of one test paper before it is taken, then starts the matching answering
 * screen. On creation it registers with EventBus, attaches a TestInfoPrsent and, through getdata,
 * asks it for one of three detail loads chosen from the launch intent: an exam, a homework or a
 * practice paper. The presenter answers through showinfo, which stores the data in datum, fills
 * the summary views and sets type. That type picks the titles and which screen jumptoDetail opens.
 * Both buttons and the JumpToExamDetail event go through jumptoDetail, which only shows a wait
 * message until datum has been set, and a RefreshTestInfo event reruns the whole load.
 */
package com.example.open_main.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.presenter.TestInfoPrsent
import com.example.open_main.view.TestInfoView
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestInfoActivity : BaseActivity(), TestInfoView {
    /**
     * Set only by showinfo. Every reader checks isInitialized first, since a tap or an event can
     * arrive before the presenter answers.
     */
    private lateinit var datum: TestInfoBean.Data
    private lateinit var testInfoPrsent: TestInfoPrsent
    /**
     * Screen kind copied from datum.type or datum.paper.type in showinfo. It stays 0 until then,
     * and 0 or any value above 4 falls into the else branch of both when blocks.
     */
    private var type = 0;
    private var paperId: Long = 0
    /**
     * Read from the launch intent in getdata. When true, showinfo takes every figure from the top
     * level of datum.
     */
    private var isExam: Boolean = false
    /**
     * Empty means the screen is not showing a homework. It is set only from a non-empty homeWorkId
     * extra and is never cleared, so later getdata calls stay on the homework path.
     */
    private var homeworkId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_test_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registration here is paired with the unregister in onDestroy. The two onEvent handlers
        // below are told apart by the event class of their parameter.
        EventBus.getDefault().register(this);
        // The presenter must have this view attached before getdata calls it, because its results
        // come back through showinfo and showerr.
        testInfoPrsent = TestInfoPrsent()
        testInfoPrsent.attachView(this)
        getdata()
    }

    private fun getdata() {
        isExam = intent.getBooleanExtra("isExam", false)
        if (isExam) {
            // Exam mode hides the record link. INVISIBLE keeps the link's space in the layout.
            findViewById<TextView>(R.id.right_text).visibility = View.INVISIBLE
            testInfoPrsent.getdetailinfo(intent.getStringExtra("testPaperId"))
        } else {

            // getStringExtra returns null for a missing extra, so either paper id may be passed on
            // to the presenter as null.
            val testPaperId = intent.getStringExtra("testPaperId")
            val realTestPaperId = intent.getStringExtra("realTestPaperId")   //真题测试卷
            val homeWorkId = intent.getStringExtra("homeWorkId")

            // A homework also hides the description text, so only the figures are shown.
            if (!homeWorkId.isNullOrEmpty()) {//是作业
                this.homeworkId = homeWorkId
                findViewById<TextView>(R.id.right_text).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.infomation).visibility = View.INVISIBLE
            }
            // The field decides here. A practice load sends both paper ids, and a homework load
            // sends only the homework id.
            if (homeworkId.isEmpty()) {
                testInfoPrsent.getExciseDetailInfo(testPaperId, realTestPaperId)
            } else {
                testInfoPrsent.getHomeWorkDetailInfo(this.homeworkId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshTestInfo) {
        getdata()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.open_main.util.Event.JumpToExamDetail) {
        jumptoDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun initListener() {
        super.initListener()

        // Preview runs the same path with isPreview true, which skips the first-exam guide.
        // showinfo hides this button for types 1 and 2.
        findViewById<TextView>(R.id.preview_btn).setOnClickListener {
            jumptoDetail(true)
        }

        findViewById<TextView>(R.id.start_exam).setOnClickListener {
            jumptoDetail()

        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.right_text).setOnClickListener {
            // The label set in showinfo is passed on as the title of the record screen.
            // classificationFourId is sent as a string rather than a number.
            if (!this@TestInfoActivity::datum.isInitialized) {
                Toast.makeText(this@TestInfoActivity, "请等待数据加载完毕！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var intent = Intent()
            intent.putExtra("classificationFourId", datum.classificationFourId.toString())
            intent.putExtra("title", findViewById<TextView>(R.id.right_text).text.toString())
            intent.setClass(this@TestInfoActivity, TestRecordActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Nothing starts until datum exists and all three permissions are granted. The extras then
     * depend on type, on whether this is a homework, and on whether datum.paper is present.
     */
    private fun jumptoDetail(isPreview: Boolean = false) {
        if (!this::datum.isInitialized) {
            Toast.makeText(this, "请等待数据加载完毕！", Toast.LENGTH_SHORT).show()
            return
        }
        // The request callback runs later. If any one permission is denied, it shows a message and
        // starts nothing.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Extras common to every branch go on this Intent. The guide branches build
                    // their own Intent, so none of these extras reach the guide.
                    var intent = Intent()
                    intent.putExtra("testid", datum.paperId)
                    intent.putExtra("preview", isPreview)
                    // Practice data carries its figures in datum.paper, while exam and homework
                    // data carry them at the top level. previewSeconds is multiplied by 1000, so
                    // 45 is sent as 45000.
                    if (datum.paper != null) {
                        intent.putExtra("second", datum.paper.previewSeconds * 1000)
                        intent.putExtra("passRate", datum.paper.passRate)
                    } else {
                        intent.putExtra("second", datum.previewSeconds * 1000)
                        intent.putExtra("passRate", datum.passRate)
                    }
                    intent.putExtra("type", type)

                    when (type) {
                        1 -> {

                        }

                        2 -> {
                            //模拟考试
                            intent.putExtra("number", datum.number)
                            // A mock exam opens TestMainActivity. The passRate put below holds the
                            // same value as the one already put above.
                            intent.putExtra("classificationFourId", datum.classificationFourId)
                            if (datum.paper != null) {
                                intent.putExtra("passRate", datum.paper.passRate)
                            } else {
                                intent.putExtra("passRate", datum.passRate)
                            }

                            // A homework forwards id, bigQuest and assignClassesId from the intent
                            // that opened this screen, so a missing assignClassesId is sent as the
                            // string 0. Otherwise totalNum comes from paper when present, and
                            // paperId is sent.
                            if (homeworkId.isNotEmpty()) {
                                intent.putExtra("homeworkId", homeworkId)
                                intent.putExtra("id", this@TestInfoActivity.intent.getLongExtra("id",0))
                                intent.putExtra("bigQuest", this@TestInfoActivity.intent.getLongArrayExtra("bigQuest"))
                                intent.putExtra("assignClassesId", this@TestInfoActivity.intent.getLongExtra("assignClassesId", 0).toString())
                                intent.putExtra("totalNum", datum.topicsNum)
                            } else {
                                intent.putExtra("totalNum", if (datum.paper != null) datum.paper.topicsNum else datum.topicsNum)
                                intent.putExtra("paperId", datum.paperId)
                            }
                            intent.setClass(this@TestInfoActivity, TestMainActivity::class.java)
                            startActivity(intent)
                        }

                        3 -> {
                            // Outside preview, an empty or missing FIRST_EXAM value in SPUtils
                            // opens the guide instead. return@request leaves only this callback,
                            // so this tap opens nothing else.
                            if (!isPreview) {
                                val firstData = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                if (firstData.isNullOrEmpty()) {
                                    var intent = Intent()
                                    intent.setClass(this@TestInfoActivity, FirstExamGuildActivity::class.java)
                                    startActivity(intent)
                                    return@request
                                }
                            }

                            // Homework takes passRate from the top level and forwards paperQuest.
                            // A practice run takes passRate from paper when present and sends
                            // paperId instead.
                            intent.putExtra("classificationFourId", datum.classificationFourId)
                            // Homework takes passRate from the top level and forwards paperQuest.
                            // A practice run takes passRate from paper (an exam from the top level)
                            // and sends paperId instead.
                            if (!homeworkId.isNullOrEmpty()) {
                                intent.putExtra("assignClassesId", this@TestInfoActivity.intent.getLongExtra("assignClassesId", 0).toString())
                                intent.putExtra("homeworkId", homeworkId)
                                intent.putExtra("id", this@TestInfoActivity.intent.getLongExtra("id",0))
                                intent.putExtra("paperQuest", this@TestInfoActivity.intent.getLongArrayExtra("paperQuest"))
                                intent.putExtra("passRate", datum.passRate)
                            } else {
                                intent.putExtra("passRate", if (datum.paper != null) datum.paper.passRate else datum.passRate)
                                intent.putExtra("paperId", datum.paperId)
                            }
                            // number is sent for both homework and practice runs.
                            intent.putExtra("number", datum.number)
                            intent.setClass(this@TestInfoActivity, ManMachineActivity::class.java)
                            startActivity(intent)
                        }

                        4 -> {
                            // Type 4 and the else branch run the same guide check and put the same
                            // extras: exam, school, stage and paper ids plus number. Neither has
                            // any homework handling.
                            if (!isPreview) {
                                val firstData = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                if (firstData.isNullOrEmpty()) {
                                    var intent = Intent()
                                    intent.setClass(this@TestInfoActivity, FirstExamGuildActivity::class.java)
                                    startActivity(intent)
                                    return@request
                                }
                            }
                            intent.putExtra("examId", datum.examId)
                            intent.putExtra("schoolId", datum.schoolId)
                            intent.putExtra("number", datum.number)
                            intent.putExtra("stageId", datum.stageDetailId)
                            intent.putExtra("paperId", datum.paperId)

                            intent.setClass(this@TestInfoActivity, ManMachineActivity::class.java)

                            startActivity(intent)
                        }

                        else -> {
                            if (!isPreview) {
                                val firstData = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                if (firstData.isNullOrEmpty()) {
                                    var intent = Intent()
                                    intent.setClass(this@TestInfoActivity, FirstExamGuildActivity::class.java)
                                    startActivity(intent)
                                    return@request
                                }
                            }
                            intent.putExtra("examId", datum.examId)
                            intent.putExtra("schoolId", datum.schoolId)
                            intent.putExtra("number", datum.number)
                            intent.putExtra("stageId", datum.stageDetailId)
                            intent.putExtra("paperId", datum.paperId)
                            intent.setClass(this@TestInfoActivity, ManMachineActivity::class.java)
                            startActivity(intent)
                        }

                    }
                } else {
                    Toast.makeText(this@TestInfoActivity, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                }

            }
    }

    override fun showerr(err: String) {

    }

    /**
     * The presenter calls this with the loaded data. datum.paper is read only on the practice
     * path, matching the load getdata picked. Each figure gets a unit suffix, so a topicsNum of 20
     * shows as 20 followed by the question unit.
     */
    override fun showinfo(datum: TestInfoBean.Data) {
        this.datum = datum
        if (isExam) {
            findViewById<TextView>(R.id.title_type).text = datum.name
            findViewById<TextView>(R.id.tv_time).text = datum.minuteTime.toString() + "分钟"
            findViewById<TextView>(R.id.topic_num).text = datum.topicsNum.toString() + "题"
            findViewById<TextView>(R.id.total_mark).text = datum.totalScore.toString() + "分"

            findViewById<TextView>(R.id.answer_num).text = datum.number.toString() + "次"
            findViewById<TextView>(R.id.infomation).text = datum.illustrate.toString()

            paperId = datum.paperId
            // type set here drives both the when block below and later jumptoDetail.
            type = datum.type

        } else {
            if (homeworkId.isEmpty()) {
                findViewById<TextView>(R.id.title_type).text = datum.paper.name
                findViewById<TextView>(R.id.tv_time).text = datum.paper.minuteTime.toString() + "分钟"
                findViewById<TextView>(R.id.topic_num).text = datum.paper.topicsNum.toString() + "题"
                findViewById<TextView>(R.id.total_mark).text = datum.paper.totalScore.toString() + "分"

                findViewById<TextView>(R.id.answer_num).text = datum.number.toString() + "次"
                findViewById<TextView>(R.id.infomation).text = datum.paper.illustrate.toString()

                paperId = datum.paperId
                // On the practice path the type comes from the nested paper, not from the top
                // level.
                type = datum.paper.type
            } else {
                findViewById<TextView>(R.id.title_type).text = datum.name
                findViewById<TextView>(R.id.tv_time).text = datum.minuteTime.toString() + "分钟"
                findViewById<TextView>(R.id.topic_num).text = datum.topicsNum.toString() + "题"
                findViewById<TextView>(R.id.total_mark).text = datum.totalScore.toString() + "分"

                findViewById<TextView>(R.id.answer_num).text = datum.number.toString() + "次"
                findViewById<TextView>(R.id.infomation).text = datum.illustrate.toString()

                type = datum.type
            }
        }


        // Sets the heading and record label for each type. Preview is hidden for types 1 and 2 and
        // shown for 3 and 4, and any other value leaves the views as they are.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.titile).text = "重点词汇"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE
                findViewById<TextView>(R.id.right_text).text = "做题记录"


            }

            2 -> {//模拟考试
                findViewById<TextView>(R.id.titile).text = "模拟考试"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE

            }

            3 -> {//人机对话
                findViewById<TextView>(R.id.titile).text = "人机对话"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.VISIBLE

            }

            4 -> {//考试
                findViewById<TextView>(R.id.titile).text = "考试"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.VISIBLE

            }

            else -> {

            }
        }

    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {
    }

    override fun initView() {

    }

    override fun destoryData() {

    }

}
