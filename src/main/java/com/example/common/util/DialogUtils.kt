package com.example.common.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** Builds the app's dialogs from a layout; the caller fills and shows them. */
object DialogUtils {
    @JvmStatic
    fun getinstence(): DialogUtils = this

    /** Full width, content height, placed at gravity (e.g. a bottom sheet). */
    fun initDialog(context: Context?, layoutRes: Int, gravity: Int): Dialog =
        initDialog(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)

    fun initDialog(context: Context?, layoutRes: Int, width: Int, height: Int, gravity: Int): Dialog {
        val dialog = Dialog(requireNotNull(context) { "a dialog needs a context" })
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutRes)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(width, height)
            setGravity(gravity)
        }
        return dialog
    }

    /** Shows title and content with 取消 (first) and 确定 (second); both close the dialog. */
    fun showConfirmdia(context: Context, title: String, content: String, first: View.OnClickListener, second: View.OnClickListener) {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setNegativeButton("取消", null).setPositiveButton("确定", null).create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { dialog.dismiss(); first.onClick(it) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { dialog.dismiss(); second.onClick(it) }
    }
}
