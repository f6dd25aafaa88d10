/*
 * Collects a text and its link spans through chained setters. into then gives each span's first
 * occurrence its font and colour and puts the result on the view.
 */
package com.velrerel.utility.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/** Builds a text whose link parts (LinkSpan) are styled, and puts it into a TextView. */
class TextBuilder {
    /**
     * Optional: into falls back to the view's own context.
     */
    private var context: Context? = null
    private var text: String = ""
    private val spans = mutableListOf<LinkSpan>()

    fun withContext(context: Context) = apply { this.context = context }

    fun withText(text: String) = apply { this.text = text }

    fun withSpan(span: LinkSpan) = apply { spans += span }

    fun into(view: TextView) {
        val context = context ?: view.context
        val styled = SpannableString(text)
        for (span in spans) {
            // Only the first occurrence is styled. For "Read terms" with span "terms", start is 5
            // and end is 10; absent text is skipped, and overlapping spans both apply.
            val start = text.indexOf(span.text)
            if (start < 0) continue
            val end = start + span.text.length
            // If the font cannot be loaded (getFont throws), that part keeps the view's font but
            // still gets its colour.
            runCatching { ResourcesCompat.getFont(context, span.fontRes) }.getOrNull()?.let {
                styled.setSpan(TypefaceSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 0 means no colour, which is LinkSpan's default.
            if (span.colorRes != 0) {
                styled.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, span.colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = styled
    }
}
