package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without calling the constructor, so absent keys may leave these false rather
 * than default; the Kotlin field name differs from the "isVelrerelBirthdayEnabledV2" key.
 */
@Keep
data class RamadanThemeModel(
    @SerializedName("isSplashEnabled") val isSplashEnabled: Boolean = false,
    @SerializedName("isAppEnabled") val isAppEnabled: Boolean = false,
    @SerializedName("isMaxabBirthdayEnabledV2") val isVelrerelBirthdayEnabled: Boolean? = false
)
