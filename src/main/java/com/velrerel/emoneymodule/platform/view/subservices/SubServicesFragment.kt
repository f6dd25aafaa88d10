/*
 * Lists the sub-services of one service. The service comes from the navigation argument when one
 * is given, otherwise from the activity-scoped EMoneyWorkFlowViewModel, and its id drives the
 * load. A tapped sub-service opens serviceDetailsFragment with the service id and that
 * sub-service's id.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentSubServicesBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel

/**
 * A service grouped by sub-service (myApp://subServicesFragment): its sub-services as the backend
 * lists them; a tap opens the service's billers for that sub-service. Opened by its link, the
 * service is the one the e-money home saved in the activity's EMoneyWorkFlowViewModel.
 */
class SubServicesFragment : BaseEMoneyFragment<SubServicesViewModel, FragmentSubServicesBinding>(),
    BaseListItemClickListener<SubService> {

    private val args by navArgs<SubServicesFragmentArgs>()

    /**
     * Resolved on every read rather than stored. With no service argument and no service in the
     * shared model, the !! throws NullPointerException, first at the toolbar setup.
     */
    private val service: EMoneyService
        get() = if (arguments?.containsKey("service") == true) args.service
        else ViewModelProvider(requireActivity())[EMoneyWorkFlowViewModel::class.java].service!!

    override fun getLayoutId(): Int = R.layout.fragment_sub_services

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, SubServicesViewModelFactory(requireContext()))
            .get(SubServicesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once; each emitted list then gets a fresh adapter.
        setupToolbar(service.name, binding.toolbar)
        binding.subServicesList.layoutManager = LinearLayoutManager(requireContext())
        viewModel.isLoading().observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.services.observe(viewLifecycleOwner) { binding.subServicesList.adapter = SubServicesAdapter(it, this) }
        viewModel.error().observe(viewLifecycleOwner) { error -> (error as? Throwable)?.message?.let(::showErrorMessage) }
        // Loads only when the fragment-scoped view model has no list yet, so coming back from the
        // service details reuses the loaded list.
        if (viewModel.services.value == null) viewModel.loadSubServices(service.id)
    }

    override fun onItemClicked(model: SubService) {
        // These bundle keys must match serviceDetailsFragment's arguments, serviceId and
        // subServiceId; that screen treats a subServiceId of -1 as none.
        findNavController().navigate(
            R.id.serviceDetailsFragment,
            bundleOf("serviceId" to service.id, "subServiceId" to model.subServiceId)
        )
    }
}
