package com.velrerel.marketplace.platform.view.core.data.models.listingsellers

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.VelrerelSeller
import com.velrerel.talabatbase.core.models.responses.Seller

/** A page of the sellers list, with the platform's own seller shown apart. */
@Keep
data class SellersListingResponse(
    val sellers: List<Seller>? = null,
    val velrerel: VelrerelSeller? = null
)
