package com.example.open_main.bean

/** Answer records grouped by book, each book listing its units (threes) with the record of the last answer. */
data class RecordListBean(val code: Int, val msg: String, val data: List<Data>) {
    data class Data(val id: Int, val textbookName: String, val threes: MutableList<Three>)

    data class Three(val id: Int, val unitName: String, val record: Record)

    data class Record(val id: Long, val classificationFourId: Int, val number: Int, val paperId: Long)
}
