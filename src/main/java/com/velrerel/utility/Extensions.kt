/*
 * Collects Android helpers for visibility and fades, unit conversion, input listeners, digit and
 * date formatting, and scroll-depth reporting. Most act on the receiver at once. The listener
 * helpers instead install a callback and keep small state in captured local variables, such as the
 * pending job in setDebouncedClickListener or the last reported bucket in the two scroll-depth
 * listeners. fadeOut and showOrFadeOut go through the private applyVisibility, while fadeIn runs
 * its own animation. The date helpers parse with English-locale patterns and format names in the
 * locale given by localeCode.
 */
package com.velrerel.utility

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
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
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Resolves the format string through the item view's context, so a holder needs no separate
 * Context reference.
 */
fun RecyclerView.ViewHolder.getFormattedItemString(resId: Int, vararg formatArgs: Any?): String {
    return itemView.context.getString(resId, *formatArgs)
}

/**
 * Divides by the system-wide display density and truncates toward zero; at density 2.75, 100 px
 * gives 36 dp.
 */
fun pxToDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Multiplies and truncates instead of rounding: 3 dp at density 2.75 is 8.25 and becomes 8 px;
 * dpToPxRounded rounds instead.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}


/**
 * Ends in GONE, either after a 300 ms fade to alpha 0 or at once; in the animated case alpha stays
 * at 0 afterwards, and fadeIn brings it back to 1.
 */
fun View.fadeOut(withAnimation: Boolean = true) {
    applyVisibility(View.GONE, withAnimation)
}

/**
 * Visibility changes only in onAnimationEnd, so the view keeps its layout space while it fades.
 * The listener is set on the view's ViewPropertyAnimator, which View.animate() reuses, so it
 * replaces any listener left by an earlier fadeIn or fadeOut.
 */
private fun View.applyVisibility(targetVisibility: Int, withAnimation: Boolean) {
    if (withAnimation) {
        animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The qualified this is needed because a plain this here refers to the
                    // listener object.
                    this@applyVisibility.visibility = targetVisibility
                }
            })
    } else {
        this.visibility = targetVisibility
    }
}

fun View.makeGone() {
    this.visibility = View.GONE
}

/**
 * Acts on the binding's root view only; the same holds for the other ViewDataBinding helpers.
 */
