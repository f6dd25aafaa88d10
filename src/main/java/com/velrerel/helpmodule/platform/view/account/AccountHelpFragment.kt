/*
 * Account help screen that sends each help topic the user taps to its own screen through the
 * navigation component. For the address or shop-name topic, it instead sends a suggestion message
 * through AccountHelpViewModel. The fragment watches that view model's suggestion result and
 * success-dialog flag. It navigates to the complaint-success screen, or shows or hides a message
 * dialog, as those values change. Topic taps reach the fragment because it is set as the layout
 * binding's clickHandler.
 */
package com.velrerel.helpmodule.platform.view.account

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpemodule.platform.view.suggestions.AccountHelpViewModelFactory
import com.velrerel.helpmodule.databinding.FragmentAccountHelpBinding
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import helplayouts.LayoutIds
import navigation.NavActionIds

class AccountHelpFragment: BaseFragment<BaseViewModel, ViewDataBinding>(), AccountHelpFragmentClickHandler {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once each time the fragment is created, before any view exists.
        logEvent("open_help_account", Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding<FragmentAccountHelpBinding>().clickHandler = this
        setupCloseButton()
        observeViewModel()
    }

    private fun setupCloseButton() {
        getBinding<FragmentAccountHelpBinding>().header.closeButton.setOnClickListener {
            onCloseClick()
        }
    }

    private fun observeViewModel() {
        with(getViewModel<AccountHelpViewModel>()) {
            // Only a true value leads to the complaint-success screen, but the complaint event is
            // logged for every value received, true or false.
            suggestionLiveData().observe(viewLifecycleOwner, {
                if (it) {
                    navigateToActionId(
                        findNavController(), NavActionIds.actionAccountHelpToComplaintSuccess, null
                    )
                }
                logEvent("help_address_mrktname_complaint", Bundle())
            })
            successDialogVisibility().observe(viewLifecycleOwner, {
                if (it) showSuccessInfoDialog() else hideSuccessInfoDialog()
            })
        }
    }

    /**
     * The dialog is kept so that a later false from successDialogVisibility can dismiss it.
     */
    private var successInfoDialog: com.afollestad.materialdialogs.MaterialDialog? = null

    /** The note that the complaint was received, over the account help screen. */
    private fun showSuccessInfoDialog() {
        successInfoDialog = createMessageDialog(
            getString(app.res.ResourceIdTable.successMessage), getString(com.velrerel.helpmodule.R.string.help_close)
        )
    }

    private fun hideSuccessInfoDialog() {
        successInfoDialog?.dismiss()
        // The reference is cleared so that a second hide does nothing and the dialog is not held
        // after dismissal.
        successInfoDialog = null
    }

    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    /**
     * The view model is scoped to the activity, so other fragments that get AccountHelpViewModel
     * from the same activity share one instance and its LiveData.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                AccountHelpViewModelFactory(requireContext())
            ).get(AccountHelpViewModel::class.java)
        )
    }

    override fun onPointsSystemClicked() {
    }

    override fun onActivateAccountProblemClicked() {
        navigateWithDirections(findNavController(), AccountHelpDirections.actionToActivateAccountProblem())
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_account_help
    }

    override fun onChangePhoneClicked() {
        navigateWithDirections(findNavController(), AccountHelpDirections.actionToChangePhone())
    }

    override fun onChangeAddressOrShopNameClicked() {
        logEvent("help_change_address_mrktname", Bundle())
        // The result comes back asynchronously through suggestionLiveData, which observeViewModel
        // turns into navigation.
        getViewModel<AccountHelpViewModel>().sendSuggestionMessage(
            SuggestionMessageParams("update_info", "4", "update_info")
        )
    }

    override fun onFillingInfoProblemClicked() {
        navigateWithDirections(findNavController(), AccountHelpDirections.actionToFillingInfoProblem())
    }


}
