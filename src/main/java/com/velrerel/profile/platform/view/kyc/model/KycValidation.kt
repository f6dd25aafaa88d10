/*
 * Gson-mapped validation rules for one field: required defaults to true, regex is optional, min
 * and max stay as strings, and @Keep keeps the JSON mapping intact.
 */
package com.velrerel.profile.platform.view.kyc.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycValidation(
    @SerializedName("required")
    val isRequired: Boolean? = true,
    @SerializedName("regex")
    val regex: String? = null,
    @SerializedName("error_message")
    val errorMessage: String? = "",
    @SerializedName("min")
    val min: String? = null,
    @SerializedName("max")
    val max: String? = null
)
