package com.example.open_main.bean

/** orderItemDTOList is absent when the stage is free and the sign-up is already done. */
data class SignUpBean(val code: Int, val msg: String, val data: Data) {
    data class Data(
        val orderItemDTOList: List<RequestVipBean.OrderItemDTO>,
        val orderName: String,
        val orderTypeCode: String,
        val userTypeCode: String
    )
}
