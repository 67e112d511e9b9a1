/*
 * Callbacks for the main screen: class state with or without a refresh, an update dialog, the book
 * list, plain messages, and a jump to the class page.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.UpdateBean

interface MainView : BaseMvpView {
    fun showClassState(data: MyClassInfoBean?)
    fun showClassStateAndReFresh(data: MyClassInfoBean)
    fun showUpdataDia(data: UpdateBean)
    fun showbookfourlist(datums: BookFourBean.Data)
    fun showMsg(msg: String)
    fun jumptoClassPage()
}
