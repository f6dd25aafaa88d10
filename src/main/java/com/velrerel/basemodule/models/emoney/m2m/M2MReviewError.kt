/*
 * Reports review failures for the phone and the amount, plus an optional suggested amount; each
 * defaults to null, so any subset may be set.
 */
package com.velrerel.basemodule.models.emoney.m2m

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.BaseModel

@Keep
class M2MReviewError(
    @SerializedName("phoneError")
    val phoneError: String? = null,
    @SerializedName("amountError")
    val amountError: String? = null,
    @SerializedName("suggestedAmount")
    val suggestedAmount: Int? = null
) : BaseModel
