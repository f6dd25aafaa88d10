/*
 * Drives the account-activation help screen. It picks one help section from the stored user
 * session, wires each section's buttons to navigation or to complaint requests, and reacts to the
 * view model's results. Complaint buttons log an event and pass a SuggestionMessageParams to the
 * activity-scoped AccountHelpViewModel. A successful suggestion either navigates onward, when the
 * session now reports an activated account, or switches the screen to the info-not-completed and
 * third sections. The view model's loading flag toggles the loading state, and all wiring happens
 * in onViewCreated, click listeners and section choice first, observers second.
 */
package com.velrerel.helpmodule.platform.view.account.activation

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpemodule.platform.view.suggestions.AccountHelpViewModelFactory
import com.velrerel.helpmodule.databinding.FragmentHelpAccountActivationBinding
import com.velrerel.helpmodule.platform.view.account.AccountHelpViewModel
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import res.LayoutIds
import res.ViewIds
import session.UserSession
import session.isInfoSubmitted

class HelpAccountActivationFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), HelpAccountActivationFragmentClickHandler {

  override fun getLayoutId(): Int = LayoutIds.helpAccountActivation

  override fun initViewModel() {
    // The view model is scoped to the activity, not this fragment, so any fragment of the same
    // activity that asks for this class gets the same AccountHelpViewModel instance.
    viewModel = ViewModelProviders.of(requireActivity(), AccountHelpViewModelFactory(requireContext()))
      .get(AccountHelpViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The open and close events sit in onCreate and onDestroy, so they bracket the fragment's
    // whole lifetime rather than each recreation of its view.
    logEvent("help_open_activation", Bundle())
  }

  override fun onDestroy() {
    logEvent("help_close_activation", Bundle())
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding as FragmentHelpAccountActivationBinding).setClickHandler(this)
    // Buttons are wired and the visible section chosen before the observers are attached;
    // setupClickListeners ends by calling updateViewVisibility.
    setupClickListeners()
    observeViewModel()
  }

