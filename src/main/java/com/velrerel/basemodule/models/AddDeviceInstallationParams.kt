/*
 * A request body that pairs a device id with an installation id. Gson writes it under the deviceId
 * and installationId keys, and @Expose keeps both fields when exclusion by Expose is enabled.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AddDeviceInstallationParams(
    @Expose @SerializedName("deviceId") var deviceId: String,
    @Expose @SerializedName("installationId") var installationId: String
)
