/*
 * Drives a student profile form for an exam. It loads any saved profile and the region tree
 * through ExamSignPresent, and lets the user pick region, school, grade, class and avatar in
 * dialogs. The choices are kept in shared fields: the region codes, schoolid, cuttentgradeid,
 * currentclassid and httpPicUrl. The commit button collects them. Presenter results come back
 * through the SignView callbacks. After jumptomain, the plain form simply finishes. With isSign,
 * it calls signUp instead, and that path ends in refreshAndSuccess either directly or after the
 * share dialog.
 */
package com.example.open_main.activity

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.AddressSeleUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.GlideEngine
import com.example.common.util.ShareUtil
import com.example.common.view.ClearEditText
import com.example.main.R
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.presenter.ExamSignPresent
import com.example.open_main.view.SignView
import com.gcssloop.widget.RCImageView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import org.greenrobot.eventbus.EventBus

class ExamSignUpActivity :
        BaseActivity(),
        SignView {
    /**
     * Region tree delivered by showcitylist; until it arrives, taps on select_area do nothing.
     */
    var datums: List<AreaListBean.Data>? = null
    /**
     * The three region fields come from showuserInfo as stringified codes, or from the picker's
     * extra entries; a null areatext keeps the school picker locked.
     */
    var provincetext: String? = null
    @JvmField
    var title = ""
    var citytext: String? = null
    var areatext: String? = null
    private var parentMobile: String = ""
    /**
     * Avatar address sent on commit: it starts as the saved avatar and is replaced only by
     * showuserico after an upload, not when a local image is merely picked.
     */
    private var httpPicUrl: String? = null
    /**
     * Zero means no school is chosen; it is sent as "0" on commit and reset to zero by
     * cleardata(0).
     */
    private var schoolid = 0
    private var currentclassid: String? = null
    /**
     * String form of the chosen grade id; null or empty blocks the class picker.
     */
    private var cuttentgradeid: String? = null
    private lateinit var completePresent: ExamSignPresent
    /**
     * Grade list from the last showgrade call; the class picker checks the chosen grade against
     * it.
     */
    private var listgradeandclass: List<GradeListBean.Data>? = null
    /**
     * Saved profile from showuserInfo; its id is sent as the student id only when isPerfectMsg is
     * set.
     */
    private var student: ExamUserInfoBean.Data? = null
    private var isPerfectMsg = false
    private var isuserinfo = false
    /**
     * Stage from the intent, passed to both the grade and the school requests.
     */
    private var stage = 0
    private var phonecode: String? = null
    private var matchRegistration = 0.0// 默认值
    /**
     * When set, this changes the button label, silences showmsg toasts and makes jumptomain
     * continue into signUp.
     */
    private var isSign = false

    private var layoutId = 0

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sgin_up
    }

    /**
     * Reads the intent extras, labels the submit button, attaches the presenter, and then starts
     * the profile and region requests.
     */
    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "个人信息"
        isuserinfo = false
        stage = intent.getIntExtra("stage", 0)
        isSign = intent.getBooleanExtra("isSign", false)
        // 如果存在,赛事报名, 这时候报名是否收费
        matchRegistration = intent.getDoubleExtra("matchRegistrationMoney", 0.0)

        // Example: isSign with a fee of 30.0 gives "立即报名(￥30.0)"; a fee of zero or less drops the
        // price; the non-sign flow shows "提交资料".
        if (isSign) {
            if (matchRegistration > 0) {
                findViewById<TextView>(R.id.btn_commit).text = "立即报名(￥$matchRegistration)"
            } else {
                findViewById<TextView>(R.id.btn_commit).text = "立即报名"
            }
        } else {
            findViewById<TextView>(R.id.btn_commit).text = "提交资料"
        }
        isPerfectMsg = intent.getBooleanExtra("isPerfectMsg", false)
        completePresent = ExamSignPresent()
        completePresent.attachView(this)
        // examinationId must be present and numeric: the !! throws when it is missing, and toLong
        // throws on non-digits.
        completePresent.getuserinfo(intent.getStringExtra("examinationId")!!.toLong())
        // The region list is requested without waiting for the profile, so either callback may
        // arrive first.
        completePresent.getcitylist()
    }

    override fun initListener() {
        val setMobilePhone = findViewById<LinearLayout>(R.id.set_mobile_phone)
        setMobilePhone?.setOnClickListener { }
        //commitUserInfo
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // With no loaded profile, or outside the perfecting flow, the id is "0", so toLong
            // below yields 0.
            val student_id = if (isPerfectMsg && student != null) {
                student!!.id.toString()
            } else {
                "0"
            }
            // Every text field is read at tap time, so edits made after showuserInfo prefilled
            // them are what get sent; unset grade, class or region values go as null.
            completePresent.commitUserInfo(
                    httpPicUrl,
                    findViewById<ClearEditText>(R.id.hint_text).text.toString(),
                    findViewById<ClearEditText>(R.id.id_card).text.toString(),
                    findViewById<ClearEditText>(R.id.phone_num).text.toString(),
                    provincetext,
                    citytext,
                    areatext,
                    schoolid.toString(),
                    cuttentgradeid,
                    currentclassid,
                    findViewById<ClearEditText>(R.id.teach_name).text.toString(),
                    findViewById<ClearEditText>(R.id.teach_mobile).text.toString(),
                    intent.getStringExtra("examinationId"), student_id.toLong(),
                    isPerfectMsg
            )
        }
        findViewById<LinearLayout>(R.id.select_class).setOnClickListener {
            // A grade must be chosen before classes can be listed.
            if (cuttentgradeid == null || cuttentgradeid!!.isEmpty()) {
                Toast.makeText(this@ExamSignUpActivity, "请先选择年级", Toast.LENGTH_SHORT).show()
            } else {
                // getClassList is requested only when the chosen grade id appears in the list from
                // showgrade. When the grade came only from the saved profile and the grade dialog
                // was never opened, the list is null and the tap does nothing.
                listgradeandclass?.forEach {
                    if (it.gradeId.toString() == cuttentgradeid) {
                        completePresent.getClassList()
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.selct_grade).setOnClickListener {
            // Each tap fetches the grades again, and showgrade then opens the picker.
            completePresent.getgradeList(stage)
        }
        findViewById<LinearLayout>(R.id.select_school).setOnClickListener {
            // The district value is the school query key, so a region must be set first, either by
            // the picker or by showuserInfo.
            if (areatext == null) {
                Toast.makeText(this@ExamSignUpActivity, "请先选择地区", Toast.LENGTH_SHORT).show()
            } else {
                completePresent.getSchoolList(stage, areatext!!)
            }
        }

        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.up_load_img).setOnClickListener { showselectphotodia() }
        findViewById<LinearLayout>(R.id.select_area).setOnClickListener {
            if (datums != null) {
                // The picker writes into the area view and reports the chosen names through the
                // listener below.
                AddressSeleUtils.initSelectedProvince(
                        this@ExamSignUpActivity,
                        findViewById(R.id.area),
                        datums
                ).setOnCityItemClickListener { strings ->
                    // 直辖市的城市名只剩“市”时，补回省份名
                    var cityName = strings[1].replace(strings[0], "").trim { it <= ' ' }
                    if (cityName == "市") {
                        cityName = strings[0] + cityName
                    }
                    // Example: "北京", "北京市", "朝阳区" gives the city part "市", which is restored to
                    // "北京市", so the text reads "北京-北京市-朝阳区".
                    val textarea =
                            (strings[0].trim { it <= ' ' } + "-" + cityName + "-" + strings[2].trim { it <= ' ' })
                    findViewById<TextView>(R.id.area).setText(textarea)
                    Log.d("TAG", "initListener: $strings")
                    // Extra entries carry the district, city and province values, in that order
                    // from index 3; without them the previous codes stay.
                    if (strings.size > 3) {
                        areatext = strings[3]
                        citytext = strings[4]
                        provincetext = strings[5]
                    }
                    // A new region makes the chosen school stale, so it is cleared, while grade
                    // and class are kept.
                    cleardata(0)
                }
            }
        }
    }

    /**
     * Index 0 clears the school and 2 the class. Other indexes leave the form as it is.
     */
    fun cleardata(index: Int) {
        if (index == 0) {
            findViewById<TextView>(R.id.school_name).text = ""
            schoolid = 0
        } else if (index == 2) {
            findViewById<TextView>(R.id.class_name).text = ""
            currentclassid = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CAMERA is the camera request and CHOOSE_REQUEST the gallery one, both issued by showselectphotodia
        // with a 1:1 crop. Only the first result is used. It is shown from cutPath at once, or
        // from its own path when it came back uncropped, and httpPicUrl changes only when
        // showuserico delivers the uploaded address.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.REQUEST_CAMERA -> // 结果回调
                {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList[0].cutPath != null && !selectList[0].cutPath
                                .isEmpty()
                    ) {
                        Glide.with(this).load(File(selectList[0].cutPath))
                                .into(findViewById<RCImageView>(R.id.ico_img))
                    } else {
                        Glide.with(this).load(File(selectList[0].realPath))
                                .into(findViewById<RCImageView>(R.id.ico_img))
                    }
                    completePresent.uploadimg(selectList[0])
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Same choice as the camera branch: the cropped file when there is one, else
                    // the original.
                    Glide.with(this).load(File(if (selectList[0].cutPath.isNullOrEmpty()) selectList[0].realPath else selectList[0].cutPath)).into(findViewById<RCImageView>(R.id.ico_img))
                    completePresent.uploadimg(selectList[0])
                }
            }
        }
    }

    /**
     * Offers camera or gallery. Each launcher uses the request code that onActivityResult branches
     * on, with a square crop, and closes the dialog once the picker is launched.
     */
    private fun showselectphotodia() {
        val selectdia =
                DialogUtils.getinstence()
                        .initDialog(this, R.layout.dia_select_pictype, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        selectdia.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            PictureSelector.create(this@ExamSignUpActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.REQUEST_CAMERA)
            selectdia.dismiss()
        }
        selectdia.findViewById<TextView>(R.id.select_photo).setOnClickListener {
            PictureSelector.create(this@ExamSignUpActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            selectdia.dismiss()
        }
        selectdia.show()
    }

    /**
     * The loading callbacks are no-ops, so no progress indicator is shown during requests.
     */
    override fun destoryData() {}
    override fun showLoding(msg: String?) {}
    override fun hideLoding() {}
    /**
     * A response without data leaves the form blank and student null, so a later commit sends
     * student id 0.
     */
    override fun showuserInfo(baseUserInfoBean: ExamUserInfoBean) {
        if (baseUserInfoBean.data != null) {
            student = baseUserInfoBean.data
            httpPicUrl = student!!.avatar
            Glide.with(this).load(student!!.avatar)
                    .into(findViewById<RCImageView>(R.id.ico_img))
            findViewById<ClearEditText>(R.id.hint_text).setText(student!!.realname)
            findViewById<ClearEditText>(R.id.id_card).setText(student!!.pid)
            phonecode = student!!.telephone
            findViewById<ClearEditText>(R.id.phone_num).setText(student!!.telephone)
            // The ids are stored as strings, so a zero id becomes "0", not null, which unlocks the
            // school picker once a profile is loaded.
            areatext = student!!.regionDistrictId.toString()
            citytext = student!!.regionCityCode.toString()
            provincetext = student!!.regionProvinceCode.toString()
            schoolid = student!!.schoolId
            cuttentgradeid = student!!.gradeId.toString()
            currentclassid = student!!.classisId.toString()
            findViewById<TextView>(R.id.area).text = student!!.regionProvinceName +
                    "-" + student!!.regionCityName +
                    "-" + student!!.regionDistrictName
            findViewById<TextView>(R.id.school_name).text = student!!.schoolName
            findViewById<TextView>(R.id.grade_name).text = student!!.gradeName
            findViewById<TextView>(R.id.class_name).text = student!!.classisName
            findViewById<ClearEditText>(R.id.teach_name).setText(student!!.teacherName)
            findViewById<ClearEditText>(R.id.teach_mobile).setText(student!!.teacherPhone)
            // The ?. lets a layout without a student code view pass without a crash.
            findViewById<TextView>(R.id.student_code_text)?.text = student!!.id.toString()
        }
    }

    /**
     * Replaces the avatar address that the next commit sends.
     */
    override fun showuserico(httpPicUrl: String) {
        this.httpPicUrl = httpPicUrl
    }

    override fun showcitylist(datums: List<AreaListBean.Data>) {
        this.datums = datums
    }

    /**
     * Lists the schools on a wheel. OK reads the wheel's current index into the same list, so with
     * three schools and the wheel on index 1, the second school's name and id are stored.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        val schoolDia =
                DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val provinceWheel = schoolDia.findViewById<WheelView>(R.id.id_province)
        val close = schoolDia.findViewById<TextView>(R.id.cancel_btn)
        close.setOnClickListener { schoolDia.dismiss() }
        val schoolTips = schoolDia.findViewById<RelativeLayout>(R.id.select_school_tips)
        schoolTips.visibility = View.VISIBLE
        schoolTips.setOnClickListener { }
        schoolDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schoolDia.dismiss()
            findViewById<TextView>(R.id.school_name).text = datums[provinceWheel.currentItem].schoolName
            schoolid = datums[provinceWheel.currentItem].id
            cleardata(1)
        }
        val SHADOW_IN_COLOR = 0xB3FFFFFF.toInt()
        provinceWheel.setShadowColor(SHADOW_IN_COLOR, SHADOW_IN_COLOR, SHADOW_IN_COLOR)
        val alpha = ArrayList<String>()
        for (data in datums) {
            alpha.add(data.schoolName)
        }
        // Names are copied into an array for ArrayWheelAdapter in list order, which keeps wheel
        // positions equal to list indexes.
        val aphabet = arrayOfNulls<String>(alpha.size)
        alpha.toArray(aphabet)
        provinceWheel.viewAdapter = ArrayWheelAdapter<String>(this, aphabet)
        schoolDia.show()
    }

    /**
     * Same wheel dialog as the school picker, filled with class names; the chosen class id is
     * stored as a string for the commit.
     */
    private fun showclasspop(gradeClassList: List<ClassListBean.Data>) {
        val schoolDia =
                DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val provinceWheel = schoolDia.findViewById<WheelView>(R.id.id_province)
        val close = schoolDia.findViewById<TextView>(R.id.cancel_btn)
        close.setOnClickListener { schoolDia.dismiss() }
        schoolDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schoolDia.dismiss()
            findViewById<TextView>(R.id.class_name).text = gradeClassList[provinceWheel.currentItem].classesName
            currentclassid = gradeClassList[provinceWheel.currentItem].classesId.toString()
        }
        val SHADOW_IN_COLOR = 0xB3FFFFFF.toInt()
        provinceWheel.setShadowColor(SHADOW_IN_COLOR, SHADOW_IN_COLOR, SHADOW_IN_COLOR)
        val alpha = ArrayList<String>()
        for (i in gradeClassList.indices) {
            alpha.add(gradeClassList[i].classesName)
        }
        val aphabet = arrayOfNulls<String>(alpha.size)
        alpha.toArray(aphabet)
        provinceWheel.viewAdapter = ArrayWheelAdapter<String>(this, aphabet)
        schoolDia.show()
    }

    /**
     * The list is kept for the check in select_class before the dialog is built.
     */
    override fun showgrade(datums: List<GradeListBean.Data>) {
        listgradeandclass = datums
        val schoolDia =
                DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val provinceWheel = schoolDia.findViewById<WheelView>(R.id.id_province)
        val close = schoolDia.findViewById<TextView>(R.id.cancel_btn)
        close.setOnClickListener { schoolDia.dismiss() }
        schoolDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schoolDia.dismiss()
            findViewById<TextView>(R.id.grade_name).text = datums[provinceWheel.currentItem].gradeName
            // A class chosen earlier belongs to the old grade, so cleardata(2) clears it.
            cuttentgradeid = datums[provinceWheel.currentItem].gradeId.toString()
            cleardata(2)
        }
        val SHADOW_IN_COLOR = 0xB3FFFFFF.toInt()
        provinceWheel.setShadowColor(SHADOW_IN_COLOR, SHADOW_IN_COLOR, SHADOW_IN_COLOR)
        val alpha = ArrayList<String>()
        for (data in datums) {
            alpha.add(data.gradeName)
        }
        val aphabet = arrayOfNulls<String>(alpha.size)
        alpha.toArray(aphabet)
        provinceWheel.viewAdapter = ArrayWheelAdapter<String>(this, aphabet)
        schoolDia.show()
    }

    /**
     * Toasts are suppressed during sign-up; showerr still shows non-null errors.
     */
    override fun showmsg(s: String) {
        if (!isSign) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The exam list refresh is posted first; in the sign-up flow, stageDetailId from the intent is
     * passed to signUp, and the screen stays open for its result.
     */
    override fun jumptomain() {
        EventBus.getDefault().post(Event.ReFreshExamList())
        if (isSign) {
            val stageDetailId = intent.getStringExtra("stageDetailId")
            completePresent.signUp(stageDetailId)
        } else {
            finish()
        }
    }

    override fun jumpToSuccess() {
        refreshAndSuccess()
    }

    /**
     * 通知刷新考试列表，并跳转到报名成功页面
     */
    private fun refreshAndSuccess() {
        EventBus.getDefault().post(Event.ReFreshExamList())
        val intent = Intent()
        // stageDetailId is forwarded under the key testPaperId.
        intent.putExtra("testPaperId", getIntent().getStringExtra("stageDetailId"))
        intent.setClass(this, SignUpSuccessActivity::class.java)
        startActivity(intent)
        // Finishing removes the form, so going back from the success page skips it.
        finish()
    }

    override fun showclassList(data: List<ClassListBean.Data>) {
        showclasspop(data)
    }

    /**
     * The price comes from the first order item.
     */
    override fun showShareDia(payitem: OrderBean.Data, price: SignUpBean) {
        val payDia =
                DialogUtils.getinstence().initDialog(this, R.layout.dia_pay, Gravity.BOTTOM)
        val pricetext = payDia.findViewById<TextView>(R.id.price_text)
        val menutext = payDia.findViewById<TextView>(R.id.menu_text)
        // The dialog title is the order name from the sign-up response; payitem supplies only the
        // share content.
        menutext.text = price.data.orderName
        pricetext.text = (
                "￥" +
                        price.data.orderItemDTOList[0].itemPrice
                )
        val close = payDia.findViewById<ImageView>(R.id.close_btn)
        close.setOnClickListener {
            payDia.dismiss()
        }
        payDia.findViewById<TextView>(R.id.sendtowx).setOnClickListener {
            // Shares the order title, content, image and payUrl on WeChat through ShareUtil.
            ShareUtil.showShare(
                    Wechat.NAME,
                    payitem.title,
                    "www.baidu.com",
                    payitem.content,
                    payitem.image,
                    payitem.payUrl
            )
            payDia.dismiss()
            // The success page opens right after the share is started; nothing in this method
            // waits for a payment result.
            refreshAndSuccess()
        }
        // This option only closes the dialog.
        payDia.findViewById<TextView>(R.id.sendtozfb).setOnClickListener { payDia.dismiss() }
        payDia.show()
    }

    /**
     * Null errors are dropped without a message.
     */
    override fun showerr(err: String?) {
        if (err != null) {
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
        }
    }
}
