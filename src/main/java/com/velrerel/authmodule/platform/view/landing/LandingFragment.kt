/*
 * Lets the user choose a country. The fragment asks LandingViewModel to load the countries and
 * shows each Data state through CountriesAdapter. Adapter clicks are tracked in selectedCountry.
 * On confirmation the choice is saved, an analytics event is logged and the screen navigates
 * onward. When the list holds exactly one country, it is confirmed as soon as it arrives, without
 * user input. countries and selectedCountry are shared by the state handler, the click callback
 * and confirmation. viewModel is cast to LandingViewModel throughout, so LandingModule must supply
 * one.
 */
package com.velrerel.authmodule.platform.view.landing

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.authmodule.resources.LayoutIds
import app.util.setVisible
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.authmodule.platform.view.landing.adapters.CountriesAdapter
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.utility.extensions.registerBackPressCallback
import landing.LandingModule

class LandingFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    private lateinit var adapter: CountriesAdapter

    /**
     * Kept so that a click can rewrite the selected flags of every item. It is null until the
     * first Data state arrives.
     */
    private var countries: List<CountryUiModel>? = null

    /**
     * Null until a country is clicked or arrives preselected; confirmation does nothing while it
     * is null.
     */
    private var selectedCountry: CountryUiModel? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_landing

    override fun initViewModel() {
        this.viewModel = LandingModule.createViewModel(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press finishes the whole host activity instead of popping this fragment.
        registerBackPressCallback { finishHost() }
        setupCountriesList()
        observeState()
        (this.viewModel as LandingViewModel).loadCountries()
        (binding as FragmentLandingBinding).confirmButton.setOnClickListener(::onContinueClicked)
    }

    fun observeState() {
        (this.viewModel as LandingViewModel).state.observe(viewLifecycleOwner, ::handleCountriesState)
    }

    private fun handleCountriesState(state: LandingUiState) {
        // The chooser layout is made visible on every state, including Loading.
        with((binding as FragmentLandingBinding).chooseCountryLayout) {
            setVisible()
            when (state) {
                is LandingUiState.Loading -> showLoading(state.isLoading)
                is LandingUiState.Data -> {
                    this@LandingFragment.countries = state.countriesList

                    // A lone country is preselected and then confirmed right away.
                    if (state.countriesList.size == 1)
                        state.countriesList.firstOrNull()?.apply { this.selected = true }

                    // indexOfFirst returns -1 when nothing is selected, and getOrNull(-1) is null,
                    // which clears selectedCountry. For example, flags [false, true, false] give
                    // index 1, the second country.
                    val selectedCountryIndex = countries?.indexOfFirst { it.selected }

                    selectedCountry = selectedCountryIndex?.let { countries?.getOrNull(it) }

                    adapter.setCountries(state.countriesList)

                    // Only the single-country case triggers confirmation here. Larger lists wait
                    // for the confirm button.
                    when {
                        state.countriesList.size == 1 -> {
                            confirmCountrySelection()
                        }
                    }
                }
            }
        }
    }

    private fun onContinueClicked(view: View) {
        confirmCountrySelection()
    }

    private fun setupCountriesList() {
        adapter = CountriesAdapter { onCountrySelected(it) }
        (binding as FragmentLandingBinding).countriesRecyclerView.adapter = adapter
    }

    private fun onCountrySelected(country: CountryUiModel) {
        this.selectedCountry = country
        // Items are matched by identifier, not by reference. Clicking B in [A, B, C] leaves only B
        // selected, even if the clicked object is a different instance carrying B's identifier.
        this.countries?.forEach { today ->
            today.selected = country.identifier == today.identifier
        }
        // The whole list is resubmitted so the adapter redraws the changed selection marks.
        this.countries?.let { adapter.setCountries(it) }
    }

    private fun confirmCountrySelection() {
        selectedCountry?.let {

            // The comparison ignores case, so a current id of "eg" and a chosen "EG" count as the
            // same country and skip onCountryChanged. When they differ, saveCountry runs here and
            // again below, twice in total.
            if (
                !(viewModel as LandingViewModel).getCurrentCountryId().equals(it.identifier, ignoreCase = true)
            ) {
                (viewModel as LandingViewModel).saveCountry(it)
                baseActivity?.hideProgress()
                onCountryChanged()
            }
            (viewModel as LandingViewModel).saveCountry(it)
            baseActivity?.hideProgress()
            trackCountrySelection()
            navigateToNextScreen()
        }
    }

    private fun navigateToNextScreen() {
        // The literal "release" does not contain "sage", so the else branch is the one taken.
        if ("release".contains("sage")) {
            val action = LandingFragmentDirections.sageDirections()
            navigate(findNavController(), action)
        } else {
            val action = LandingFragmentDirections.releaseDirections()
            navigate(findNavController(), action)
        }
    }

    private fun trackCountrySelection() {
        val bundle = Bundle()
        // Called only from inside confirmation's selectedCountry let block, so the identifier read
        // here belongs to the confirmed country.
        bundle.putString("country_id", selectedCountry?.identifier.toString())
        logEvent("Sg_country_selection_screen", bundle)
    }

    private fun finishHost() = requireActivity().finish()
}
