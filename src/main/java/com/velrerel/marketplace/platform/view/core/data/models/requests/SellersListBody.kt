/*
 * Bundles a required entity type with open-cart seller ids, which default to empty and cannot be
 * null, plus nullable sort and segment-id fields.
 */
package com.velrerel.marketplace.platform.view.core.data.models.requests

import androidx.annotation.Keep
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

@Keep
data class SellersListBody(
    val entityType: SellersListEntityType,
    val openCartSellerIds: List<Int> = emptyList(),
    val sortBy: Int? = null,
    val sellerSegmentIds: List<Int>? = null,
)
