package formatting

/** Joins a count to its unit the way the app writes counts ("12 points"). */
object TextFormatter {
    fun getSeparator(): String = " "

    /** French takes the singular for 0 and 1, other languages for 1 only. */
    fun getPluralUnit(count: Int, isFrench: Boolean, singular: String, plural: String): String =
        if (count == 1 || (isFrench && count == 0)) singular else plural
}
