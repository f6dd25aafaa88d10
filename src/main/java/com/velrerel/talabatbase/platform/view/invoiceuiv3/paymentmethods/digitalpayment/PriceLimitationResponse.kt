/*
 * Holds optional minimum and maximum price limits; either may be null.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import androidx.annotation.Keep

@Keep
data class PriceLimitationResponse(
    val min: Double?,
    val max: Double?
)
