/*
 * Holds the currency, read once from the use case at construction, and selection state (dates and
 * amount) that stays null until callers set it.
 */
package com.velrerel.emoneymodule.platform.view.cashin.collectiondates

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import app.country.settings.GetAppCurrencyUseCase

class CollectionDatesViewModel(private val getAppCurrencyUseCase: GetAppCurrencyUseCase) : BaseViewModel() {
    val currency: String? = getAppCurrencyUseCase.getAppCurrency()
    var selectedOptionDate: String? = null
    var selectedCollectionDate: String? = null
    var selectedCollectionOptionDate: String? = null
    var amount: Double? = null
}
