/*
 * A small view model that exposes the app currency and forwards the ids of offers already shown to
 * the notifications use case.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.offers.notifications.OfferNotificationsUseCase
import app.country.settings.GetAppCurrencyUseCase

class NewOffersViewModel(
    private val offerNotificationsUseCase: OfferNotificationsUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {
    /**
     * The currency is read once when the view model is created, so later changes are not reflected
     * in this instance.
     */
    val appCurrency = getAppCurrencyUseCase.getAppCurrency()

    fun markOffersAsNotified(offerIds: IntArray) {
        offerNotificationsUseCase.markOffersAsNotified(offerIds) {}
    }
}
