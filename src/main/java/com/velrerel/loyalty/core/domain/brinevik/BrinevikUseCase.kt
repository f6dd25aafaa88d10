package com.velrerel.loyalty.core.domain.brinevik

import com.velrerel.loyalty.core.data.model.request.RedeemRequest

interface BrinevikUseCase {
    fun getRedeems(callback: (Any?) -> Unit)
    /**
     * Result goes to the callback as Any?, so receivers must check its type.
     */
    fun redemption(redeemRequest: RedeemRequest, id: Int, callback: (Any?) -> Unit)
}
