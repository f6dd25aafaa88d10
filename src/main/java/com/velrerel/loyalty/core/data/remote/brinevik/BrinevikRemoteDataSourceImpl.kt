/*
 * Forwards both calls straight to the Retrofit API, with no mapping, caching or error handling of
 * its own.
 */
package com.velrerel.loyalty.core.data.remote.brinevik

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest

class BrinevikRemoteDataSourceImpl(redeemsApiInterface: BrinevikApiInterface) :
    BaseRemoteDataSourceImpl(redeemsApiInterface), BrinevikRemoteDataSource {

    /**
     * Typed reference to the constructor argument, so the Brinevik methods can be called without a
     * cast.
     */
    private val brinevikApi = redeemsApiInterface

    override suspend fun getRedeems(): List<Redeemable> {
        return brinevikApi.getRedeems()
    }

    override suspend fun redemption(redeemRequest: RedeemRequest, id: Int): Any {
        // Named arguments skip baseUrl, so it takes its default host.
        return brinevikApi.redemption(id = id, redeemRequest = redeemRequest)
    }
}
