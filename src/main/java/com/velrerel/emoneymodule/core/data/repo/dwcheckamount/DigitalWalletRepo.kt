/*
 * Declares a suspending amount check for a scheme id that returns review data for a digital
 * wallet.
 */
package com.velrerel.emoneymodule.core.data.repo.dwcheckamount

import com.velrerel.basemodule.models.emoney.response.DigitalWalletReviewData

interface DigitalWalletRepo {
    suspend fun checkAmount(schemeId: Int, amount: Int): DigitalWalletReviewData
}
