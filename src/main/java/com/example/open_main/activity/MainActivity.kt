/*
 * Runs the app's main screen: a bottom RadioGroup of five buttons swaps fragments inside one
 * container by hiding the visible one and showing the target. A tab change can come from the user,
 * from push extras in the launching or new intent, or from EventBus events; each path checks a
 * radio button, which reaches onCheckedChanged and then showFragment. MainPresent is created and
 * attached in initView, and its results come back through the MainView callbacks, such as
 * showClassState and showUpdataDia. The shared hasClass flag, set by those callbacks and by
 * events, decides which fragment the job tab shows. initView must run before any event or
 * callback, because it creates the fragments and the presenter and registers with EventBus;
 * destoryData unregisters.
 */
package com.example.open_main.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.DownloadUtils
import com.example.common.util.NetworkUtils
import com.example.common.util.ObjectBox
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.adapter.UpdateAdapter
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.MessagePushBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.fragment.BanWorkFragment
import com.example.open_main.fragment.ExamFragment
import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.fragment.HomeFragment
import com.example.open_main.fragment.MyClassFragment
import com.example.open_main.fragment.MyFragment
import com.example.open_main.presenter.MainPresent
import com.example.open_main.util.Event
import com.example.open_main.view.MainView
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.igexin.sdk.PushManager
import com.kongzue.dialog.v3.TipDialog
import com.liulishuo.okdownload.OkDownloadProvider
import com.mob.MobSDK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, MainView {
    override fun getLayoutId(): Int = R.layout.activity_main
    /**
     * The fragments are created once in initView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHomeFragment: HomeFragment
    private lateinit var mExerciseFragment: ExerciseFragment
    private lateinit var mJobFragment: MyClassFragment
    private lateinit var mExamFragment: ExamFragment
    private lateinit var mMyFragment: MyFragment
    private lateinit var banWorkFragment:BanWorkFragment
    lateinit var mainPresent: MainPresent
    /**
     * This is the only fragment left visible; showFragment compares against it by identity.
     */
    lateinit var currentFragment: Fragment
    /**
     * True when the presenter reported class data; the job tab uses it to pick banWorkFragment
     * over mJobFragment.
     */
    private var hasClass = false


    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult gives null for request codes other than the scanner's, so only
        // scanner results take the first branch.
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null) {

                // When the result has no "qrcode" extra, the scanned text is parsed; otherwise
                // that extra is shown as a toast.
                if (data?.getStringExtra("qrcode").isNullOrEmpty()) {
                    val contents = scanResult.contents
                    if (contents != null && contents.startsWith("syjy")) {
                        // For example, "syjy,join,abc,123" splits into four parts, and "join"
                        // calls joinClass("abc", "123"); "syjy,login,x,tok" calls webLogin("tok").
                        // Text with fewer than four parts, or with any other second part, is
                        // ignored.
                        val pairs = contents.split(",")
                        if (pairs.size > 3) {
                            when (pairs[1]) {
                                "login" -> mainPresent.webLogin(pairs[3])//网页登录
                                "join" -> mainPresent.joinClass(pairs[2], pairs[3])//加入班级
                            }
                        }

                    }
                } else {
                    Toast.makeText(this, data?.getStringExtra("qrcode") ?: "", Toast.LENGTH_LONG).show()
                }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == IntentIntegrator.REQUEST_CODE) {
                    Toast.makeText(this, data?.getStringExtra("qrcode") ?: "", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun playdingdong() {

        // Plays the raw dingdong sound with an empty completion callback.
        SoundPlayer.getInstance().startPlaying(this, R.raw.dingdong, SoundPlayer.PlayCallBack { })
    }



    override fun initView() {
        // Reports the privacy-policy grant to MobSDK as accepted before the rest of setup.
        MobSDK.submitPolicyGrantResult(true, null)
        // A token passed in the launch extras replaces the stored one; a missing or empty extra
        // leaves the stored token as it is.
        var token=intent?.extras?.getString("token")?:""
        if(token.isNotEmpty()){
            SPUtils.getInstance().put("token",token)
        }
        // The presenter is attached before its requests start so that their callbacks reach this
        // view: checkForupdata can lead to showUpdataDia, and getMyClassList can lead to
        // showClassState.
        mainPresent = MainPresent()
        mainPresent.attachView(this)
        mainPresent.checkForupdata()
        // Paired with the unregister call in destoryData.
        EventBus.getDefault().register(this)

        mainPresent.getMyClassList()
        mainPresent.uploadPid()
        mainPresent.refreshToken()
//   初始化个推 sdk
        PushManager.getInstance().initialize(this)

        //初始化状态栏
        setTranslateStatusBar()
        // Checking any button later, in code or by touch, runs onCheckedChanged.
        val bottomMenu = findViewById<RadioGroup>(R.id.bottomMenu)
        bottomMenu.setOnCheckedChangeListener(this)

        mHomeFragment = HomeFragment()
        mExerciseFragment = ExerciseFragment()
        mJobFragment = MyClassFragment()
        mExamFragment = ExamFragment()
        mMyFragment = MyFragment()
        banWorkFragment=BanWorkFragment()
        // Home is the only fragment added here; the others are added the first time showFragment
        // reaches them.
        currentFragment = mHomeFragment
        // A recreated activity starts its tabs afresh, so the fragments restored with it go first.
        supportFragmentManager.beginTransaction().apply { supportFragmentManager.fragments.forEach { remove(it) } }.commit()
        supportFragmentManager.beginTransaction().add(R.id.container, mHomeFragment)
                .show(mHomeFragment).commit()
        // Runs after the fragments and the listener exist, so a push can switch tabs at launch.
        setPush(intent)
        if(!NetworkUtils.isAvailable(this)){
            Toast.makeText(this,"当前网络不可用！请切换网络后重试",Toast.LENGTH_SHORT).show()
        }
    }

    private fun setPush(intent: Intent) {
        // Only pushType 104 is handled; it opens the job tab. clearCheck comes first so that
        // checking an already-checked button still fires onCheckedChanged. The -1 id from
        // clearCheck matches no branch.
        if(intent.getBooleanExtra("isPush",false)){
            when(intent.getIntExtra("pushType",-1)){
                104->{
                    findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                    findViewById<RadioButton>(R.id.job_btn).isChecked=true
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it. A null intent throws at the
        // non-null assertion.
        setIntent(intent)
        setPush(intent!!)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
     fun onTabChangeEvent(event: Event.ChooseMainTab){
        // Tab indexes 0 to 4 map to the five buttons in bar order; any other value does nothing.
        when(event.tab){
            0->{
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.home_btn).isChecked=true}
            1->{
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.exercise_btn).isChecked=true}
            2->{
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.job_btn).isChecked=true}
            3->{
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.exam_btn).isChecked=true}
            4->{findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.my_btn).isChecked=true}
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.JumpHomeWorkList) {
        findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
        findViewById<RadioButton>(R.id.job_btn).isChecked=true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.ShowInviteClass){
        //接收加入班级消息推送
        var inviteBean= Gson().fromJson(event.inviteBean,MessagePushBean::class.java)
        //显示加入邀请dialog
        DialogUtils.getinstence().showConfirmdia(this,inviteBean.title,inviteBean.context,
            View.OnClickListener {
                mainPresent.alowOrreject(inviteBean.classesId?:"",2)
            },View.OnClickListener {
                mainPresent.alowOrreject(inviteBean.classesId?:"",1)
            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.RefreshToken) {
        mainPresent.refreshToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.ShowAddClassPage) {
        // Shows the add-class fragment directly and forces hasClass false without changing the
        // checked button.
        hasClass = false
        showFragment(mJobFragment)
        setDefaultStatusBar(R.color.white, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.ShowClassPage) {
        // The refreshed list comes back through showClassStateAndReFresh.
        mainPresent.refreshMyClassList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.JumpToLogin) {

        // Logs out by clearing the token in memory and in preferences, closing every activity but
        // the newest, then routing to the login page.
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show()
        MyApplication.clearToken()

        SPUtils.getInstance().put("token", "")
        ActivityUtils.finishAllActivitiesExceptNewest()
        intentByRouter("/login/LoginActivity")
    }


    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.home_btn -> showFragment(mHomeFragment)
            R.id.exercise_btn -> showFragment(mExerciseFragment)
            R.id.job_btn -> {
                // The value of hasClass at the moment of the check decides which fragment this tab
                // shows.
                if (hasClass){
                    showFragment(banWorkFragment)
                }else{
                    showFragment(mJobFragment)
                }
                 }
            R.id.exam_btn -> showFragment(mExamFragment)
            R.id.my_btn -> showFragment(mMyFragment)
        }

    }

    private fun showFragment(targetFragment: Fragment) {
        // Selecting the visible fragment again does nothing. Otherwise the current fragment is
        // hidden and the target is added on first use or shown again after that.
        // commitAllowingStateLoss does not throw after state is saved, but that change may be
        // lost.
        if (currentFragment !== targetFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            currentFragment = targetFragment
            if (!targetFragment.isAdded) {
                transaction.add(R.id.container, targetFragment)
                        .show(targetFragment).commitAllowingStateLoss()
            } else {
                transaction.show(targetFragment).commitAllowingStateLoss()
            }
        }
    }

    override fun showClassState(data: MyClassInfoBean?) {
        // A null argument throws; hasClass is true only when the inner data is non-null.
        hasClass=data!!.data!=null
    }

    override fun showUpdataDia(data: UpdateBean) {

        val selectDia = DialogUtils.getinstence().initDialog(this, R.layout.dia_updata, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val btn_update_now = selectDia.findViewById<TextView>(R.id.btn_update_now)
        val recycler = selectDia.findViewById<RecyclerView>(R.id.updata_msg_list)

        recycler.layoutManager = LinearLayoutManager(this)
        val adapter = UpdateAdapter(R.layout.dia_updata_text)
        // The description list is cast to a mutable list before it is handed to the adapter.
        adapter.setNewInstance(data.data.descList as MutableList<String>)
        recycler.adapter = adapter

        selectDia.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            selectDia.dismiss()
        }
        btn_update_now.setOnClickListener {
            Toast.makeText(this@MainActivity, "正在下载新版本", Toast.LENGTH_LONG).show()

            // Starts the download of the new version, then deletes all stored QuestionListBean
            // rows from ObjectBox before closing the dialog.
            DownloadUtils(OkDownloadProvider.context, data.data.downloadUrl, data.data.appName)
            ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query().build().remove()

            selectDia.dismiss()
        }
        selectDia.show()

    }

    override fun destoryData() {
        // Without this, EventBus would keep a reference to the activity after it is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun showbookfourlist(datums: BookFourBean.Data) {
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showMsg(msg: String) {

        // Every presenter message is shown as a success tip.
        TipDialog.show(this, msg, TipDialog.TYPE.SUCCESS)
    }
    override fun showerr(err: String) {
    }
    override fun jumptoClassPage() {
        // This activity receives the event itself, in the ShowClassPage handler, which asks the
        // presenter to refresh the class list.
        EventBus.getDefault().post(com.example.common.util.Event.ShowClassPage())
    }

    override fun showClassStateAndReFresh(data: MyClassInfoBean) {
        // Checking the button runs onCheckedChanged with the old hasClass. The fragment chosen
        // below, after hasClass is updated, then replaces that choice.
        findViewById<RadioButton>(R.id.job_btn).isChecked=true
        mJobFragment.finishRefresh()
        hasClass = data.data!=null
        if(hasClass){
            showFragment(banWorkFragment)
        }else{
            showFragment(mJobFragment)
        }
    }
    override fun onBackPressed() {
        // Back closes every activity instead of only this one.
        ActivityUtils.finishAllActivities()
    }
}
