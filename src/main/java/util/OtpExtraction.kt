package util

import app.util.normalizeDigits

/** The sign-in code in an SMS text: its first run of 4 to 6 digits (other scripts' digits read as ASCII). */
fun String.extractOtp(): String? = Regex("\\d{4,6}").find(normalizeDigits(this) ?: this)?.value
