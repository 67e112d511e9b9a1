package com.example.open_main.bean

data class PaperDownLoadBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: MutableList<PaperDownLoadItemBean>)

    /** isPaid 0 means not bought; isSelect is set on the client only. */
    data class PaperDownLoadItemBean(val id: Int, val paperName: String, val paperAddr: String, val price: String, val isPaid: Int, var isSelect: Boolean)
}
