package app.contacts

import android.content.Context
import ti.d_2
import ti.e_2
import java.io.IOException

@Throws(IOException::class)
fun toDialableNumber(
    context: Context?,
    number: String,
    countryCode: String,
    phoneNumberUtil: e_2 = e_2.f(context)
): String {
    // With no context there is nothing to build the util from, so the raw number is returned
    // unchanged.
    context ?: return number

    val parsedNumber = try {
        // Parsing is done relative to countryCode, which the picker passes in upper case.
        phoneNumberUtil.T(number, countryCode)
    } catch (e: d_2) {
        // Unparseable input: keep only its digits
        return number.filter { it.isDigit() }
    }

    val formattedNumber =
        phoneNumberUtil.u(parsedNumber, countryCode, false)
    // Strips spaces, dashes and plus signs from the formatted output so the result holds only
    // digits.
    return formattedNumber.filter { it.isDigit() }
}
