/*
 * Declares the app's HTTP calls for a Retrofit client: Retrofit builds an implementation of this
 * interface, and each method becomes a request whose parsed JSON arrives as an RxJava Observable
 * of a bean. A GET puts its arguments in the query string. A form POST sends @Field pairs. A JSON
 * POST takes a RequestBody the caller has already built, with the content-type set by @Headers.
 * Several paths are shared by overloads that send different parameter sets. A null argument to a
 * nullable @Query, such as topicType or the banner type, leaves that key out of the request. A
 * path starting with "/" resolves from the host root instead of under the base URL.
 */
package com.example.open_main.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.ResultBean
import com.example.common.bean.WrongHttpTestPageBean
import com.example.open_main.bean.AllSearchBean
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.ClassMemberBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.bean.ExamBean
import com.example.open_main.bean.ExamMatchBean
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean
import com.example.open_main.bean.ExciseResultBean
import com.example.open_main.bean.ExerciseTypeBean
import com.example.open_main.bean.FeedbackBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.GrowRecordBean
import com.example.open_main.bean.HomeTabBean
import com.example.open_main.bean.HomeWorkSmallBean
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean
import com.example.open_main.bean.LogOutBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.NewUserBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.bean.RankListBean
import com.example.open_main.bean.ReMoveWrongKeyBean
import com.example.open_main.bean.RecordListBean
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SelfBean
import com.example.open_main.bean.SelfRankBean
import com.example.open_main.bean.ServiceTipsBean
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SmallQuestionBean
import com.example.open_main.bean.StudentShareBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.bean.TestVipBean
import com.example.open_main.bean.TopNumBean
import com.example.open_main.bean.TuiGuangBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserHomeAnalyseBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.bean.WordTypeBean
import com.example.open_main.bean.WorkResultBean
import com.example.open_main.bean.WrongBigQuestionBean
import com.example.open_main.bean.WrongNumBean
import com.example.open_main.bean.WrongSmallQuestionBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards interface IMainRequest {

    /**
     * 删除课后作业
     * @App
     */
    @FormUrlEncoded
    @POST("task/assignStudent/delete")
    fun deleteHomeWorkList(@Field("ids") ids: String, @Field("state") state: String): Observable<ResultBean>

    /**
     * 获取朗读
     * @App
     */
    @GET("exercise/testQuestionOne/getRead")
    fun getRead(@Query("id") id: String): Observable<GetReadBean>


    /**
     * 设置引擎
     * @App
     */
    @GET("user/stStudentAccount/changeEngine")
    fun setCurrentEngine(@Query("engine") engine: Int): Observable<CurrentEngineBean>
    /**
     * 获取当前引擎
     * @App
     */
    @GET("user/stStudentAccount/getEngine")
    fun getCurrentEngine(): Observable<CurrentEngineBean>


    /**
     * 用户登出
     * @App
     */
    @POST("sso/student/logout")
    fun logout(): Observable<LogOutBean>

    /**
     * 注销账号
     * @App
     */
    @POST("sso/student/cancel")
    fun logOffConfirm(@Query("cancelReason") cancelReason: String,
                      @Query("cancelStatement") cancelStatement: String): Observable<ResultBean>

    /**
     * 扫码授权
     * @App
     */
    @FormUrlEncoded
    @POST("user/student/sendLoginState")
    fun webLogin(@Field("id") id: String,
                 @Field("loginState") loginState: String): Observable<ResultBean>

    /**
     * 全部通知消息
     */
    @GET("user/stStudentMsg/findAllNoticeMsg")
    fun getAllMsg(@Query("msgType") msgType: Int): Observable<SingleMessageListBean>

    /**
     *单个消息列表
     */
    @GET("user/msg/list")
    fun getServiceTips(@Query("msgType") msgType: String): Observable<ServiceTipsBean>

    /**
     *回复
     */
    @GET("user/msg/single")
    fun getReplyTips(@Query("msgType") msgType: String,
                     @Query("msgTitle") msgTitle: String): Observable<ServiceTipsBean>


    /**
     *用户基本信息
     */
    @GET("user/stStudentAccount/findAccount")
    fun getuserInfo(): Observable<BaseUserInfoBean>

    /**
     * 记录详情
     * @App
     */
    @GET("exercise/testRecord/queryByPaper")
    fun getUnitTestList(): Observable<RecordListBean>


    /**
     * 人机记录类别
     * @App
     */
    @GET("exercise/testRecord/queryByMachine")
    fun getManMachineList(): Observable<RecordListBean>


    /**
     * 刷新token
     * @App
     */
    @GET("sso/student/refresh/token")
    fun refreshToken(): Observable<UserInfoBean>

    /**
     * 退出班级
     * @App
     */
    @GET("user/stStudent/outClasses")
    fun exitClass(): Observable<ResultBean>


    /**
     * 用户修改姓名
     * @App
     */
    @GET("user/stStudent/changeName")
    fun changeName(@Query("name") name: String): Observable<ResultBean>

    /**
     * 老师审核家长加入班级申请
     * @App
     */
    @GET("user/teTeacherMsg/changeClassesMsgApplication")
    fun okOrReject(@Query("msgId") msgId: String,
                   @Query("changeStatus") changeStatus: Int): Observable<ResultBean>

    /**
     * 查看班级详情
     * @App
     */
    @GET(" user/stTClasses/findMyClasses")
    fun getMyClassInfo(): Observable<MyClassInfoBean>


    /**
     * 课后作业查看班级详情
     * @App
     */
    @GET("user/stTClasses/findMyClasses")
    fun getMyClass(): Observable<MyClassInfoBean>

    /**
     * 学生加入老师班级
     * @App
     */
    @FormUrlEncoded
    @POST(" user/tClasses/joinClasses")
    fun joinOrRejectClass(@Field("msgId") id: String,
                          @Field("isJoin") isJoin: String): Observable<ResultBean>

    /**
     * 学生按班级id加入老师班级
     * @App
     */
    @FormUrlEncoded
    @POST(" user/tClasses/joinClasses")
    fun joinOrRejectClass(@Field("classesId") classesId: Long,
                          @Field("isJoin") isJoin: String): Observable<ResultBean>

    /**
     *  查错题本删除
     * @App
     */
    @POST("exercise/testRecord/deleteBag")
    fun deleteKeyWrongBag(@QueryMap param: Map<String, Any>): Observable<DeleteWrongListBean>

    /**
     * 教研协助 删除考试包
     * @App
     */
    @FormUrlEncoded
    @POST("exercise/testRecord/deleteBag")
    fun deletePaperTwoList(@Field("testQuestionOneId") testQuestionOneId: String): Observable<DeleteWrongListBean>

    /**
     * 教研协助 删除小题考试包微
     * @App
     */
    @FormUrlEncoded
    @POST("exercise/testRecord/deleteBag")
    fun deleteSmallWrongKeyWord(@Field("testQuestionThreeId") testQuestionThreeId: Long): Observable<ReMoveWrongKeyBean>

    /**
     * 查错题本删除词汇
     * @App
     */
    @FormUrlEncoded
    @POST("student_wrong_vocabulary/delete_wrong_bag")
    fun deleteWrongKeyWord(@Field("classificationTwoId") classificationTwoId: Long,
                           @Field("classificationThreeId") classificationThreeId: Long): Observable<ReMoveWrongKeyBean>

    /**
     * 错题本词汇列表
     * @App
     */
    @FormUrlEncoded
    @POST("student_wrong_vocabulary/find_by_classification_two_id")
    fun getKeyWordTwoList(@Field("classificationTwoId") classificationTwoId: Long): Observable<KeyWordTwoBean>

    /**
     * 错题本试卷类型列表
     * @App
     */
    @FormUrlEncoded
    @POST("student_wrong_bag/paper_type")
    fun getPaperTwoList(@Field("classificationFourId") classificationFourId: Long): Observable<KeyWordTwoBean>

    /**
     * 错题本列表
     * @App
     */
    @GET("exercise/testRecord/queryPageBag")
    fun getKeyWordBookList(@Query("paperType") paperType: String,
                           @Query("timeType") timeType: String,
                           @Query("pageIndex") pageIndex: String,
                           @Query("pageSize") pageSize: String): Observable<KeyWordBookBean>

    /**
     * 错题数量
     * @App
     */
    @POST("student_test_paper/wrong_questions_number")
    fun getWrongNum(): Observable<WrongNumBean>


    /**
     * 是否有未读标签
     * @App
     */
    @GET("user/stStudentMsg/findAllMsgNoReadCount")
    fun getNotReadCount(): Observable<NotReadTagBean>

    /**
     * 检查更新
     * @App
     */
    @GET("common/app/getNewStu")
    fun getUpdateInfo(): Observable<UpdateBean>

    /**
     * 测验分析
     * @App
     */
    @GET("exercise/testRecord/queryTestAnalyse")
    fun getUserTestAnalyse(): Observable<UserHomeAnalyseBean>

    /**
     * 练习类型
     * @App
     */
    @GET("exercise/classificationOne/getPracticeType")
    fun getexerciseType(): Observable<ExerciseTypeBean>

    /**
     * 教材版本
     * @App
     */
    @GET("exercise/const/getEditionAll")
    fun getteachedit(): Observable<TeachBean>

    /**
     * 筛选条件
     * @App
     */
    @GET("exercise/const/getFiltrate")
    fun getFiltrate(): Observable<TeachBean>

    /**
     * 学期类型
     * @App
     */
    @GET("exercise/const/getSemester")
    fun getPaperType(): Observable<TeachBean>

    /**
     * 添加作业答题记录
     *@App
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("task/assignRecord/batchInsert")
    fun saveHomeWorkTestPaper(@Body route: RequestBody): Observable<ResultBean>

    /**
     * 获取课后作业总结
     * @App
     */
    @GET("task/assignRecord/getAnalyse")
    fun taskHomeWorkInfo(@Query("assignClassesId") assignClassesId: String): Observable<WorkResultBean>

    /**
     * 添加测验记录
     *@App
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("exercise/testRecord/batchInsert")
    fun saveTestPaper(@Body route: RequestBody): Observable<SaveTestPaperBean>

    /**
     * 错题本试卷列表
     * @App
     */
    @FormUrlEncoded
    @POST("student_wrong_bag/test_paper_list")
    fun getTestPaPerList(@Field("dateType") dateType: String,
                         @Field("page") page: Int,
                         @Field("pageSize") pageSize: Int): Observable<KeyWordBookBean>

    /**
     * 测验详情
     * @App
     */
    @GET("exercise/testRecord/ready")
    fun getExerciseDetail(@QueryMap param: Map<String, Any>): Observable<TestInfoBean>

    /**
     * 课后作业详情
     * @App
     */
    @GET("task/assignSubject/queryDialogReady")
    fun getHomeWorkDetail(@Query("id") id: String): Observable<TestInfoBean>

    /**
     * 考试记录详情
     * @App
     */
    @GET("exam/examStudent/findIllustrate")
    fun getTestDetail(@Query("stageDetailId") stageDetailId: String): Observable<TestInfoBean>

    /**
     * 教材进入
     * @App
     */
    @GET("/exercise/classificationThree/queryPage")
    fun getthreepagelist(@Query("pageIndex") pageIndex: String,
                         @Query("classificationTwoId") classificationTwoId: String,
                         @Query("pageSize") pageSize: String,
                         @Query("isOpen") isOpen: String = "1",
                         @Query("isOpenTo") isOpenTo: String = "1"): Observable<BookThreeBean>

    /**
     * 测验卷
     * @App
     */
    @GET("exercise/testQuestionOne/findPaper")
    fun testPaperContent(@Query("id") id: String
    ): Observable<HttpExciseTestPageBean>

    /**
     * 获取大题
     * @App
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(@Query("testPaperId") testPaperId: String): Observable<BigQuestionBean>

    /**
     * 获取大题
     * @App
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(@Query("testPaperId") testPaperId: String,
                       @Query("pageIndex") pageIndex: String,
                       @Query("pageSize") pageSize: String
    ): Observable<BigQuestionBean>


    /**
     * 获取小题
     * @App
     */
    @GET("exercise/testQuestionThree/queryPage")
    fun getSmallQuestion(@Query("testQuestionOneId") testQuestionOneId: String): Observable<SmallQuestionBean>


    /**
     * 测验和课后分析
     * @App
     */
    @GET("exercise/testQuestionOne/getAnalyse")
    fun getTestAnalysis(@Query("classificationFourId") classificationFourId: String,
                        @Query("number") number: String,
                        @Query("paperId") paperId: String
    ): Observable<HttpExciseTestPageBean>

    /**
     * 提交订单
     * @App
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitOrder(@Body route: RequestBody): Observable<OrderBean>


    /**
     * 智学价格
     * @App
     */
    @GET("vod/catalog/dynamicPrice")
    fun getUnitPrice(@Query("periodIds") ids: String): Observable<UnitPriceBean>


    /**
     * 获取支付方式
     * @App
     */
    @GET("exercise/classificationTwo/buyBook")
    fun getPayType(@Query("id") id: String,
                   @Query("ids") ids: String): Observable<PayTypeBean>

    /**
     * This overload sends a request to the same buyBook path with only the id query, so the
     * request carries no ids key at all; that is not the same as sending an empty ids value.
     * Kotlin picks this version or the two-argument one by argument count. Retrofit reads the
     * annotations of each overload separately, so the two never share their request setup.
     */
    @GET("exercise/classificationTwo/buyBook")
    fun getPayType(@Query("id") id: String): Observable<PayTypeBean>

    /**
     * 新手引导
     * @App
     */
    @GET("common/userNewTutorial/findAllUserNewTutorialByStudent")
    fun getNewUserTour(): Observable<NewUserBean>

    /**
     * 考试报告
     * @App
     */
    @GET("exercise/testRecord/getAchievement")
    fun getExciseResult(@Query("classificationFourId") classificationFourId: String): Observable<ExciseResultBean>


    /**
     * 考试列表
     * @App
     */
    @GET("exam/exam/queryPage")
    fun getexamlist(@Query("studentId") studentId: Long): Observable<ExamBean>

    /**
     * 获取班级成员列表
     * @App
     */
    @GET("user/stTClasses/findAllClassesPerson")
    fun getClassMemberList(): Observable<ClassMemberBean>

    /**
     * 报告记录列表
     * @App
     */
    @GET("exercise/testRecord/getAchievementList")
    fun recordNoteList(@Query("classificationFourId") classificationFourId: String,
                       @Query("pageIndex") page: Int,
                       @Query("pageSize") pageSize: Int): Observable<RecordNoteBean>


    /**
     * 提交成绩
     *@App
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("exam/eval")
    fun saveExamPaper(@Body route: RequestBody): Observable<SubmitPaperBean>

    /**
     * 考试现状
     * @App
     */
    @GET("exam/examStudent/queryState")
    fun examSingleInfo(@Query("stageDetailId") stageDetailId: String
    ): Observable<ExamPassInfoBean>

    /**
     * 考试卷
     * @App
     */
    @GET("exam/testQuestionThree/findByPaperId")
    fun examPaperContent(@Query("id") id: String): Observable<HttpTestPageBean>

    /**
     *  考试列表
     * @App
     */
    @GET("exam/examStudent/queryPage")
    fun examPassList(@Query("stageDetailId") stageDetailId: String,
                     @Query("examStatus") examStatus: String,
                     @Query("pageIndex") pageIndex: String,
                     @Query("pageSize") pageSize: String): Observable<ExamPassListBean>

    /**
     * 账号修改密码
     * @App
     */
    @FormUrlEncoded
    @POST("user/stStudentAccount/changePassword")
    fun changePwd(@Field("oldPassword") oldPassword: String,
                  @Field("newPassword") newPassword: String,
                  @Field("newPasswordAgain") newPasswordAgain: String): Observable<ResultBean>

    /**
     * 上报用户的Cid
     * @App
     */
    @FormUrlEncoded
    @POST("user/msg/sendCidByStudent")
    fun sendCidByStudent(@Field("cid") cid: String): Observable<ResultBean>

    /**
     * 考场列表
     * @App
     */
    @GET("exam/examStageDetail/queryPage")
    fun getMatchList(@Query("examId") examinationId: String,
                     @Query("studentId") studentId: String): Observable<ExamMatchBean>

    /**
     * 课后作业列表
     * @App
     */
    @GET("task/assignStudent/queryPageByStudent")
    fun getHomeWorkList(@Query("state") state: String,
                        @Query("pageIndex") pageIndex: String,
                        @Query("pageSize") pageSize: String,
                        @Query("dateType") dateType: String): Observable<HttpHomeWorkBean>

    /**
     * 学生加入班级
     * @App
     */
    @FormUrlEncoded
    @POST("task/stTaskAssignStudent/intoClasses")
    fun joinToClass(@Field("classesNo") classesNo: String,
                    @Field("teacherMobile") teacherMobile: String): Observable<ResultBean>


    /**
     * 课后作业列表
     * @App
     */
    @GET("task/assignStudent/queryPageByStudent")
    fun getHomeWorkList(@Query("state") state: String,
                        @Query("pageIndex") pageIndex: String,
                        @Query("pageSize") pageSize: String): Observable<HttpHomeWorkBean>

    /**
     * 已完成
     * @App
     */
    @GET("task/assignStudent/queryPageByStudent")
    fun findAllCompleteHomeWork(@Query("pageIndex") pageIndex: String,
                                @Query("pageSize") pageSize: String): Observable<HttpHomeWorkBean>

    /**
     * 作业卷
     * @App
     */
    @GET("task/assignSubject/queryTestQuest")
    fun homeWorkTestPaperContent(@Query("id") id: String): Observable<HttpTestPageBean>

    /**
     * 人机卷
     * @App
     */
    @GET("task/assignSubject/queryDialogQuest")
    fun homeWorkManMachinePaperContent(@Query("id") id: String): Observable<HttpTestPageBean>

    /**
     * 人机卷
     * @App
     */
    @GET("exercise/testQuestionThree/findByPaperId")
    fun manMachinePaperContent(@Query("id") id: String): Observable<HttpTestPageBean>

    /**
     * 测验分析
     * @App
     */
    @GET("task/assignRecord/wordQuery")
    fun getHomeWorkJieXiSmallDetail(
            @Query("assignClassesId") assignClassesId: String
    ): Observable<HomeWorkSmallBean>

    /**
     * 课后详情
     * @App
     */
    @GET("task/assignSubject/queryWordQuestAll")
    fun getHomeWorkSmallDetail(@Query("id") id: String
    ): Observable<HomeWorkSmallBean>

    /**
     * 错题详情
     * @App
     */
    @GET("exercise/testRecord/queryBagUnitByType")
    fun getWrongSmallDetail(@Query("classificationThreeId") classificationThreeId: String,
                            @Query("topicType") type: String?
    ): Observable<WrongSmallQuestionBean>

    /**
     * 学习成长记录
     * @App
     */
    @GET("task/assignRecord/queryLearn")
    fun getGrowRecord(@Query("startTime") startTime: String
    ): Observable<GrowRecordBean>


    /**
     * 课后练习分析
     * @App
     */
    @GET("task/assignRecord/testQuery")
    fun getHomeWorkAnalysis(@Query("assignClassesId") assignClassesId: String): Observable<HttpExciseTestPageBean>

    /**
     * 课后练习分析 小
     * @App
     */
    @GET("task/assignRecord/wordTopicType")
    fun getHomeWorkWordRecordType(@Query("assignClassesId") assignClassesId: String): Observable<WordTypeBean>

    /**
     * 课后分析类型
     * @App
     */
    @GET("task/assignSubject/queryWordType")
    fun getHomeWorkWordType(@Query("id") testQuestionThreeId: String): Observable<WordTypeBean>

    /**
     * 意见反馈
     * @App
     */
    @FormUrlEncoded
    @POST("student/feedback")
    fun getFeedback(@Field("userType") userType: Int,
                    @Field("content") content: String,
                    @Field("pictures") pictures: String): Observable<FeedbackBean>

    /**
     * 查看错题考试包
     * @App
     */
    @GET("exercise/testRecord/queryBagUnit")
    fun getWrongBigQuestionList(@Query("classificationThreeId") classificationThreeId: Long): Observable<WrongBigQuestionBean>

    /**
     * 查看错题
     * @App
     */
    @GET("exercise/testRecord/queryBag")
    fun wrongTestPaperContent(@Query("testQuestionOneId") testQuestionOneId: String): Observable<WrongHttpTestPageBean>


    /**
     * 自己的排名
     * @App
     */
    @GET("exercise/testRecord/getAllTopNum")
    fun getSelfTopNum(): Observable<SelfBean>

    /**
     * 自己排行榜
     * @App
     */
    @GET("exercise/testRecord/getTopNum")
    fun getSelfRank(@QueryMap param: Map<String, String>): Observable<SelfRankBean>


    /**
     * 排行榜列表
     * @App
     */
    @GET("exercise/testRecord/getTop")
    fun getRankPageList(@QueryMap param: Map<String, String>): Observable<RankListBean>


    /**
     * 科目列表
     * @App
     */
    @GET("common/subject/findAllSubject")
    fun getSubjectList(): Observable<VideoSubjectBean>

    /**
     * 搜索
     * @App
     */
    @GET("search/s")
    fun searchAllList(@Query("type") typeId: String,
                      @Query("q") textbookName: String,
                      @Query("startPage") pageIndex: String,
                      @Query("pageSize") pageSize: String): Observable<AllSearchBean>


    /***
     * 获取所有地址信息
     */
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /**
     * 下载列表
     * @App
     */
    @GET("exam/down/all")
    fun getExamDownAll(@Query("pageIndex") pageIndex: String,
                       @Query("pageSize") pageSize: String,
                       @Query("subjectId") subjectId: String,
                       @Query("periodId") periodId: String,
                       @Query("gradeId") gradeId: String,
                       @Query("provinceId") provinceId: String,
                       @Query("cityId") cityId: String): Observable<PaperDownLoadBean>

    /**
     * 下载列表 查询条件
     * @App
     */
    @GET("exam/down/selOpt")
    fun getDownLoadTypeList(): Observable<DownLoadTypeBean>

    /**
     * 课本书籍列表
     * @App
     */
    @GET("exercise/classificationTwo/findPage")
    fun getbooklist(@Query("teachingEditionId") teachingEditionId: String,
                    @Query("gradeId") gradeId: String,
                    @Query("typeId") typeId: String,
                    @Query("filtrateId") filtrateId: String,
                    @Query("pageIndex") pageIndex: String,
                    @Query("pageSize") pageSize: String,
                    @Query("cityId") cityId: String,
                    @Query("showDate") showDate: String): Observable<BookListBean>

    /**
     * 搜索课本书籍
     * @App
     */
    @GET("exercise/classificationTwo/findPage")
    fun sertchbooklist(@Query("typeId") typeId: String,
                       @Query("textbookName") textbookName: String,
                       @Query("pageIndex") pageIndex: String,
                       @Query("pageSize") pageSize: String): Observable<BookListBean>

    /**按类型获取轮播图*/
    @GET("common/banner/findByType")
    fun getbannerlist(@Query("type") type: String?): Observable<BannerBean>

    /**全部轮播图*/
    @GET("common/banner/findAllBanner")
    fun getbannerlist(): Observable<BannerBean>

    /**首页标签*/
    @GET("exercise/classificationOne/getHomeType")
    fun getHomeTab(): Observable<HomeTabBean>


    /**
     * 课本四级列表
     * @App
     */
    @GET("exercise/classificationFour/queryPage")
    fun getfourpagelist(@Query("pageIndex") pageIndex: String,
                        @Query("classificationThreeId") classificationThreeId: String,
                        @Query("pageSize") pageSize: String): Observable<BookFourBean>

    /**
     * 书籍年级列表
     * @App
     */
    @GET("exercise/const/getGrade")
    fun getgradelist(): Observable<GradeBean>

    /**
     * 排行榜
     * @App
     */
    @GET("exercise/testRecord/getAllTop")
    fun getAllTopNum(@Query("pageIndex") pageIndex: String, @Query("pageSize") pageSize: String): Observable<TopNumBean>

    /**
     * 获取推广码
     * @App
     */
    @GET("user/student/generalize")
    fun getTuiGuang(): Observable<TuiGuangBean>

    /**
     * 学生分享
     * @App
     */
    @GET("user/student/share")
    fun getStudentShare(): Observable<StudentShareBean>

    /**
     * 开通试用会员
     * @App
     */
    @POST("user/suite/trial/student")
    fun openTestVip(@Query("id") studentId: String,
                    @Query("useObject") useObject: String): Observable<TestVipBean>

    /**
     * 会员套餐列表
     * @App
     */
    @GET("user/suite/list")
    fun getAllVipList(): Observable<VipMenuBean>

}
