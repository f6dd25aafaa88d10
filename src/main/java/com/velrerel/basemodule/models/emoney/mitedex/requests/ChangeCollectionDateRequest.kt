/*
 * Request for changing a collection order's date, where only the order id is required.
 */
package com.velrerel.basemodule.models.emoney.mitedex.requests

import androidx.annotation.Keep

@Keep
data class ChangeCollectionDateRequest(
    val collectionOrderId: Int,
    val tenurePrice:Double?,
    val collectionDateKey: String?,
    val collectionDateOptionKey: String?
)
