/*
 * Repository contract that mirrors the Brinevik data source: list redeemables, or redeem one by id
 * with a wallet type.
 */
package com.velrerel.loyalty.core.data.repo.brinevik

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest

interface BrinevikRepository : BaseRepository {
    suspend fun getRedeems(): List<Redeemable>

    suspend fun redemption(redeemRequest: RedeemRequest, id: Int): Any
}
