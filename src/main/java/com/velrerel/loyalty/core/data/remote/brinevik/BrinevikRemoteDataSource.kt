/*
 * Network contract for fetching redeemables and redeeming one item by id.
 */
package com.velrerel.loyalty.core.data.remote.brinevik

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest

interface BrinevikRemoteDataSource : BaseRemoteDataSource {
    suspend fun getRedeems(): List<Redeemable>
    /**
     * The result is typed Any, but the implementation shown returns the API's MessageResponse.
     */
    suspend fun redemption(redeemRequest: RedeemRequest, id: Int): Any
}
