/*
 * Declares the amount-review contract: a scheme id and an Int amount in, review data out.
 */
package com.velrerel.emoneymodule.core.data.remote.dwcheckamount

import com.velrerel.basemodule.models.emoney.response.DigitalWalletReviewData

interface DigitalWalletRemoteDataSrc {

    suspend fun checkAmount(
        schemeId: Int,
        amount: Int
    ): DigitalWalletReviewData

}
