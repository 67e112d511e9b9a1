/*
 * Each event is its own class, and subscribers match on that class. Most carry no fields, so
 * posting one is only a signal. The rest carry plain values.
 */
package com.example.common.util

/** EventBus events shared by the modules; payloads are plain values only. */
object Event {
    class CloseExam
    class CommitStr(val typeStr: String, val inputStr: String?)
    class DownloadUnit
    class FinishPage
    class GetPayPrice(val twoId: Any?)
    class GetPayType(val twoId: Any?)
    class GetRead(val id: Any?)
    class GetTestId(val classificationThreeId: String)
    class JumpHomeWorkList
    /**
     * Posted by the model layer on HTTP 401 while a token is held. msg is the server's msg or the
     * HTTP message.
     */
    class JumpToLogin(val msg: String)
    class PayMoneyShow
    class ReFreshExamList
    class ReFreshHomeWork
    class ReFreshStudyProgress
    class RefreshSpeakUI
    class RefreshTestInfo
    class RefreshToken
    class RefreshUserInfo
    class ShowAddClassPage
    class ShowClassPage
    class ShowInviteClass(val inviteBean: String)
    class ShowReMove(val score: String)
    class UpDateTotalMoney
}
