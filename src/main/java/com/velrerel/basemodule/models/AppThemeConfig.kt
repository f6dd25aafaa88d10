/*
 * Theme switches from JSON: a nullable splash-background flag and a Ramadan flag that defaults to
 * false.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppThemeConfig (
    @SerializedName("isSplashBGEnabled")
    val isSplashBGEnabled: Boolean?,
    @SerializedName("isAppRamadanEnabled")
    val isAppRamadanEnabled: Boolean = false
)
