/*
 * Offers read by page. The raw Response lets callers check the HTTP status before using the list.
 */
package com.velrerel.talabatbase.core.remote.offers

import retrofit2.Response

import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

interface OffersRemoteDataSource {
    suspend fun getOffersList(
        userType: String, offset: Int, limit: Int
    ): Response<List<NewOffersItem>>
}
