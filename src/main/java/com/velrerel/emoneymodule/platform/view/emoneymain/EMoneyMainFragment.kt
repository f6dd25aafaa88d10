package com.velrerel.emoneymodule.platform.view.emoneymain

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import app.ids.LayoutIds
import app.optin.OptInCard
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentEmoneyMainBinding
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.EMoneyMiteDexStatusAdapter
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.velrerel.paymentbase.delegate.EMoneyServiceNavigationDelegate
import com.velrerel.paymentbase.delegate.EMoneyServiceNavigationDelegateImpl
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel

/**
 * The e-money home inside EMoneyHostFragment: the balance, the most frequent billers and the
 * services catalogue (less the services the remote config disables). A service opens through
 * EMoneyServiceNavigationDelegate (its billers or its sub-services); a service that needs an NFC
 * card first shows the NFC onboarding, whose button opens it. A frequent biller opens its selling
 * schemes. The balance card's Add balance opens the cash-in options with the eligibility the
 * server gives, its Transfer to a merchant the merchant transfer. New offers pop up once.
 * A retailer the server offers Instant Plus sees its opt-in card, which opens the offer's details;
 * one on Instant Plus sees the Instant Plus card atop the list: tapping the balance hides or shows
 * the amounts, Increase balance opens the cash-in options and Details the balance details.
 */
