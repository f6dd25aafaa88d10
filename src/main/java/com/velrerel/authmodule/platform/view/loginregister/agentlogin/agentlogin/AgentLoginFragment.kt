/*
 * Drives the agent login screen: both text fields are checked and sent as a LoginRequest through
 * AgentLoginViewModel, and a non-null user arriving on userLiveEvent is stored in userSession
 * before navigating on. The same view model loads countries and languages through stateLiveData,
 * which fill the header flag, the list for the country sheet and an optional language selector.
 * Picking a different country or any language saves it and recreates the activity. userLiveEvent
 * is reset to null on start and stop so a user left from an earlier login does not trigger
 * navigation again.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import res.ColorRes
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.databinding.FragmentLoginAsAgentBinding
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.authmodule.platform.view.loginregister.generatecode.ChangeCountryBottomSheetDialog
import com.velrerel.authmodule.platform.view.loginregister.generatecode.ChangeCountryListener
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageListener
import com.velrerel.utility.extensions.registerBackPressCallback
import app.countries.DataState
import countrylanguage.CountryLanguageUiModel
import app.agentlogin.AgentLoginInjector
import navigation.NavActions
import app.authmodule.resources.LayoutIds
import app.settings3.OnboardingUtils
import app.util.ImageLoader
import app.util.setOnTextChangedListener
import app.util.setBindingVisible
import session.userSession
import app.prefs.userType
import app.util.setVisible

@StabilityInferred(parameters = 0)
class AgentLoginFragment :
    BaseFragment<BaseViewModel, ViewDataBinding>(),
    AgentLoginFragmentHandler {
    /**
     * Both are filled only by the CountriesData state; until it arrives, the country sheet opens
     * with an empty list and selectedCountry stays null.
     */
    private var selectedCountry: CountryUiModel? = null
    private var countryList: List<CountryUiModel> = emptyList()

    override fun getLayoutId(): Int = LayoutIds.fragment_login_as_agent

    override fun initViewModel() {
        attachViewModel(AgentLoginInjector.createViewModel(this))
    }

    /**
     * Reached through the handler set on the binding in onViewCreated; the keyboard is hidden
     * before the press is handed to the activity.
     */
    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onLoginAsAgentClicked() {
        (binding as FragmentLoginAsAgentBinding).apply {
            // Empty or blank input in either field ends the click with no message; otherwise both
            // texts go to the view model as typed, untrimmed, so " 0100" keeps its leading space.
            if (firstEditText.text.isNullOrBlank() || secondEditText.text.isNullOrBlank()) return

            (viewModel as AgentLoginViewModel).loginAsAgent(
                LoginRequest(
                    phoneNumber = firstEditText.text.toString(),
                    password = secondEditText.text.toString(),
                ),
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Posting null here and in onStop replaces any user still held by the event, and the
        // observer below ignores null, so coming back to this screen does not repeat the session
        // write and navigation.
        clearLoginEvent()
    }

    override fun onStop() {
        super.onStop()

        clearLoginEvent()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentLoginAsAgentBinding).setHandler(this)

        // Inputs and observers are set up before the load request, so the states it produces have
        // a receiver tied to this view's lifecycle.
        setupInputs()
        observeViewModel()
        (viewModel as AgentLoginViewModel).loadCountriesAndLanguages()

        // System back from this screen closes the whole activity instead of popping the navigation
        // stack.
        registerBackPressCallback { requireActivity().finish() }
    }

    private fun clearLoginEvent() {
        (viewModel as AgentLoginViewModel).userLiveEvent.postValue(null)
    }

    private fun observeViewModel() {
        val viewModel = viewModel as AgentLoginViewModel
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.CountriesData -> {
                    countryList = state.countriesList
                    // The selected country is the first one flagged selected; if none is flagged,
                    // selectedCountry becomes null and the header icon keeps whatever it already
                    // showed.
                    val selectedCountry = state.countriesList.firstOrNull { it.selected }
                    this.selectedCountry = selectedCountry

                    selectedCountry?.let {
                        (binding as FragmentLoginAsAgentBinding).apply {
                            ImageLoader.loadImage(it.imageUrl, headerIcon)
                        }
                    }
                }

                is DataState.CountryLanguagesData -> {
                    showLanguageSelector(state.countryLanguagesList)
                }

                is DataState.LoadingState -> {
                    // The scroll view is only made visible, once loading ends, and nothing in this
                    // class hides it again.
                    if (!state.isLoading) {
                        (binding as FragmentLoginAsAgentBinding).apply {
                            setVisible(scrollView)
                        }
                    }
                    showLoading(state.isLoading)
                }
            }
        }

        viewModel.userLiveEvent.observe(viewLifecycleOwner) { user: User? ->
            if (user != null) {
                // The user is marked as a sales user before saving, so the stored session carries
                // the flag. The agent is kept as the session's stakeholder; the retailer picked
                // later becomes the logged-in user.
                user.isSalesUser = true
                // The token, the logged-in flag and the user type "agents" are written together
                // with the stakeholder before navigation, so whatever reads the session next sees
                // all of them.
                userSession.apply {
                    setStakeholderUser(user)
                    preferences.putString("LOGIN_TOKEN_KEY", user.rememberToken)
                    preferences.putBoolean("IS_LOGGED_IN", true)
                    userType = "agents"
                }

                val actions = NavActions.createDirections()
                navigateTo(findNavController(), actions)
            }
        }

        // Both this source and the LoadingState branch above call showLoading, so the indicator
        // follows whichever update came last.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }
    }

    /**
     * Holds the fragment so the sheet's callback can reach its view model and activity. The
     * comparison ignores case, so a current code "ab" and an identifier "AB" count as the same
     * country and nothing happens; otherwise the country is saved before the activity is
     * recreated, so the new instance starts with it.
     */
    class CountryChangeListener(private val agentLoginFragment: AgentLoginFragment) :
        ChangeCountryListener {
        override fun onCountryChanged(country: CountryUiModel) {
            // Only save and reload when a different country is picked
            if (!(agentLoginFragment.mViewModel as AgentLoginViewModel).currentCountryCode
                    .equals(country.identifier, ignoreCase = true)
            ) {
                (
                    agentLoginFragment.mViewModel
                        as AgentLoginViewModel
                ).saveCountry(country)

                agentLoginFragment.baseActivity?.hideProgress()
                agentLoginFragment.recreateActivity()
            }
        }
    }

    companion object {
        /**
         * Hides the keyboard, then opens the country sheet with a copy of countryList under
         * "countries_list". The fragment's context must be an AppCompatActivity, since its
         * supportFragmentManager hosts the sheet.
         */
        private fun openCountryDialog(
            fragment: AgentLoginFragment,
            view: View,
        ) {
            fragment.hideKeyboard()

            val changeCountryBottomSheetDialog = ChangeCountryBottomSheetDialog()
            changeCountryBottomSheetDialog.setListener(CountryChangeListener(fragment))
            val bundle = Bundle()
            bundle.putParcelableArrayList("countries_list", ArrayList(fragment.countryList))

            changeCountryBottomSheetDialog.arguments = bundle
            changeCountryBottomSheetDialog.show(
                (fragment.context as AppCompatActivity).supportFragmentManager,
                changeCountryBottomSheetDialog.tag,
            )
        }

        /**
         * Entry point from the language row's click listener; it forwards to showLanguageSheet.
         */
        private fun openLanguageSheet(
            fragment: AgentLoginFragment,
            languageList: List<CountryLanguageUiModel>,
            view: View,
        ) {
            fragment.showLanguageSheet(languageList)
        }

        /**
         * Runs on every change of the first field: empty text tints the container background with
         * emptyInputTint, and any other text, even a single space, tints it with filledInputTint.
         */
        private fun updatePhoneTint(
            fragment: AgentLoginFragment,
            text: String,
        ) {
            val background =
                (fragment.mViewDataBinding as FragmentLoginAsAgentBinding).container.background
            if (text.isEmpty()) {
                background.setTintList(
                    ContextCompat.getColorStateList(fragment.requireContext(), ColorRes.emptyInputTint),
                )
            } else {
                background.setTintList(
                    ContextCompat.getColorStateList(fragment.requireContext(), ColorRes.filledInputTint),
                )
            }
        }
    }

    /**
     * On a pick the label updates at once, the language is saved, the applied flag is cleared, and
     * only then is the activity recreated, so the new instance starts from the saved choice. The
     * list travels under "Languages_list", a key the sheet has to read exactly as spelled.
     */
    private fun showLanguageSheet(languageList: List<CountryLanguageUiModel>) {
        hideKeyboard()
        val changeLanguageBottomSheet = ChangeLanguageBottomSheet()
        changeLanguageBottomSheet.setChangeLanguageListener(object : ChangeLanguageListener {
            override fun onLanguageChanged(language: CountryLanguageUiModel) {
                showLanguage(language)
                (viewModel as AgentLoginViewModel).saveLanguage(language)
                OnboardingUtils.setLanguageApplied(false)
                recreateActivity()
            }
        })
        val bundle = Bundle()
        bundle.putParcelableArrayList("Languages_list", ArrayList(languageList))
        changeLanguageBottomSheet.arguments = bundle
        changeLanguageBottomSheet.show(
            (context as AppCompatActivity).supportFragmentManager,
            changeLanguageBottomSheet.tag,
        )
    }

    private fun showLanguageSelector(languageList: List<CountryLanguageUiModel>) {
        // With zero or one language there is nothing to choose, so the selector is neither filled,
        // shown nor made clickable.
        if (languageList.size <= 1) return

        (binding as FragmentLoginAsAgentBinding).apply {
            // The label shows the first language flagged selected, or no text when none is.
            languageLayout.primaryLanguageText.text =
                languageList.firstOrNull { it.selected }?.name
            languageLayout.setBindingVisible()
            languageLayout.languageLayout.setOnClickListener { view ->
                openLanguageSheet(
                    this@AgentLoginFragment,
                    languageList,
                    view,
                )
            }
        }
    }

    private fun setupInputs() {
        (binding as FragmentLoginAsAgentBinding).apply {
            // The phone field takes focus on entry, its tint follows its text, and a tap on the
            // header icon opens the country sheet.
            firstEditText.requestFocus()

            firstEditText.applyInputStyle()
            firstEditText.setOnTextChangedListener { text ->
                updatePhoneTint(
                    this@AgentLoginFragment,
                    text,
                )
            }

            headerIcon.setOnClickListener { view ->
                openCountryDialog(
                    this@AgentLoginFragment,
                    view,
                )
            }
        }
    }

    private fun showLanguage(language: CountryLanguageUiModel) {
        (binding as FragmentLoginAsAgentBinding).apply {
            languageLayout.primaryLanguageText.text = language.name
        }
    }
}
