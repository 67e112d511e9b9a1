/*
 * Builds the home tab from a banner filled by HomePresent and a grid of fixed entries. fillEntries
 * turns each name and prebuilt Intent into a TextView cell that starts that Intent on click, so
 * entries alone decides every destination. The scan button starts a ZXing scan from the host
 * activity, so the result is delivered to that activity rather than to this fragment. Only the
 * banners are fetched from the server.
 */
package com.example.open_main.fragment

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.activity.ErrorProblemActivity
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.KeWaiReadActivity
import com.example.open_main.activity.PaperTypeActivity
import com.example.open_main.activity.ToTalRankActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.adapter.NewHomeBannerAdapter
import com.example.open_main.bean.BannerBean
import com.example.open_main.presenter.HomePresent
import com.example.open_main.presenter.HomeView
import com.google.zxing.integration.android.IntentIntegrator
import com.youth.banner.Banner

/**
 * Grid of entries into the app's sections, the same places the banner routes lead to.
 */
internal fun fillEntries(grid: GridLayout, entries: List<Pair<String, Intent>>) {
    // Entries are added in list order, and the GridLayout places each one in the next free cell.
    entries.forEach { (name, intent) ->
        val entry = TextView(grid.context)
        entry.text = name
        entry.gravity = Gravity.CENTER
        entry.textSize = 14f
        // Padding is in raw pixels, 36 px above and below, and does not scale with screen density.
        entry.setPadding(0, 36, 0, 36)
        // The clicked view's context starts the Intent, so the cell needs no link back to the
        // fragment.
        entry.setOnClickListener { it.context.startActivity(intent) }
        // Each cell has width 0 and column weight 1, so the columns share the grid's width
        // equally, whatever the text length.
        grid.addView(entry, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 })
    }
}

/**
 * The home tab: the server's banners, then the entries of the practice types and sections.
 */
class HomeFragment : BaseFragment(), HomeView {
    private val homePresent = HomePresent()
    private val bannerAdapter = NewHomeBannerAdapter(mutableListOf())
    private lateinit var banner: Banner<BannerBean.Data, NewHomeBannerAdapter>

    override fun getPageName(): String = "首页"

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView(view: View) {
        // The adapter receives the context before the banner binds any page.
        bannerAdapter.context = context
        banner = view.findViewById(R.id.banner)
        banner.setAdapter(bannerAdapter)
        // Tied to the view's lifecycle so the banner starts and stops with the view.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
        // The grid is filled once per view creation from the fixed list in entries.
        fillEntries(view.findViewById(R.id.entry_grid), entries(view.context))
        // MainActivity reads the scan: a web login or joining a class.
        view.findViewById<View>(R.id.scan_btn).setOnClickListener { IntentIntegrator(requireActivity()).setPrompt("扫描二维码").initiateScan() }
        // Attached before the request so the banner reply has a view to reach.
        homePresent.attachView(this)
        homePresent.getBannerList()
    }

    /**
     * Practice entries open the single-type exercise screen with the type ids the banner routes use.
     */
    private fun entries(context: Context): List<Pair<String, Intent>> {
        // Every practice entry passes openState 1 along with its type id.
        fun exercise(type: Int) = Intent(context, ExerciseMainActivity::class.java).putExtra("type", type).putExtra("openState", 1)
        // Practice types used here are 1, 2, 3, 5, 6, 7 and 15; the other five entries open their
        // screens with no extras.
        return listOf(
            "同步阅读" to exercise(1), "同步听力" to exercise(2), "听说测试" to exercise(3), "人机对话" to exercise(5),
            "能力测评" to exercise(6), "每日英语" to exercise(7), "地区专练" to exercise(15),
            "课外阅读" to Intent(context, KeWaiReadActivity::class.java),
            "试卷专区" to Intent(context, PaperTypeActivity::class.java),
            "微课" to Intent(context, VideoMainActivity::class.java),
            "排行榜" to Intent(context, ToTalRankActivity::class.java),
            "错题本" to Intent(context, ErrorProblemActivity::class.java)
        )
    }

    override fun showBanner(list: List<BannerBean.Data>) {
        // setDatas replaces the banner pages with the server's list.
        banner.setDatas(list)
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
    }
}
