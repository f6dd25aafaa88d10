/*
 * Turns a raw phone number into a digits-only string that can be dialled from the given region,
 * using libphonenumber.
 */
package app.contacts

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.IOException

@Throws(IOException::class)
fun toDialableNumber(
    context: Context?,
    number: String,
    countryCode: String,
    phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
): String {
    // Without a context, the input comes back unchanged, with its symbols still in place.
    context ?: return number

    val parsedNumber = try {
        phoneNumberUtil.parse(number, countryCode)
    } catch (e: NumberParseException) {
        // Unparseable input: keep only its digits
        return number.filter { it.isDigit() }
    }

    val formattedNumber =
        phoneNumberUtil.formatNumberForMobileDialing(parsedNumber, countryCode, false)
    // Every non-digit character is removed from the formatted result, including a leading plus.
    return formattedNumber.filter { it.isDigit() }
}
