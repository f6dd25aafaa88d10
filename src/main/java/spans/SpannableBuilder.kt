/*
 * Builds styled text for a TextView. setContext and setSpannedText must be called before applyTo,
 * because the context and the spannable are lateinit. addSpan queues SpanConfig entries in order.
 * applyTo walks that queue, finds each entry's text in the full string and sets font and color
 * spans over that range. It then hands the spannable to the TextView.
 */
package spans

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.FontSpan

class SpannableBuilder {
    private lateinit var context: Context
    private lateinit var spannableText: String
    private lateinit var spannable: Spannable
    private val spans = mutableListOf<SpanConfig>()

    fun addSpan(spanBuilder: SpanConfig): SpannableBuilder {
        spans.add(spanBuilder)
        return this
    }

    fun setContext(context: Context): SpannableBuilder {
        this.context = context
        return this
    }

    fun setSpannedText(spannedText: String): SpannableBuilder {
        this.spannableText = spannedText
        // A new SpannableString carries none of the earlier spans, while the queued configs stay
        // and are applied again on the next applyTo.
        spannable = SpannableString(this.spannableText)
        return this
    }

    fun applyTo(textView: TextView) {
        applySpans()
        // BufferType.SPANNABLE has the view keep the text as a Spannable, so the spans set here
        // are kept.
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun applySpans() {
        spans.forEach { spanConfig ->
            applySpan(spanConfig)
        }
    }

    private fun applySpan(spanConfig: SpanConfig) {
        val subText = spanConfig.txt

        // Only the first occurrence is styled. For example, "a" in "banana" gives start 1 and end
        // 2.
        val subStringStartIndex = spannableText.indexOf(subText)
        val subStringEndIndex = subStringStartIndex + subText.length

        if (subStringStartIndex == -1) return // not found

        applyFontSpan(subStringStartIndex, subStringEndIndex, spanConfig.fontRes)
        applyColorSpan(subStringStartIndex, subStringEndIndex, spanConfig.colorRes)
    }

    private fun applyFontSpan(subStringStartIndex: Int, subStringEndIndex: Int, fontRes: Int?) {
        // A null font id leaves the range with its default typeface, while the color may still be
        // set.
        if (fontRes == null) return
        spannable.setSpan(
            ResourcesCompat.getFont(context, fontRes)?.let {
                FontSpan("", it)
            },
            subStringStartIndex,
            subStringEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyColorSpan(
        subStringStartIndex: Int,
        subStringEndIndex: Int,
        colorRes: Int?
    ) {
        // A null color id sets no color span, so only the font, if any, applies.
        colorRes?.let {
            val color = ContextCompat.getColor(context, it)
            spannable.setSpan(
                ForegroundColorSpan(color),
                subStringStartIndex,
                subStringEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
