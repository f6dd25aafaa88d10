/*
 * Sets out the data-layer contract for the offer endpoints. Each method takes a userType, which
 * the caller must supply, while the host is left out.
 */
package com.velrerel.offermodule.core.data.remote.offers

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer

interface OffersRemoteDataSource {

    suspend fun getFlashOfferDetails(
        offerId: Int,
        userType: String,
        isPelteTia: Boolean
    ): FlashOfferV2

    /**
     * The result keeps its ApiResponse wrapper for callers to unpack.
     */
    suspend fun getFlashOffers(page: Int, userType: String): ApiResponse<FlashOfferResponse>

    suspend fun getTargetOffers(userType: String): List<TargetOffer>

}
