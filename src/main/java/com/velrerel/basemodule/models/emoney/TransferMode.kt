/*
 * Maps each transfer mode to the string it is sent or read as.
 */
package com.velrerel.basemodule.models.emoney

enum class TransferMode(private var value: String) {
    DEFERRED("deferred"),
    INSTANT("instant"),
    INSTANT_PLUS("instant-plus"),
    CONVERTED_INSTANT("converted-instant");

    fun getValue(): String {
        return this.value
    }

    companion object {
        fun fromValue(value: String?): TransferMode? {
            for (mode in values()) {
                // Matching ignores case, so "Instant" gives INSTANT, and a null or unknown value
                // falls through to return null.
                if (mode.getValue().equals(value, ignoreCase = true)) {
                    return mode
                }
            }
            return null
        }
    }
}
