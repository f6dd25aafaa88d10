/*
 * Request body that holds a single amount, serialized under the key amount.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class AmountRequest(
    val amount: Double,
)
