/*
 * Loads a paper's questions, shows its read-aloud items as pages and hands them in. initView sets
 * passRate and requests either the man-machine list or, when homeworkId parses, the homework's
 * questions. showpage keeps the grouped list for the hand-in and flattens it into pages. The
 * commit button waits for that list, measures the elapsed seconds and picks the paper or homework
 * commit. On success it posts refresh events and closes; a homework first opens
 * HomeWorkResultActivity.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.SystemClock
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.QuestionListBean
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestWordPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.view.TestMainView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A mock exam (type 2): its word and sentence questions are read aloud page by page and scored
 * against the "passRate" extra, then handed in. A homework ("homeworkId" extra) is handed in as
 * homework and opens its result.
 */
class TestMainActivity : TitlePageActivity("模拟考试"), TestMainView {
    private val testMainPresent = TestMainPresent()
    private val pageAdapter = TestWordPageAdapter()
    /**
     * Null until showpage runs; the commit button refuses to hand in while it is null.
     */
    private var pages: MutableList<QuestionListBean>? = null
    /**
     * Taken from elapsedRealtime when the activity object is built, so changes to the wall clock
     * do not alter the duration.
     */
    private val startTime = SystemClock.elapsedRealtime()

    override fun getLayoutId(): Int = R.layout.activity_test_main

    /**
     * Read on each call. A missing or non-numeric extra gives null, which selects the paper path.
     */
    private fun homeworkId() = intent.getStringExtra("homeworkId")?.toLongOrNull()

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // A missing passRate keeps the adapter's own value.
        pageAdapter.passRate = intent.getStringExtra("passRate") ?: pageAdapter.passRate
        findViewById<ViewPager2>(R.id.topic_page).adapter = pageAdapter
        testMainPresent.attachView(this)
        val homeworkId = homeworkId()
        // testid and type default to 0 and 2.
        if (homeworkId == null) testMainPresent.getManMachineList(intent.getLongExtra("testid", 0), intent.getIntExtra("type", 2))
        else testMainPresent.getHomeWorkTestList(homeworkId)
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.commit_btn).setOnClickListener {
            val list = pages
            if (list == null) {
                Toast.makeText(this, "请等待数据加载完毕！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Whole seconds, rounded down: 95400 ms gives 95.
            val seconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            val homeworkId = homeworkId()
            if (homeworkId == null) {
                // passRate is passed as the raw extra, which is null when it was not given.
                testMainPresent.commitPaper(
                    intent.getLongExtra("paperId", 0).toString(), intent.getIntExtra("classificationFourId", 0),
                    intent.getIntExtra("number", 0), list, intent.getStringExtra("passRate"), seconds
                )
            } else {
                // The homework commit takes the seconds as a string.
                testMainPresent.commitPaper(homeworkId, list, seconds.toString())
            }
        }
    }

    /** A page was scored: its score and marked text are drawn. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSpeakUI) {
        pageAdapter.notifyDataSetChanged()
    }

    override fun showpage(list: MutableList<QuestionListBean>) {
        pages = list
        // Pages are the third-level questions of all groups in order, with a null list counting as
        // none, filtered to item types 22 to 24. pages keeps the full groups for the hand-in.
        pageAdapter.setList(list.flatMap { it.testQuestionThreeVOList ?: emptyList() }.filter { it.itemType in 22..24 })
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        Toast.makeText(this, "交卷成功", Toast.LENGTH_SHORT).show()
        // Both refresh events go out before finish, so other screens can reload their progress and
        // test info.
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
        finish()
    }

    override fun jumpToHomeWorkSuccess() {
        val intent = Intent(this, HomeWorkResultActivity::class.java)
        // assignClassesId is passed on as the same String extra this screen received.
        intent.putExtra("assignClassesId", this.intent.getStringExtra("assignClassesId"))
        startActivity(intent)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        finish()
    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun exit() {
        finish()
    }

    override fun destoryData() {
        EventBus.getDefault().unregister(this)
        // Unregistering pairs with initView; the pages are then reset to their default state.
        pageAdapter.setalltodefault()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
