/*
 * Shows a list of paper download types: initView attaches a PaperTypePresent to this activity,
 * binds type_list to an empty PaperTypeAdapter and asks the presenter for the list, and the answer
 * comes back through showDownLoadTypeList, which hands it to the adapter.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.PaperTypeAdapter
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.presenter.PaperTypePresent
import com.example.open_main.view.PaperTypeView

import kotlinx.android.synthetic.main.activity_paper_type.*

class PaperTypeActivity : BaseActivity(), PaperTypeView {
    private lateinit var paperTypePresent: PaperTypePresent
    override fun getLayoutId(): Int = R.layout.activity_paper_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun destoryData() {

    }

    override fun initView() {
        titile.text = "试卷专区"
        // The presenter must be created and attached before getDownLoadTypeList runs, because its
        // result is delivered back through this view.
        paperTypePresent = PaperTypePresent()
        paperTypePresent.attachView(this)
        type_list.layoutManager = LinearLayoutManager(this)
        // Starts with no items; rows appear only once showDownLoadTypeList supplies them.
        type_list.adapter = PaperTypeAdapter(R.layout.item_paper_type)
        paperTypePresent.getDownLoadTypeList()
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    // Casts both the adapter set in initView and the response's data list to their concrete types,
    // then gives the list to the adapter with setNewInstance.
    override fun showDownLoadTypeList(data: DownLoadTypeBean) {
        (type_list.adapter as PaperTypeAdapter).setNewInstance(data.data as MutableList<DownLoadTypeBean.Data>)
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
}
