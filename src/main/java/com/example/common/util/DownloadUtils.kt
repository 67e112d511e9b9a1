package com.example.common.util

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue2

/** Downloads the new app version into the download folder at once and opens the installer when it is complete. */
class DownloadUtils(context: Context, url: String, appName: String) {
    init {
        DownloadTask.Builder(url, FileUtils.getParentFile(context))
            .setFilename("$appName.apk")
            .setPassIfAlreadyCompleted(false)
            .build()
            .enqueue2 { task, cause, _ ->
                if (cause == EndCause.COMPLETED) task.file?.let { AppUtils.installApp(it) }
            }
    }
}
