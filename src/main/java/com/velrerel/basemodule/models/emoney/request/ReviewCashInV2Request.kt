/*
 * Cash-in review body: a required amount plus two optional collection-date keys.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
class ReviewCashInV2Request(
    val amount: Int,
    val availableCollectionDateKey: String?,
    val availableCollectionDateOptionKey: String?
)
