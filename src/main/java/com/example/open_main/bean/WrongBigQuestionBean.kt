/*
 * Reply whose data is a list of BigQuestionBean.Datum entries.
 */
package com.example.open_main.bean

data class WrongBigQuestionBean(val code: Int, val msg: String, val data: List<BigQuestionBean.Datum>)
