package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BookThreeBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<Unit>)

    /** itemType and selected are set on the client only. type 1 marks a unit with lessons (fours). */
    data class Unit(
        override var itemType: Int,
        val id: Int,
        val unitName: String,
        val type: Int,
        val chargeType: Int,
        val price: String,
        val classificationTwoId: Int,
        val fours: MutableList<BookFourBean.Four>,
        var selected: Boolean
    ) : MultiItemEntity
}
