package com.example.open_main.fragment

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.MainActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * The homework tab while the student has no class: join one by its number and the teacher's phone,
 * or by scanning its QR code (MainActivity reads the scan). Pulling down asks MainActivity to check
 * the class again; it ends the refresh through finishRefresh.
 */
class MyClassFragment : BaseFragment() {
    override fun getPageName(): String = "加入班级"

    override fun getLayoutId(): Int = R.layout.fragment_my_class

    override fun initView(view: View) {
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            EventBus.getDefault().post(Event.ShowClassPage())
        }
        view.findViewById<View>(R.id.join_btn).setOnClickListener {
            val classesNo = view.findViewById<EditText>(R.id.class_no).text.toString().trim()
            val teacherMobile = view.findViewById<EditText>(R.id.teacher_mobile).text.toString().trim()
            when {
                classesNo.isEmpty() -> Toast.makeText(context, "请输入班级编号", Toast.LENGTH_SHORT).show()
                teacherMobile.isEmpty() -> Toast.makeText(context, "请输入老师手机号", Toast.LENGTH_SHORT).show()
                else -> (activity as MainActivity).mainPresent.joinClass(classesNo, teacherMobile)
            }
        }
        view.findViewById<View>(R.id.scan_btn).setOnClickListener {
            IntentIntegrator(requireActivity()).setPrompt("扫描班级二维码").initiateScan()
        }
    }

    fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
    }
}
