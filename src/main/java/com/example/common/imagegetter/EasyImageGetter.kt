/*
 * Renders HTML into a TextView in two passes. The text is set at once, with an empty placeholder
 * for each image. Glide then fills each placeholder and sizes it to the view's content width.
 * Setting the text again makes the lines make room for the image. The optional tag handler is
 * passed to the parser unchanged.
 */
package com.example.common.imagegetter

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Shows HTML in a TextView, loading its images with Glide and fitting them to the view's width. */
class EasyImageGetter private constructor() {
    /**
     * Null unless setTagHandler was called, so by default no extra tags are handled.
     */
    private var tagHandler: Html.TagHandler? = null

    fun setTagHandler(handler: EasyTagHandler): EasyImageGetter {
        tagHandler = handler
        return this
    }

    /**
     * Null html becomes an empty string, which clears the view.
     */
    fun loadHtml(html: String?, tv: TextView) {
        tv.text = Html.fromHtml(html.orEmpty(), Html.FROM_HTML_MODE_LEGACY, { source -> load(source, tv) }, tagHandler)
    }

    /**
     * Html needs a drawable at once, so this returns the empty holder. Its bounds are zero, so it
     * takes no space until Glide answers.
     */
    private fun load(source: String, tv: TextView): Drawable {
        val holder = Holder()
        Glide.with(tv).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Before layout the view's width is 0 or less, so the image's own width is the
                // limit then.
                val max = (tv.width - tv.paddingLeft - tv.paddingRight).takeIf { it > 0 } ?: resource.intrinsicWidth
                val w = minOf(resource.intrinsicWidth, max).coerceAtLeast(1)
                // Keeps the aspect ratio. Example: a 400x200 image in 300 px of content gets
                // 300x150 (200*300/400). coerceAtLeast(1) guards against a zero width.
                val h = resource.intrinsicHeight * w / resource.intrinsicWidth.coerceAtLeast(1)
                resource.setBounds(0, 0, w, h)
                holder.inner = resource
                holder.setBounds(0, 0, w, h)
                // Assigning the same text forces a new layout that sees the holder's new bounds.
                tv.text = tv.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // The holder then draws nothing but keeps its last bounds.
                holder.inner = null
            }
        })
        return holder
    }

    /** Stands in the text for an image until it has loaded. */
    private class Holder : Drawable() {
        var inner: Drawable? = null
        override fun draw(canvas: Canvas) {
            inner?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            inner?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            inner?.colorFilter = colorFilter
        }

        /**
         * The inner image may be absent or change, so the holder reports itself as translucent.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    companion object {
        @JvmStatic
        fun create() = EasyImageGetter()
    }
}
