/*
 * Wraps a token string mapped from the JSON token field. It stays null until it is set.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CustomToken {
    @SerializedName("token")
    @Expose
    var customToken: String? = null
}
