/*
 * Pairs a status message and mode string, empty by default.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
data class UiStatus(
    val message: String = "",
    val statusMode: String = ""
)
