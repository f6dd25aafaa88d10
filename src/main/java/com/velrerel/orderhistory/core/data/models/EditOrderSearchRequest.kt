/*
 * Paged search request that also lists the product and bundle ids to leave out of the results.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep

@Keep
data class EditOrderSearchRequest(
    val page: Int,
    val query: String,
    val exceptProductsIds: ArrayList<Int>,
    val exceptBundlesIds: ArrayList<Int>
)
