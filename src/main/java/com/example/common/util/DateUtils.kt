/*
 * Formats and parses dates with a new SimpleDateFormat each call, in the Chinese locale.
 */
package com.example.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun dateFormat(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /**
     * Throws ParseException when text does not match pattern.
     */
    @JvmStatic
    @Throws(java.text.ParseException::class)
    fun dateParse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(text)!!
}
