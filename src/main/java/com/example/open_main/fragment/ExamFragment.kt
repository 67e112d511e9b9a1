/*
 * Loads banners and exams through ExamPresent once the view is ready, and reloads only the exams
 * when the tab is shown again. Replies come back through showlist, showbannerlist and showPic.
 * showPic makes the cover image visible and loads the given URL into it with Glide. Errors only
 * show a toast.
 */
package com.example.open_main.fragment

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.adapter.ExamAdapter
import com.example.open_main.adapter.NewHomeBannerAdapter
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamBean
import com.example.open_main.presenter.ExamPresent
import com.example.open_main.view.ExamView
import com.youth.banner.Banner

/**
 * The exam tab: the exam banners and the student's exams; a row opens the exam's stages. The list
 * is reloaded whenever the tab is shown again.
 */
class ExamFragment : BaseFragment(), ExamView {
    private val examPresent = ExamPresent()
    private val examAdapter = ExamAdapter(R.layout.item_exam)
    private val bannerAdapter = NewHomeBannerAdapter(mutableListOf())
    /**
     * Set in initView; showbannerlist must not run before that.
     */
    private lateinit var banner: Banner<BannerBean.Data, NewHomeBannerAdapter>

    override fun getPageName(): String = "考试"

    override fun getLayoutId(): Int = R.layout.fragment_exam

    override fun initView(view: View) {
        // The adapter receives the context before the banner binds any page.
        bannerAdapter.context = context
        banner = view.findViewById(R.id.banner)
        banner.setAdapter(bannerAdapter)
        // Tied to the view's lifecycle so the banner starts and stops with the view.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
        val list = view.findViewById<RecyclerView>(R.id.exam_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = examAdapter
        // The empty layout shows while there are no exams.
        examAdapter.setEmptyView(R.layout.no_data_layout)
        // Attached before the requests so both replies have a view to reach.
        examPresent.attachView(this)
        examPresent.getbannerlist()
        examPresent.getExamList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires on show and hide, not on creation, so the first load stays in
        // initView; only the exams are reloaded, not the banners.
        if (!hidden) examPresent.getExamList()
    }

    override fun showlist(data: ExamBean) {
        // setList replaces every row with the exams of the reply.
        examAdapter.setList(data.data.list)
    }

    override fun showbannerlist(data: BannerBean) {
        banner.setDatas(data.data)
    }

    override fun showPic(examinationCoverPic: String) {
        val cover = requireView().findViewById<ImageView>(R.id.exam_cover)
        // The cover is made visible first, since it can start hidden in the layout.
        cover.visibility = View.VISIBLE
        Glide.with(this).load(examinationCoverPic).into(cover)
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
    }
}
