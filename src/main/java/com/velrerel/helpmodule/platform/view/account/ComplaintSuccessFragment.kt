/*
 * Shows the confirmation screen after a complaint. When its view is created it deletes the
 * logged-in user's entry through ProductsFirestoreHelper, then fills the title with the success
 * message, the cut-off label and the stored cut-off time. The close button and the system back
 * press both lead to closeScreen. Its view model is an activity-scoped AccountHelpViewModel.
 */
package com.velrerel.helpmodule.platform.view.account

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import helplayouts.LayoutIds

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpemodule.platform.view.suggestions.AccountHelpViewModelFactory
import com.velrerel.helpmodule.databinding.FragmentComplaintSuccessBinding
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper

import app.prefs.AppPreferences
import app.prefs.cutOffTime
import app.prefs.loginDetails
import app.res.ResourceIdTable

class ComplaintSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {


    companion object {

        /**
         * Ignores the clicked view and only calls closeScreen on the given fragment.
         */
        private fun onCloseClicked(
            fragment: ComplaintSuccessFragment,
            view: View
        ) {
            fragment.closeScreen()
        }

    }

    override fun getLayoutId() = LayoutIds.fragment_complaint_success


    override fun initViewModel() {
        // Scoped to the activity rather than this fragment, so the instance outlives the fragment
        // and is returned to any other fragment of the activity that asks for AccountHelpViewModel
        // the same way.
        viewModel =
            ViewModelProviders.of(requireActivity(), AccountHelpViewModelFactory(requireContext()))
                .get(AccountHelpViewModel::class.java)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start and registered with this fragment as lifecycle owner, so it
        // intercepts back only while the fragment is at least started and is removed when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                closeScreen()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appPreferences = AppPreferences(requireContext())
        // Requires stored login details: the non-null assertion throws when loginDetails is null,
        // and the deletion runs again on every view recreation.
        ProductsFirestoreHelper.deleteProduct(
            appPreferences.loginDetails!!.id
        )
        (binding as FragmentComplaintSuccessBinding).button.setOnClickListener {
            onCloseClicked(this, it)
        }
        (binding as FragmentComplaintSuccessBinding).titleText.text =
            "${getString(ResourceIdTable.successMessage)} ${getString(
                ResourceIdTable.cutOffTimeLabel
            )} ${appPreferences.cutOffTime}"
    }


}
