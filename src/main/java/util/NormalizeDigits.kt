package util

/** The text with its digits as Latin digits (app.util.normalizeDigits), as the screens show counts. */
fun String.normalizeDigits(): String = app.util.normalizeDigits(this) ?: this
