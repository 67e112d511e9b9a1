/*
 * Binds each question row of a paged test screen. A row shows a title, an HTML description, either
 * one image or a 3-column grid of image/option pairs, an optional description block, and a nested
 * list of sub-questions. That nested list is driven by a new TestTopicAdapter, which is also
 * stored back on the item as testadapter. The type field picks the mode: 1 adds a "current/total"
 * counter with an expand toggle, while any other value shows a voice-play control when mp3Url is
 * set. Play, replay, record and play-ended flags live on each QuestionListBean. Before a clip
 * starts, the setalltodefault family clears them, together with every item's child adapter, and
 * then notify calls make convert redraw from those flags.
 */
package com.example.open_main.adapter

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.common.util.SoundPlayer
import com.example.common.view.SpacesItemDecoration
import com.example.common.view.video.Utils
import com.example.main.R
import com.example.open_main.bean.SelectImgBean

class TestMainPageAdapter constructor(layoutres : Int) : BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutres) {
    var lifecycleOwner: LifecycleOwner? = null
    var activity:Activity? = null
    var passRate:String = "60"
    var type:Int = -1
    var totalpagecount:Int = 0
    /**
     * The one instance from SoundPlayer.getInstance(); every start and stop in this adapter goes
     * through it.
     */
    private var soundPlayer: SoundPlayer = SoundPlayer.getInstance()
    /**
     * When true, the nested list gives up its own nested scrolling and the outer NestedScrollView
     * is reset to the top, so a recycled row does not keep the previous question's scroll.
     */
    var isCanScroll:Boolean = false
    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        holder.setText(R.id.title,item.title)
        holder.setText(R.id.content,Html.fromHtml(item.titleDescribe))
        val rv = holder.getView<RecyclerView>(R.id.item_toppic_list)

        if (isCanScroll){
           rv.isNestedScrollingEnabled = false
            rv.isFocusable = false
            holder.getView<NestedScrollView>(R.id.scroll_view).scrollTo(0,0)
        }
        // Default layout for the sub-question list; the multi-image branch below may replace it.
        rv.layoutManager = LinearLayoutManager(context)
        var  imgUrls :String = item.imgUrl
        if (imgUrls.isNullOrEmpty()){
            holder.setGone(R.id.content_img,true)
            holder.setGone(R.id.img_list,true)
        }else{
            // One "#"-separated entry means a single image, more mean a grid; for example
            // "a.png#b.png#c.png" gives three grid cells.
            val list = imgUrls.split("#")
            if (list.size == 1){
                holder.setGone(R.id.img_list,true)
                holder.setGone(R.id.content_img,false)
                // Loads the whole imgUrl, which equals the only entry here.
                Glide.with(context).load(item.imgUrl).into(holder.getView(R.id.content_img))
            }else{
                holder.setGone(R.id.content_img,true)
                holder.setGone(R.id.img_list,false)
                var  options :List<String> = item.testOptions.split("#")
                var tmplist :ArrayList<SelectImgBean> = ArrayList()
                // Pairs the i-th image with the i-th "#"-separated entry of testOptions, so
                // testOptions needs at least as many entries as imgUrl.
                for ((index, item) in list.withIndex()){
                    tmplist.add(SelectImgBean(item,options[index]))
                }
                // This switches the sub-question list (rv), not the image grid: type 2 keeps it
                // linear, any other type turns it into a 3-column grid.
                if (type == 2) {
                    rv.layoutManager = LinearLayoutManager(context)
                } else {
                    rv.layoutManager = GridLayoutManager(context,3)
                }
                val list_img = holder.getView<RecyclerView>(R.id.img_list)
                list_img.layoutManager = GridLayoutManager(context,3)
                list_img.adapter = QuestPageImgListAdapter(R.layout.item_quest_img_list)
                (list_img.adapter as QuestPageImgListAdapter).setList(tmplist)

            }
        }
        var description = item.titleDescription
        if (description.isNullOrEmpty()){
            holder.setGone(R.id.question_title,true)
            // Exceptions from this call are caught and ignored, so binding carries on either way.
            try {
                holder.setGone(R.id.question_title_layout,true)
            }catch (ex :Exception){

            }

        }else{
            holder.setGone(R.id.question_title,false)
            try {
                holder.setGone(R.id.question_title_layout,false)
            }catch (ex :Exception){

            }
            // Type 32 descriptions are rendered with EasyImageGetter and its tag handler, and
            // LinkMovementMethod makes links in the text clickable.
            if (item.type == 32){
                val mTv = holder.getView<TextView>(R.id.question_title)
                EasyImageGetter.create().setTagHandler(EasyTagHandler(context)).loadHtml(item.titleDescription,mTv)
                mTv.movementMethod = LinkMovementMethod.getInstance()
            }else{
                // Html.fromHtml treats raw newlines as whitespace, so they become <br> to keep the
                // line breaks.
                description = description.replace("\n","<br>")
                holder.getView<TextView>(R.id.question_title).text = Html.fromHtml(description)
            }

            if (!item.testOptions.isNullOrEmpty()){
                holder.setGone(R.id.top_words,false)
                var   optionstr :String = item.testOptions
                // Shows the options on one line, for example "A#B#C" becomes "A     B     C" with
                // five spaces between entries.
                optionstr =   optionstr.replace("#","     ")
                holder.setText(R.id.top_words,optionstr)
            }else{
                holder.setGone(R.id.top_words,true)
            }
        }

