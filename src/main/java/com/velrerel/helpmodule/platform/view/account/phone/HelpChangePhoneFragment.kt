/*
 * Drives the change-phone help screen. One action deep-links to a profile change-phone screen, and
 * the other files an update_contact_num complaint through the activity-scoped
 * AccountHelpViewModel. A successful suggestion result navigates to the complaint-success
 * destination, and the view model's loading flag toggles the loading state. The fragment becomes
 * the binding's clickHandler in onViewCreated, before the observers are attached.
 */
package com.velrerel.helpmodule.platform.view.account.phone

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpemodule.platform.view.suggestions.AccountHelpViewModelFactory
import com.velrerel.helpmodule.databinding.FragmentHelpChangePhoneBinding
import com.velrerel.helpmodule.platform.view.account.AccountHelpViewModel
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import helplayouts.LayoutIds
import navigation.NavActionIds

class HelpChangePhoneFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), HelpChangePhoneFragmentClickHandler {

  override fun getLayoutId(): Int = LayoutIds.fragment_help_change_phone

  override fun initViewModel() {
    // Activity-scoped, so this is the same AccountHelpViewModel instance the activation help
    // fragment gets when both run in one activity.
    viewModel = ViewModelProviders.of(requireActivity(), AccountHelpViewModelFactory(requireContext()))
      .get(AccountHelpViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Open and close events are logged in onCreate and onDestroy, once per fragment lifetime.
    logEvent("help_open_change_number", Bundle())
  }

  override fun onDestroy() {
    logEvent("help_close_change_number", Bundle())
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding as FragmentHelpChangePhoneBinding).clickHandler = this
    // The binding gets this fragment as its clickHandler before observing, so the interface
    // methods below are reachable from the layout binding.
    observeViewModel()
  }

  private fun observeViewModel() {
    (viewModel as AccountHelpViewModel).suggestionLiveData().observe(viewLifecycleOwner) { suggestionAdded ->
      if (suggestionAdded) {
        // Unlike the activation screen, a successful suggestion always goes to the
        // complaint-success action, with no session check and no arguments.
        navigateToActionId(findNavController(), NavActionIds.actionChangePhoneToComplaintSuccess, null)
      }
    }

    (viewModel as AccountHelpViewModel).isLoading().observe(viewLifecycleOwner) { isLoading ->
      if (isLoading) {
        startLoading()
      } else {
        stopLoading()
      }
    }

    (binding as FragmentHelpChangePhoneBinding).toolbar.closeButton.setOnClickListener {
      onCloseClick()
    }
  }

  private fun onCloseClick() {
    activity?.onBackPressed()
  }

  override fun onChangePhoneClicked() {
    logEvent("help_change_number", Bundle())

    // The event is logged before navigating, so it is recorded even if the deep-link navigation
    // then fails.
    val deepLink = Uri.parse("myApp://profileChangePhone/help")
    val navController = findNavController()
    navigateToDeepLink(navController, deepLink)
  }

  override fun onComplaintClicked() {
    // The complaint is sent with type "4" and update_contact_num as both contactReason and
    // subject. Its result comes back through suggestionLiveData in observeViewModel.
    logEvent("help_change_number_complaint", Bundle())
    (viewModel as AccountHelpViewModel).sendSuggestionMessage(
      SuggestionMessageParams(
        contactReason = "update_contact_num",
        type = "4",
        subject = "update_contact_num"
      )
    )
  }

}
