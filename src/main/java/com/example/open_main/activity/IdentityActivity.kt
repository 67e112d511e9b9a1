package com.example.open_main.activity

import android.widget.ImageView

/**
 * One VIP privilege shown as its picture, the "imgRes" extra.
 */
class IdentityActivity : TitlePageActivity("会员特权") {
    override fun initView() {
        super.initView()
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_START
        image.adjustViewBounds = true
        image.setImageResource(intent.getIntExtra("imgRes", 0))
        setContent(image)
    }
}
