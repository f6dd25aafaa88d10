/*
 * Handles the e-money settings screen. The PIN and terms buttons do not navigate at once: they ask
 * the view model to load the configuration for their action, and the action it then emits drives
 * the navigation. Each view creation also asks for the nearest collection order and the country's
 * languages. The order fills or hides a row, and the languages fill the adapter, whose taps select
 * a language in the view model. Support opens as a bottom sheet in the child fragment manager.
 */
package com.velrerel.emoneymodule.platform.view.settings

import actions.Action
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.LayoutIds
import cashinorder.CashInOrderDataModel
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.basemodule.view.changelanguage.LanguageAdapter
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentEmoneySettingsBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.emoneymodule.platform.view.support.CallSupportBottomSheetDialog
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * The e-money settings (the host's settings action): change the PIN and read the terms once the
 * e-money configuration is loaded, choose the language, see the nearest collection order and
 * call support.
 */
class EMoneySettingsFragment : BaseEMoneyFragment<EMoneySettingsViewModel, FragmentEmoneySettingsBinding>() {

    /**
     * Created with the fragment; the lambda reads viewModel only when a language is tapped, not at
     * construction.
     */
    private val languageAdapter = LanguageAdapter { viewModel.selectCountryLanguage(it) }

    override fun getLayoutId(): Int = LayoutIds.fragment_emoney_settings

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, EMoneySettingsViewModelFactory(requireContext()))[EMoneySettingsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.languagesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.languagesRecyclerView.adapter = languageAdapter
        // Both buttons route their action through loadConfigurations; navigation waits for
        // actionEvent, which onAction handles.
        binding.changePinButton.setOnClickListener { viewModel.loadConfigurations(Action.CHANGE_PIN) }
        binding.termsButton.setOnClickListener { viewModel.loadConfigurations(Action.TERMS_AND_CONDITIONS) }
        binding.callSupportButton.setOnClickListener {
            CallSupportBottomSheetDialog().show(childFragmentManager, CallSupportBottomSheetDialog::class.java.simpleName)
        }
        viewModel.actionEvent.observe(viewLifecycleOwner, ::onAction)
        viewModel.cashInOrderEvent.observe(viewLifecycleOwner, ::showNearestCollectionOrder)
        viewModel.countryLanguagesEvent.observe(viewLifecycleOwner) { languageAdapter.setItems(it) }
        // Both loads run on every view creation, including a return from the back stack.
        viewModel.loadNearestCollectionOrder()
        viewModel.loadCountryLanguages()
    }

    private fun onAction(action: Action?) {
        when (action) {
            // Changing the PIN reuses the create-PIN screen in its AFTER_RESET mode.
            Action.CHANGE_PIN -> findNavController().navigate(EMoneySettingsFragmentDirections.toCreatePin(PinOperation.AFTER_RESET))
            // The terms come from this module's resources: the title string plus the string array
            // as a list. The configuration loaded before this event is not read here.
            Action.TERMS_AND_CONDITIONS -> findNavController().navigate(
                R.id.termsAndConditionsFragment,
                bundleOf("termsAndConditions" to TermsAndConditions(
                    getString(R.string.emob_emoney_terms_title), null,
                    resources.getStringArray(R.array.emob_emoney_terms).toList()
                ))
            )
            // A null action does nothing.
            null -> Unit
        }
    }

    /** The nearest collection order, or none (the row stays hidden). */
    private fun showNearestCollectionOrder(order: CashInOrderDataModel?) {
        val row = binding.nearestCollectionOrder
        // Visibility is set before the null check, so a null order arriving after an earlier one
        // hides the stale row.
        row.root.visibility = if (order == null) View.GONE else View.VISIBLE
        if (order == null) return
        row.titleText.text = order.title
        row.dateText.text = order.formattedDate
        // Amount and currency are joined with one space.
        row.amountText.text = "${order.amount} ${order.currency}"
    }
}
