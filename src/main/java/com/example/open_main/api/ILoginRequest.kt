package com.example.open_main.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.bean.ResultBean
import com.example.open_main.bean.BackInfoBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.bean.VideoCommentBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.VideoTypeBean
import com.example.open_main.bean.json.UploadBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service whose calls return RxJava Observables that send nothing until subscribed.
 * Methods marked QueryMap or Query put their values in the URL, even for POST. Only sendComment
 * and buyExam send form fields in the body. getVideoDetail sends pid as id. getWeiKeiList takes twelve non-null strings, paging
 * included, so every parameter is always sent, even when empty. submitVipOrder sends its body
 * unchanged under a JSON content type, so the caller must pass JSON already serialized. In
 * unloadimg the file part has no name in the annotation, so the MultipartBody.Part must carry its
 * own.
 */
interface ILoginRequest {
    /**
     * 获取用户信息
     */
    @POST("student/find_by_token")
    fun getuserInfo(): Observable<BaseUserInfoBean>

    /**
     * 更改用户信息
     */
    @POST("student/upd_save_student")
    fun saveuserinfo(@QueryMap param: Map<String, String>): Observable<BackInfoBean>

    /**
     * 获取地区信息
     */
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /**
     * 获取学校列表
     */
    @GET("common/school/findSchoolByAreaId")
    fun getSchoolList(
        @Query("gradePeriod") gradePeriod: Int,
        @Query("areaId") areaId: Int
    ): Observable<SchoolBean>

    /**
     * 获取年级列表
     */
    @GET("common/grade/findAllGrade")
    fun getGradeAndClassList(@Query("stageType") stageType: Int): Observable<GradeListBean>

    /* 获取班级列表*/
    @GET("common/classes/findAllClasses")
    fun getClassList(): Observable<ClassListBean>

    /**
     * 获取试卷年级列表
     */
    @GET("exercise/const/getGrade")
    fun getGradeForPaper(): Observable<GradeListBean>

    /**
     * 获取用户考试信息
     */
    @GET("exam/examStudent/queryStudent")
    fun getExaminationDetail(
        @Query("studentId") studentId: String,
        @Query("examId") examId: String
    ): Observable<ExamUserInfoBean>

    /**
     * 提交考试用户信息
     */
    @POST("exam/examStudent/insert")
    fun saveMatchStudent(@QueryMap param: Map<String, String>): Observable<BackInfoBean>

    /**
     * 更新考试用户信息
     */
    @POST("exam/examStudent/update")
    fun updateMatchStudent(@QueryMap param: Map<String, String>): Observable<BackInfoBean>

    /**
     * 获取教材版本列表
     */
    @GET("user/const/getEditionAll")
    fun getTeachEditionListNew(): Observable<GradeListBean>

    /**
     * 上传图片
     */
    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(@Part("description") description: RequestBody, @Part file: MultipartBody.Part): Observable<UploadBean>

    /**
     * 微课 列表
     */
    @GET("vod/tutorial/list")
    fun getWeiKeiList(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        @Query("categoryId") categoryId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
        @Query("gradeId") gradeId: String,
        @Query("categoryName") categoryName: String,
        @Query("subjectName") subjectName: String,
        @Query("editionName") editionName: String,
        @Query("gradeName") gradeName: String,
        @Query("cityId") cityId: String,
        @Query("cityName") cityName: String
    ): Observable<HttpVideoListBean>

    /**
     * 微课列表  课程目录
     */
    @GET("vod/catalog/list")
    fun getVideoList(
        @Query("tutorialId") tutorialId: String,
        @Query("isSync") isSync: String,
        @Query("pid") pid: String
    ): Observable<VideoDetailListBean>


    /**
     * 微课列表  播放详情
     */
    @GET("vod/tutorial/detail")
    fun getVideoDetail(
        @Query("id") pid: String,
    ): Observable<VideoDetailBean>

    /**
     * 微课列表   评论列表
     */
    @GET("vod/comment/list")
    fun getVideoComment(
        @Query("tutorialId") tutorialId: String,
    ): Observable<VideoCommentBean>

    /**
     * 微课列表   发表评论
     */
    @FormUrlEncoded
    @POST("vod/comment/save")
    fun sendComment(
        @Field("content") content: String,
        @Field("tutorialId") tutorialId: String
    ): Observable<ResultBean>

    /**
     * 查看微课历史
     */
    @GET("vod/cat/tsd")
    fun getHistoryTypeList(): Observable<VideoHistoryBean>

    /**
     * 查看微课筛选学科
     */
    @GET("common/subject/findAllSubject")
    fun getVideoSubjectList(): Observable<VideoSubjectBean>

    /**
     * 查看微课分类
     */
    @GET("vod/cat/list")
    fun getVideoTypeList(): Observable<VideoTypeBean>

    /**
     * 支付时，提交订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitVipOrder(@Body route: RequestBody): Observable<OrderBean>

    /**
     * 购买考试
     */
    @FormUrlEncoded
    @POST("exam/examStudent/apply")
    fun buyExam(@Field("stageDetailId") stageDetailId: String): Observable<SignUpBean>

}
