/*
 * Receives the VIP plan list, a created order to share, and a request to refresh shown
 * information.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean

interface PayForVipView : BaseMvpView {
    fun showVipList(data: List<VipMenuBean.VipList>)
    fun toShareVip(payitem: OrderBean.Data)
    fun refreshInfo()
}
