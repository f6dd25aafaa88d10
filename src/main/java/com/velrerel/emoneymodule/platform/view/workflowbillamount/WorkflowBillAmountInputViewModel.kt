/*
 * Keeps the bill amount being typed and the app currency.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import app.country.settings.GetAppCurrencyUseCase

class WorkflowBillAmountInputViewModel(
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {
    val amount = MutableLiveData<String>()

    val currencyCode = getAppCurrencyUseCase()

    /**
     * Appends text and treats an unset amount as empty; "12" plus "5" gives "125".
     */
    fun appendAmount(new: String) {
        amount.value = (amount.value ?: "") + new
    }
}
