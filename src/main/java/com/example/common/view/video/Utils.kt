/*
 * Converts dp to pixels with the system display density.
 */
package com.example.common.view.video

import android.content.res.Resources

object Utils {
    @JvmStatic
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
