package com.example.common.util

import android.content.Context
import android.graphics.Bitmap
import com.example.common.MyApplication
import java.io.File

/** The app's folders (recordings, downloads, images) under its own storage. */
object FileUtils {
    private fun dir(name: String): File {
        val ctx = MyApplication.context
        return File(ctx.getExternalFilesDir(null) ?: ctx.filesDir, name).apply { mkdirs() }
    }

    /** A new file for a picked image, e.g. before upload. */
    @JvmStatic
    fun getImageFile(): File = File(dir("image"), "img_${System.currentTimeMillis()}.png")

    /** In-memory size of a bitmap in bytes. */
    @JvmStatic
    fun getBitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount

    @JvmStatic
    fun getRecordDir(): String = dir("record").path + File.separator

    @JvmStatic
    fun getDownloadDir(): String = dir("download").path + File.separator

    @JvmStatic
    fun checkFile(path: String): Boolean = File(path).isFile

    /** Folder for downloads started from a screen. */
    @JvmStatic
    fun getParentFile(context: Context): File = File(context.getExternalCacheDir() ?: context.cacheDir, "download").apply { mkdirs() }
}
