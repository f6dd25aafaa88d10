package com.velrerel.emoneymodule.platform.view.host

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ids.LayoutIds
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentEmoneyHostBinding
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragment
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragmentHandler
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * The e-money flow's root (myApp://eMoneyHostFragment): a header leading to the offers, the
 * settings and the ordering app, with the e-money home below it. The credit status it reads
 * decides whether the loans entry of the home is offered.
 */
class EMoneyHostFragment : BaseEMoneyFragment<EMoneyHostViewModel, FragmentEmoneyHostBinding>(),
    EMoneyMainFragmentHandler {

    override fun getLayoutId(): Int = LayoutIds.fragment_emoney_host

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this, EMoneyHostViewModelFactory(requireContext()))[EMoneyHostViewModel::class.java])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The home is added once; after a configuration change the fragment manager restores it.
        if (childFragmentManager.findFragmentById(R.id.emoneyHostContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.emoneyHostContainer, EMoneyMainFragment())
                .commitNow()
        }
        binding.orderingButton.setOnClickListener { onVelrerelOrderingClicked() }
        binding.offersButton.setOnClickListener {
            navigate(findNavController(), R.id.eMoneyOffersFragment, null)
        }
        binding.settingsButton.setOnClickListener {
            navigate(findNavController(), R.id.eMoneySettingsFragment, null)
        }
        viewModel.statusEvent.observe(viewLifecycleOwner) { status ->
            (childFragmentManager.findFragmentById(R.id.emoneyHostContainer) as? EMoneyMainFragment)
                ?.showCreditEntry(status)
        }
        viewModel.fetchCreditStatus()
    }

    override fun onVelrerelOrderingClicked() {
        openMainFlow()
    }
}
