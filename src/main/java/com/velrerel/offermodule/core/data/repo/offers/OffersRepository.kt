/*
 * Sets out the offers contract for callers above the data layer. No method takes a userType here,
 * unlike OffersRemoteDataSource.
 */
package com.velrerel.offermodule.core.data.repo.offers

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer

interface OffersRepository {
    suspend fun getFlashOfferDetails(
        offerId: Int,
        isPelteTia: Boolean
    ): FlashOfferV2

    suspend fun getFlashOffers(page: Int): ApiResponse<FlashOfferResponse>

    suspend fun getTargetOffers(): List<TargetOffer>

}
