/*
 * Context extensions returning a SpannableString with one span of color, font, image or absolute
 * size. ByText variants locate the substring case-insensitively, use its first match and delegate
 * to the range version, returning unstyled text if absent.
 */
package app.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import android.text.style.ImageSpan

fun Context.colorSpan(text: CharSequence, start: Int,
                      end: Int, @ColorRes _color: Int): SpannableString {

    // _color is a color resource id, resolved once here.
    val color = ContextCompat.getColor(this, _color)
    return SpannableString(text).apply {
        setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}


/**
 * color is forwarded to colorSpan, so it too must be a color resource id.
 */
fun Context.colorSpanByText(text: CharSequence,
                            spannedText: String, color: Int): SpannableString {

    // Example: text "Pay Now" and spannedText "now" give start 4 and end 7.
    val start = text.indexOf(spannedText, 0, true)
    val end = start + spannedText.length

    // if start doesn't exist in text, index of will return -1
    //return default content
    if (start == -1)
        return SpannableString(text)
    else
        return colorSpan(text, start, end, color)
}


fun Context.fontSpan(text: CharSequence, start: Int,
                     end: Int, font: Int): SpannableString {

    val _font = ResourcesCompat.getFont(this, font)
    return SpannableString(text).apply {
        setSpan(_font?.let { context -> FontSpan("", context) },
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}


fun Context.fontSpanByText(text: CharSequence,
                           spannedText: String, font: Int): SpannableString {

    val start = text.indexOf(spannedText, 0, true)
    val end = start + spannedText.length

    // if start doesn't exist in text, index of will return -1
    //return default content
    if (start == -1)
        return SpannableString(text)
    else
        return fontSpan(text, start, end, font)
}


fun Context.imageSpan(text: CharSequence, position: Int,
                      @DrawableRes image: Int): SpannableString {

    val ss = SpannableString(text)
    // The drawable is only checked for null; on null the text returns without a span.
    val drawable = ResourcesCompat.getDrawable(resources, image, null)
            ?: return ss

    // Covers the single character at position, which must be within the text.
    ss.setSpan(ImageSpan(this, image), position, position + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return ss
}


fun Context.sizeSpan(text: CharSequence, start: Int = 0,
                     end: Int = text.length, size: Int): SpannableString {

    val ss = SpannableString(text)
    // size is in pixels; inclusive flags let text inserted at either edge take the same size.
    // Defaults cover the whole text.
    ss.setSpan(AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    return ss
}
