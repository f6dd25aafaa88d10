package extensions

/** True only for an explicit true; null counts as false. */
fun Boolean?.isTrue(): Boolean = this == true
