/*
 * Declares a suspending, paged offers fetch that returns the raw Retrofit Response and is marked
 * as throwing ApiException.
 */
package com.velrerel.talabatbase.domain.repositories

import retrofit2.Response
import app.network.exceptions.ApiException
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

interface OffersRepo {
    @Throws(ApiException::class)
    suspend fun getOffersList(offset: Int, limit: Int): Response<List<NewOffersItem>>
}
