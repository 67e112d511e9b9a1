package com.example.open_main.bean

/** Books whose name matches the search text. */
data class AllSearchBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: List<BookListBean.Book>)
}
