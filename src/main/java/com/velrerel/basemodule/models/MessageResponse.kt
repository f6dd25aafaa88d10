/*
 * Base message response. Gson fills message from whichever of msg, message or error_description
 * appears in the JSON.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class MessageResponse(
    @SerializedName(value = "msg", alternate = ["message", "error_description"])
    val message: String = ""
) : BaseModel
