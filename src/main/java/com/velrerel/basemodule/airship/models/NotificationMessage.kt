/*
 * Immutable holder for one notification message; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.velrerel.basemodule.airship.models

import androidx.annotation.Keep
import com.velrerel.basemodule.models.NotificationBody

@Keep
class NotificationMessage(
    val messageId: String,
    val title: String,
    val messageUrl: String,
    val listIconUrl: String?,
    val notificationBody: NotificationBody
)
