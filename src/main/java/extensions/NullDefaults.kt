package extensions

/** A missing flag reads as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** A missing number reads as zero. */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

/** A missing value reads as [default]. */
fun <T> T?.elseIfNull(default: T): T = this ?: default

/** A missing number reads as [default]. */
fun Int?.orDefault(default: Int): Int = this ?: default
