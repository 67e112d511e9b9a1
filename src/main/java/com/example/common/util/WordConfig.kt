package com.example.common.util

import android.text.TextUtils
import com.example.common.bean.TestQuestionThreeVO
import org.json.JSONObject

/** Turns a scoring result into the reference text as HTML, each word coloured by its score. */
object WordConfig {
    private const val WORD = 1

    /**
     * scale is the full mark of the result. A word item (type 1) is coloured as a whole by the overall
     * score; otherwise every word of result.words by its own score.
     */
    @JvmStatic
    @JvmOverloads
    fun getTitleText(json: JSONObject?, scale: Number, item: TestQuestionThreeVO, type: Int = 3): String {
        val full = scale.toDouble().takeIf { it > 0 } ?: 100.0
        val result = json?.optJSONObject("result")
        val words = result?.optJSONArray("words")
        if (type == WORD || words == null || words.length() == 0) {
            return colour(item.questionDescribe.orEmpty(), (result?.optDouble("overall", 0.0) ?: 0.0) / full)
        }
        return (0 until words.length()).joinToString(" ") {
            val w = words.getJSONObject(it)
            colour(w.optString("word"), w.optDouble("score", 0.0) / full)
        }
    }

    private fun colour(text: String, ratio: Double) =
        "<font color='${if (ratio >= 0.6) "#44A6FF" else "#FF3838"}'>${TextUtils.htmlEncode(text)}</font>"
}
