/*
 * Upcoming payment's title, text amount and currency; status mode defaults to INFO.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
data class UpcomingPayment(
    val title: String = "",
    val amount: String = "",
    val currency: String = "",
    val uiStatusMode: UiStatusMode = UiStatusMode.INFO
)
