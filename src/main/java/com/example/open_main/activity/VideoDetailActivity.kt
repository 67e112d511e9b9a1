package com.example.open_main.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.adapter.VideoKeshiAdapter
import com.example.open_main.adapter.VideoUnitNewAdapter
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.presenter.VideoPresent
import com.example.open_main.presenter.CourseView
import com.example.open_main.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A course: the video of the "videoUrl" extra above the course catalogue. A course synced with a
 * textbook (isSync 1) lists its units, and a unit tapped there is played here; a single course
 * lists its lessons, each opening its own detail screen. Picking locked units shows their price.
 */
class VideoDetailActivity : TitlePageActivity("微课"), CourseView {
    private val videoPresent = VideoPresent()
    private lateinit var catalogAdapter: BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.activity_video_detail

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        val isSync = intent.getIntExtra("isSync", 0)
        catalogAdapter = if (isSync == 1) VideoUnitNewAdapter(R.layout.item_video_unit_new)
        else VideoKeshiAdapter(R.layout.item_video_keshi).also { it.isSync = isSync }
        val list = findViewById<RecyclerView>(R.id.catalog_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = catalogAdapter
        play(intent.getStringExtra("videoUrl"), intent.getStringExtra("videoName"))
        videoPresent.attachView(this)
        videoPresent.getCatalog(intent.getLongExtra("tutorialId", 0).toString(), isSync)
    }

    private fun play(url: String?, name: String?) {
        if (!name.isNullOrEmpty()) findViewById<TextView>(R.id.titile).text = name
        if (url.isNullOrEmpty()) return
        val video = findViewById<VideoView>(R.id.video_view)
        video.setVideoPath(url)
        video.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.VideoUnitClick) {
        play(event.item.videoUrl, event.item.periodName)
    }

    /** A unit row entered edit mode: the total of the picked units shows below the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ShowEditVideoUnit) {
        findViewById<TextView>(R.id.unit_total).visibility = View.VISIBLE
    }

    /** The picked units changed: the server prices them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshVideoUnitSelected) {
        val picked = catalogAdapter.data.filter { it.isSelected }
        if (picked.isEmpty()) showUnitPrice(picked.size, "0") else videoPresent.getUnitPrice(picked.joinToString(",") { it.id.toString() }, picked.size)
    }

    override fun showUnitPrice(count: Int, price: String) {
        findViewById<TextView>(R.id.unit_total).text = "已选${count}个单元  合计：￥$price"
    }

    override fun showCatalog(list: List<VideoDetailListBean.VideoDetail>) {
        catalogAdapter.setList(list)
    }

    override fun destoryData() {
        EventBus.getDefault().unregister(this)
        findViewById<VideoView>(R.id.video_view).stopPlayback()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