  /**
   * Each section is searched with its own findViewById, so one button id such as
   * browseProductsButton or complaintButton resolves to a different button in each section.
   */
  private fun setupClickListeners() {
    (binding as FragmentHelpAccountActivationBinding).firstView.findViewById<AppCompatButton>(ViewIds.browseProductsButton)
      .setOnClickListener {
        // The browse buttons of firstView and thirdView both route to the same handler.
        onBrowseProductsClicked()
      }

    (binding as FragmentHelpAccountActivationBinding).thirdView.findViewById<AppCompatButton>(ViewIds.browseProductsButton)
      .setOnClickListener {
        onBrowseProductsClicked()
      }

    (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.fillInfoButton.setOnClickListener {
      onFillInfoClicked()
    }

    (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.complaintButton.setOnClickListener {
      // The infoNotCompleted complaint and the secondView complaint send identical activation
      // params with type "4".
      logEvent("help_file_activation_complaint", Bundle())
      (viewModel as AccountHelpViewModel).sendSuggestionMessage(
        SuggestionMessageParams(
          contactReason = "activation",
          type = "4",
          subject = "activation"
        )
      )
    }

    (binding as FragmentHelpAccountActivationBinding).secondView.findViewById<AppCompatButton>(ViewIds.complaintButton)
      .setOnClickListener {
        logEvent("help_file_activation_complaint", Bundle())
        (viewModel as AccountHelpViewModel).sendSuggestionMessage(
          SuggestionMessageParams(
            contactReason = "activation",
            type = "4",
            subject = "activation"
          )
        )
      }

    (binding as FragmentHelpAccountActivationBinding).fourthView.findViewById<AppCompatButton>(ViewIds.outOfServiceButton)
      .setOnClickListener {
        // This button logs the same event name as the activation complaints, but it sends
        // "out_of_service" as both contactReason and subject.
        logEvent("help_file_activation_complaint", Bundle())
        (viewModel as AccountHelpViewModel).sendSuggestionMessage(
          SuggestionMessageParams(
            contactReason = "out_of_service",
            type = "4",
            subject = "out_of_service"
          )
        )
      }

    (binding as FragmentHelpAccountActivationBinding).firstView.findViewById<AppCompatButton>(ViewIds.complaintButton)
      .setOnClickListener {
        // The firstView complaint button files an "order_creation/bug" message with type "3",
        // unlike the other complaint buttons.
        logEvent("help_file_activation_complaint", Bundle())
        (viewModel as AccountHelpViewModel).sendSuggestionMessage(
          SuggestionMessageParams(
            contactReason = "order_creation/bug",
            type = "3",
            subject = "order_creation/bug"
          )
        )
      }

    // This reads the session once per view creation; later changes only reach the screen through
    // the suggestion observer.
    updateViewVisibility()
  }

  private fun observeViewModel() {
    (viewModel as AccountHelpViewModel).suggestionLiveData().observe(viewLifecycleOwner) { suggestionAdded ->
      if (suggestionAdded) {
        // A fresh UserSession is read after each successful suggestion. An account activated by
        // then goes to the activated action. Otherwise the first, second and fourth sections are
        // hidden and infoNotCompleted and thirdView are shown, whatever section was chosen at
        // start.
        if (UserSession(requireContext()).isActivated()) {
          navigateToActionId(findNavController(), ViewIds.accountActivatedAction, null)
        } else {
          (binding as FragmentHelpAccountActivationBinding).firstView.visibility = View.GONE
          (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.show()
          (binding as FragmentHelpAccountActivationBinding).fourthView.visibility = View.GONE
          (binding as FragmentHelpAccountActivationBinding).secondView.visibility = View.GONE
          (binding as FragmentHelpAccountActivationBinding).thirdView.visibility = View.VISIBLE
        }
      }
    }

    (viewModel as AccountHelpViewModel).isLoading().observe(viewLifecycleOwner) { isLoading ->
      if (isLoading) {
        // Each isLoading emission maps to exactly one startLoading or stopLoading call.
        startLoading()
      } else {
        stopLoading()
      }
    }

    (binding as FragmentHelpAccountActivationBinding).toolbar.closeButton.setOnClickListener {
      // The close button is wired here rather than in setupClickListeners, and it only goes back.
      onCloseClick()
    }
  }

  // Shows the section that matches the user's activation state.
  private fun updateViewVisibility() {
    // Activation wins over everything. Unsubmitted info then splits on whether retailerStatusId
    // equals the LEAD code. A missing current user gives a null status, which counts as not LEAD,
    // so an unsubmitted user with no profile sees secondView.
    val userSession = UserSession(requireContext())
    if (userSession.isActivated()) {
      (binding as FragmentHelpAccountActivationBinding).fourthView.visibility = View.VISIBLE
      return
    } else if (!userSession.isInfoSubmitted() && userSession.getCurrentUser()?.retailerStatusId == BaseFragment.ContactCode.LEAD.code
    ) {
      (binding as FragmentHelpAccountActivationBinding).firstView.visibility = View.VISIBLE
      return
    } else if (!userSession.isInfoSubmitted() && userSession.getCurrentUser()?.retailerStatusId != BaseFragment.ContactCode.LEAD.code
    ) {
      (binding as FragmentHelpAccountActivationBinding).secondView.visibility = View.VISIBLE
      return
    }

    // The three branches above return for every activated or unsubmitted case, so the code from
    // here on runs only when info is submitted.
    if (userSession.isInfoSubmitted()) {
      (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.makeGone()
    }

    if (userSession.isInfoSubmitted()) {
      // storeImageMissing is shown when the store image is null or empty, or, in the next block,
      // when the status is not LEAD. For example, a submitted LEAD user with a store image leaves
      // it as the layout set it.
      if (userSession.getCurrentUser()?.storeImage.isNullOrEmpty()
      ) {
        (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.storeImageMissing.visibility = View.VISIBLE
      }
    }

    if (userSession.isInfoSubmitted()) {
      if (userSession.getCurrentUser()?.retailerStatusId
        != BaseFragment.ContactCode.LEAD.code
      ) {
        (binding as FragmentHelpAccountActivationBinding).infoNotCompleted.storeImageMissing.visibility = View.VISIBLE
      }
    }
  }

  private fun onCloseClick() {
    // When the fragment is detached, activity is null and the click does nothing.
    activity?.onBackPressed()
  }

  override fun onBrowseProductsClicked() {
    goToProducts()
  }

  override fun onFillInfoClicked() {
    goToProfile()
  }
}
