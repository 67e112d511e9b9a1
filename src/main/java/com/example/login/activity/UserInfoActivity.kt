/*
 * Shows a profile and lets the user edit it in place, with CompletePresent fetching and saving the
 * data and answering through the CompleteView callbacks. initView requests the profile and the
 * area list, and showuserInfo copies the profile into the views and into the selection fields.
 * Text fields are edited in CommonInputActivity, and the value comes back as an EventBus CommitStr
 * event keyed by the screen title. School, grade and class form a cascade: each choice clears the
 * levels below it through cleardata. isEdit gates every editor, and btn_commit first switches into
 * edit mode, then submits on the next tap.
 */
package com.example.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.GlideEngine
import com.example.login.R
import com.example.login.bean.BaseUserInfoBean
import com.example.login.bean.Data
import com.example.login.bean.GradeListBean
import com.example.login.bean.SchoolBean
import com.example.login.presenter.CompletePresent
import com.example.login.view.CompleteView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import kotlinx.android.synthetic.main.activity_user_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the selection state between presenter callbacks. btn_commit submits schoolid,
 * cuttentgradeid, currentclassid and areatext. The listeners read the lateinit fields
 * completePresent and phonecode, so phonecode is guarded with isInitialized before use.
 */
class UserInfoActivity : BaseActivity(), CompleteView {
    var title = "";

