/*
 * Shows a paged list of practice books, filtered by grade, textbook edition, category or year, and
 * city. initView reads the host activity's intent extras "openState" and "type", restores saved
 * filter choices from SPUtils, attaches the presenter and asks it for the category tabs. The
 * presenter answers through the ExerciseView callbacks such as showlist, showgradepop,
 * showbooklist and showerr. Each filter change, tab switch or refresh event goes through
 * refresh(), which resets page to 1 and sends every filter field to getlistdata, while load-more
 * raises page first. Filter dropdowns open through showselectpop, and changimg rotates the arrow
 * icon in selectimglist that has the same index.
 */
package com.example.open_main.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.OneBookTypeActivity
import com.example.open_main.activity.PlayArticleActivity
import com.example.open_main.activity.SertchHistoryActivity
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.adapter.ExerciseTypeAdapter
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.customview.ExerSelPop
import com.example.open_main.presenter.ExercisePresent
import com.example.open_main.view.ExerciseView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExerciseFragment : BaseFragment(), ExerciseView {


    /**
     * Returned by getPageName.
     */
    private val pageName = "我的Fragment"

    /**
     * Created and attached in initView; listeners and callbacks that use it before initView has
     * run would throw UninitializedPropertyAccessException.
     */
    private lateinit var exercisePresent: ExercisePresent

    //城市
    var cityId = ""


    //练习分类id
    private var classificationOneId: String = ""

    //年级id
    private var gradeId: String = ""

    //教材id
    private var teachingEditionId: String = ""

    /**
     * One-based page index, sent as a string to getlistdata. refresh sets it to 1 and load-more
     * increments it. showbooklist replaces the list when it is 1 and appends otherwise.
     */
    private var page = 1

    //分类id
    private var filtrateId = ""

    /**
     * Year chosen in the time popup (index 3), sent unchanged as the last getlistdata argument; it
     * stays empty until a year is picked.
     */
    private var selectTime = ""
    /**
     * Last category label shown in sort_name; setState writes it back when a non-regional tab is
     * chosen.
     */
    private var selectOther = "综合"
    /**
     * Last time label shown in sort_name, including the "年" suffix; setState writes it back when
     * the regional tab is chosen.
     */
    private var selectTimeValue = "不限"
    /**
     * Read from the intent in initView. A non-zero value hides the tabs and shows the back button
     * and a title chosen by type. showlist treats 1 as "take the category from the intent".
     * Choosing a non-regional tab sets it to 0.
     */
    private var openState = 0

    /**
     * Arrow icons in the same order as the popup index passed to changimg. With type 15 there are
     * four (grade, textbook, area, sort), so the time popup's index 3 reaches sort_open_img.
     * Otherwise there are three, so the category popup's index 2 is the sort arrow.
     */
    private lateinit var selectimglist: MutableList<ImageView>


    override fun getPageName(): String = pageName

    override fun getLayoutId(): Int = R.layout.fragment_practice

    /**
     * The order matters: setDataCache must fill gradeId, teachingEditionId and filtrateId, and the
     * presenter must exist, before setDefaultState. For type 15, setDefaultState calls
     * getcitylist.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        val bar = ImmersionBar.with(this)
        bar.statusBarView(requireView().findViewById<View>(R.id.top_view))
            .statusBarDarkFont(true)
            .init()
        bar.init()
        // activity?.intent!! throws if the fragment has no activity or the activity has no intent.
        openState = activity?.intent!!.getIntExtra("openState", 0)
        // Type 15 is the regional practice list (titled "地区专练" below), which has an extra area
        // filter and so a fourth arrow.
        if (activity?.intent!!.getIntExtra("type", 0) == 15) {
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img), requireView().findViewById(R.id.area_img),
                requireView().findViewById(R.id.sort_open_img)
            )
        } else {
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img),
                requireView().findViewById(R.id.sort_open_img)
            )
        }
        // Restores saved filters before any list request, so the first request already carries
        // them.
        setDataCache()

        exercisePresent = ExercisePresent()
        exercisePresent.attachView(this)
        // No book list is requested here; showlist sends the first getlistdata call once the tab
        // data arrives.
        exercisePresent.initnav()
        requireView().findViewById<RecyclerView>(R.id.book_list).layoutManager = LinearLayoutManager(activity)
        // Every later access casts this adapter to BookListAdapter, so it must stay that type.
        requireView().findViewById<RecyclerView>(R.id.book_list).adapter = BookListAdapter()
        //各自请求数据
        setDefaultState()
    }

    /**
     * Sets up the header from openState and the intent's type. With openState 0 it shows the
     * general practice header with a search button.
     */
    private fun setDefaultState() {
        if (openState != 0) {
            requireView().findViewById<ImageView>(R.id.right_btn).visibility = View.GONE
            requireView().findViewById<MagicIndicator>(R.id.practice_type).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            // Types 7, 8 and 9 also hide the choose_title filter bar. Type 15 shows the area
            // filter and requests the city list, which showcitylist stores in datums. Any other
            // type keeps the layout's default title.
            when (activity?.intent!!.getIntExtra("type", 0)) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "同步阅读"
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课本同步听力"
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课本听说测试"
                }
                4 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "词句跟读"
                }
                5 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "人机对话"
                }
                6 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "单元能力测评"
                }
                7 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "每日英语"
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility = View.GONE
                }
                8 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "美文阅读"
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility = View.GONE
                }
                9 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "时文阅读"
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility = View.GONE
                }
                12 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "微课同步"
                }
                13 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课外阅读"
                }
                15 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "地区专练"
                    requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility = View.VISIBLE
                    exercisePresent.getcitylist()
                }
            }
        } else {
            // Main practice entry: the tab bar stays visible, and right_btn becomes the search
            // button that opens the search history screen.
            requireView().findViewById<TextView>(R.id.titile).text = "练习"
            requireView().findViewById<ImageView>(R.id.back_btn).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.right_btn).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.right_btn).setImageResource(R.mipmap.seartch_grey)
        }

    }

    /**
     * Called after a tab is chosen. It reads the intent's type, which onIndicatorSelect has just
     * overwritten, so the filter row follows the new tab rather than the original launch type.
     */
    private fun setState() {
        if (activity?.intent!!.getIntExtra("type", 0) != 15) {
            // INVISIBLE hides the area filter but keeps its space in the row.
            requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility = View.INVISIBLE
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img),
                requireView().findViewById(R.id.sort_open_img)
            )
            // sort_name is shared by the category filter and the time filter. selectOther and
            // selectTimeValue keep each mode's last label, so switching tabs restores the right
            // one, and the category id saved with selectOther comes back with it.
            requireView().findViewById<TextView>(R.id.sort_name).text = selectOther
            // Brings back the last saved category id, so the request matches the restored
            // selectOther label.
            filtrateId = SPUtils.getInstance().getString("SELECT_SORT_ID", "")

        } else {
            requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility = View.VISIBLE
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img), requireView().findViewById(R.id.area_img),
                requireView().findViewById(R.id.sort_open_img)
            )
            // Asks for the city list again each time the regional tab is chosen; datums is
            // replaced when it arrives.
            exercisePresent.getcitylist()
            requireView().findViewById<TextView>(R.id.sort_name).text = selectTimeValue
            // The regional list shows no category filter, so it is sent without one.
            filtrateId = ""
        }
    }


    //地区数据集合
    var datums: List<AreaListBean.Data>? = null

    /**
     * Until this runs, datums is null and tapping the area filter does nothing.
     */
    override fun showcitylist(data: List<AreaListBean.Data>) {
        datums = data
    }

    /**
     * The year list opens as popup index 3, so a choice sets selectTime rather than filtrateId.
     */
    override fun showTimetype(type: Int, timeList: List<Dautm>) {
        showselectpop(requireView().findViewById<RelativeLayout>(R.id.selec_grade), timeList, 3)
    }

    /**
     * Pairs with the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Each saved field is restored only when its stored name is non-empty; otherwise the layout's
     * default label and the empty id stay. The category is skipped for type 15, because that list
     * uses sort_name for the year filter.
     */
    private fun setDataCache() {
        if (SPUtils.getInstance().getString("SELECT_GRADE_NAME", "")
                .isNotEmpty()
        ) {
            requireView().findViewById<TextView>(R.id.grade_name).text =
                SPUtils.getInstance().getString("SELECT_GRADE_NAME", "")
            gradeId = SPUtils.getInstance().getString("SELECT_GRADE_ID", "")
        }
        if (SPUtils.getInstance().getString("SELECT_TEACH_NAME", "")
                .isNotEmpty()
        ) {
            requireView().findViewById<TextView>(R.id.quan_name).text =
                SPUtils.getInstance().getString("SELECT_TEACH_NAME", "")
            teachingEditionId = SPUtils.getInstance().getString("SELECT_TEACH_ID", "")
        }
        if (SPUtils.getInstance().getString("SELECT_SORT_NAME", "")
                .isNotEmpty()
        ) {
            if (activity?.intent!!.getIntExtra("type", 0) != 15) {
                requireView().findViewById<TextView>(R.id.sort_name).text =
                    SPUtils.getInstance().getString("SELECT_SORT_NAME", "")
                filtrateId = SPUtils.getInstance().getString("SELECT_SORT_ID", "")
                // Copied so setState can show this label again after a tab switch.
                selectOther = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
            }
        }

    }

    /**
     * Wires the back, load-more, refresh, search, filter and area controls; none of them runs
     * before initView has attached the presenter.
     */
    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }
        //练习 加载更多请求
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page is advanced before the request and reset to 1 by refresh; showerr steps it
            // back when the request fails. The page size is always "10".
            page++
            exercisePresent.getlistdata(
                teachingEditionId,
                gradeId,
                classificationOneId,
                filtrateId,
                page.toString(),
                "10",
                cityId,
                selectTime
            )
        }
        //重新加载请求
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // A pull-to-refresh restarts from page 1 with the current filters.
            refresh()
        }
        //历史搜索
        requireView().findViewById<ImageView>(R.id.right_btn).setOnClickListener {
            // Passes the current category id to the search history screen.
            val intent = Intent()
            intent.putExtra("classificationOneId", classificationOneId)
            context?.let { it1 ->
                intent.setClass(it1, SertchHistoryActivity::class.java)
                it1.startActivity(intent)
            }
        }
        //点击年级
        requireView().findViewById<RelativeLayout>(R.id.selec_grade).setOnClickListener {
            // showgradepop later opens the grade popup as index 0 from that data.
            exercisePresent.getgradelist()
        }

        requireView().findViewById<RelativeLayout>(R.id.select_teach_type).setOnClickListener {
            exercisePresent.getteachlist()
        }

        //分类或时间筛选
        requireView().findViewById<RelativeLayout>(R.id.select_type).setOnClickListener {

            // The same button serves two filters. For type 15 it opens the year list (getTimeList,
            // then showTimetype); otherwise it opens the category list (gettypelist, then
            // showsorttype).
            if (activity?.intent!!.getIntExtra("type", 0) != 15) {
                exercisePresent.gettypelist()
            } else {
                exercisePresent.getTimeList()
            }
        }


        // Opens the city list only after showcitylist has stored datums. No arrow animation runs
        // for this popup.
        requireView().findViewById<RelativeLayout>(R.id.area_layout).setOnClickListener {
            datums?.let { it1 ->
                ExerSelPop(activity, ViewGroup.LayoutParams.MATCH_PARENT, 2).setdata(it1.map { it.name }.toMutableList())
                    .setOnItemClick(object : ExerSelPop.OnItemClick {
                        override fun onItemClick(position: Int) {
                            // The popup's names were mapped from datums in order, so position
                            // indexes datums directly. The chosen city's id becomes cityId and the
                            // list reloads.
                            cityId = datums!![position].id.toString()
                            refresh()
                        }
                    }).showAsDropDown(it)
            }
        }

    }

    //重新加载
    fun refresh() {
        // Clearing the data and turning off the empty view keeps stale rows and the no_data view
        // hidden while the page-1 request runs. showbooklist then replaces the data.
        page = 1
        (requireView().findViewById<RecyclerView>(R.id.book_list)?.adapter as BookListAdapter).setNewInstance(null)
        (requireView().findViewById<RecyclerView>(R.id.book_list)?.adapter as BookListAdapter).isUseEmpty = false
        exercisePresent.getlistdata(
            teachingEditionId,
            gradeId,
            classificationOneId,
            filtrateId,
            page.toString(),
            "10",
            cityId,
            selectTime
        )
    }

    /**
     * Holds the current filter popup so that a popup still showing is dismissed before a new one
     * opens.
     */
    var teachpop : ExerSelPop?= null

    //展示选择栏
    // 0 年级 1 教材  2 分类  3 时间
    private fun showselectpop(view: View, datalist: List<Dautm>, index: Int) {

        if (teachpop?.isShowing == true) {
            teachpop?.dismiss()
        }
        // The label now on screen is passed to setdefaultselect; the year popup (index 3) is given
        // no preset label.
        val selectstring = when (index) {
            0 -> {
                requireView().findViewById<TextView>(R.id.grade_name).text.toString()
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.quan_name).text.toString()
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.sort_name).text.toString()
            }
            else -> ""
        }

        teachpop = ExerSelPop(activity, ViewGroup.LayoutParams.MATCH_PARENT, index).setdefaultselect(selectstring)
            .setdata(datalist as MutableList<Dautm>)
                .setOnItemClick(object : ExerSelPop.OnItemClick {
                    override fun onItemClick(position: Int) {
                        when (index) {
                            0 -> {
                                // Position 0 counts as the "all" entry: the id is cleared and a
                                // fixed label is shown, whatever datalist[0] holds. For example,
                                // picking the first grade saves gradeId "" and "全部年级".
                                if (position == 0) {
                                    gradeId = ""
                                    requireView().findViewById<TextView>(R.id.grade_name).text = "全部年级"
                                } else {
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        datalist[position].name
                                    gradeId = datalist[position].id.toString()

                                }
                                // Saved so setDataCache restores this grade the next time the
                                // screen opens.
                                SPUtils.getInstance().put("SELECT_GRADE_ID", gradeId)
                                SPUtils.getInstance().put(
                                    "SELECT_GRADE_NAME",
                                    requireView().findViewById<TextView>(R.id.grade_name).text.toString()
                                )
                            }
                            1 -> {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.quan_name).text = "全部教材"
                                    teachingEditionId = ""
                                } else {
                                    teachingEditionId = datalist[position].id.toString()
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        datalist[position].name
                                }
                                // Saved so setDataCache restores this edition the next time the
                                // screen opens.
                                SPUtils.getInstance().put("SELECT_TEACH_ID", teachingEditionId)
                                SPUtils.getInstance().put(
                                    "SELECT_TEACH_NAME",
                                    requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                                )
                            }
                            2 -> {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.sort_name).text = "综合"
                                    filtrateId = ""
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        datalist[position].name
                                    filtrateId = datalist[position].id.toString()
                                }

                                // Saved for setDataCache and for setState, which reloads
                                // SELECT_SORT_ID when a non-regional tab is chosen.
                                SPUtils.getInstance().put("SELECT_SORT_ID", filtrateId)
                                SPUtils.getInstance().put(
                                    "SELECT_SORT_NAME",
                                    requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                                )
                                selectOther = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                            }
                            3 -> {
                                // Position 0 is not special here; the item's name is sent as is. A
                                // name other than "不限" shows with "年" appended: a name X is
                                // displayed as "X年", while selectTime stays X.
                                selectTime = datalist[position].name
                                if (selectTime == "不限") {
                                    requireView().findViewById<TextView>(R.id.sort_name).text = selectTime
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text = "${selectTime}年"
                                }
                                selectTimeValue = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                            }
                        }
                        // Any choice in any of the four popups reloads from page 1.
                        refresh()

                    }
                })
        // isopenselect is set to true before the popup shows, so changimg at the end plays the
        // opening rotation. The dismiss listener sets it to false and plays the closing rotation
        // on the same arrow.
        teachpop?.let {
            it.setOnDismissListener { isopenselect = false
                changimg(index)}
            isopenselect = true
            it.getMaxAvailableHeight(view)
            it.showAsDropDown(view, 0, 5)
        }
        changimg(index)
    }

    /**
     * Plays rotate_anim on the arrow at index i while a popup is open, and rotate_anim_back once
     * it is closed. fillAfter keeps the icon in its end pose. i must be within selectimglist,
     * which has four entries only for type 15.
     */
    fun changimg(i: Int) {
        if (isopenselect) {
            selectimglist.forEachIndexed { index, imageView ->
                if (index == i) {
                    val pushDownAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim)
                    pushDownAnim.fillAfter = true
                    imageView.startAnimation(pushDownAnim) //开始动画
                }
            }
        } else {
            val pushDownAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_back)
            pushDownAnim.fillAfter = true
            selectimglist[i].startAnimation(pushDownAnim)
        }
    }


    /**
     * True from when showselectpop shows a popup until that popup is dismissed; changimg uses it
     * to pick the direction.
     */
    var isopenselect = false
    /**
     * With openState 1, the category comes from the intent's type and no tabs are built. Otherwise
     * the tabs are built from datums and the first tab's type is used, which assumes at least one
     * entry. In both cases the list is then requested.
     */
    override fun showlist(datums: List<Dautm>) {

        if (openState == 1) {
            classificationOneId = activity?.intent!!.getIntExtra("type", 0).toString()
        } else {
            classificationOneId = datums[0].type.toString()
            val commonNavigator = CommonNavigator(activity)
            val moreAdapter = ExerciseTypeAdapter()
            val fragmentContainerHelper = FragmentContainerHelper(requireView().findViewById(R.id.practice_type))

            moreAdapter.setMDataList(datums as MutableList<Dautm>)
            moreAdapter.setFragmentContainerHelper(fragmentContainerHelper)
            moreAdapter.setOnIndicatorSelectListener(object : ExerciseTypeAdapter.IndicatorSelectListener {
                override fun onIndicatorSelect(index: Int) {
                    // Writes the chosen tab's type into the activity intent, so later reads of
                    // "type" in setState, the select_type click and setDataCache follow this tab.
                    activity!!.intent!!.putExtra("type", datums.get(index).type)

                    classificationOneId = datums.get(index).type.toString()
                    // Only the regional tab keeps openState as it is; any other tab resets it to
                    // 0. Both paths rebuild the filter row through setState before reloading.
                    when (datums.get(index).name) {
                        "地区专练" -> {
                            setState()
                        }
                        else -> {
                            openState = 0
                            setState()
                        }
                    }
                    refresh()
                }
            })
            commonNavigator.adapter = moreAdapter
            requireView().findViewById<MagicIndicator>(R.id.practice_type).navigator = commonNavigator
        }

        // Uses the page value as it stands, which is 1 on first load.
        exercisePresent.getlistdata(
            teachingEditionId,
            gradeId,
            classificationOneId,
            filtrateId,
            page.toString(),
            "10",
            cityId,
            selectTime
        )
    }

    /**
     * Anchors the grade popup, index 0, at selec_grade.
     */
    override fun showgradepop(type: Int, data: GradeBean) {
        showselectpop(requireView().findViewById<RelativeLayout>(R.id.selec_grade), data.data, 0)
    }

    /**
     * Also anchored at selec_grade, as index 1, so the choice updates the textbook label and
     * teachingEditionId.
     */
    override fun showteachpop(type: Int, data: TeachBean) {
        showselectpop(requireView().findViewById<RelativeLayout>(R.id.selec_grade), data.data, 1)
    }

    /**
     * Also anchored at selec_grade, as index 2, so the choice updates the category label and
     * filtrateId.
     */
    override fun showsorttype(type: Int, data: TeachBean) {
        showselectpop(requireView().findViewById<RelativeLayout>(R.id.selec_grade), data.data, 2)
    }


    /**
     * If the first book is in category 7, every book gets itemType 1; only the first item is
     * checked. Page 1 replaces the adapter data and shows no_data_layout when the page is empty.
     * Later pages are appended with the empty view turned off.
     */
    override fun showbooklist(datums: List<BookListBean.Book>) {
        if (datums.isNotEmpty() && (datums[0].classificationOneId == 7)) {
            datums.forEach { it.itemType = 1 }
        }

        if (page == 1) {
            (requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter).setNewInstance(
                datums as MutableList<BookListBean.Book>
            )
            if (datums.isEmpty()) (requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter).setEmptyView(
                R.layout.no_data_layout
            )
        } else {
            (requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter).isUseEmpty = false
            (requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter).addData(
                datums as MutableList<BookListBean.Book>
            )
        }
        // Stops both the refresh and the load-more indicators, whichever started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    /**
     * Runs on the main thread and reloads page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshStudyProgress) {
        refresh()
    }

    //获取阅读详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.GetRead) {
        exercisePresent.getRead(event.id.toString())
    }

    /**
     * The target screen depends on classificationOneId of the adapter's first row, not of the
     * fetched item. Categories 1, 13, 8 and 9 open OneBookTypeActivity with the paper id and
     * title. Category 7 opens PlayArticleActivity with more fields. Other categories open nothing.
     * Empty data or an empty adapter throws.
     */
    override fun showReadInfo(data: List<GetReadBean.Data>) {
        val adapter = (requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter)
        val readinfo = data[0]
        when (adapter.data[0].classificationOneId) {
            1, 13 -> {
                val intent = Intent()
                intent.putExtra("testPaperId", readinfo.testPaperId)
                intent.putExtra("title", readinfo.title)
                context!!.let { it1 ->
                    intent.setClass(it1, OneBookTypeActivity::class.java)
                    it1.startActivity(intent)
                }
            }
            8, 9 -> {
                val intent = Intent()
                intent.putExtra("testPaperId", readinfo.testPaperId)
                intent.putExtra("title", readinfo.title)
                context!!.let { it1 ->
                    intent.setClass(it1, OneBookTypeActivity::class.java)
                    it1.startActivity(intent)
                }
            }
            7 -> {
                val intent = Intent()
                intent.putExtra("testQuestionOneId", readinfo.id.toString())
                intent.putExtra("title", readinfo.title)
                intent.putExtra("testPaperId", readinfo.testPaperId)
                intent.putExtra("type", readinfo.type)
                intent.putExtra("titleDescribe", readinfo.titleDescribe)
                intent.putExtra("classificationOneType", readinfo.classificationOneId)
                context!!.let { it2 ->
                    intent.setClass(it2, PlayArticleActivity::class.java)
                    it2.startActivity(intent)
                }
            }
        }
    }

    /**
     * No loading indicator is shown or hidden.
     */
    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    /**
     * err!! throws if the presenter passes a null message.
     */
    override fun showerr(err: String?) {
        Toast.makeText(activity, err!!, Toast.LENGTH_SHORT).show()
        // Also stops both indicators on error, so a failed request does not leave a spinner
        // running, and a failed page is asked for again by the next load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        if (page > 1) page--

    }

}
