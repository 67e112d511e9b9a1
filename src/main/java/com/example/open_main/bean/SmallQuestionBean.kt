/*
 * Paged reply: a count and a mutable list of TestQuestionThreeVO items.
 */
package com.example.open_main.bean

import com.example.common.bean.TestQuestionThreeVO

data class SmallQuestionBean(val code: Int, val msg: String, val data: Data) {
    data class Data(val count: Int, val list: MutableList<TestQuestionThreeVO>)
}
