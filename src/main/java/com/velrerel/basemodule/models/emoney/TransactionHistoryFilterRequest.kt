/*
 * Carries optional filters for a transaction history query, serialized by Gson under the keys
 * serviceIds, searchKey and date.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.request.CustomDate

@Keep
class TransactionHistoryFilterRequest(
    @SerializedName("serviceIds") val serviceIds: List<Int>? = null,
    @SerializedName("searchKey") val searchKey: String? = null,
    @SerializedName("date") val dateFilter: CustomDate? = null
)
