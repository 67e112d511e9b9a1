/*
 * Shows the article text and a pager of its sentence questions, keeps the read count current and
 * hands in the page data. initView registers on the bus and requests the questions of
 * testQuestionOneId, and showquestionList keeps only item types 22 to 24. Each
 * Event.RefreshSpeakUI redraws the pages and recounts; countProgress answers through showProGress.
 * A successful hand-in posts Event.ReFreshStudyProgress and closes the screen, and destoryData
 * unregisters and resets the adapter.
 */
package com.example.open_main.activity

import android.text.Html
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestWordPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.presenter.PlayArticlePresent
import com.example.open_main.view.PlayArticleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An article (the "titleDescribe" extra) read aloud sentence by sentence: each sentence is played,
 * recorded and scored on its page; the count of scored sentences is shown and the scores can be
 * handed in. testPaperId comes as a number.
 */
class PlayArticleActivity : TitlePageActivity("课文朗读"), PlayArticleView {
    private val playArticlePresent = PlayArticlePresent()
    private val pageAdapter = TestWordPageAdapter()

    override fun getLayoutId(): Int = R.layout.activity_play_article

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // Html.fromHtml renders the markup in the extra; a missing extra gives an empty text.
        findViewById<TextView>(R.id.article).text = Html.fromHtml(intent.getStringExtra("titleDescribe") ?: "")
        findViewById<ViewPager2>(R.id.topic_page).adapter = pageAdapter
        playArticlePresent.attachView(this)
        playArticlePresent.getQuestionList(intent.getStringExtra("testQuestionOneId") ?: "")
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.commit_btn).setOnClickListener {
            // testPaperId is read through extras.get and toString, so it works whether it was put
            // as an Int, a Long or a String. testQuestionOneId must be a numeric string, or 0 is
            // sent.
            playArticlePresent.commit(
                intent.extras?.get("testPaperId")?.toString() ?: "",
                intent.getStringExtra("testQuestionOneId")?.toLongOrNull() ?: 0, pageAdapter.data
            )
        }
    }

    /**
     * A sentence was scored on its page: the page is redrawn with its score and the progress counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSpeakUI) {
        pageAdapter.notifyDataSetChanged()
        playArticlePresent.countProgress(pageAdapter.data)
    }

    override fun showquestionList(data: MutableList<TestQuestionThreeVO>) {
        // Only item types 22 to 24 inclusive become pages. Other questions of the paper are never
        // shown, counted or handed in.
        pageAdapter.setList(data.filter { it.itemType in 22..24 })
        // Counting right after setList shows the label before any sentence is read.
        playArticlePresent.countProgress(pageAdapter.data)
    }

    override fun showProGress(progress: String) {
        findViewById<TextView>(R.id.progress_text).text = "已朗读 $progress"
    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun exit() {
        finish()
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
        // Posted before finish so that screens showing study progress can reload.
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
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
