/*
 * Stateless helpers that format numbers with US separators and reshape date and time strings, some
 * of them per locale code. They also build text spans, convert bitmaps to and from Base64, and
 * open URLs. Each call creates its own DecimalFormat or SimpleDateFormat, so no formatter instance
 * is shared. The date helpers catch every exception and return their input unchanged, and the
 * "ar"/"fr" ones pass other codes through untouched. openUrl first asks for a non-browser handler
 * and falls back to openUrlWithBrowser, and formatNumber chooses between formatPrice and
 * formatInteger.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

object FormatUtils {

    /** The object itself, as callers written against a singleton accessor read it. */
    val instance: FormatUtils = this

    /**
     * Always two decimals with comma grouping, rounded toward negative infinity: 1.239 gives
     * "1.23", -1.231 gives "-1.24" and 1234567.5 gives "1,234,567.50".
     */
    private fun newFloorFormat(): DecimalFormat {
        val symbols = DecimalFormatSymbols(Locale.US)
        return DecimalFormat("###,###,##0.00", symbols).apply {
            roundingMode = RoundingMode.FLOOR
        }
    }

    /**
     * Same pattern with DecimalFormat's default HALF_EVEN rounding: 0.125 gives "0.12" and 0.375
     * gives "0.38".
     */
    private fun newTwoDecimalFormat(): DecimalFormat {
        val symbols = DecimalFormatSymbols(Locale.US)
        return DecimalFormat("###,###,##0.00", symbols)
    }

    /**
     * At most one decimal, with a trailing zero dropped and half-even rounding: 1.25 gives "1.2"
     * and 2.0 gives "2". No integer digit is required, so 0.5 gives ".5".
     */
    private fun newOneDecimalFormat(): DecimalFormat {
        val symbols = DecimalFormatSymbols(Locale.US)
        return DecimalFormat("###,###,###.#", symbols)
    }
    
    /**
     * Valid only when the trimmed length equals length and the trimmed text does not fully match
     * regex; an untrimmed empty string returns false before the regex is built.
     */
    fun isValidPhone(mobile: String, regex: String = "[0-9]<", length: Int): Boolean {
        if (mobile.isEmpty()) {
            return false
        }
        return mobile.trim().length == length && !mobile.trim().matches(regex.toRegex())
    }

    /**
     * Query with an https intent to find an installed browser package, then open url in a Custom
     * Tab pinned to it. If none is found, fall back to a plain VIEW intent, started only when
     * something resolves it, so no activity is launched otherwise.
     */
    private fun openUrlWithBrowser(context: Context, url: String?) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val intent = builder.build()
        val browserIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setType("text/plain")
            .setData(Uri.fromParts("https", "", null))
        
        // MATCH_DEFAULT_ONLY keeps only handlers with the DEFAULT category; when none match, the
        // query is widened to MATCH_ALL.
        var resolveInfos = context.packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfos.isEmpty()) {
            resolveInfos = context.packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)
        }
        if (resolveInfos.isNotEmpty()) {
            // The first match, in the package manager's order, is the browser the Custom Tab is
            // pinned to.
            intent.intent.setPackage(resolveInfos[0].activityInfo.packageName)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.launchUrl(context, Uri.parse(url))
        } else {
            val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (fallbackIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(fallbackIntent)
            }
        }
    }

    /**
     * Goes through roundHalfUp's exact binary value, so 1.005 gives 1.0 here, while
     * formatRounded(1.005) gives 1.01.
     */
    fun roundToDouble(value: Double, scale: Int = 2): Double {
        return roundHalfUp(value, scale).toDouble()
    }

    /**
     * Up to two decimals, cut toward zero, with trailing zeros dropped: 1.999 gives "1.99", -1.999
     * gives "-1.99" and 3.10 gives "3.1". No integer digit is required, so 0.5 gives ".5".
     */
    fun formatDouble(d: Double): String {
        val symbols = DecimalFormatSymbols(Locale.US)
        return DecimalFormat("###,###,###.##", symbols).apply {
            roundingMode = RoundingMode.DOWN
        }.format(d)
    }

    /**
     * An Int has no fraction to round, so this only groups thousands: 1234567 gives "1,234,567".
     */
    fun formatInt(i: Int): String {
        val symbols = DecimalFormatSymbols(Locale.US)
        return DecimalFormat("###,###,###", symbols).apply {
            roundingMode = RoundingMode.DOWN
        }.format(i)
    }

    /** [d] rounded to two decimals, half up (an amount the user may be offered). */
    fun formatRounded(d: Double): Double =
        java.math.BigDecimal.valueOf(d).setScale(2, java.math.RoundingMode.HALF_UP).toDouble()

    fun formatPrice(d: Double?): String {
        // Floors to two decimals through newFloorFormat; null formats as "0.00".
        return newFloorFormat().format(d ?: 0.0)
    }

    /**
     * A null price always formats as "0.00", since quantity * 0.0 is zero for any finite
     * quantity.
     */
    fun formatPriceWithFallback(price: Double?, quantity: Int): String {
        return newFloorFormat().format(price ?: quantity * 0.0)
    }

    fun formatOneDecimal(d: Double?): String {
        // Null formats as "0", and 2.25 gives "2.2" under half-even rounding.
        return newOneDecimalFormat().format(d ?: 0.0)
    }

    fun formatTwoDecimals(d: Double?): String {
        // Null formats as "0.00"; rounding here is half-even, unlike the floor in formatPrice.
        return newTwoDecimalFormat().format(d ?: 0.0)
    }

    fun getSpace(): String {
        return " "
    }

    /**
     * Spans go onto spannable at indexes found in allText, so both must hold the same text. Each
     * entry is searched from the end of the previous match, so entries must occur in allText in
     * list order: for "a b a" with ["a", "a"], the spans cover 0..1 and 4..5. An entry that is not
     * found gives start -1, and setSpan then throws.
     */
    fun applyBoldFont(context: Context, spannable: SpannableStringBuilder, allText: String, boldTextArr: ArrayList<String>, fontRes: Int): Spannable {
        val font = ResourcesCompat.getFont(context, fontRes)
        var startIndex = 0
        for (str in boldTextArr) {
            val searchStr = str
            val start = allText.indexOf(searchStr, startIndex)
            startIndex = start + searchStr.length
            spannable.setSpan(font?.let { FontSpan("", it) }, start, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    fun createSizedText(allText: String, sizePx: Int): SpannableString {
        val spannable = SpannableString(allText)
        // An AbsoluteSizeSpan built from an int is sized in pixels, and this one covers the whole
        // text.
        spannable.setSpan(AbsoluteSizeSpan(sizePx), 0, allText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * With isArabic set, only counts 3 through 10 take the plural form; otherwise any count above
     * 1 does.
     */
    fun pluralize(count: Int, isArabic: Boolean, singular: String, plural: String): String {
        val usePlural = if (isArabic) count in 3..10 else count > 1
        return if (usePlural) plural else singular
    }

    fun truncate(s: String?): String? {
        // Keeps at most the first 95 characters; shorter strings come back whole and null stays
        // null.
        return s?.substring(0, minOf(s.length, 95))
    }

    /**
     * Numbers with a fraction go to formatPrice, so 2.5 gives "2.50". Whole numbers and null go
     * through toInt to formatInteger, so 3.0 gives "3" and null gives "0".
     */
    fun formatNumber(d: Double?): String {
        if (d != null && d % 1.0 != 0.0) {
            return formatPrice(d)
        }
        val intVal = d?.toInt()
        return formatInteger(intVal)
    }

    /**
     * Reads a yyyy-MM-dd prefix, and parsing stops at the pattern's end, so trailing text is
     * ignored. "ar" gives the Arabic short weekday and a comma, then the date formatted in the en
     * locale. "fr" gives the French short weekday with its first letter capitalized, then
     * dd-MM-yyyy.
     */
    fun formatDateWithWeekday(dateText: String, localeCode: String): String {
        var mDate = dateText
        try {
            mDate = when (localeCode) {
                "ar" -> {
                    val ar = Locale("ar")
                    val en = Locale("en")
                    val date = SimpleDateFormat("yyyy-MM-dd", en).parse(mDate)
                    val weekdayFormat = SimpleDateFormat("EEE,", ar)
                    val dateFormat = SimpleDateFormat(" yyyy-MM-dd", en)
                    weekdayFormat.format(date) + dateFormat.format(date)
                }
                "fr" -> {
                    val fr = Locale("fr")
                    val date = SimpleDateFormat("yyyy-MM-dd", fr).parse(mDate)
                    val weekdayFormat = SimpleDateFormat("EEE,", fr)
                    val dateFormat = SimpleDateFormat(" dd-MM-yyyy", fr)
                    val weekday = weekdayFormat.format(date)
                    val weekdayCapitalized = if (weekday.isNotEmpty()) {
                        (weekday[0].takeIf { it.isLowerCase() }?.let { weekday[0].titlecase(Locale.getDefault()) } ?: weekday[0].toString()) + weekday.substring(
                            1
                        )
                    } else {
                        weekday
                    }
                    weekdayCapitalized + dateFormat.format(date)
                }
                else -> mDate
            }
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    /**
     * Turns yyyy-MM-dd'T'HH:mm:ss text into dd/MM/yyyy, dropping the time. Unparseable text comes
     * back as given, and a null input throws at the !!, is caught, and comes back as null.
     */
    fun formatIsoDate(dateText: String?): String? {
        var mDate = dateText
        try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("en"))
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
            mDate = formatter.format(parser.parse(mDate!!))
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    /**
     * Reads yyyy-MM-dd HH:mm:ss. "ar" gives the Arabic short weekday, yyyy-MM-dd, a 12-hour time
     * and the Arabic am/pm marker. "fr" gives the capitalized full French weekday, dd-MM-yyyy, a
     * 12-hour time and a one-letter suffix.
     */
    fun formatDateTimeLocalized(dateText: String, localeCode: String): String {
        var mDate = dateText
        try {
            mDate = when (localeCode) {
                "ar" -> {
                    val ar = Locale(localeCode)
                    val en = Locale("en")
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", en).parse(mDate)
                    val weekdayFormat = SimpleDateFormat("EEE,", ar)
                    val dateFormat = SimpleDateFormat(" yyyy-MM-dd,", en)
                    val timeFormat = SimpleDateFormat(" hh:mm ", en)
                    val amPmFormat = SimpleDateFormat(" aaa", ar)
                    weekdayFormat.format(date) + dateFormat.format(date) + timeFormat.format(date) + amPmFormat.format(
                        date
                    )
                }
                "fr" -> {
                    val fr = Locale("fr")
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", fr).parse(mDate)
                    val weekdayFormat = SimpleDateFormat("EEEE,", fr)
                    val dateFormat = SimpleDateFormat(" dd-MM-yyyy,", fr)
                    val timeFormat = SimpleDateFormat(" hh:mm ", fr)
                    val amPmStr = SimpleDateFormat(" aaa", fr).format(date)
                    // The suffix is " M" only when the French am/pm marker text contains "AM"; any
                    // other marker gives " S".
                    val suffix = if (amPmStr.contains("AM")) " M" else " S"
                    var weekday = weekdayFormat.format(date)
                    weekday = if (weekday.isNotEmpty()) {
                        (weekday[0].takeIf { it.isLowerCase() }?.let { weekday[0].titlecase(Locale.getDefault()) } ?: weekday[0].toString()) + weekday.substring(
                            1
                        )
                    } else {
                        weekday
                    }
                    weekday + dateFormat.format(date) + timeFormat.format(date) + suffix
                }
                else -> mDate
            }
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    fun formatDateTimeWithAmPm(dateText: String, localeCode: String): String {
        var mDate = dateText
        try {
            // Unlike the per-locale helpers, any localeCode is accepted, and it is used only for
            // the am/pm marker. The date and the 12-hour time are formatted in English, so a 14:05
            // time becomes "02:05 " followed by the marker.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(mDate) ?: return mDate
            val dateFormat = SimpleDateFormat("yyyy-MM-dd,", Locale.ENGLISH)
            val timeFormat = SimpleDateFormat("hh:mm ", Locale.ENGLISH)
            val amPmFormat = SimpleDateFormat("aa", Locale(localeCode))
            mDate = dateFormat.format(date) + timeFormat.format(date) + amPmFormat.format(date)
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    /**
     * Date only: "ar" keeps yyyy-MM-dd and "fr" reorders it to dd-MM-yyyy, both with a leading
     * space.
     */
    fun formatDateLocalized(dateText: String, localeCode: String): String {
        var mDate = dateText
        try {
            mDate = when (localeCode) {
                "ar" -> {
                    val en = Locale("en")
                    val date = SimpleDateFormat("yyyy-MM-dd", en).parse(mDate)
                    SimpleDateFormat(" yyyy-MM-dd", en).format(date)
                }
                "fr" -> {
                    val fr = Locale("fr")
                    val date = SimpleDateFormat("yyyy-MM-dd", fr).parse(mDate)
                    SimpleDateFormat(" dd-MM-yyyy", fr).format(date)
                }
                else -> mDate
            }
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    /**
     * Saturation 0 turns the image gray, and an alpha of 128 out of 255 draws it at about half
     * opacity.
     */
    fun setGrayscale(imageView: ImageView) {
        val matrix = ColorMatrix().apply {
            setSaturation(0f)
        }
        imageView.colorFilter = ColorMatrixColorFilter(matrix)
        imageView.imageAlpha = 128
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy; unparseable text comes back as given, and null as null.
     */
    fun formatDateSlashes(dateText: String?): String? {
        var mDate = dateText
        try {
            val parser = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
            mDate = formatter.format(parser.parse(mDate!!))
        } catch (e: Exception) {
            // Ignored
        }
        return mDate
    }

    /**
     * Reads a 24-hour HH:mm time and writes it as 12-hour with spaces around it, so "14:05"
     * becomes " 02:05 ". "ar" appends the Arabic am/pm marker, and "fr" appends " M" or " S" as
     * formatDateTimeLocalized does.
     */
    fun formatTimeLocalized(timeText: String, localeCode: String): String {
        var mTime = timeText
        try {
            mTime = when (localeCode) {
                "ar" -> {
                    val ar = Locale("ar")
                    val en = Locale("en")
                    val date = SimpleDateFormat("HH:mm", en).parse(mTime)
                    val timeFormat = SimpleDateFormat(" hh:mm ", en)
                    val amPmFormat = SimpleDateFormat(" aaa", ar)
                    timeFormat.format(date) + amPmFormat.format(date)
                }
                "fr" -> {
                    val fr = Locale("fr")
                    val date = SimpleDateFormat("HH:mm", fr).parse(mTime)
                    val timeFormat = SimpleDateFormat(" hh:mm ", fr)
                    val amPmStr = SimpleDateFormat(" aaa", fr).format(date)
                    val suffix = if (amPmStr.contains("AM")) " M" else " S"
                    timeFormat.format(date) + suffix
                }
                else -> mTime
            }
        } catch (e: Exception) {
            // Ignored
        }
        return mTime
    }

    /**
     * Accepts US grouping, so "1,234.50" gives 1234.5. Parsing stops at the first character it
     * cannot use, so "12abc" gives 12.0. Text with no leading number makes parse throw a
     * ParseException, which is not caught here.
     */
    fun parseFormattedNumber(formattedString: String): Double {
        val symbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat("###,###,##0.00", symbols)
        return decimalFormat.parse(formattedString)?.toDouble() ?: 0.0
    }

    fun decodeBase64Bitmap(encoded: String): Bitmap {
        // Base64.decode throws IllegalArgumentException on malformed input; the bytes are decoded
        // by BitmapFactory through New Relic's instrumentation wrapper.
        val decodedString: ByteArray = Base64.decode(encoded, Base64.DEFAULT)
        return BitmapFactoryInstrumentation.decodeByteArray(decodedString, 0, decodedString.size)
    }

    fun encodeBitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG keeps no alpha channel, so transparent pixels do not survive; NO_WRAP keeps the
        // output on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    fun formatInteger(integer: Int?): String {
        // Null formats as "0", and 1234 gives "1,234".
        return NumberFormat.getIntegerInstance(Locale.US).format(integer ?: 0)
    }

    fun formatLong(l: Long?): String {
        return NumberFormat.getIntegerInstance(Locale.US).format(l ?: 0L)
    }

    fun isNumeric(str: String): Boolean {
        // Allows an optional minus, digits, and an optional fraction with at least one digit:
        // "-3.5" matches, but "3.", ".5", "+3" and "1e3" do not.
        return str.matches("-?\\d+(\\.\\d+)?".toRegex())
    }

    fun isValidWebUrl(url: String?): Boolean {
        if (url == null) return false
        // Null is rejected first; after that, both the WEB_URL pattern and URLUtil must accept the
        // text.
        return Patterns.WEB_URL.matcher(url).matches() && URLUtil.isValidUrl(url)
    }

    fun openUrl(activity: Context, url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // From API 30 (R), this flag makes startActivity throw ActivityNotFoundException
                // when only browsers could handle the URL, which sends it to openUrlWithBrowser.
                // On older versions, any handler, a browser included, may open it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    flags = flags or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                }
            }
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException leads here; other exceptions reach the caller.
            openUrlWithBrowser(activity, url)
        }
    }

    fun roundHalfUp(value: Double, scale: Int): BigDecimal {
        // new BigDecimal(Double) keeps the double's exact binary value, so a half the double
        // cannot store exactly may round down: 2.675 becomes 2.67.
        return BigDecimal(value).setScale(scale, RoundingMode.HALF_UP)
    }
}
