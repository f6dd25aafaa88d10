package com.velrerel.basemodule.models

import androidx.annotation.Keep

/**
 * Event carrying the splash screen update details
 */
@Keep
data class SplashUpdateEvent(
    var shouldUpdate: Boolean = false,
    // group names
    var gNames: String? = null,
    // update title
    var title: String? = null,
    // update message
    var message: String? = null
) {
    override fun toString(): String {
        // gNames is left out of this output. Null title or message prints as "null".
        return String.format("%s , %s , %b", title, message, shouldUpdate)
    }
}
