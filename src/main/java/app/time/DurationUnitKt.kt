/*
 * Converts between DurationUnits with TimeUnit.convert, which truncates toward zero and saturates
 * at Long limits.
 */
package app.time

internal fun convertUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

internal fun convertUnitChecked(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
