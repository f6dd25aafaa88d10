/*
 * Collects small Android helpers: view visibility and spacing, text watchers, number and digit
 * parsing, date formatting and dp/px conversion. Visibility changes either set the state at once
 * or fade alpha over 300 ms and switch visibility at the animation's start (fadeIn) or end
 * (fadeOutTo). The animated show and hide paths are meant to be paired, since a finished fade out
 * leaves alpha at 0 for fadeIn to restore. The date functions parse with an English locale, in UTC
 * when the pattern ends in a quoted 'Z', and name weekdays and months in the given locale. The
 * only state is what each listener captures in its own closure.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.setGone() {
    visibility = View.GONE
}

/** Sets the given sides' padding, keeping the others. */
fun View.setPaddingValues(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

fun ViewDataBinding.setBindingGone() {
    root.visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun ViewDataBinding.setBindingInvisible() {
    root.visibility = View.INVISIBLE
}

fun Intent.isLaunchedFromHistory(): Boolean {
    // Kotlin infix calls bind tighter than ==, so this is (flags and bit) == bit: it is true only
    // when that bit is set, whatever other flags are present.
    return flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
}

fun isNonAsciiDigit(ch: Char): Boolean {
    // Char.isDigit accepts any Unicode decimal digit, so this is true for digits of other scripts,
    // such as Arabic-Indic ones, and false for plain ASCII digits.
    return ch.isDigit() && (ch !in '0'..'9')
}

// Numeric comparison: a remainder of -0.0 counts as zero.
fun isWholeNumber(number: Double): Boolean {
    // For example, 3.0 % 1 is 0.0, so it is whole, while 2.5 % 1 is 0.5, so it is not.
    return number % 1 == 0.0
}

fun View.setDebouncedClickListener(
    scope: CoroutineScope,
    delayMillis: Long,
    listener: () -> Unit
) {
    // The job is captured by this one click listener, so each view gets its own debounce state,
    // and any click that arrives while the job is non-null is dropped.
    var debounceJob: Job? = null

    setOnClickListener {
        if (debounceJob == null) {
            // The listener runs before the delay, so the first tap acts at once. With delayMillis
            // 500, a second tap at 200 ms is ignored and a tap after 500 ms fires again.
            debounceJob = scope.launch {
                listener()
                delay(delayMillis)
                debounceJob = null
            }
        }
    }
}

fun NestedScrollView.setOnScrolledToBottomListener(callback: () -> Unit) {
    setOnScrollChangeListener { v: View, _, scrollY, _, oldScrollY ->
        run {
            // Only the last child is measured. With a child of height 2000 and a view of height
            // 800, the bottom is reached at scrollY ≥ 1200. Because scrollY must exceed
            // oldScrollY, only downward scrolls count, and the callback can fire on every such
            // event while the view stays at the bottom.
            val child = getChildAt(childCount - 1)
            if (child != null) {
                if (scrollY >= (child.measuredHeight - v.measuredHeight) &&
                    scrollY > oldScrollY
                ) {
                    callback()
                }
            }
        }
    }
}

fun normalizeDigits(input: String?): String? {
    // Null and empty input come back unchanged.
    if (input.isNullOrEmpty()) return input

    val normalized = StringBuilder()
    for (ch in input) {
        if (isNonAsciiDigit(ch)) {
            // A digit is replaced by its value written in ASCII, so an Arabic-Indic three becomes
            // "3". A negative numeric value drops the character.
            val numericValue = Character.getNumericValue(ch)
            if (numericValue >= 0) {
                normalized.append(numericValue)
            }
        } else {
            normalized.append(ch)
        }
    }
    return normalized.toString()
}

inline fun <A : Any, B : Any, R> ifBothNonNull(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

fun TextView.setStartDrawable(@DrawableRes resId: Int) {
    // The relative start side is the left in LTR and the right in RTL; the zeros clear the other
    // three sides.
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun ViewDataBinding.setBindingVisible() {
    root.visibility = View.VISIBLE
}

/** The same as setVisible, setGone and setInvisible, under the shorter names some screens use. */
fun View.visible() = setVisible()

fun View.gone() = setGone()

fun View.invisible() = setInvisible()

fun String.parseKeyValuePairs(delimiter: String): Map<String, String> {
    val result = mutableMapOf<String, String>()
    // With ";", "a=1; b = 2;c;x=1=2" gives {a=1, b=2}. "c" and "x=1=2" are skipped because they do
    // not split into exactly two parts, and a repeated key keeps its last value.
    val pairs = split(delimiter)
    for (pair in pairs) {
        val keyValue = pair.split("=")
        if (keyValue.size == 2) {
            val key = keyValue[0].trim()
            val value = keyValue[1].trim()
            result[key] = value
        }
    }
    return result
}

fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // The cast throws if the params are null or not MarginLayoutParams. Sides left out are set to
    // 0, and the params are changed in place.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(left, top, right, bottom)
}

fun View.setPaddings(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // Unlike setPaddingValues, any side left out becomes 0 instead of keeping its current value.
    setPadding(left, top, right, bottom)
}

fun View.fadeIn(animate: Boolean = true) {
    if (animate) {
        // The fade starts from the current alpha, and visibility turns VISIBLE when the animation
        // starts, so the fade can be seen.
        animate().alpha(1f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            })
    } else {
        // Without animation the view is shown at once, fully opaque even after an earlier fade out.
        alpha = 1f
        visibility = View.VISIBLE
    }
}

fun View.hideAnimated(animate: Boolean = true) {
    // The view becomes GONE only after the 300 ms fade ends, or at once when animate is false.
    fadeOutTo(this, View.GONE, animate)
}

fun View.setVisibleAnimated(visible: Boolean, animate: Boolean = true) {
    if (visible) {
        this.fadeIn(animate)
    } else {
        this.hideAnimated(animate)
    }
}

private fun fadeOutTo(view: View, finalVisibility: Int, animate: Boolean) {
    if (animate) {
        view.animate().alpha(0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Alpha stays 0 after the fade, so showing the view again needs fadeIn;
                    // setVisible alone leaves it transparent.
                    view.visibility = finalVisibility
                }
            })
    } else {
        view.visibility = finalVisibility
    }
}