fun ViewDataBinding.makeGone() {
    this.root.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun ViewDataBinding.makeInvisible() {
    this.root.visibility = View.INVISIBLE
}


/**
 * True only when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set, that is when the activity was
 * relaunched from the recents list; every other flag is masked off.
 */
fun Intent.hasIntentFlagSet(): Boolean {
    return (flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) ==
            Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
}

// true for digits outside the ASCII range, e.g. Arabic-Indic digits
fun Char.isNonAsciiDigit(): Boolean {
    // isDigit accepts any Unicode decimal digit, so excluding the '0'..'9' range leaves only
    // digits from other scripts.
    return isDigit() && this !in '0'..'9'
}

/**
 * Fills the rect with the parent's hit rect, then getLocalVisibleRect overwrites it with this
 * view's visible area and returns true when any part of the view is visible.
 */
fun View.isVisibleInParent(parentView: View): Boolean {
    val rect = Rect()
    parentView.getHitRect(rect)
    return getLocalVisibleRect(rect)
}


/**
 * Fractional values such as 2.5 leave 0.5 and return false; NaN and infinities also return false
 * because their remainder is NaN.
 */
fun Double.isWholeNumber(): Boolean {
    // Negative whole numbers give -0.0 here, which compares equal to 0.0, so -3.0 counts as whole.
    return this % 1 == 0.0
}

/**
 * Runs listener on the first click, then ignores clicks until delayMillis has passed after
 * listener returns. The job lives in a captured local, so each call to this function starts its
 * own gate, and listener runs on the scope's dispatcher.
 */
fun View.setDebouncedClickListener(
    scope: CoroutineScope,
    delayMillis: Long,
    listener: () -> Unit
) {
    var debounceJob: Job? = null
    setOnClickListener {
        // A non-null job means a click is still inside its window: with delayMillis 500, a second
        // tap 200 ms after the first does nothing.
        if (debounceJob == null) {
            debounceJob = scope.launch {
                listener() // Execute the click listener function
                delay(delayMillis) // Wait for the specified delay
                debounceJob = null // Reset the job after completion
            }
        }
    }
}

/**
 * Calls callback on every downward scroll event at the bottom, so it may fire several times while
 * the user keeps scrolling there.
 */
fun NestedScrollView.paginate(callback: () -> Unit) {
    setOnScrollChangeListener(View.OnScrollChangeListener { view: View, _, scrollY: Int, oldX: Int, oldY: Int ->
        // We take the last child in the scrollview
        val child: View? = getChildAt(childCount - 1)
        // the bottom has been reached while scrolling down
        if (child != null) {
            // With a 2000 px child in an 800 px view, reaching scrollY 1200 while moving down
            // triggers the callback; scrollY > oldY skips upward scrolls.
            if (scrollY >= (child.measuredHeight - view.measuredHeight) && scrollY > oldY) {
                callback()
            }
        }
    })
}

/**
 * Maps each non-ASCII digit to its ASCII value and copies every other character, so an
 * Arabic-Indic three followed by "4a" becomes "34a". Null and empty input come back unchanged.
 */
fun keepDigits(input: String?): String? {
    if (input.isNullOrEmpty()) return input

    val result = StringBuilder()

    for (char in input) {
        if (char.isNonAsciiDigit()) {
            val digit = Character.getNumericValue(char)
            // Only values of 0 and above are appended; any other result drops the character
            // instead of copying it.
            if (digit >= 0) {
                result.append(digit)
            }
        } else {
            result.append(char)
        }
    }

    return result.toString()
}


/**
 * Runs block only when both arguments are non-null and passes them as non-null types; since R is
 * non-null, a null result always means an input was null.
 */
fun <A : Any, B : Any, R : Any> letIfNotNull(
    a: A?,
    b: B?,
    block: (A, B) -> R
): R? {
    return if (a != null && b != null) block(a, b) else null
}


/**
 * Sets only the start drawable, which follows layout direction and so sits on the right in RTL;
 * the zeros clear top, end and bottom.
 */
fun TextView.setStartDrawable(@DrawableRes drawable: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun ViewDataBinding.show() {
    this.root.visibility = View.VISIBLE
}


/**
 * Splits on delimiter, then each piece on '='; pieces without exactly one '=' are skipped, so
 * "a=1;b;c=x=y" with ";" gives {a=1}. Keys and values are trimmed, and a later duplicate key
 * overwrites an earlier one.
 */
fun String.splitToMap(delimiter: String): Map<String, String> {
    val map = mutableMapOf<String, String>()
    for (pair in this.split(delimiter)) {
        val keyVal = pair.split("=")
        if (keyVal.size == 2) map[keyVal[0].trim()] = keyVal[1].trim()
    }
    return map
}

/**
 * Requires MarginLayoutParams, or the cast throws; all four margins are replaced, so omitted sides
 * become 0.
 */
fun View.setMargins2(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
}


/**
 * Omitted sides are set to 0 rather than kept.
 */
fun View.setPaddings(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setPadding(left, top, right, bottom)
}

/**
 * Animated, visibility becomes VISIBLE when the animation starts and alpha then rises to 1 over
 * 300 ms from its current value; without animation both are set at once. This undoes the alpha 0
 * left by an animated fadeOut.
 */
fun View.fadeIn(withAnimation: Boolean = true) {
    if (withAnimation) {
        animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@fadeIn.visibility = View.VISIBLE
                }
            })
    } else {
        this.alpha = 1f
        this.visibility = View.VISIBLE
    }
}
/**
 * Forwards only the focus flag and replaces any focus listener already set on the view.
 */
fun View.setOnFocusChangedListener(onFocusChanged: (Boolean) -> Unit) {
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        onFocusChanged(hasFocus)
    }
}
/**
 * Hiding goes through fadeOut, so it always ends in GONE, never INVISIBLE.
 */
fun View.showOrFadeOut(visible: Boolean, withAnimation: Boolean = true) {
    if (visible) fadeIn(withAnimation)
    else fadeOut(withAnimation)
}

