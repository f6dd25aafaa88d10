/*
 * Hosts a Compose account KYC screen inside a view-based fragment and feeds it the navigation
 * arguments from CashPlusFragmentArgs. The KYC status is worked out from the argument summary each
 * time it is needed. Together with the requirement level, it decides three things: the screen
 * state built by KycStatusMapper, whether a navigation icon tap shows a support number or acts as
 * a KYC tap, and whether a KYC tap deep-links to the application screen. Every KYC tap is logged
 * as an analytics event before any navigation.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashplus

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.settings3.StatusTextResolver
import app.res.LayoutIds
import app.kyc.Account
import app.kyc.KycStatusMapper
import app.kyc2.accountKycScreen
import features.AppFeatures
import order.status.ApplicationStatus

/**
 * Fragment for the CashPlus feature.
 */
class CashPlusFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Parsed from the fragment's arguments bundle on first access through
     * CashPlusFragmentArgs.fromBundle, which throws if a required key is absent.
     */
    private val args: CashPlusFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.FRAGMENT_EMPTY_WITH_COMPOSE_VIEW

    override fun initViewModel() {
        viewModel = EmptyViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast only succeeds while getLayoutId points at the layout that produces
        // FragmentEmptyWithComposeViewBinding.
        val binding = binding as FragmentEmptyWithComposeViewBinding
        binding.composeView.apply {
            // Ties the composition to the fragment's view rather than the fragment, so it is
            // released when the view is destroyed and rebuilt when the view is recreated.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The navigation icon is hidden only when the account state is CUSTOMER_SERVICE
                // and the feature flag is on; CUSTOMER_SERVICE with the flag off still shows it.
                accountKycScreen(
                    accountNumber = args.velrerelAccount,
                    detail = args.nationalId,
                    account = createScreenState(),
                    kycRequirementLevel = args.kycRequirementLevel,
                    name = context?.let { 
                        // Null when the fragment has no context; the same lookup feeds the message
                        // shown in onKycNavigationIconClicked.
                        StatusTextResolver.getSupportPhoneNumber(it) 
                    },
                    showNavigationIcon = { account -> 
                        account != Account.CUSTOMER_SERVICE || !AppFeatures.isEnabled()
                    },
                    onNavigationIconClicked = { onKycNavigationIconClicked() },
                    onKycClicked = { onKycClicked() },
                    onBackPressClicked = {
                        findNavController().popBackStack()
                    }
                )
            }
        }
    }
    
    private fun onKycNavigationIconClicked() {
        val status = getKycStatus()
        // A CUSTOMER_SERVICE status shows the support number as a message, which is empty if no
        // context is attached; every other status takes the same path as a KYC tap, including its
        // analytics log.
        when (status) {
            ApplicationStatus.CUSTOMER_SERVICE -> {
                val maxAccountStatusText = context?.let { 
                    StatusTextResolver.getSupportPhoneNumber(it) 
                }
                showMessage(maxAccountStatusText.orEmpty())
            }
            else -> {
                onKycClicked()
            }
        }
    }

    // ─── Helpers ──────────────────────────────────────────────────────

    // Matches the summary's status against the known values; an unmatched one falls back to CUSTOMER_SERVICE.
    private fun getKycStatus(): ApplicationStatus {
        // A null summary or status becomes the text "null" through toString, so it matches only a
        // value whose text is "null" and otherwise lands on the fallback.
        val statusValue = args.kycApplicationSummary?.status
        return ApplicationStatus.values().firstOrNull {
            "${it.value}".equals(statusValue.toString(), ignoreCase = true)
        } ?: ApplicationStatus.CUSTOMER_SERVICE
    }

    /**
     * Runs each time the content lambda runs, so the state follows the current args; a null result
     * is passed to the screen as is.
     */
    private fun createScreenState(): Account? {
        val status = getKycStatus()
        return KycStatusMapper.resolveStatus(status, args.kycRequirementLevel)
    }

    private fun logKycEntryPointClick() {
        logAnalyticsEvent(
            eventName = "kyc_entry_point_clicked",
            bundle = Bundle().apply {
                putString("application_status", args.kycApplicationSummary?.status)
                // The requirement level is sent lowercased, so a value of "FULL" is logged as
                // "full".
                putString("requirement", args.kycRequirementLevel.value.lowercase())
                putString("source", "entry_point")
                putString("type", "payment_method")
                putString("payment_method", "cash_plus")
            }
        )
    }

    private fun onKycClicked() {
        // Logging comes first, so a tap is recorded even when the status leads to no navigation.
        logKycEntryPointClick()
        // Only the four listed statuses open the KYC application screen; any other status,
        // including the CUSTOMER_SERVICE fallback, does nothing beyond the log.
        when (getKycStatus()) {
            in listOf(
                ApplicationStatus.NEW,
                ApplicationStatus.INCOMPLETE,
                ApplicationStatus.RETURN_TO_CUSTOMER,
                ApplicationStatus.REJECTED
            ) -> {
                // Without a nav controller the tap ends here; without an application id, no deep
                // link is built either.
                val emNavController = getNavControllerOrNull() ?: return
                args.kycApplicationSummary?.id?.let { applicationId ->
                    navigateToDeepLink(emNavController, "myApp://kycApplicationFragment?applicationId=$applicationId".toUri())
                }
            }
            else -> { /* No navigation needed */ }
        }
    }
}
