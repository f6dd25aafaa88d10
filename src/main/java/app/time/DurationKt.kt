/*
 * Builds Duration values packed into one Long: the magnitude is shifted left one bit, and the low
 * bit records nanoseconds or milliseconds. durationOfInt and durationOfLong store nanoseconds when
 * the value fits that range, and otherwise clamped milliseconds. The @PublishedApi wrappers expose
 * the packing helpers to public inline code.
 */
package app.time

@PublishedApi
internal fun packWithFlag(value: Long, flag: Int): Duration {
    return packRawValue(value, flag)
}

@PublishedApi
internal fun packMillis(value: Long): Duration {
    return packMillisRange(value)
}

@PublishedApi
internal fun millisToNanosValue(value: Long): Long {
    return millisToNanos(value)
}

// The lowest bit marks the unit of the stored value: 0 for nanoseconds, 1 for milliseconds.
private fun packRawValue(value: Long, flag: Int) = Duration((value shl 1) + flag.toLong())

private fun packMillisRange(value: Long) = Duration((value shl 1) + 1L)

private fun packNanosRange(value: Long) = Duration(value shl 1)

private fun millisToNanos(value: Long) = value * 1_000_000

public fun durationOfInt(value: Int, unit: DurationUnit): Duration {
    if (unit <= DurationUnit.SECONDS) {
        val nanos = convertUnitChecked(value.toLong(), unit, DurationUnit.NANOSECONDS)
        return packNanosRange(nanos)
    } else {
        return durationOfLong(value.toLong(), unit)
    }
}

public fun durationOfLong(value: Long, unit: DurationUnit): Duration {
    // For SECONDS, truncation makes this limit 4_611_686_018; 4_611_686_019 seconds takes the
    // millisecond branch.
    val maxNanosInTargetUnit = convertUnitChecked(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    return if (-maxNanosInTargetUnit <= value && value <= maxNanosInTargetUnit) {
        val nanos = convertUnitChecked(value, unit, DurationUnit.NANOSECONDS)
        packNanosRange(nanos)
    } else {
        val millis = convertUnit(value, unit, DurationUnit.MILLISECONDS)
        packMillisRange(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }
}
