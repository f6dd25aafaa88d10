/*
 * Passes each page request to OffersApiInterface by name, so the default offers base URL is kept.
 */
package com.velrerel.talabatbase.core.remote.offers

class OffersRemoteDataSourceImpl(
    private val offersApiInterface: OffersApiInterface
) : OffersRemoteDataSource {

    override suspend fun getOffersList(
        userType: String, offset: Int, limit: Int
    ) = offersApiInterface.getFlashOffers(userType = userType, offset = offset, limit = limit)

}
