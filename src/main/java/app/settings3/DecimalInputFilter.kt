package app.settings3

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter(decimalDigits: Int) : InputFilter {
    /**
     * Accepts plain digits, or digits, a dot and up to decimalDigits fraction digits. With 2,
     * "12.34" passes but "12.345" and ".5" fail.
     */
    private val pattern: Pattern = Pattern.compile("(\\d*)|(\\d+\\.\\d{0,$decimalDigits})")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {
        return if (source.isEmpty()) {
            // Deletion; keep the removed characters if the remaining text would no longer match
            if (pattern.matcher(dest.removeRange(destStart, destEnd)).matches()) null else dest.subSequence(destStart, destEnd)
        } else {
            // Check the resulting string after insertion
            val result = dest.replaceRange(destStart, destEnd, source)
            // Returning null keeps the edit; returning "" rejects it.
            if (pattern.matcher(result).matches()) null else ""
        }
    }
}
