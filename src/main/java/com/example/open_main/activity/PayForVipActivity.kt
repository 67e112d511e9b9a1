/*
 * Lets a user pick a VIP package and pay for it. initView attaches a PayForVipPresent, binds
 * menu_list to a VipMenuAdapter, fills the header from values stored in SPUtils and requests the
 * package list, which arrives in showVipList. Which package is chosen is held in each VipList's
 * selected flag. A PayMoneyShow event copies the chosen price onto the pay button, and pressing
 * to_pay sends the chosen package to getPayInfo, whose answer arrives in toShareVip as a bottom
 * dialog. The activity registers with EventBus in onCreate and unregisters in destoryData.
 */
package com.example.open_main.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.adapter.VipMenuAdapter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.presenter.PayForVipPresent
import com.example.open_main.view.PayForVipView

import kotlinx.android.synthetic.main.activity_pay_for_vip.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayForVipActivity : BaseActivity(), PayForVipView {
    private lateinit var payForVipPresent: PayForVipPresent
    override fun getLayoutId(): Int = R.layout.activity_pay_for_vip

    lateinit var adapter: VipMenuAdapter
    /**
     * Backing list handed to the adapter at construction; showVipList later gives the adapter a
     * different list.
     */
    val data = mutableListOf<VipMenuBean.VipList>()
    /**
     * Set to the last selected package when to_pay is pressed, and read again by toShareVip to
     * fill the dialog; if nothing is selected on a later press it keeps its earlier value.
     */
    private var selectprice: VipMenuBean.VipList? = null
    /**
     * Starts true and is flipped by the ifchecked click handler.
     */
    var isCheck = true
    override fun destoryData() {
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        payForVipPresent = PayForVipPresent()
        payForVipPresent.attachView(this)
        adapter = VipMenuAdapter(R.layout.item_vip_menu, data)
        menu_list.adapter = adapter
        menu_list.layoutManager = LinearLayoutManager(this)
        initUserInfo()
        // Must come after attachView, since the list is delivered to this view's showVipList.
        payForVipPresent.getAllVipList()
    }

    /**
     * Each posted RefreshToken event triggers a token refresh in the presenter, handled on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshToken) {
        //刷新token
        payForVipPresent.refreshToken()
    }

    private fun initUserInfo() {
        // The empty-string default means the avatar load is skipped when no icon is stored,
        // leaving the layout's own image.
        if (!SPUtils.getInstance().getString("STUDENT_ICO", "").isNullOrEmpty()) {
            Glide.with(this).load(SPUtils.getInstance().getString("STUDENT_ICO", "")).into(user_ico)
        }
        // Name, status and end date are all read from SPUtils, so refreshInfo can redraw the
        // header by calling this method again.
        title_name.text = SPUtils.getInstance().getString("student_name", "")
        //根据会员状态显示到期信息
        when (SPUtils.getInstance().getString("IS_OVERDUE", "")) {
            "1001" -> {
                out_date.text = "未开通会员"
            }
            "1002" -> {
                // Codes 1002 and 1004 both show the stored end time followed by 到期; any code
                // outside 1001 to 1005 leaves out_date unchanged.
                out_date.text = SPUtils.getInstance().getString("SUITE_END_TIME", "") + "到期"
            }
            "1003" -> {
                out_date.text = "试用过期"
            }
            "1004" -> {
                out_date.text = SPUtils.getInstance().getString("SUITE_END_TIME", "") + "到期"
            }
            "1005" -> {
                out_date.text = "会员已过期"
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is undone in destoryData; without it neither @Subscribe handler would
        // receive events.
        setDefaultStatusBar(R.color.color_3D3C3A, false)
        //添加EventBus communication
        EventBus.getDefault().register(this)

    }

    override fun initListener() {
        super.initListener()
        //查看会员特权介绍图
        identity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // The four info buttons differ only in the image resource passed as imgRes to
                // IdentityActivity.
                intent.putExtra("imgRes", R.mipmap.identity_privilege)
                intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
                startActivity(intent)
            }

        })
        //查看教辅书籍介绍图
        book.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("imgRes", R.mipmap.book_bg)
                intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
                startActivity(intent)
            }

        })
        free_tran.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("imgRes", R.mipmap.test_bg)
                intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
                startActivity(intent)
            }

        })
        //差异化优惠
        discount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("imgRes", R.mipmap.discount_bg)
                intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
                startActivity(intent)
            }

        })
        ifchecked.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switches the isselect icon between ok_btn and close_btn to match the new value.
                isCheck = !isCheck
                if (isCheck == true) {
                    isselect.setImageResource(R.mipmap.ok_btn)
                } else {
                    isselect.setImageResource(R.mipmap.close_btn)

                }
            }

        })
        back_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        to_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Scans every item, so the last selected one wins; for example, if A and B are
                // both selected, selectprice ends as B.
                for (bean: VipMenuBean.VipList in adapter.data) {
                    if (bean.selected) {
                        selectprice = bean
                    }
                }
                // This check keeps getPayInfo from running before any package has been chosen on
                // this screen.
                if (selectprice == null) {
                    Toast.makeText(this@PayForVipActivity, "请先选择套餐！", Toast.LENGTH_SHORT).show()
                } else {
                    //调用支付接口
                    payForVipPresent.getPayInfo(selectprice!!)
                }


            }

        })
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showVipList(data: List<VipMenuBean.VipList>) {
        adapter.setNewInstance(data as MutableList<VipMenuBean.VipList>)
    }

    override fun toShareVip(payitem: OrderBean.Data) {
        // A new dialog is built from dia_pay on each call and placed at the bottom of the screen.
        val dialog: Dialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_pay, Gravity.BOTTOM)
        val price = dialog.findViewById<TextView>(R.id.price_text)
        val menu_text = dialog.findViewById<TextView>(R.id.menu_text)
        // The name and price come from selectprice, the package chosen on to_pay, not from
        // payitem; if it is null, both fields keep their layout text.
        selectprice?.let {
            menu_text.text = it.suiteName
            price.text = "￥" + it.discountPrice
        }

        dialog.findViewById<ImageView>(R.id.close_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        //分享到微信
        dialog.findViewById<TextView>(R.id.sendtowx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Shares the order's title, content, image and payUrl through the share utility's
                // Wechat target, then closes the dialog.
                ShareUtil.showShare(Wechat.NAME, payitem.title, "www.baidu.com", payitem.content, payitem.image, payitem.payUrl)
                dialog.dismiss()
            }

        })
        //支付宝按钮只关闭弹窗
        dialog.findViewById<TextView>(R.id.sendtozfb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * Redraws the header from the stored values.
     */
    override fun refreshInfo() {
        initUserInfo()
    }

    /**
     * EventBus通信接收
     * 将选中套餐的价格显示在支付按钮上
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.PayMoneyShow) {
        // Like to_pay, this loops over every item and the last selected one sets the text: a
        // discountPrice of 98 gives 请家长进行支付(98)元. With nothing selected, the button keeps its
        // previous text.
        for (bean: VipMenuBean.VipList in adapter.data) {
            if (bean.selected) {
                to_pay.text = "请家长进行支付(" + bean.discountPrice + ")元"
            }
        }
    }
}
