// Stand-in for androidx.core:core-ktx (Google-only AAR): HtmlCompat and the text extensions the code uses.
@file:JvmName("TextKt")
package androidx.core.text

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object HtmlCompat {
    const val FROM_HTML_MODE_LEGACY = 0x00000000
    const val FROM_HTML_MODE_COMPACT = 0x0000003f

    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)
}

fun String.parseAsHtml(flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned = HtmlCompat.fromHtml(this, flags)

fun CharSequence.toSpannable(): Spannable = SpannableString.valueOf(this)

fun CharSequence.isDigitsOnly(): Boolean = TextUtils.isDigitsOnly(this)

inline fun buildSpannedString(builderAction: SpannableStringBuilder.() -> Unit): SpannedString {
    val builder = SpannableStringBuilder()
    builder.builderAction()
    return SpannedString(builder)
}

typealias SpannedString = android.text.SpannedString

inline fun SpannableStringBuilder.inSpans(span: Any, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val start = length
    builderAction()
    // Marks the span exclusive at both ends. androidx uses SPAN_INCLUSIVE_EXCLUSIVE, so there,
    // text inserted later at the span's start joins it.
    setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

inline fun SpannableStringBuilder.color(color: Int, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder =
    inSpans(ForegroundColorSpan(color), builderAction)
