package com.example.open_main.activity

import com.example.main.R
import com.example.open_main.util.Event
import org.greenrobot.eventbus.EventBus

/**
 * Picks the kind of extracurricular reading (8 美文阅读, 9 时文阅读) for the reading screen, which
 * reloads on Event.KeWaiTypeSet. The title is the kind shown now.
 */
class KeWaiReadTypeActivity : TitlePageActivity("阅读类型") {
    override fun initView() {
        super.initView()
        setContent(rows("美文阅读" to { choose(8) }, "时文阅读" to { choose(9) }))
    }

    private fun choose(type: Int) {
        EventBus.getDefault().post(Event.KeWaiTypeSet(type))
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_push_none, R.anim.activity_push_bottom_out)
    }
}
