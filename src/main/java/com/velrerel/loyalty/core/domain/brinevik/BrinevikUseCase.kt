/*
 * Non-suspending domain contract for listing redeemables and redeeming one, with results passed to
 * the callback as CoroutinesHelpers.
 */
package com.velrerel.loyalty.core.domain.brinevik

import app.result2.CoroutinesHelpers
import com.velrerel.loyalty.core.data.model.request.RedeemRequest

interface BrinevikUseCase {
    fun getRedeems(callback: (CoroutinesHelpers) -> Unit)
    fun redemption(redeemRequest: RedeemRequest, id: Int, callback: (CoroutinesHelpers) -> Unit)
}
