/*
 * Shows one service and its brands. On a fresh start it asks the view model for the service and
 * its brand grouping by the ids in the arguments, and it updates the toolbar and the list as each
 * result arrives. On a brand tap it navigates on with the loaded service and that brand, unless
 * the KYC check stops it.
 */
package com.velrerel.emoneymodule.platform.view.servicedetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.res.R
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.models.emoney.Brand
import com.velrerel.emoneymodule.databinding.FragmentServiceDetailsBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * A service's billers (myApp://serviceDetailsFragment/{serviceId}): the service, its brands as the
 * backend lists them, and, on a tap, the biller's selling schemes. A service whose KYC is required
 * and not approved is not opened.
 */
class ServiceDetailsFragment : BaseEMoneyFragment<ServiceDetailsViewModel, FragmentServiceDetailsBinding>(),
    BaseListItemClickListener<Brand> {

    private val args by navArgs<ServiceDetailsFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_service_details

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, ServiceDetailsViewModelFactory(requireContext()))
            .get(ServiceDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title stays empty until the service observer below replaces it with the service's
        // name.
        setupToolbar("", binding.toolbar)
        viewModel.isLoading().observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.eMoneyService.observe(viewLifecycleOwner) { setupToolbar(it.name, binding.toolbar) }
        // Each new grouping gets a new adapter over its brands, and this fragment receives the
        // taps.
        viewModel.renroTra.observe(viewLifecycleOwner) { binding.brandsList.adapter = ServiceGroupingAdapter(it.brands, this) }
        viewModel.errorEvent().observe(viewLifecycleOwner) { error ->
            (error as? Throwable)?.message?.let(::showErrorMessage)
        }
        // Loads on a fresh start, and also after a restore when the view model holds no service,
        // so a restored screen with an empty model loads again.
        if (savedInstanceState == null || viewModel.eMoneyService.value == null) {
            viewModel.loadServiceInfo(args.serviceId)
            // A subServiceId of -1 means no sub-service and is sent as null; opened from the
            // sub-services list with id 7, the grouping is asked for sub-service 7.
            viewModel.loadRenroTra(args.serviceId, args.subServiceId.takeIf { it != -1 })
        }
    }

    override fun onItemClicked(model: Brand) {
        // Taps that come before the service has loaded are ignored.
        val service = viewModel.eMoneyService.value ?: return
        if (viewModel.isKycNeeded()) {
            showErrorMessage(getString(R.string.emmap_kyc_needed))
            return
        }
        navigateSafely(findNavController(), ServiceDetailsDirections.dalreRoAction(service = service, group = model))
    }
}
