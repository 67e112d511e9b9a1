package com.example.login.activity

import android.app.Dialog
import android.view.View

/**
 * Cancel in the school, grade and class pickers: closes the picker and keeps the current choice.
 */
open class SchoolCancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

class GradeCancelClickListener(dialog: Dialog) : SchoolCancelClickListener(dialog)

class ClassCancelClickListener(dialog: Dialog) : SchoolCancelClickListener(dialog)
