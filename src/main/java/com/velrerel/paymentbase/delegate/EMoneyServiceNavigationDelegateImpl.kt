/*
 * Implements the delegate. openEMoneyService first logs an "open_service" event, then returns
 * early if showNfcPopupIfDisabled returns true. Otherwise it writes the selection into the shared
 * view model and navigates by a deep link chosen from the service's groupBy value. An unrecognised
 * groupBy skips navigation, but the view model has already been updated by then.
 */
package com.velrerel.paymentbase.delegate

import android.net.Uri
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.nfc2.showNfcPopupIfDisabled
import app.printer.state.GroupByType
import extensions.orFalse
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel

class EMoneyServiceNavigationDelegateImpl : EMoneyServiceNavigationDelegate {

    // Services grouped by brand (or not grouped at all) open their details screen directly.
    private fun resolveDeepLink(service: EMoneyService): String? {
        return when (service.groupBy) {
            GroupByType.SUB_SERVICE.value -> {
                "myApp://subServicesFragment"
            }

            GroupByType.BRAND.value, null -> {
                "myApp://serviceDetailsFragment/${service.id}"
            }

            else -> {
                // Any other groupBy gives null, which navigateToService treats as a reason not to
                // navigate at all.
                null
            }
        }
    }

    private fun trackServiceOpened(
        fragment: BaseFragment<*, *>,
        service: EMoneyService,
        eventsParams: Bundle?
    ) {
        val bundle = Bundle().apply {
            putInt("service_id", service.id)
            putString("service_name", service.name)
            // Caller parameters are added after the base keys, so a caller-supplied "service_id"
            // or "service_name" replaces them.
            eventsParams?.let { this.putAll(it) }
        }

        fragment.logEvent("open_service", bundle)
    }

    private fun navigateToService(fragment: BaseFragment<*, *>, service: EMoneyService) {
        val deepLink = resolveDeepLink(service) ?: return
        fragment.navigateToDeepLink(
            fragment.findNavController(),
            Uri.parse(deepLink)
        )
    }

    override fun openEMoneyService(
        fragment: BaseFragment<*, *>,
        eMoneyWorkFlowViewModel: EMoneyWorkFlowViewModel,
        service: EMoneyService,
        ixraVik: IxraVik,
        eventsParams: Bundle?
    ) {
        // The event is logged before the NFC check, so it is recorded even when the flow stops at
        // the popup.
        trackServiceOpened(fragment, service, eventsParams)

        if (fragment.showNfcPopupIfDisabled(service.requireNFC.orFalse()))
            return

        // Saving happens before navigation, and subService is not passed, so any earlier
        // sub-service is reset to null here.
        saveEMoneyDataToViewModel(eMoneyWorkFlowViewModel, service, ixraVik)
        navigateToService(fragment, service)
    }

    override fun saveEMoneyDataToViewModel(
        viewModel: EMoneyWorkFlowViewModel,
        service: EMoneyService,
        ixraVik: IxraVik?,
        subService: SubService?
    ) {
        // All three fields are overwritten together, so a null argument clears the earlier value
        // instead of keeping it.
        viewModel.service = service
        viewModel.ixraVik = ixraVik
        viewModel.subService = subService
    }
}
