/*
 * Gives a presenter a single call, finishPage, to close the screen.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView

interface LogOffConfirmView : BaseMvpView {
    fun finishPage()
}
