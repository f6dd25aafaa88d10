/*
 * Defines how a fragment opens an e-money service and how the chosen service, its IxraVik and
 * optional sub-service are stored in the workflow view model, which is the state that navigation
 * relies on.
 */
package com.velrerel.paymentbase.delegate

import android.os.Bundle
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel

interface EMoneyServiceNavigationDelegate {
    fun openEMoneyService(
        fragment: BaseFragment<*, *>,
        eMoneyWorkFlowViewModel: EMoneyWorkFlowViewModel,
        service: EMoneyService,
        ixraVik: IxraVik,
        eventsParams: Bundle?
    )

    /**
     * Because subService defaults to null and the implementation always assigns it, a call that
     * omits it clears any sub-service stored earlier.
     */
    fun saveEMoneyDataToViewModel(
        viewModel: EMoneyWorkFlowViewModel,
        service: EMoneyService,
        ixraVik: IxraVik?,
        subService: SubService? = null
    )
}
