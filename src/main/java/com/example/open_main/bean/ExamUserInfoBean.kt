/*
 * Reply with a student's exam profile: identity, phone, region, school, grade, class and teacher.
 */
package com.example.open_main.bean

/**
 * data and most text fields are nullable, so a reader must handle a missing profile or missing
 * names.
 */
data class ExamUserInfoBean(val code: Int, val msg: String, val data: Data?) {
    data class Data(
        val id: Long,
        val avatar: String?,
        val realname: String?,
        val pid: String?,
        val telephone: String?,
        val regionProvinceCode: Long,
        val regionCityCode: Long,
        val regionDistrictId: Long,
        val regionProvinceName: String?,
        val regionCityName: String?,
        val regionDistrictName: String?,
        val schoolId: Int,
        val schoolName: String?,
        val gradeId: Int,
        val gradeName: String?,
        val classisId: Int,
        val classisName: String?,
        val teacherName: String?,
        val teacherPhone: String?
    )
}
