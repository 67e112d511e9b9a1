/*
 * Backs exam sign-up by loading class, area, school and grade lists, uploading an image file,
 * saving or updating the student's details, and placing the sign-up and VIP order requests. Each
 * method hands its callback and one request lambda to getDateByFunction over ILoginRequest. Most
 * lambdas call iRequest directly, while buyExam and submitVipOrder are named without it. Nothing
 * is stored between calls.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.BackInfoBean
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.bean.json.UploadBean
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ExamSignModel : BaseMvpModel<ILoginRequest>() {

    fun getClassList(myCallBack: MyCallBack<ClassListBean>) {
        getDateByFunction(myCallBack,{iRequest.getClassList()})
    }

    fun getExaminationDetail(examinationId: Long, myCallBack: MyCallBack<ExamUserInfoBean>) {
        getDateByFunction(myCallBack, { iRequest.getExaminationDetail(MyApplication.studentId, examinationId.toString()) })
    }

    fun uploadimg(file: File, myCallBack: MyCallBack<UploadBean>) {
        // The file becomes a multipart part named "file" that carries the file's own name, and it
        // is sent with a fixed description part.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val description = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(), "This is a description"
        )
        getDateByFunction(myCallBack, { iRequest.unloadimg(description, body) })
    }

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack, { iRequest.getarealist() })
    }

    fun getschoolList(gradePeriod: Int, areaText: String, myCallBack: MyCallBack<SchoolBean>) {
        // areaText must hold an integer, or toInt throws NumberFormatException when the lambda
        // runs.
        getDateByFunction(myCallBack, { iRequest.getSchoolList(gradePeriod, areaText.toInt()) })
    }

    fun getgradeList(stageType: Int,myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack, { iRequest.getGradeAndClassList(stageType) })
    }

    //提交学生信息
    fun saveuserinfo(headPic: String?, name: String, idCardNumber: String, mobile: String, provinceId: String?, cityId: String?, areaId: String?, schoolId: String, gradeId: String?, gradeClassesId: String?, teacherName: String, teacherMobile: String, examinationId: String, id: Long, myCallBack: MyCallBack<BackInfoBean>, vararg isPerfectMsg: Boolean) {
        // LinkedHashMap keeps the keys in insertion order. studentId, examId and schoolId are
        // always put, and the other fields only when their text is non-empty or their value is
        // non-null.
        val ht = LinkedHashMap<String, String>()
        ht["studentId"] = MyApplication.studentId
        if (name.isNotEmpty()) {
            ht["realname"] = name
        }
        if (idCardNumber.isNotEmpty()) {
            ht["pid"] = idCardNumber
        }
        if (mobile.isNotEmpty()) {
            ht["telephone"] = mobile
        }
        provinceId?.let {
            ht["regionProvinceCode"] = it
        }
        cityId?.let {
            ht["regionCityCode"] = it
        }
        areaId?.let {
            ht["regionDistrictId"] = it
        }
        //以下内容有默认值不需要判断
        ht["examId"] = examinationId
        ht["schoolId"] = schoolId
        // These two are checked only for null, so an empty gradeId or gradeClassesId is still
        // sent, and gradeClassesId goes under the key classisId.
        if (gradeId != null) {
            ht["gradeId"] = gradeId
        }
        if (gradeClassesId != null) {
            ht["classisId"] = gradeClassesId
        }
        if (teacherName.isNotEmpty()) {
            ht["teacherName"] = teacherName

        }
        if (teacherMobile.isNotEmpty()) {
            ht["teacherPhone"] = teacherMobile
        }
        headPic?.let {
            ht["avatar"] = it
        }

        // The vararg picks the request. With no flag, nothing is sent and the callback is never
        // handed on. With true, the id is added (id 42 becomes "42") and updateMatchStudent is
        // called. With false, saveMatchStudent is called without an id.
        if (isPerfectMsg.isNotEmpty()) {
            if (isPerfectMsg[0]) {
                ht["id"] = id.toString()
                getDateByFunction(myCallBack, { iRequest.updateMatchStudent(ht) })
            } else {
                getDateByFunction(myCallBack, { iRequest.saveMatchStudent(ht) })
            }
        }
    }

    //立即报名
    fun buyMatch(matchId: String, myCallBack: MyCallBack<SignUpBean>) {
        // Signing up for a stage is the buyExam request.
        getDateByFunction(myCallBack, { buyExam(matchId) })
    }

    fun submitVipOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        // The VIP order bean is serialized by a new Gson and sent as a UTF-8 JSON body.
        getDateByFunction(myCallBack, { submitVipOrder(Gson().toJson(requestVipBean).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))})
    }
}
