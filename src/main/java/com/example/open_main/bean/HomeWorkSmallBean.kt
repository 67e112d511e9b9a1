/*
 * Reply whose data is a mutable list of TestQuestionThreeVO items.
 */
package com.example.open_main.bean

import com.example.common.bean.TestQuestionThreeVO

data class HomeWorkSmallBean(val code: Int, val msg: String, val data: MutableList<TestQuestionThreeVO>)