    /**
     * Gates every field listener and decides whether btn_commit submits or enters edit mode. It is
     * changed only by flipping it in setStateYes and setStateNot.
     */
    var isEdit = false
    /**
     * -1 stands for no school. cleardata(0) resets it to that value, and confirming the school
     * picker overwrites it with the chosen id.
     */
    private var schoolid: Long = -1;
    /**
     * District id as text. It must be non-null before schools can be requested, and it is sent as
     * the area on commit.
     */
    var areatext: String? = null;
    var citytext: String? = null;
    var provincetext: String? = null;
    private var listgradeandclass: List<GradeListBean.Data>? = null
    /**
     * Grade and class ids as strings, where null means nothing is chosen. showuserInfo maps a
     * stored id of 0 to null.
     */
    private var cuttentgradeid: String? = null
    private var currentclassid: String? = null
    var datums: List<AreaListBean.Data>? = null;
    private var layoutId = 0

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * Registers with EventBus before requesting data, so input results and refresh events posted
     * later reach onEvent; destoryData unregisters. The profile and city list requests are both
     * fired without waiting, and each result arrives through its own CompleteView callback.
     */
    override fun initView() {
        EventBus.getDefault().register(this)

        setDefaultStatusBar()

        titile.text = "个人信息"
        btn_commit.text = "编辑信息"

        isuserinfo = false
        completePresent = CompletePresent()
        completePresent.attachView(this)
        completePresent.getuserinfo()

        completePresent.getcitylist()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        // Each text field opens CommonInputActivity only in edit mode, passing a title, a hint and
        // whether an empty value is allowed. onEvent(CommitStr) switches on these same title
        // strings, so renaming a title on only one side stops the value from being written back.
        teacher_name_layout.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("title", "老师姓名")
                intent.putExtra("hint", "请您输入老师姓名")
                intent.putExtra("canNull", true)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }
        // teach_mobile and teacher_phone_layout launch identical input screens, so a result from
        // either one lands in teach_mobile.
        teach_mobile.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("title", "老师手机号")
                intent.putExtra("hint", "请您输入老师手机号")
                intent.putExtra("canNull", true)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }
        teacher_phone_layout.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("title", "老师手机号")
                intent.putExtra("hint", "请您输入老师手机号")
                intent.putExtra("canNull", true)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }
        parent_phone_layout.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("title", "家长电话")
                intent.putExtra("hint", "请您输入家长电话")
                intent.putExtra("canNull", true)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }
        // Tapping the activity_user_info view edits the ID number. Unlike the other fields, it
        // also passes the current text under content.
        activity_user_info.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("content", id_card.text.toString())
                intent.putExtra("title", "身份证号码")
                intent.putExtra("hint", "请您输入本人的身份证号码")
                intent.putExtra("canNull", true)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }

        // The name is the only field sent with canNull false. Its result lands in hint_text, which
        // btn_commit sends as its first text argument.
        my_name_layout?.setOnClickListener {
            if (isEdit) {
                val intent = Intent()
                intent.putExtra("title", "修改姓名")
                intent.putExtra("hint", "请输入您的姓名")
                intent.putExtra("canNull", false)
                intent.setClass(this, CommonInputActivity::class.java)
                startActivity(intent)
            }
        }

        set_mobile_phone?.setOnClickListener {
            // The isInitialized check stops a tap made before showuserInfo has run from reading
            // the unset lateinit phonecode, which would throw. A blank number opens
            // BindNewPhoneActivity; any other number is passed as phone to ChangePhoneActivity.
            if (isEdit && ::phonecode.isInitialized) {
                if (phonecode.isBlank()) {
                    Intent().run {
                        setClass(this@UserInfoActivity, BindNewPhoneActivity::class.java)
                        startActivity(this)
                    }
                } else {
                    Intent().run {
                        putExtra("phone", phonecode)
                        setClass(this@UserInfoActivity, ChangePhoneActivity::class.java)
                        startActivity(this)
                    }
                }
            }
        }

        // In view mode a tap only calls setStateYes, and the next tap submits. An avatar file is
        // sent only if a picture was picked on this screen, because imgPath starts empty; the
        // picture is compressed first. This handler never calls setStateNot itself.
        btn_commit.setOnClickListener {
            if (isEdit) {
                var imgfile: File? = null;
                if (!imgPath.isNullOrEmpty()) {
                    imgfile = compressImg()
                }
                completePresent.commituserinfo(
                    imgfile,
                    hint_text.text.toString(),
                    id_card.text.toString(),
                    parent_phone.text.toString(),
                    areatext,
                    schoolid,
                    cuttentgradeid,
                    teach_name.text.toString(),
                    teach_mobile.text.toString(),
                    currentclassid
                )
            } else {
                setStateYes()
            }
        }

        /**
         * 班级选择点击无操作
         */
        select_class.setOnClickListener {
        }


        // The grade list comes back through showgrade, which opens the picker.
        selct_grade.setOnClickListener {
            if (isEdit) {
                completePresent.getgradeList()
            }
        }

        // Schools are requested by the district in areatext. Without a district, the user is told
        // to choose an area first.
        select_school.setOnClickListener {
            if (isEdit) {
                if (areatext != null) {
                    completePresent.getschoolList(areatext!!)
                } else {
                    Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show()
                }
            }
        }
        back_btn.setOnClickListener {
            finish()
        }
        up_load_img.setOnClickListener {
            if (isEdit) {
                showselectphotodia()
            }
        }
        select_area.setOnClickListener(SelectAreaClickListener(this))
    }


    /**
     * Fills every field from the fetched profile and resets the selection state to match it.
     * Because Event.RefreshUserInfo calls it again, it also overwrites any edits still pending in
     * the text views.
     */
    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {
        var data: Data = baseUserInfoBean.data
        Glide.with(this).load(baseUserInfoBean.data.avatar).into(ico_img)
        hint_text.text = data.realname
        id_card.text = data.studentLd
        // phonecode is lateinit and is first assigned here. Until then set_mobile_phone does
        // nothing.
        phonecode = data.telephone ?: ""
        phone_num.text = phonecode

        // A profile without a district leaves areatext null, so the school picker asks for an
        // area first and no areaId is saved.
        areatext = data.regionDistrictId?.toString()
        // String templates always produce a string, so citytext and provincetext are never null,
        // even when the codes are missing.
        citytext = "${data.regionCityCode}"
        provincetext = "${data.regionProvinceCode}"

        schoolid = data.schoolId
        // The area text is replaced only when a province name exists; otherwise area keeps what it
        // already shows.
        if (!data.regionProvinceName.isNullOrEmpty()) {
            area.text =
                "${data.regionProvinceName}-${data.regionCityName}-${data.regionDistrictName}"
        }

        school_name.text = data.schoolName
        grade_name.text = data.gradeName
        class_name.text = data.classesName
        teach_name.text = data.teacherName
        teach_mobile.text = data.teacherTel
        student_code_text?.text = "${data.studentNo}"
        parent_phone?.text = data.parentTel


        // 0 means no selection: a gradeId of 0 gives null, while a gradeId of 42 gives "42".
        // classesId follows the same rule.
        cuttentgradeid = if (data.gradeId == 0L) {
            null
        } else {
            "${data.gradeId}"
        }
        currentclassid = if (data.classesId == 0L) {
            null
        } else {
            "${data.classesId}"
        }
    }

    private var isuserinfo = false

    private var httpPicUrl: String? = null

    /**
     * Asks the presenter for the profile again. ThreadMode.MAIN delivers the event on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshUserInfo) {
        completePresent.getuserinfo()
    }


    lateinit var phonecode: String

    /**
     * Writes a CommonInputActivity result into the field whose title matches event.typeStr, and
     * ignores any other type. The phone number is absent because it changes through its own
     * screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CommitStr) {
        when (event.typeStr) {
            "身份证号码" -> {
                id_card.text = event.inputStr
            }
            "家长电话" -> {
                parent_phone.text = event.inputStr
            }
            "老师姓名" -> {
                teach_name.text = event.inputStr
            }
            "老师手机号" -> {
                teach_mobile.text = event.inputStr
            }
            "修改姓名" -> {
                hint_text.text = event.inputStr
            }
        }
    }

    override fun showuserico(httpPicUrl: String) {
        this.httpPicUrl = httpPicUrl
    }


    private var imgPath = ""
    /**
     * Only stores the area list; no picker opens here.
     */
    override fun showcitylist(datums: List<AreaListBean.Data>) {
        this.datums = datums
    }

    /**
     * Builds a bottom wheel dialog over the school names. The wheel's currentItem indexes the same
     * list the adapter was built from, so position i maps to datums[i]. Confirming sets the school
     * and calls cleardata(1), which drops the grade and class chosen under the previous school.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        val schoolDia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince = schoolDia.findViewById<View>(R.id.id_province) as WheelView

        // This picker makes the tips row visible, and a tap on it opens ConnectServiceActivity.
        val tip = schoolDia.findViewById<RelativeLayout>(R.id.select_school_tips)
        tip.visibility = View.VISIBLE
        tip.setOnClickListener {
            Intent().run {
                setClass(this@UserInfoActivity, ConnectServiceActivity::class.java)
                startActivity(this)
            }
        }

        val cancelbtn = schoolDia.findViewById(R.id.cancel_btn) as TextView
        cancelbtn.setOnClickListener(SchoolCancelClickListener(schoolDia))

        val okbtn = schoolDia.findViewById(R.id.okbtn) as TextView
        okbtn.setOnClickListener {
            schoolDia.dismiss()//关闭dialog
            school_name.text = datums[mViewProvince.currentItem].schoolName
            schoolid = datums[mViewProvince.currentItem].id
            cleardata(1)
        }
        // #B3FFFFFF is white at alpha 0xB3 (179 of 255), applied to all three shadow colour slots
        // of the wheel.
        val shadowColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(shadowColor, shadowColor, shadowColor)

        mViewProvince.viewAdapter = ArrayWheelAdapter<String>(
            this,
            datums.map { it.schoolName }.toTypedArray()
        )
        schoolDia.show()
    }

    /**
     * Uses the same wheel dialog as the school picker, but over class names. Confirming sets only
     * the class, so nothing is cleared. It is reached only through showclassList, since
     * select_class has no action.
     */
    private fun showclasspop(gradeClassList: List<ClassListBean.Data>) {
        val schoolDia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince = schoolDia.findViewById<View>(R.id.id_province) as WheelView
        val cancelbtn = schoolDia.findViewById(R.id.cancel_btn) as TextView
        cancelbtn.setOnClickListener(ClassCancelClickListener(schoolDia))

        val okbtn = schoolDia.findViewById(R.id.okbtn) as TextView
        okbtn.setOnClickListener {
            schoolDia.dismiss()//关闭dialog
            class_name.text = gradeClassList[mViewProvince.currentItem].classesName
            currentclassid = "${gradeClassList[mViewProvince.currentItem].classesId}"
        }
        val shadowColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(shadowColor, shadowColor, shadowColor)

        mViewProvince.viewAdapter = ArrayWheelAdapter<String>(
            this,
            gradeClassList.map { it.classesName }.toTypedArray()
        )
        schoolDia.show()
    }


    /**
     * Keeps the list in listgradeandclass, then shows the grade wheel. Confirming stores the grade
     * id and clears the class through cleardata(2), so a class chosen under the old grade is not
     * kept.
     */
    override fun showgrade(datums: List<GradeListBean.Data>) {
        listgradeandclass = datums
        val schoolDia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince = schoolDia.findViewById<View>(R.id.id_province) as WheelView
        val cancelbtn = schoolDia.findViewById(R.id.cancel_btn) as TextView
        cancelbtn.setOnClickListener(GradeCancelClickListener(schoolDia))

        val okbtn = schoolDia.findViewById(R.id.okbtn) as TextView
        okbtn.setOnClickListener {
            schoolDia.dismiss()//关闭dialog
            grade_name.text = datums[mViewProvince.currentItem].gradeName
            cuttentgradeid = "${datums[mViewProvince.currentItem].gradeId}"
            cleardata(2)
        }
        val shadowColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(shadowColor, shadowColor, shadowColor)

        mViewProvince.viewAdapter = ArrayWheelAdapter<String>(
            this,
            datums.map { it.gradeName }.toTypedArray()
        )
        schoolDia.show()
    }


    lateinit var completePresent: CompletePresent

    override fun hideLoding() {
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun showLoding(msg: String) {
    }

    /**
     * A null error is dropped silently, while showmsg always shows its toast.
     */
    override fun showerr(err: String?) {
        if (err != null) {
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
        }
    }

    override fun jumptomain() {

    }

    /**
     * Balances the register call in initView. Without it, EventBus keeps a reference to this
     * activity and keeps delivering events to it.
     */
    override fun destoryData() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows every edit arrow except class_go, which stays hidden to match the class row that has
     * no action, and turns the button green with a save label. isEdit is flipped rather than set,
     * so setStateYes and setStateNot must alternate, or the flag and the visible state drift
     * apart.
     */
    private fun setStateYes() {

        selct_img.visibility = View.VISIBLE
        name_go.visibility = View.VISIBLE
        phone_go.visibility = View.VISIBLE
        id_go.visibility = View.VISIBLE
        parent_phone_go.visibility = View.VISIBLE
        area_go.visibility = View.VISIBLE
        school_go.visibility = View.VISIBLE
        grade_go.visibility = View.VISIBLE
        class_go.visibility = View.INVISIBLE
        teacher_name_go.visibility = View.VISIBLE
        teacher_phone_go.visibility = View.VISIBLE
        btn_commit.setBackgroundResource(R.drawable.corne_green_26)

        btn_commit.text = "保存信息"
        isEdit = !isEdit

    }

    /**
     * Hides every arrow and restores the blue edit button. It is reached through
     * setStateToDefault.
     */
    private fun setStateNot() {

        selct_img.visibility = View.INVISIBLE
        name_go.visibility = View.INVISIBLE
        phone_go.visibility = View.INVISIBLE
        id_go.visibility = View.INVISIBLE
        parent_phone_go.visibility = View.INVISIBLE
        area_go.visibility = View.INVISIBLE
        school_go.visibility = View.INVISIBLE
        grade_go.visibility = View.INVISIBLE
        class_go.visibility = View.INVISIBLE
        teacher_name_go.visibility = View.INVISIBLE
        teacher_phone_go.visibility = View.INVISIBLE
        btn_commit.setBackgroundResource(R.drawable.corne_blue_26)
        btn_commit.text = "编辑信息"
        isEdit = !isEdit

    }

    /**
     * Loads imgPath as a bitmap and downsamples it until FileUtils.getBitmapSize reports at most 2
     * * 1024 * 1024 = 2,097,152. Each pass uses sample size 2, which for Android's decoder halves
     * width and height: a bitmap measured at 8,388,608 drops to about 2,097,152 after one pass and
     * stops. The result is written as PNG to FileUtils.getImageFile(), so the size of the saved
     * file is not what the loop measures.
     */
    private fun compressImg(): File {
        val file = FileUtils.getImageFile()
        var bitmap: Bitmap = ImageUtils.getBitmap(imgPath)
        while (FileUtils.getBitmapSize(bitmap) > (2 * 1024 * 1024)) {
            bitmap = ImageUtils.compressBySampleSize(bitmap, 2)
        }
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
        return file
    }


    override fun showclassList(data: List<ClassListBean.Data>) {
        showclasspop(data)
    }


    /**
     * 0 清空学校、年级和班级 1 清空年级和班级 2 清空班级
     */
    fun cleardata(index: Int) {
        // An index outside 0 to 2 changes nothing. Level 0 is the only level that also resets
        // schoolid to -1.
        if (index == 0) {
            school_name.text = ""
            schoolid = -1

            grade_name.text = ""
            cuttentgradeid = null
            class_name.text = ""
            currentclassid = null
        } else if (index == 1) {
            grade_name.text = ""
            cuttentgradeid = null

            class_name.text = ""
            currentclassid = ""
        } else if (index == 2) {
            class_name.text = ""
            currentclassid = null
        }
    }

    /**
     * Presenter callback that returns the screen to view mode through setStateNot, which flips
     * isEdit back.
     */
    override fun setStateToDefault() {
        setStateNot()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // REQUEST_CAMERA comes from the camera launch in showselectphotodia, and CHOOSE_REQUEST
            // comes from the gallery launch. Both enable cropping, so cutPath holds the cropped
            // image; a result without one uses the picture's own path.
            PictureConfig.REQUEST_CAMERA -> {
                if (resultCode == RESULT_OK) {
                    var list = PictureSelector.obtainMultipleResult(data);
                    if (list[0].cutPath.isNullOrEmpty()) {
                        Glide.with(this).load(File(list[0].realPath)).into(ico_img)
                        // btn_commit checks the imgPath set here to decide whether to compress and
                        // upload an avatar. A cancelled result leaves the previous path and
                        // preview in place.
                        imgPath = list[0].realPath
                    } else {
                        Glide.with(this).load(File(list[0].cutPath)).into(ico_img)
                        imgPath = list[0].cutPath
                    }
                }
            }
            PictureConfig.CHOOSE_REQUEST -> {
                if (resultCode == RESULT_OK) {
                    var list = PictureSelector.obtainMultipleResult(data);
                    if (list[0].cutPath.isNullOrEmpty()) {
                        Glide.with(this).load(File(list[0].realPath)).into(ico_img)
                        imgPath = list[0].realPath
                    } else {
                        Glide.with(this).load(File(list[0].cutPath)).into(ico_img)
                        imgPath = list[0].cutPath
                    }
                }
            }

        }
    }

    @SuppressLint("CheckResult")
    private fun showselectphotodia() {
        // A centred, wrap-content chooser dialog. Each option starts a PictureSelector request and
        // then closes the chooser; the picked image comes back in onActivityResult.
        val selectDia =
            DialogUtils.getinstence().initDialog(
                this,
                R.layout.dia_select_pictype,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        // The capture is cropped 1:1 and comes back as REQUEST_CAMERA. The chooser dialog is
        // dismissed as soon as the camera opens.
        selectDia.findViewById<TextView>(R.id.take_photo).setOnClickListener(View.OnClickListener {
            // 打开相机
            PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isEnableCrop(true)
                .withAspectRatio(1, 1).forResult(PictureConfig.REQUEST_CAMERA)
            selectDia.dismiss()
        })

        // Gallery selection is capped at one image and cropped at 1:1 with a free-style crop
        // frame. The result comes back as CHOOSE_REQUEST.
        selectDia.findViewById<TextView>(R.id.select_photo).setOnClickListener(View.OnClickListener {
            // 进入相册
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isEnableCrop(true)
                .maxSelectNum(1)
                .isDragFrame(true)
                .isCompress(false)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            selectDia.dismiss()
        })
        selectDia.show()
    }
}
