package com.example.open_main.bean

/** data is null while the student belongs to no class. */
data class MyClassInfoBean(val code: Int, val msg: String, val data: Data?) {
    data class Data(val classesId: Long, val classesName: String, val classesNo: String, val teacherName: String, val teacherMobile: String)
}
