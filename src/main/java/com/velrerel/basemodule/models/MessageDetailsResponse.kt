/*
 * Adds an optional details string to a message response. The message argument is passed to the
 * parent constructor.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class MessageDetailsResponse(
    message: String = "",
    @SerializedName("details")
    val detailsMessage: String? = null
) : MessageResponse(message)
