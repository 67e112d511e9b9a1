/*
 * Declares the account and profile endpoints as Retrofit methods that return RxJava Observables.
 * Form-encoded POSTs carry the login, register and reset fields, and GET queries carry the phone
 * number and the area id. The profile calls send their fields as a query map. perfect_student and
 * upd_save_student each have a plain overload and a multipart one that adds a description part and
 * a picture part. Paths are relative and resolve against the base URL of the Retrofit instance
 * that creates the service.
 */
package com.example.login.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.bean.ResultBean
import com.example.login.bean.BackInfoBean
import com.example.login.bean.BaseUserInfoBean
import com.example.login.bean.GradeListBean
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean
import com.example.login.bean.SchoolBean
import com.example.login.bean.UploadBean
import com.example.login.bean.UserInfoBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service of the login module: account (sso) calls and the student's own profile.
 */
interface ILoginRequest {
    /** 获取手机验证码 */
    @GET("sso/student/sendCode")
    fun getphone(@Query("telephone") telephone: String): Observable<PhoneCodeBean>

    /** 密码登录 */
    @FormUrlEncoded
    @POST("sso/student/login")
    fun loginByPwd(@Field("telephone") telephone: String, @Field("password") password: String): Observable<UserInfoBean>

    /** 验证码登录 */
    @FormUrlEncoded
    @POST("sso/student/loginByCode")
    fun loginByCode(@Field("telephone") telephone: String, @Field("code") code: String): Observable<UserInfoBean>

    /** 注册 */
    @FormUrlEncoded
    @POST("sso/student/register")
    fun register(
        @Field("telephone") telephone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Observable<RegistBean>

    /** 重置密码 */
    @FormUrlEncoded
    @POST("sso/student/resetPassword")
    fun resetPwd(
        @Field("telephone") telephone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Observable<ResultBean>

    /** 获取用户信息 */
    @POST("student/find_by_token")
    fun getuserInfo(): Observable<BaseUserInfoBean>

    /** 完善学生信息 */
    @POST("student/perfect_student")
    fun commplateUserinfo(@QueryMap param: Map<String, String>): Observable<BackInfoBean>

    @Multipart
    @POST("student/perfect_student")
    fun commplateUserinfo(
        @QueryMap param: Map<String, String>,
        @Part("description") description: RequestBody,
        @Part img: MultipartBody.Part
    ): Observable<BackInfoBean>

    /** 更改用户信息 */
    @POST("student/upd_save_student")
    fun saveuserinfo(@QueryMap param: Map<String, String>): Observable<BackInfoBean>

    /**
     * This multipart overload of saveuserinfo has the same shape as the one above: query fields, a
     * "description" part and an unnamed MultipartBody.Part for the picture.
     */
    @Multipart
    @POST("student/upd_save_student")
    fun saveuserinfo(
        @QueryMap param: Map<String, String>,
        @Part("description") description: RequestBody,
        @Part img: MultipartBody.Part
    ): Observable<BackInfoBean>

    /** 上传图片 */
    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(@Part("description") description: RequestBody, @Part file: MultipartBody.Part): Observable<UploadBean>

    /** 获取地区信息 */
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /** 获取学校列表 */
    @GET("common/school/findSchoolByAreaId")
    fun getSchoolList(@Query("areaId") areaId: Int): Observable<SchoolBean>

    /** 获取年级列表 */
    @GET("common/grade/findAllGrade")
    fun getGradeAndClassList(): Observable<GradeListBean>

    /** 获取班级列表 */
    @GET("common/classes/findAllClasses")
    fun getClassList(): Observable<ClassListBean>
}
