/*
 * Hosts a Compose screen where the user enters a phone reference and an amount, can pick a
 * contact, and is then sent on to a review destination. onCreate passes display names to the view
 * model, onCreateView mounts the Compose content, and onViewCreated loads configuration and
 * subscribes to the view model's streams. A pick-contact event launches the system picker through
 * resultLauncher, and the picked contact goes back to the view model as an InputEvent. A review
 * response triggers navigation, with the arguments read from the view model's current state.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import app.analytics2.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.contacts.ContactInfo
import app.contacts.ContactPicker
import app.ids.StringIds
import app.res.LayoutIds
import app.res.ResourceIdTable

class M2MInputFragment : BaseEMoneyFragment<M2MInputViewModel, FragmentEmptyWithComposeViewBinding>() {

    private var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Registered when the fragment is constructed, because registerForActivityResult must be
     * called before the fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onContactPickResult(result)
        }
    private fun onContactPickResult(result: ActivityResult) {

        // Any other result code, such as a cancelled pick, is dropped, so the view model never
        // hears about it.
        if (result.resultCode == Activity.RESULT_OK) {
            val intentData = result.data

            // The content resolver and context are null when the fragment is detached, and are
            // passed through unchanged; the view model's country is used as the country code for
            // the picked number.
            ContactPicker.handleContactPick(
                data = intentData,
                contentResolver = context?.contentResolver,
                context = context?.applicationContext,
                countryCode = mViewModel.country
            ) { contactInfo ->
                onContactSelected(contactInfo)
            }
        }
    }

    private fun onContactSelected(contactInfo: ContactInfo) {
        mViewModel.handleEvent(InputEvent.ContactSelected(contactInfo))
    }

    private fun navigateToReview(m2mReviewResponse: CashInReviewResponse) {
        // Every argument comes from the view model's state at the moment the response arrives, not
        // from the response itself.
        safeNavigate(
            findNavController(),
            M2MInputDirections
                .m2mReview(
                    reviewResponse = m2mReviewResponse,
                    paymentMethod = mViewModel.state.value.configs.paymentMethod,
                    referenceNumber = mViewModel.state.value.phoneReference.value.text,
                    amount = mViewModel.state.value.amountReference.value.text.toIntOrNull() ?: return,
                    currency = mViewModel.currency
                ),
        )
    }

    private fun observeViewModel() {
        // true shows the loading indicator and false hides it.
        mViewModel.loading
            .observe(
                viewLifecycleOwner,
            ) { if (it) showLoading() else hideLoading() }
        mViewModel.pickContactEvent
            .observe(
                viewLifecycleOwner
            ) { openContactPicker() }
        mViewModel.analyticsEvents
            .observe(
                viewLifecycleOwner
            ) { showViewModelEvent(it) }
        // A retry event sends the user to the cash-in options destination rather than retrying in
        // place.
        mViewModel.retryEvent
            .observe(
                viewLifecycleOwner
            ) { navigateToInitial() }
        mViewModel.reviewResponse
            .observe(
                viewLifecycleOwner
            ) { handleReviewResponse(it) }
    }

    private fun openContactPicker() {
        ContactPicker.launchContactPicker(
            activity = requireActivity(),
            contactPickerLauncher = resultLauncher
        )
    }

    private fun showViewModelEvent(event: AnalyticsEvent) {
        logAnalyticsEvent(event.eventName, event.bundle)
    }

    private fun handleBackPressed() {
        handleBackNavigation()
    }

    private fun navigateToInitial() {
        safeNavigate(findNavController(), M2MInputDirections.cashInOptions())
    }

    private fun handleReviewResponse(response: CashInReviewResponse) {
        navigateToReview(response)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentEmptyWithComposeView
    }

    override fun initViewModel() {
        // A factory held in viewModelFactory is used if set; nothing in this class sets it, so the
        // fallback factory built from the context is normally used.
        val factory = viewModelFactory ?: M2MInputViewModelFactory(requireContext())

        // Scoped to this fragment, so the same instance survives configuration changes for as long
        // as the fragment lives.
        mViewModel = ViewModelProvider(
            /* owner = */ this,
            /* factory = */ factory
        )
            .get<M2MInputViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModel must already be assigned here, so initViewModel has to have run by the time
        // super.onCreate returns.
        mViewModel.initialize(
            phoneDisplayName = getString(ResourceIdTable.activityTitle),
            amountDisplayName = getString(StringIds.backIcon)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the binding here, and mBinding is only usable after this call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        mBinding
            .composeView
            .apply {
                // Ties the composition to the fragment's view lifecycle, so it is disposed when
                // the view is destroyed even though the fragment may live on.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    Screen(
                        model = mViewModel,
                        onBack = this@M2MInputFragment::handleBackPressed
                    )
                }
            }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and
        // registered again each time a new view is created.
        mViewModel.loadConfiguration()
        observeViewModel()
    }
}
