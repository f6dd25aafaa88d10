/*
 * Gson model for one page of parent sales orders, taken from the JSON data array, with its
 * current_page and last_page numbers.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParentSalesOrderResponse(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("data") val parentSalesOrders: List<ParentSalesOrder>,
    @SerializedName("last_page") val lastPage: Int,
)
