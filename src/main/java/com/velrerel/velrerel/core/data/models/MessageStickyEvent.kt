package com.velrerel.velrerel.core.data.models

import androidx.annotation.Keep

/** A request kept on the event bus until a screen takes it, e.g. to open a Message Center message. */
@Keep
data class MessageStickyEvent(
    val type: String,
    val messageId: String? = null
)