/**
 * Reports the whole text from onTextChanged, before afterTextChanged runs; each call adds another
 * watcher, since addTextChangedListener keeps them all.
 */
fun EditText.onTextChangedListener(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            afterTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}
/**
 * Same as above but fires from afterTextChanged, once the Editable holds the final text.
 */
fun EditText.onAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged(s.toString())
        }
    })
}

/**
 * Resolves the resource id to a color int first; passing the id straight to setTextColor would
 * treat it as a color value.
 */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}


/**
 * Needs a child at index 0 and a finished layout, since height reads 0 before layout.
 */
fun NestedScrollView.isScrollable(maxHeight: Int): Boolean {
    val contentHeight = getChildAt(0).height
    return contentHeight > maxHeight
}

/**
 * Both read Resources.getSystem() metrics rather than the receiver's resources.
 */
fun Context.getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
fun Context.getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels


/**
 * Tints each present relative drawable with SRC_IN, which keeps its shape and replaces its colors;
 * null slots are skipped.
 */
fun TextView.tintCompoundDrawables(@ColorRes colorRes: Int) {
    compoundDrawablesRelative.forEach { drawable ->
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
}

fun TextView.clearText() {
    setText("")
}

/**
 * Adds 0.5 before truncating, so positive values round to nearest: at density 2.75, 3 dp (8.25)
 * gives 8 and 5 dp (13.75) gives 14. It uses the passed Resources, unlike dpToPx.
 */
fun dpToPxRounded(resources: Resources, dp: Int): Int {
    val scale = resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}


/**
 * Null yields "0" without calling FormatUtils.
 */
fun formatNumber(number: Double?): String {
    if (number == null) return "0"
    // 5.0 becomes "5" with no decimals; 5.25 goes through FormatUtils.formatDouble.
    return if (number.isWholeNumber()) number.toInt().toString()
    else FormatUtils.formatDouble(number)
}

/**
 * Uses or, so other paint flags stay set.
 */
fun TextView.strikeThrough(){
    paintFlags =  paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Reports horizontal depth in buckets 60, 80 and 100, each only when it differs from the last
 * reported bucket held in recentDepthPercentage. Positions below 40% report nothing and leave that
 * value unchanged. With reversed true the percentage is mirrored.
 */
fun RecyclerView.addScrollDepthListener(reversed: Boolean, depthScrollingListener: DepthScrollingListener) {
    var recentDepthPercentage = 0
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset()
            val horizontalScrollExtent = recyclerView.computeHorizontalScrollExtent()
            val horizontalScrollRange = recyclerView.computeHorizontalScrollRange()
            // Offset over scrollable span: offset 450, range 1500 and extent 600 give 450 * 100 /
            // 900 = 50, bucket 60. When range equals extent the division yields NaN or infinity,
            // which falls in no bucket.
            val maxScrollPercentage = (horizontalScrollOffset * 100.0f) / (horizontalScrollRange - horizontalScrollExtent)
            // Mirrored, 30% becomes 70, which reports bucket 80.
            val scrollPercentage = if (reversed) 100 - maxScrollPercentage else maxScrollPercentage
            // Only the last bucket is remembered, so moving back into a bucket reports it again,
            // for example 60, 80, 60.
            when (scrollPercentage.toInt()) {
                in 40..60 -> {
                    if (recentDepthPercentage != 60) {
                        recentDepthPercentage = 60
                        depthScrollingListener.onScrollPercentageReached(60)
                    }
                }
                in 61..80 -> {
                    if (recentDepthPercentage != 80) {
                        recentDepthPercentage = 80
                        depthScrollingListener.onScrollPercentageReached(80)
                    }
                }
                in 81..100 -> {
                    if (recentDepthPercentage != 100) {
                        recentDepthPercentage = 100
                        depthScrollingListener.onScrollPercentageReached(100)
                    }
                }
            }
        }
    })
}

/**
 * Vertical counterpart with buckets 25, 50, 75 and 100, using the same last-reported check in
 * recentScrollPercentage. The ratio is scrollY over the first child's height minus the viewport
 * height: 600 / (2000 - 800) gives 50. Setting this replaces the NestedScrollView's own
 * scroll-change listener.
 */