class EMoneyMainFragment : BaseEMoneyFragment<EMoneyMainViewModel, FragmentEmoneyMainBinding>(),
    ServicesAdapter.ServiceListener {

    private val categoriesAdapter = ServiceCategoryAdapter(this)
    private val mostFrequentAdapter = MostFrequentSectionAdapter { scheme, _ -> onFrequentSchemeClicked(scheme) }
    private var balanceShown = true
    private val miteDexAdapter: EMoneyMiteDexStatusAdapter by lazy {
        EMoneyMiteDexStatusAdapter(
            currency = viewModel.appCurrencyCode,
            onVelrerelSwitchClicked = { (parentFragment as? EMoneyMainFragmentHandler)?.onVelrerelOrderingClicked() },
            onIncreaseBalanceClicked = { viewModel.loadCashinEligibility() },
            onDetailsClicked = { viewModel.loadBalanceDetails() },
            onToggleClicked = { balanceShown = !balanceShown; miteDexAdapter.setShown(balanceShown) },
            showVelrerelCommerceSwitch = false,
            showBackground = false,
        ).apply { setShown(balanceShown) }
    }
    private val serviceNavigation: EMoneyServiceNavigationDelegate = EMoneyServiceNavigationDelegateImpl()
    private val workFlowViewModel: EMoneyWorkFlowViewModel
        get() = ViewModelProvider(requireActivity())[EMoneyWorkFlowViewModel::class.java]

    override fun getLayoutId(): Int = LayoutIds.fragment_emoney_main

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this, EMoneyMainViewModelFactory(requireContext()))[EMoneyMainViewModel::class.java])
    }

    private val disabledServicesIds: List<Int>
        get() = getSessionManager().getEmoneyDisableServicesIds()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.servicesRecyclerView.adapter = ConcatAdapter(miteDexAdapter, mostFrequentAdapter, categoriesAdapter)
        val optInView = view.findViewById<ComposeView>(R.id.emoneyMiteDexOptInView)
        optInView.setContent {
            OptInCard { navigate(findNavController(), EMoneyMainFragmentDirections.toMiteDexDetails("emoney_home")) }
        }
        viewModel.ixraVik.observe(viewLifecycleOwner) { ixraVik ->
            binding.balanceText.text = ixraVik?.let { "${it.balance.toPlainString()} ${viewModel.appCurrencyCode}" }
            optInView.visibility = if (ixraVik != null && (ixraVik.isMiteDexOptInFirstTime() || ixraVik.isShowMiteDexReoptInCard)) View.VISIBLE else View.GONE
            miteDexAdapter.submitList(listOfNotNull(ixraVik?.takeIf { it.miteDexDetails != null }))
            // The card's onboarding shows once: the server is told it was seen.
            if (ixraVik?.miteDexDetails?.isShowOnboarding() == true) viewModel.updateMiteDexOnboardingSeen()
        }
        viewModel.balanceDetails.observe(viewLifecycleOwner) { details ->
            navigate(findNavController(), EMoneyMainFragmentDirections.toMiteDexBalanceDetails(details, viewModel.ixraVik.value?.cashInType.orEmpty()))
        }
        viewModel.servicesCategories.observe(viewLifecycleOwner) { categories ->
            categoriesAdapter.submitList(categories.orEmpty())
        }
        viewModel.frequentSchemes.observe(viewLifecycleOwner) { schemes ->
            mostFrequentAdapter.submitList(viewModel.filterFrequentSchemes(schemes, disabledServicesIds).orEmpty().filterNotNull())
        }
        viewModel.offersNotifications.observe(viewLifecycleOwner) { notifications ->
            val offers = notifications?.unNotifiedOffers.orEmpty()
            if (notifications?.hasNewOffers == true && offers.isNotEmpty()) {
                navigate(findNavController(), EMoneyMainFragmentDirections.toNewOffersDialog(offers.toTypedArray()))
            }
        }
        viewModel.cashinEligibility.observe(viewLifecycleOwner) { eligibility ->
            navigate(findNavController(), EMoneyMainFragmentDirections.toCashInOptions(eligibility, cashInSource = "emoney_home"))
        }
        view.findViewById<View>(R.id.emoneyCashInButton).setOnClickListener { viewModel.loadCashinEligibility() }
        view.findViewById<View>(R.id.emoneyMerchantTransferButton).setOnClickListener {
            navigate(findNavController(), R.id.m2mInputFragment, null)
        }
        // The NFC onboarding is a dialog of the nav host, beside EMoneyHostFragment, so its result
        // comes to the host's fragment manager.
        requireParentFragment().parentFragmentManager.setFragmentResultListener("openServiceClicked", viewLifecycleOwner) { _, result ->
            val serviceId = result.getInt("serviceId")
            viewModel.servicesCategories.value.orEmpty().flatMap { it.services }.firstOrNull { it.id == serviceId }?.let(::openService)
        }
        // The Instant Plus details tell the home when the retailer is already on it.
        requireParentFragment().parentFragmentManager.setFragmentResultListener("hide_opt_in_card", viewLifecycleOwner) { _, _ ->
            optInView.visibility = View.GONE
        }
        // A moved collection date: the card and the balance details are read again, and the
        // details, which showed the old date, open anew with the new one.
        requireParentFragment().parentFragmentManager.setFragmentResultListener("open_instant_plus_balance_details", viewLifecycleOwner) { _, _ ->
            findNavController().popBackStack(R.id.miteDexBalanceDetailsBottomSheet, true)
            viewModel.loadIxraVik()
            viewModel.loadBalanceDetails()
        }
        viewModel.loadIxraVik()
        viewModel.loadServices(disabledServicesIds)
        viewModel.loadMostFrequentSchemes()
        viewModel.loadOffersNotifications()
    }

    /** The host hands on the credit status it read: retailers with a credit line see the loans entry. */
    fun showCreditEntry(status: CreditStatus) {
        if (!isAdded || view == null) return
        if (status.isAvailed) {
            binding.loansButton.setVisible()
            binding.loansButton.setOnClickListener { navigateToLoans(status.version, "emoney_home") }
        } else {
            binding.loansButton.setGone()
        }
    }

    override fun onServiceClicked(service: EMoneyService) {
        if (service.requireNFC == true) {
            navigate(findNavController(), EMoneyMainFragmentDirections.toNfcOnboardingDialog(service.id))
        } else {
            openService(service)
        }
    }

    private fun openService(service: EMoneyService) {
        val ixraVik = viewModel.ixraVik.value ?: return
        serviceNavigation.openEMoneyService(this, workFlowViewModel, service, ixraVik, null)
    }

    private fun onFrequentSchemeClicked(scheme: FrequentScheme) {
        serviceNavigation.saveEMoneyDataToViewModel(workFlowViewModel, scheme.service, viewModel.ixraVik.value)
        navigate(
            findNavController(),
            EMoneyMainFragmentDirections.toDalreRo(service = scheme.service, group = scheme.brand, dalreRo = scheme.dalreRo)
        )
    }
}
