/*
 * Pairs a mobile number and SMS code, both optional and null by default.
 */
package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class VerifyCode(
    val mobile: String? = null,
    val sms_code: String? = null,
)
