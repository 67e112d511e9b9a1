/*
 * Builds a white, scrollable popup list of choices for one filter. Callers chain setdefaultselect,
 * setdata and setOnItemClick on the same instance. setdefaultselect must come before setdata,
 * because each row's color is fixed when the row is built. A tap closes the popup first and then
 * reports the row's position to the listener.
 */
package com.example.open_main.customview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.example.open_main.bean.Dautm

/**
 * Drop-down list of the filter at slot index of the filter bar, width e.g. MATCH_PARENT (-1). The row
 * equal to the default selection is highlighted; a tap reports its position and closes the list.
 */
class ExerSelPop(private val activity: Activity?, width: Int, val index: Int) :
    PopupWindow(activity, null, 0) {
    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    /**
     * Vertical column of rows; it is wrapped in a ScrollView so long lists scroll inside the
     * popup.
     */
    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Name of the row to highlight; empty until setdefaultselect is called.
     */
    private var selected = ""
    private var onItemClick: OnItemClick? = null

    init {
        this.width = width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = ScrollView(activity).apply { addView(list) }
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside or the back key close the
        // popup.
        isFocusable = true
    }

    fun setdefaultselect(name: String): ExerSelPop {
        selected = name
        return this
    }

    fun setdata(names: MutableList<String>): ExerSelPop {
        // 12 dp in pixels; on a density of 3 this gives 36 px top and bottom and 72 px left and
        // right.
        val pad = (12 * list.resources.displayMetrics.density).toInt()
        // Clearing first lets setdata be called again without repeating rows.
        list.removeAllViews()
        names.forEachIndexed { position, name ->
            list.addView(TextView(activity).apply {
                text = name
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad * 2, pad, pad * 2, pad)
                // The highlight matches by name, so every row with the same name as the selection
                // is colored.
                setTextColor(if (name == selected) 0xFF44A6FF.toInt() else 0xFF333333.toInt())
                setOnClickListener {
                    // The popup is dismissed before the listener runs, so a listener that opens
                    // another popup is not closed by this one.
                    dismiss()
                    onItemClick?.onItemClick(position)
                }
            })
        }
        return this
    }

    /**
     * Both setdata overloads erase to the same JVM signature on MutableList, so this overload
     * needs its own JVM name.
     */
    @JvmName("setDautmData")
    fun setdata(items: MutableList<Dautm>): ExerSelPop = setdata(items.map { it.name }.toMutableList())

    fun setOnItemClick(l: OnItemClick): ExerSelPop {
        onItemClick = l
        return this
    }
}
