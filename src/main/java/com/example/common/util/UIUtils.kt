/*
 * Reads the screen width in pixels from the application context.
 */
package com.example.common.util

import com.example.common.MyApplication

object UIUtils {
    @JvmStatic
    fun getWindowWidth(): Int = MyApplication.context.resources.displayMetrics.widthPixels
}
