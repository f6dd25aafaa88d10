/*
 * These calls deliver results through the callback. Only the details call returns a Job that
 * callers can keep or cancel.
 */
package com.velrerel.offermodule.core.domain.offers.flash

import app.result2.CoroutinesHelpers
import kotlinx.coroutines.Job

interface FlashOffersUseCase {
    fun getFlashOffers(page: Int, callback: (CoroutinesHelpers) -> Unit)

    fun getFlashOfferDetails(
        offerId: Int,
        isPelteTia: Boolean,
        callback: (CoroutinesHelpers) -> Unit
    ): Job


}
