/*
 * Acts only at the closing html tag, when every image span exists, and lays a clickable span over
 * each one. A tap opens that image in a full-screen dialog. ClickableSpan only gets taps if the
 * TextView has a link movement method.
 */
package com.example.common.imagegetter

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import org.xml.sax.XMLReader

/** Makes every image of the HTML tappable: a tap shows the image full size in a dialog. */
class EasyTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // The parser always closes with </html>, after every image span has been added.
        if (opening || !tag.equals("html", ignoreCase = true)) return
        for (span in output.getSpans(0, output.length, ImageSpan::class.java)) {
            // Images without a source URL stay plain, not tappable.
            val url = span.source ?: continue
            // Exclusive-exclusive, so the click area does not grow over text added next to the
            // image.
            output.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = preview(url)
            }, output.getSpanStart(span), output.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun preview(url: String) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Tapping the preview closes it.
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(image)
        Glide.with(context).load(url).into(image)
        dialog.show()
    }
}
