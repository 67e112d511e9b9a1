/*
 * Shows a clear icon as the end compound drawable only while the field has focus and text. The
 * icon is refreshed on every focus change and after every text change. A touch released over the
 * icon's strip empties the field, and the resulting text change hides the icon again.
 */
package com.example.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/** An edit field with a clear button at its end while it has focus and text. */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {
    /**
     * The bounds must be set because setCompoundDrawables uses them as given. Here they are 1.2
     * times the text size.
     */
    private val clear: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
        val size = (textSize * 1.2f).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        setOnFocusChangeListener { _, _ -> update() }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = update()
        })
    }

    private fun update() {
        val d = compoundDrawables
        // Only the end drawable is replaced; the start, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], if (hasFocus() && !text.isNullOrEmpty()) clear else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit strip lies between the end padding and the drawable. With width 300,
        // totalPaddingRight 60 and paddingRight 10, x from 240 to 290 counts as a tap on the icon.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            // Consuming the event keeps the release from reaching the normal edit-text handling.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
