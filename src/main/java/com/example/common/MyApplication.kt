package com.example.common

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.igexin.sdk.PushManager

/**
 * The app: starts the SDKs and holds the session (token, student id) for the network layer and the
 * models. ObjectBox is opened on first use (util.ObjectBox), not here.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        ARouter.init(this)
        PushManager.getInstance().initialize(this)
    }

    companion object {
        lateinit var instance: MyApplication
            private set
        val context: Context get() = instance

        /** Token kept in memory; the network layer falls back to SP "token" while it is empty. */
        @JvmStatic
        var token: String = ""

        /** Saved at login under SP "studentId". */
        @JvmStatic
        val studentId: String get() = SPUtils.getInstance().getString("studentId", "")

        @JvmStatic
        fun clearToken() {
            token = ""
        }
    }
}
