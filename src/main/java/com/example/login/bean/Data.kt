package com.example.login.bean

/**
 * The student's profile (BaseUserInfoBean.data). Ids of 0 mean "not chosen".
 */
data class Data(
    val avatar: String?,
    val realname: String?,
    val studentLd: String?,
    val studentNo: String?,
    val telephone: String?,
    val parentTel: String?,
    val regionProvinceCode: String?,
    val regionProvinceName: String?,
    val regionCityCode: String?,
    val regionCityName: String?,
    val regionDistrictId: Long?,
    val regionDistrictName: String?,
    val schoolId: Long,
    val schoolName: String?,
    val gradeId: Long,
    val gradeName: String?,
    val classesId: Long,
    val classesName: String?,
    val teacherName: String?,
    val teacherTel: String?
)
