/*
 * Holds the current e-money selection in three nullable fields, all null until
 * saveEMoneyDataToViewModel assigns them together.
 */
package com.velrerel.paymentbase.sharedviewmodel

import androidx.lifecycle.ViewModel
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.SubService

class EMoneyWorkFlowViewModel : ViewModel() {
    var service: EMoneyService? = null
    var subService: SubService? = null
    var ixraVik: IxraVik? = null
}
