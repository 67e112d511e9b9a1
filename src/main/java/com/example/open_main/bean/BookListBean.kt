package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BookListBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: MutableList<Book>)

    /** itemType is set on the client only: 0 for the textbook row, 1 for the reading row. */
    data class Book(
        override var itemType: Int,
        val id: Int,
        val classificationOneId: Int,
        val textbookName: String,
        val titlePicUrl: String,
        val showDate: String,
        val apply: String,
        val type: Int,
        val isVip: Int,
        val learnNum: Int,
        val learnRate: Int
    ) : MultiItemEntity
}
