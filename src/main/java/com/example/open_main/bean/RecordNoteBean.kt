package com.example.open_main.bean

/** The reports of the papers answered in one lesson. */
data class RecordNoteBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<Note>)

    data class Note(val id: Long, val number: Int, val score: Double, val isPass: Int, val createDate: String)
}
