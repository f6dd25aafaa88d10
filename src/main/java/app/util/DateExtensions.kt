/*
 * Extension helpers that convert Arabic-Indic digits to ASCII digits and parse, reformat or format
 * dates with SimpleDateFormat. Failures are printed rather than thrown: parseDate falls back to
 * the current time and reformatDate to an empty string.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each of U+0660 to U+0669 maps to one ASCII digit, so the length is unchanged; "١٢" becomes "12".
 */
fun String.toLatinDigits(): String {
    return this
        .replace('\u0660', '0') // ٠
        .replace('\u0661', '1') // ١
        .replace('\u0662', '2') // ٢
        .replace('\u0663', '3') // ٣
        .replace('\u0664', '4') // ٤
        .replace('\u0665', '5') // ٥
        .replace('\u0666', '6') // ٦
        .replace('\u0667', '7') // ٧
        .replace('\u0668', '8') // ٨
        .replace('\u0669', '9') // ٩
}

fun String.parseDate(inputFormat: String): Date {
    return try {
        SimpleDateFormat(inputFormat).parse(this)!!
    } catch (ex: ParseException) {
        ex.printStackTrace()
        Date()
    }
}

fun String.reformatDate(
    neededDateFormat: String,
    actualDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
    locale: Locale = Locale.getDefault()
): String {
    return try {
        // The input is always parsed with the default locale, and locale only affects the output;
        // "2020-01-05T10:00:00" with "dd/MM" gives "05/01".
        val date = SimpleDateFormat(actualDateFormat, Locale.getDefault()).parse(this)
        SimpleDateFormat(neededDateFormat, locale).format(date)
    } catch (ex: Exception) {
        ex.printStackTrace()
        ""
    }
}

fun Date.formatDate(outputFormat: String, locale: Locale = Locale.getDefault()): String {
    return try {
        SimpleDateFormat(outputFormat, locale).format(this)
    } catch (ex: ParseException) {
        ex.printStackTrace()
        ""
    }
}