fun NestedScrollView.setScrollDepthListener(depthScrollingListener: DepthScrollingListener) {
    var recentScrollPercentage = 0
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView: NestedScrollView, _, scrollY: Int, _, _ ->

        val scrollRatio: Float = (scrollY.toFloat()) / (nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight)
        // Below 25% nothing is reported.
        when ((scrollRatio * 100).toInt()) {
            in 25..49 -> {
                if (recentScrollPercentage != 25) {
                    recentScrollPercentage = 25
                    depthScrollingListener.onScrollPercentageReached(25)
                }
            }
            in 50..74 -> {
                if (recentScrollPercentage != 50) {
                    recentScrollPercentage = 50
                    depthScrollingListener.onScrollPercentageReached(50)
                }
            }
            in 75..90 -> {
                if (recentScrollPercentage != 75) {
                    recentScrollPercentage = 75
                    depthScrollingListener.onScrollPercentageReached(75)
                }
            }
            in 91..100 -> {
                if (recentScrollPercentage != 100) {
                    recentScrollPercentage = 100
                    depthScrollingListener.onScrollPercentageReached(100)
                }
            }
        }
    })
}

/**
 * Returns the first run of digitCount digits, or "" when there is none; in "code 12345678" with 6
 * it returns "123456". Here \d matches only ASCII digits, so non-ASCII digits must go through
 * keepDigits first.
 */
fun extractFirstDigits(message: String, digitCount: Int = 6): String {
    val regex = Regex("(\\d{$digitCount})")
    val matchResult = regex.find(message)
    return matchResult?.value ?: ""
}



/**
 * Records the current length, lets builderAction append, then spans the appended range with the
 * typeface's style flags only, not its font family. A null typeface falls back to DEFAULT, whose
 * style is normal. INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at
 * its end.
 */
fun SpannableStringBuilder.appendStyled(typeface: Typeface?, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = StyleSpan((typeface ?: Typeface.DEFAULT).style)
    this.apply {
        val start = length
        builderAction()
        setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * Parses date three times with dateFormat in English, then builds "DayName, dd MonthName" with
 * names in the localeCode locale and the day number in English. A date that does not match
 * dateFormat makes parse throw.
 */
fun formatDayMonthName(date: String, dateFormat: String, localeCode: String): String {
    val parser = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    val formatterMonth = SimpleDateFormat("MMMM", Locale(localeCode))
    val formatterDayName = SimpleDateFormat("EEEE", Locale(localeCode))
    val formatterDay = SimpleDateFormat("dd", Locale.ENGLISH)  // Format for days (like "24")

    var parsedDate = formatterDayName.format(parser.parse(date))
    // Uppercases only a lowercase first letter, for locales whose day names are lowercase; it uses
    // the device locale, not localeCode.
    parsedDate = parsedDate.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }

    // Digits have no case, so this step leaves the day number as it is.
    var parsedDays = formatterDay.format(parser.parse(date))
    parsedDays = parsedDays.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }

    var parsedMonth = formatterMonth.format(parser.parse(date))
    parsedMonth = parsedMonth.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }

    return "$parsedDate, $parsedDays $parsedMonth"  // Combining day name, day of month and full month name
}

/**
 * Returns 24-hour "HH:mm" followed by the AM/PM marker in localeCode; both outputs use the
 * device's default time zone, so a UTC input shows as local time.
 */
fun formatTime(date: String, localeCode: String): String {
    // The trailing 'Z' is literal text, so the parser's zone is set to UTC explicitly.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    val arabicFormat = SimpleDateFormat("aa", Locale(localeCode))
    return "${format.format(inputFormat.parse(date))} ${arabicFormat.format(inputFormat.parse(date))}"
}

/**
 * Follows the same parse and format path as formatDayMonthName but returns only the capitalised
 * month name.
 */
fun formatMonthName(date: String, dateFormat: String, localeCode: String): String {
    val parser = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    val formatter = SimpleDateFormat("MMMM", Locale(localeCode))
    var parsedText = (formatter.format(parser.parse(date)))
    parsedText = parsedText.replaceFirstChar { if (it.isLowerCase()) it.titlecase(
        Locale.getDefault()
    ) else it.toString() }
    return parsedText
}
