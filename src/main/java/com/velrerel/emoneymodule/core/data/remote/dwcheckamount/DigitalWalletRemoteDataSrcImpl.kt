/*
 * Forwards the amount review to the Retrofit interface.
 */
package com.velrerel.emoneymodule.core.data.remote.dwcheckamount

import com.velrerel.basemodule.models.emoney.response.DigitalWalletReviewData

internal class DigitalWalletRemoteDataSrcImpl(
    private val digitalWalletApi: DigitalWalletApi
) : DigitalWalletRemoteDataSrc {
    override suspend fun checkAmount(
        schemeId: Int,
        amount: Int
    ): DigitalWalletReviewData {
        // amount is passed by name because the second parameter of checkAmount is baseUrl, which
        // then keeps its default.
        return digitalWalletApi.checkAmount(schemeId, amount = amount)
    }
}
