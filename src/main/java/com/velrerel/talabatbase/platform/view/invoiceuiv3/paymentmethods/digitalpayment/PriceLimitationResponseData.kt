/*
 * Wraps an optional PriceLimitationResponse under a data field; Keep stops code shrinking from
 * removing or renaming it.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import androidx.annotation.Keep
import com.velrerel.basemodule.models.BaseModel

@Keep
data class PriceLimitationResponseData(
    val data: PriceLimitationResponse?
) : BaseModel