        // A new child adapter is made on every bind; saving it on the item lets the reset methods
        // below stop its state later.
        var  adapterchild  =   TestTopicAdapter()

        adapterchild.lifecycleOwner = this.lifecycleOwner
        adapterchild.activity = activity
        adapterchild.setTaskReadInPop(false)
        rv.adapter = adapterchild
        adapterchild.examType = type
        rv.isFocusableInTouchMode = false
        rv.isFocusable = false

        item.testadapter = adapterchild

        // With a null or empty sub-question list the child adapter is given no data.
        if (!item.testQuestionThreeVOList.isNullOrEmpty()){
            adapterchild.setList(item.testQuestionThreeVOList)
        }
        if (type == 1) {
            // For example currentIndex 3 and totalpagecount 10 show "第3/10题".
            holder.setText(R.id.current_page, "第" + item.currentIndex + "/" + totalpagecount + "题")
            // Without sub-questions the description text is always shown and the expand toggle is
            // hidden; with them the toggle controls it.
            if (item.testQuestionThreeVOList.isNullOrEmpty()) {
                holder.setGone(R.id.content_img, true)
                holder.setGone(R.id.open_img, true)
                holder.setGone(R.id.content, false)
            } else {
                holder.setGone(R.id.open_img, false)
                holder.setGone(R.id.content, true)
            }

            // Collapsed rows show the down arrow and hide the description when sub-questions
            // exist; expanded rows show the up arrow and the description.
            if (!item.isshowdetail) {
                holder.setImageResource(R.id.open_img,R.mipmap.down_blue)
                if (item.testQuestionThreeVOList.isNullOrEmpty()) {
                    holder.getView<TextView>(R.id.content).visibility = View.VISIBLE
                } else {
                    holder.getView<TextView>(R.id.content).visibility = View.GONE
                }
            } else {
                holder.setImageResource(R.id.open_img,R.mipmap.up_blue)
                holder.getView<TextView>(R.id.content).visibility = View.VISIBLE
            }
            holder.getView<ImageView>(R.id.open_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Flips the item's flag and rebinds all rows so the arrow and description
                    // follow it.
                    item.isshowdetail = !item.isshowdetail
                    notifyDataSetChanged()
                }
            }
            )
        } else {
            if (item.mp3Url.isNullOrEmpty()) {
                holder.setGone(R.id.play_layout,true)
            } else {
                holder.setGone(R.id.play_layout,false)
                // Sets the play icon from the item's flags, then wires the click that starts or
                // stops the clip.
                setdefaultstate(item, holder)
                setthreebtn(holder, item)
            }
        }
        if (type == 2){
            // The row's RecyclerView is reused across binds, so the decoration is added only once:
            // 10dp top and bottom, 14dp left and right.
            if (rv.itemDecorationCount == 0) {
                val map = HashMap<String, Int>()
                map["top_space"] = Utils.dp2px(10f).toInt()
                map["bottom_space"] = Utils.dp2px(10f).toInt()
                map["left_space"] = Utils.dp2px(14f).toInt()
                map["right_space"] = Utils.dp2px(14f).toInt()
                rv.addItemDecoration(
                    SpacesItemDecoration(
                        map
                    )
                )
            }
        }

        // Restores the position saved by the scroll listener below; lastPosition below 0 means
        // nothing was saved.
        val lm = rv.layoutManager
        if (lm is LinearLayoutManager) {
            if (item.lastPosition >= 0) {
                lm.scrollToPositionWithOffset(item.lastPosition, item.lastOffset)
            }
        }

        // Records the first visible child's adapter position and top offset, which the block above
        // uses to restore the scroll when the row is bound again. The listener of an earlier bind
        // is removed first, so a recycled row saves only into its current item.
        rv.clearOnScrollListeners()
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    if (layoutManager.childCount > 0) {
                        val itemChild = layoutManager.getChildAt(0)
                        if (itemChild != null) {
                            item.lastOffset = itemChild.top
                            item.lastPosition = layoutManager.getPosition(itemChild)
                        }
                    }
                }
            }
        })
    }

    /**
     * Stops sound and clears this adapter's flags, then resets the child adapter of every item
     * except the one passed, compared by reference.
     */
    fun setstatetoDefaultWithOutSelect(indexadapter :TestTopicAdapter){
      setalltodefault()
        if (!data.isNullOrEmpty()) {
            for (item in data){


                if (item.testadapter != indexadapter){
                    if (item.testadapter != null) {
                        (item.testadapter as TestTopicAdapter).setalltodefault()
                    }
                }
            }
        }
    }

    /**
     * Both branches set the same drawable; only the playing case casts it to AnimationDrawable and
     * starts the animation, so voice_animal must be an animation-list.
     */
    private fun setdefaultstate(item: QuestionListBean, holder: BaseViewHolder) {

        if (!item.isplayvoice) {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
        } else {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
            var  volume = holder.getView<ImageView>(R.id.play_btn).drawable as AnimationDrawable
            volume.start()
        }
    }

    private fun setthreebtn(holder: BaseViewHolder, item: QuestionListBean) {
        holder.getView<RelativeLayout>(R.id.play_voice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Null becomes an empty string so startorpausevoice gets a non-null String.
                if (item.mp3Url.isNullOrEmpty()){
                    item.mp3Url = ""
                }
                startorpausevoice(item, item.mp3Url, isrecord = 0)
            }
        }
        )
    }
    /**
     * Like setalltodefault, but leaves the flags of the row at index alone; positions come from
     * data.indexOf, which gives the first equal element. It refreshes only when some flag actually
     * changed.
     */
    fun setalltodefaultWithOutIndex(index :Int) {
        soundPlayer.stopPlaying()

        var isNeedRef:Boolean = false
        for (item in data) {
            if (data.indexOf(item) != index) {
                if (item.isplayendoice) {
                    item.isplayendoice = false
                    isNeedRef = true
                }
                if (item.isreplayvoice) {
                    item.isreplayvoice = false
                    isNeedRef = true
                }
                if (item.issrecord) {
                    item.issrecord = false
                    isNeedRef = true
                }
                if (item.isplayvoice) {
                    item.isplayvoice = false
                    isNeedRef = true
                }
            }

        }
        if (isNeedRef){
            notifyDataSetChanged()
        }
    }
    /**
     * Keeps the chosen row's flags but resets every child adapter, the chosen row's included.
     */
    fun  setstatetoDefaultWithOutSelectBig(index: Int){
        setalltodefaultWithOutIndex(index)
        if (!data.isNullOrEmpty()) {
           for (item in data){
               if (item.testadapter != null) {
                   (item.testadapter as TestTopicAdapter).setalltodefault()
               }
           }
        }
    }
    /**
     * The reset runs first and stops any playback, but it leaves this row's isplayvoice as it was.
     * That keeps the toggle below correct: a row not playing gets playing = true and starts, while
     * a playing row gets false and stops.
     */
    fun startorpausevoice(item: QuestionListBean, mp3Url: String, isrecord: Int) {
        setstatetoDefaultWithOutSelectBig(data.indexOf(item))
        //如果是暂停/播放题目音频
        if (isrecord == 0) {
            val playing = !item.isplayvoice
            //如果尚未播放
            if (playing) {
                soundPlayer.startPlaying(mp3Url, item.isreplayvoice, object : SoundPlayer.PlayCallBack {
                    override fun getDuration(duration: Int) {}
                    // When the clip finishes, the row leaves play state and is marked as played to
                    // the end, and only that row is redrawn.
                    override fun end() {
                        item.isplayvoice = false
                        item.isreplayvoice = false
                        item.isplayendoice = true
                        notifyItemChanged(data.indexOf(item))
                    }

                    // A playback error is treated the same as a normal end.
                    override fun error() {
                        item.isplayvoice = false
                        item.isreplayvoice = false
                        item.isplayendoice = true
                        notifyItemChanged(data.indexOf(item))
                    }



                    override fun getProGress(progress: Long?) {

                    }


                })
            } else {
                soundPlayer.stopPlaying()
            }

            // This runs after startPlaying or stopPlaying, so isplayvoice ends up true exactly
            // when playback was just started. Every row sharing the same httpid takes that state.
            // All other rows are cleared.
            if (!data.isNullOrEmpty()){
                for (item1 in data) {
                    if (item1.httpid == item.httpid) {
                        item1.isplayvoice = playing
                        if (!item1.isplayvoice) {
                            item.isreplayvoice = false
                        }
                        item1.issrecord = false
                    } else {
                        item1.isplayvoice = false
                        item1.issrecord = false
                    }
                }
            }
             }

        // Rebinds every row so the play icons match the updated flags.
        notifyDataSetChanged()
    }
    /**
     * Clears this adapter's flags (stopping sound) and resets every item's child adapter.
     */
    fun setstatetodefault(){
        setalltodefault()
        if (!data.isNullOrEmpty()) {
            for (index in data.indices) {
                if (data.get(index).testadapter != null) {
                    (data.get(index).testadapter as TestTopicAdapter).setalltodefault()
                }
            }
        }
    }

    /**
     * The same reset, but only for the child adapter at position, which must be a valid index when
     * data is not empty.
     */
    fun setstatetodefault(position: Int){
        setalltodefault()
        if (!data.isNullOrEmpty()) {
                if (data.get(position).testadapter != null) {
                    (data.get(position).testadapter as TestTopicAdapter).setalltodefault()
                }
        }
    }

    /**
     * Stops playback and clears all four flags on every item, refreshing only if at least one flag
     * was set.
     */
    fun setalltodefault() {
        soundPlayer.stopPlaying()
        var isNeedRef:Boolean = false
        for (item in data) {
            if (item.isplayendoice) {
                item.isplayendoice = false
                isNeedRef = true
            }
            if (item.isreplayvoice) {
                item.isreplayvoice = false
                isNeedRef = true
            }
            if (item.issrecord) {
                item.issrecord = false
                isNeedRef = true
            }
            if (item.isplayvoice) {
                item.isplayvoice = false
                isNeedRef = true
            }
        }
        if (isNeedRef){
            notifyDataSetChanged()
        }
    }

    /**
     * Returns true only if the sub-question list is non-empty and every entry has itemType 32 and
     * threeType 1; a null or empty list gives false.
     */
    private fun isTaskReadInPop(info: QuestionListBean): Boolean {
        var result :Boolean = false
        if (info.testQuestionThreeVOList==null|| info.testQuestionThreeVOList.isEmpty()){

        }else{
            for (item in info.testQuestionThreeVOList){
                if (item.itemType==32){
                    if (item.itemType == 32 && item.threeType==1){
                        result = true
                    }else{
                        result = false
                        break
                    }
                }else{
                    result = false
                    break
                }
            }
        }
       return  result
    }
}
