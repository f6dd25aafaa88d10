/*
 * A request body of three optional flags for home onboarding, switch-to-credit onboarding and
 * active state, each under its snake_case key.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreditToggleRequest(
    @SerializedName("home_onboarding")
    var creditHomeOnBoarding: Boolean? = null,
    @SerializedName("switch_to_credit_onboarding")
    var switchToCreditOnboarding : Boolean? = null,
    @SerializedName("is_active")
    var isActive: Boolean? = null

)
