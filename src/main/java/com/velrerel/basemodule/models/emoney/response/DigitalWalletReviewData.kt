/*
 * Wraps the key-value rows shown when reviewing a digital wallet payment.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.CustomKeyValue

@Keep
data class DigitalWalletReviewData(
    val extraData: List<CustomKeyValue>
)