fun View.setOnFocusChangedListener(onFocusChanged: (Boolean) -> Unit) {
    // Passes on only the focus flag, and replaces any earlier focus listener on the view.
    setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
}

fun EditText.setOnTextChangedListener(afterTextChanged: (String) -> Unit) {
    // Each call adds another watcher rather than replacing one. The callback gets the full text on
    // every change.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            afterTextChanged.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

fun EditText.setOnAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    // This also adds a watcher per call, and runs once the Editable already holds the new text.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }
    })
}

fun TextView.setTextColorRes(colorRes: Int) {
    // colorRes must be a color resource id; it is resolved through the view's context.
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.setCompoundDrawableTint(colorRes: Int) {
    // The tint goes on all four relative drawables in place, and null slots are skipped. SRC_IN
    // keeps each drawable's shape but draws it wholly in the tint color.
    compoundDrawablesRelative.forEach { drawable ->
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
}

fun TextView.clearText() {
    text = ""
}

fun dpToPxWithResources(resources: Resources, dp: Int): Int {
    val density = resources.displayMetrics.density
    // The result is rounded to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5 = 26.75,
    // which gives 26.
    return (dp * density + 0.5f).toInt()
}

fun Double?.formatNumberString(): String {
    // Null gives "0" and 3.0 gives "3". Other values go through FormatUtils.roundHalfUp with 2
    // before toString.
    return if (this == null) {
        "0"
    } else if (isWholeNumber(this)) {
        this.toInt().toString()
    } else {
        FormatUtils.roundHalfUp(this, 2).toString()
    }
}

fun TextView.strikeThrough() {
    // The OR keeps the paint flags already set.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun findFirstDigitsOfLength(message: String, length: Int = 6): String {
    // length is put into the {n} quantifier. There are no boundaries, so with length 6 the text
    // "12345678" yields "123456". If no run is found, the result is "".
    val pattern = Regex("(\\d{$length})")
    val matchResult = pattern.find(message)
    return matchResult?.value ?: ""
}

fun SpannableStringBuilder.buildStyledText(
    style: Typeface?,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    // A null typeface falls back to Typeface.DEFAULT's style.
    val font = StyleSpan(style?.style ?: Typeface.DEFAULT.style)
    val start = this.length
    builderAction()
    // The span covers only the text builderAction appended after start. INCLUSIVE_EXCLUSIVE
    // extends it to text later inserted at its start but not at its end.
    setSpan(font, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun formatFullDate(date: String, dateFormat: String, localeCode: String): String {
    val inputFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    if (dateFormat.endsWith("'Z'")) inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val forLocale = Locale(localeCode)
    val outputFormatWeek = SimpleDateFormat("EEEE", forLocale)
    val outputFormatDay = SimpleDateFormat("dd", Locale.ENGLISH)
    val outputFormatMont = SimpleDateFormat("MMMM", forLocale)
    // The result has the form "<weekday>, <two-digit day> <month>". parse throws ParseException
    // when the text does not match dateFormat.
    val dateObj = inputFormat.parse(date)
    var week = outputFormatWeek.format(dateObj)
    if (week.isNotEmpty()) {
        // Capitalisation uses the default locale, not localeCode; it matters for languages whose
        // day and month names are lower case.
        week = week.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
    var day = outputFormatDay.format(dateObj)
    if (day.isNotEmpty()) {
        day = day.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
    var mont = outputFormatMont.format(dateObj)
    if (mont.isNotEmpty()) {
        mont = mont.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
    return "$week, $day $mont"
}

fun formatTimeWithPeriod(date: String, localeCode: String): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val outputFormatTime = SimpleDateFormat("hh:mm", Locale.ENGLISH)
    // hh is the 12-hour clock from 01 to 12, and the period marker uses localeCode.
    val outputFormatPeriod = SimpleDateFormat("aa", Locale(localeCode))
    // The input has a literal 'Z' and is parsed as UTC, then shown in the device time zone. The
    // 12-hour time is followed by a localized AM/PM marker.
    return "${outputFormatTime.format(inputFormat.parse(date))} ${outputFormatPeriod.format(inputFormat.parse(date))}"
}

fun formatMonthName(date: String, dateFormat: String, localeCode: String): String {
    val inputFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    if (dateFormat.endsWith("'Z'")) inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    // The month name is in localeCode and capitalised with the default locale, as in
    // formatFullDate.
    val outputFormatMont = SimpleDateFormat("MMMM", Locale(localeCode))
    val inputMonth = inputFormat.parse(date)
    var mont = outputFormatMont.format(inputMonth)
    if (mont.isNotEmpty()) {
        mont = mont.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
    return mont
}

fun RecyclerView.ViewHolder.getHolderString(@StringRes resId: Int, vararg formatArgs: Any): String =
    this.itemView.context.getString(resId, *formatArgs)

fun Int.pxToDp(): Int {
    // Truncates: 100 px at density 3.0 gives 33. System resources reflect the device display, not
    // any context override.
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.dpToPx(): Int {
    // Truncates, unlike dpToPxWithResources, which rounds: 10 at density 2.625 gives 26.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
