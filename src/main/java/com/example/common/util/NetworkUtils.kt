/*
 * Checks connectivity through ConnectivityManager's active network info.
 */
package com.example.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as unavailable.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
