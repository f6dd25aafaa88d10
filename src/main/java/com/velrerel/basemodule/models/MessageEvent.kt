/*
 * Event with a required type. The other fields default to null, except pushNotificationArgument,
 * which defaults to an empty string.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep

@Keep
data class MessageEvent(
    val type: String,
    val salesOrderId: Int? = null,
    val firebaseToken: String? = null,
    val pushNotificationArgument: String? = "",
    val deepLink: String? = null
)
