package com.velrerel.cartandcheckout.platform.view.selmezo

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import layout.LayoutIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.databinding.FragmentSelmeZoBinding

/**
 * Address Confirmation Fragment
 *
 * Form Fields Populated:
 * - Building Number
 * - Main Street
 * - Side Street
 *
 * Validation:
 * - Building number and main street are mandatory
 * - Shows inline error messages
 *
 * On Success:
 * - Sets "address_updated" on the previous back stack entry and navigates back
 */
class SelmeZoFragment :
    BaseFragment<SelmeZoViewModel, FragmentSelmeZoBinding>() {

    /**
     * The layout id comes from LayoutIds rather than a generated R constant; it must name the
     * layout that FragmentSelmeZoBinding is generated from.
     */
    override fun getLayoutId(): Int = LayoutIds.fragmentSelmeZo

    /**
     * The factory builds the whole network and data stack, so the ViewModel is created here
     * instead of by a default provider.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders
                .of(this, SelmeZoViewModelFactory(requireContext()))
                .get(SelmeZoViewModel::class.java)
        )
    }

    /**
     * Binding and click listeners are set before observers attach, so any event delivered on
     * attach finds the views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind ViewModel to layout
        binding.setViewModel(viewModel)

        // Initialize views
        populateAddressFields()

        // Observe ViewModel state
        observeViewModel()
    }

    /**
     * Pre-populate form fields with existing address data
     */
    private fun populateAddressFields() {
        // Pre-fill if existing address data available
        binding.buildingNumberInput.setText(getUser()?.addressDetails?.building_number)
        // A null user or null addressDetails leaves the field empty instead of failing.
        binding.mainStreetInput.setText(getUser()?.addressDetails?.mainStreet)
        binding.sideStreetInput.setText(getUser()?.addressDetails?.sideStreet)

        // Back button click
        binding.backButton.setOnClickListener {
            // Back only pops the screen; nothing is written to the previous back stack entry, so
            // the caller sees no "address_updated" result.
            onBackClicked()
        }

        // Confirm button click
        binding.confirmButton.setOnClickListener {
            onConfirmClicked()
        }
    }

    /**
     * Handle back button click
     */
    private fun onBackClicked() {
        activity?.onBackPressed()
    }

    /**
     * Handle confirm button click
     * Submits form data to ViewModel for processing
     */
    private fun onConfirmClicked() {
        // Blank or untouched fields arrive as empty strings, not null; the ViewModel trims and
        // treats both alike.
        val addressParams = SelmeZoParams().apply {
            building_number = binding.buildingNumberInput.text?.toString()
            mainStreet = binding.mainStreetInput.text?.toString()
            sideStreet = binding.sideStreetInput.text?.toString()
        }

        // Validation happens in the ViewModel, so the fragment never blocks submission itself.
        viewModel.submit(addressParams)
    }

    /**
     * Observe ViewModel LiveData to handle state changes
     */
    private fun observeViewModel() {
        // Observe loading state
        viewModel.loadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            handleLoadingState(isLoading)
        }

        // Observe address update success event
        viewModel.getAddressUpdatedEvent().observe(viewLifecycleOwner) { isSuccess ->
            handleAddressUpdated(isSuccess)
        }

        // Observe building number validation error
        viewModel.getBuildingNumberErrorEvent().observe(viewLifecycleOwner) { hasError ->
            showBuildingNumberError(hasError)
        }

        // Observe main street validation error
        viewModel.getMainStreetErrorEvent().observe(viewLifecycleOwner) { hasError ->
            showMainStreetError(hasError)
        }
    }

    /**
     * Handle loading state changes
     */
    private fun handleLoadingState(isLoading: Boolean) {
        // Loading is shown for the whole request; the ViewModel clears it on both success and
        // error.
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Handle address updated event
     * Passes success flag back to previous fragment and navigates back
     */
    private fun handleAddressUpdated(isSuccess: Boolean) {
        // A false value means the request failed; the error text comes through errorLiveData, so
        // this screen stays open.
        if (isSuccess) {
            // Pass result to previous destination
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "address_updated",
                true
            )

            // Navigate back
            activity?.onBackPressed()
        }
    }

    /**
     * Show building number validation error
     */
    private fun showBuildingNumberError(hasError: Boolean) {
        // The error is only ever set, never cleared here, so it stays until the input widget
        // clears it on its own.
        if (hasError) {
            binding.buildingNumberInput.error = getString(ResourceIdTable.buildingNumberRequiredError)
        }
    }

    /**
     * Show main street validation error
     */
    private fun showMainStreetError(hasError: Boolean) {
        // Only one of the two errors appears per submit, because validation stops at the first
        // missing field.
        if (hasError) {
            binding.mainStreetInput.error = getString(ResourceIdTable.mainStreetRequiredError)
        }
    }
}
