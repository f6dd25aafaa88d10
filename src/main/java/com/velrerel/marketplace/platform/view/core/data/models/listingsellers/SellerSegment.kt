package com.velrerel.marketplace.platform.view.core.data.models.listingsellers

import androidx.annotation.Keep

/** A segment the sellers list can be filtered by (e.g. "Wholesalers"). */
@Keep
data class SellerSegment(
    val id: Int? = null,
    val name: String? = null
)
