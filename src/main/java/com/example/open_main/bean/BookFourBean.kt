package com.example.open_main.bean

data class BookFourBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<Four>?)

    /** selected is set on the client only. */
    data class Four(val id: Int, val name: String, val classificationThreeId: Int, var selected: Boolean)
}
