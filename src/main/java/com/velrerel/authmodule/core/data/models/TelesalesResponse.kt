/*
 * Receives an access token and a refresh token, which Gson reads from the access_token and
 * refresh_token keys into token and refreshToken.
 */
package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class TelesalesResponse(
    @Expose
    @SerializedName("access_token") var token: String,
    @Expose
    @SerializedName("refresh_token") var refreshToken: String,
)
