/*
 * Runs the screen where the user types a phone number into codeInput, has the view model validate
 * and send it, and moves on to the verify-code screen once a successful response arrives. The
 * binding gets both the view model and this fragment, which serves as the click handler for the
 * layout. The observers set up in observeViewModel route loading, state, validation errors,
 * responses and failures to the UI. Country and language lists come in as GenerateCodeState values
 * after loadCountriesAndLanguages. Picking a different country or language saves it and recreates
 * the activity.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.args.PluralArgs
import app.auth.generatecode.GenerateCodeComponents
import app.authmodule.resources.LayoutIds
import res.AnimRes
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.settings3.OnboardingUtils
import app.util.ImageLoader
import app.util.setBindingVisible
import app.util.setGone
import app.util.setOnFocusChangedListener
import app.util.setOnTextChangedListener
import app.util.setVisible
import network.HttpErrorException
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageListener
import countrylanguage.CountryLanguageUiModel
import com.velrerel.utility.extensions.registerBackPressCallback
import com.velrerel.utility.text.LinkSpan
import com.velrerel.utility.text.TextBuilder

@StabilityInferred(parameters = 0)
class GenerateCodeFragment : BaseFragment<GenerateCodeViewModel, FragmentGenerateCodeBinding>(), GenerateCodeFragmentHandler {
    /**
     * Replaced on every CountriesData state. Its size decides whether the header icon is hidden,
     * whether the country sheet opens, and whether back finishes the activity.
     */
    private var countries = emptyList<CountryUiModel>()
    /**
     * The first country flagged selected, or null if none is flagged, in which case no flag image
     * is loaded.
     */
    private var selectedCountry: CountryUiModel? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_generate_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        binding.setFragment(this)
        // The button starts with the disabled tint. updatePhoneValidation swaps the tint as text
        // appears or is cleared, and only the tint changes.
        binding.generateButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_disabled_tint))
        setupPolicyText()
        binding.codeInput.clearFocus()

        // Observers are attached before the load request below, so whatever state the load
        // produces reaches handleState.
        observeViewModel()
        setupListeners()
        viewModel.loadCountriesAndLanguages()
        // The system back gesture goes through navigateToLanding instead of a plain pop.
        registerBackPressCallback { navigateToLanding() }
    }

    private fun setupPolicyText() {
        // The subtitle links highlight_text. The privacy text below links both highlight_text and
        // privacy_policy_highlight, each with its own colour.
        TextBuilder()
            .withContext(requireContext())
            .withText(getString(ResourceIdTable.generate_code_header))
            .withSpan(
                LinkSpan(
                    getString(ResourceIdTable.highlight_text),
                    ItemIds.link_style
                )
            )
            .into(binding.subtitleText)

        TextBuilder()
            .withContext(requireContext())
            .withText(getString(ResourceIdTable.privacy_policy_text))
            .withSpan(
                LinkSpan(
                    getString(ResourceIdTable.highlight_text),
                    ItemIds.link_style,
                   ColorRes2.terms_link_color
                )
            )
            .withSpan(
                LinkSpan(
                    getString(ResourceIdTable.privacy_policy_highlight),
                    ItemIds.link_style,
                    ColorRes2.privacy_link_color
                )
            )
            .into(binding.privacyPolicyText)
    }

    /**
     * Clears the last response, the typed text and the pending error, so that a stored success
     * response is not replayed to the observer on return and does not navigate again.
     */
    private fun resetViewModelState() {
        viewModel.responseData.postValue(null)
        viewModel.code.set("")
        viewModel.errorEvent.value = null
    }

    private fun observeViewModel() {
        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            handleLoading(isLoading)
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }

        // Only a PluralArgs error changes the UI; null or any other type is ignored by
        // showPhoneError.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            showPhoneError(error as? PluralArgs)
        }

        viewModel.responseData.observe(viewLifecycleOwner) { response ->
            handleLoginResponse(response)
        }

        // Non-HTTP failures give a null code: the analytics event is still logged, but callText
        // stays hidden.
        viewModel.failure().observe(viewLifecycleOwner) { error ->
            handleValidationError((error as? HttpErrorException)?.code)
        }
    }

    private fun handleLoginResponse(response: ApiResponse<Any>?) {
        // The null posted by resetViewModelState is skipped, and an unsuccessful response does
        // nothing here.
        response?.let {
            if (it.success) {
                logScreenEvent("Login_phone", "LOGIN_FRAGMENT", Bundle())
                navigateToVerifyCode()
            }
        }
    }

    private fun handleValidationError(errorCode: Int?) {
        val params = Bundle().apply {
            putBoolean("validity", false)
            putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
        }
        logEvent("Sg_confirm_mobile_number", params)
        errorCode?.let {
            // An HTTP 422 reveals the call option that onCallClicked handles.
            if (it == 422) {
                binding.callText.visibility = View.VISIBLE
            }
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        showLoading(isLoading)
    }

    private fun handleState(state: GenerateCodeState) {
        when (state) {
            is GenerateCodeState.CountriesData -> {
                countries = state.countriesList
                selectedCountry = countries.firstOrNull { it.selected }
                selectedCountry?.let {
                    ImageLoader.loadImage(it.imageUrl, binding.iconImage)
                }

                // With zero or one country there is nothing to choose, so the header icon is
                // hidden.
                if (countries.size < 2) {
                    binding.headerIcon.setGone()
                }
            }

            is GenerateCodeState.CountryLanguagesData -> {
                showLanguageChooser(state.countryLanguagesList)
            }

            is GenerateCodeState.Loading -> {
                // The if has no braces, so only setVisible depends on it. For isLoading false, the
                // buttons are shown and loading is hidden; for true, only showLoading(true) runs.
                if (!state.isLoading)
                binding.buttonContainer.setVisible()
                showLoading(state.isLoading)
            }
        }
    }

    private fun showPhoneError(error: PluralArgs?) {
        error?.let {
            val params = Bundle().apply {
                putBoolean("validity", false)
                putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
            }
            logEvent("Sg_confirm_mobile_number", params)
            // The message is the plural form for the expected length (AppConfig.version), formatted
            // with the arguments carried by the PluralArgs.
            val message = resources.getQuantityString(it.resId, AppConfig.version, *it.formatArgs)
            // Error styling (background, red text, end icon) stays until the next text change,
            // when updatePhoneValidation resets it.
            binding.codeInput.setBackgroundResource(DrawableIds.bg_phone_error)
            binding.codeInput.setTextColor(Color.parseColor("#F04438"))
            binding.helpText.text = message
            binding.helpText.setVisible()
            binding.codeInput.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.ic_phone_error, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reset runs on both start and stop, so neither a returning nor a leaving screen keeps the
        // old response or error.
        resetViewModelState()
    }

    override fun onStop() {
        super.onStop()
        resetViewModelState()
    }

    override fun onChangePhoneClick() {
        val directions = GenerateCodeDirections.toChangePhone()
        findNavController().navigate(directions)
    }

    override fun onBackClicked() {
        hideKeyboard(binding.codeInput)
        activity?.onBackPressed()
    }

    override fun initViewModel() {
        viewModel = GenerateCodeComponents.createGenerateCodeViewModel(this)
    }

    override fun onCallClicked() {
        dialPhone("10101")
    }

    override fun onGenerateCodeClicked() {
        // Results come back asynchronously through responseData, errorEvent and failure, not as a
        // return value.
        viewModel.validateAndRequest(viewModel.code.get(), deviceId)
    }

    override fun onPrivacyPolicyClicked() {
        findNavController().navigate("myApp://privacyPolicyFragment".toUri())
    }

    private fun navigateToVerifyCode() {
        hideKeyboard(binding.codeInput)
        // The number is normalised with AppConfig.version, the same value showPhoneError uses as
        // the plural quantity.
        val directions = GenerateCodeDirections.toVerifyCode(
            viewModel.normalizeMobile(viewModel.code.get(), AppConfig.version)
        )
        findNavController().navigate(directions)
    }

    private fun navigateToLanding() {
        // With exactly one country, back finishes the activity instead of opening landing.
        if (countries.size == 1) {
            requireActivity().finish()
            return
        }

        // A null NavOptions means navigation uses the default transitions.
        val navOptions = if (animationsEnabled) {
            NavOptions.Builder()
                .setEnterAnim(AnimRes.nav_enter)
                .setExitAnim(AnimRes.nav_exit)
                .setPopEnterAnim(AnimRes.nav_pop_enter)
                .setPopExitAnim(AnimRes.nav_exit)
                .build()
        } else null

        findNavController().navigate("myApp://landingFragment".toUri(), navOptions)
    }

    private fun showLanguageChooser(languages: List<CountryLanguageUiModel>) {
        // With zero or one language, the chooser stays hidden and gets no click listener.
        if (languages.size <= 1) {
            return
        }

        // Shows null text if no language is flagged selected.
        binding.languageLayout.primaryLanguageText.text = languages.firstOrNull { it.selected }?.name;

        binding.languageLayout.languageLayout.setOnClickListener {
            onLanguageChooserClicked(languages)
        }

        binding.languageLayout.setBindingVisible()
    }

    private fun applyLanguage(language: CountryLanguageUiModel) {
        binding.languageLayout.primaryLanguageText.text = language.name
    }

    private fun onLanguageChooserClicked(languages: List<CountryLanguageUiModel>) {
        hideKeyboard(binding.codeInput)
        val sheet = ChangeLanguageBottomSheet()
        // The new name is shown, the choice is saved, the applied flag is cleared and the activity
        // is recreated, so the rebuilt screen starts from the saved language.
        sheet.setChangeLanguageListener(object : ChangeLanguageListener {
            override fun onLanguageChanged(language: CountryLanguageUiModel) {
                applyLanguage(language)
                viewModel.saveCountryLanguage(language)
                OnboardingUtils.setLanguageApplied(false)
                recreateActivity();
            }
        })

        sheet.arguments = Bundle().apply { putParcelableArrayList("Languages_list", ArrayList(languages)) }
        // The cast throws if the hosting context is not an AppCompatActivity.
        sheet.show((context as AppCompatActivity).supportFragmentManager, sheet.tag)
    }

    private fun setupListeners() {
        binding.container.setOnClickListener { onCountryChooserClicked(it) }

        binding.codeInput.setOnFocusChangedListener(::updatePhoneFocus)
        binding.codeInput.setOnTextChangedListener(::updatePhoneValidation)
    }

    private fun onCountryChooserClicked(clicked : View) {
        // Zero or one country: no sheet is shown.
        if (countries.size <= 1) return

        hideKeyboard(binding.codeInput)
        val sheet = ChangeCountryBottomSheetDialog()
        sheet.setListener(object : ChangeCountryListener {
            override fun onCountryChanged(country: CountryUiModel) {
                // The save and recreate happen only when the chosen identifier differs from the
                // current code, compared ignoring case. Re-picking the current country does
                // nothing.
                if (!viewModel.currentCountryCode().equals(country.identifier, ignoreCase = true)) {
                    viewModel.saveCountry(country)
                    baseActivity?.refreshUi()
                    recreateActivity()
                }
            }
        })

        sheet.arguments = Bundle().apply { putParcelableArrayList("countries_list", ArrayList(countries)) }
        sheet.show((context as AppCompatActivity).supportFragmentManager, sheet.tag)
    }


    // Focus changed listener
    private fun updatePhoneFocus(hasFocus: Boolean) {
        // The hint is cleared while focused and restored on blur.
        if (hasFocus) {
            binding.codeInput.setBackgroundResource(DrawableIds.bg_phone_focused)
            binding.codeInput.hint = ""
        } else {
            binding.codeInput.setBackgroundResource(DrawableIds.bg_phone_default)
            binding.codeInput.setHint(ResourceIdTable.phone_number_hint)
        }
    }

    private fun updatePhoneValidation(phone: String) {
        // Every text change first undoes the error styling from showPhoneError. The tint is then
        // set by emptiness: "" gives the disabled tint and "5" the enabled one.
        binding.codeInput.setBackgroundResource(DrawableIds.bg_phone_focused)
        binding.codeInput.setTextColor(Color.parseColor("#101828"))
        binding.helpText.setGone()
        binding.codeInput.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        if (phone.isEmpty()) {
            binding.generateButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_disabled_tint))
        } else {
            binding.generateButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_enabled_tint))
        }
    }
}
