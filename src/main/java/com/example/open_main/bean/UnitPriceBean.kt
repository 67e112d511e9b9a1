package com.example.open_main.bean

/** data is the price of the chosen lessons. */
data class UnitPriceBean(val code: Int, val msg: String, val data: String)
