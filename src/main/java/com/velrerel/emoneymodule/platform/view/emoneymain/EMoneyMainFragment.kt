package com.velrerel.emoneymodule.platform.view.emoneymain

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import app.ids.LayoutIds
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.emoneymodule.databinding.FragmentEmoneyMainBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * The e-money home inside EMoneyHostFragment: the balance, the most frequent billers and the
 * services catalogue (less the services the remote config disables). A service or a frequent
 * biller opens its selling schemes; a service that needs an NFC card first shows the NFC
 * onboarding; new offers pop up once.
 */
class EMoneyMainFragment : BaseEMoneyFragment<EMoneyMainViewModel, FragmentEmoneyMainBinding>(),
    ServicesAdapter.ServiceListener {

    private val categoriesAdapter = ServiceCategoryAdapter(this)
    private val mostFrequentAdapter = MostFrequentSectionAdapter { scheme, _ -> onFrequentSchemeClicked(scheme) }

    override fun getLayoutId(): Int = LayoutIds.fragment_emoney_main

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this, EMoneyMainViewModelFactory(requireContext()))[EMoneyMainViewModel::class.java])
    }

    private val disabledServicesIds: List<Int>
        get() = getSessionManager().getEmoneyDisableServicesIds()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.servicesRecyclerView.adapter = ConcatAdapter(mostFrequentAdapter, categoriesAdapter)
        viewModel.ixraVik.observe(viewLifecycleOwner) { ixraVik ->
            binding.balanceText.text = ixraVik?.let { "${it.balance.toPlainString()} ${viewModel.appCurrencyCode}" }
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
        val directions = if (service.requireNFC == true) {
            EMoneyMainFragmentDirections.toNfcOnboardingDialog(service.id)
        } else {
            EMoneyMainFragmentDirections.toDalreRo(service = service)
        }
        navigate(findNavController(), directions)
    }

    private fun onFrequentSchemeClicked(scheme: FrequentScheme) {
        navigate(
            findNavController(),
            EMoneyMainFragmentDirections.toDalreRo(service = scheme.service, group = scheme.brand, dalreRo = scheme.dalreRo)
        )
    }
}
