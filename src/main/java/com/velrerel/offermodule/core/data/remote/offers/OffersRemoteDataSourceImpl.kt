/*
 * Adapts OffersApiInterface to OffersRemoteDataSource by passing each argument straight through by
 * name. It adds no caching, mapping or error handling, so network and parsing failures reach the
 * caller unchanged. baseUrl is never supplied, so each call uses that method's own default host.
 */
package com.velrerel.offermodule.core.data.remote.offers

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer

class OffersRemoteDataSourceImpl(private val offersApiInterface: OffersApiInterface) :
    OffersRemoteDataSource {

    override suspend fun getFlashOfferDetails(
        offerId: Int,
        userType: String,
        isPelteTia: Boolean
    ): FlashOfferV2 {
        // This resolves to the apiHost default rather than the domain default used by the other
        // two calls.
        return offersApiInterface.getFlashOfferDetails(
            userType = userType,
            offerId = offerId,
            isPelteTia = isPelteTia
        )
    }


    override suspend fun getFlashOffers(
        page: Int,
        userType: String
    ): ApiResponse<FlashOfferResponse> {
        // The page number is passed as received, with no range check here.
        return offersApiInterface.getFlashOffers(
            page = page,
            userType = userType,
        )
    }

    override suspend fun getTargetOffers(userType: String): List<TargetOffer> {
        return offersApiInterface.getTargetOffers(userType = userType)
    }


}
