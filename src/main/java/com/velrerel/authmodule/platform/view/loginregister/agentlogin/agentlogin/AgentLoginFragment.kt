package com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import colors.ColorRes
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
import util.setOnTextChangedListener
import util.setRootVisible
import app.util.setVisible

@StabilityInferred(parameters = 0)
class AgentLoginFragment :
    BaseFragment<BaseViewModel, ViewDataBinding>(),
    AgentLoginFragmentHandler {
    private var selectedCountry: CountryUiModel? = null
    private var countryList: List<CountryUiModel> = emptyList()

    override fun getLayoutId(): Int = LayoutIds.fragmentLoginAsAgent

    override fun navigateToSignUp() {
        initViewModel(AgentLoginInjector.createViewModel(this))
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onLoginAsAgentClicked() {
        (binding as FragmentLoginAsAgentBinding).apply {
            // Both fields must be non-blank; otherwise the tap is ignored with no message shown.
            if (phone.text.isNullOrBlank() || etPassword.text.isNullOrBlank()) return

            (viewModel as AgentLoginViewModel).loginAsAgent(
                LoginRequest(
                    phoneNumber = phone.text.toString(),
                    password = etPassword.text.toString(),
                ),
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Clearing the event on start and stop keeps a user delivered earlier from being saved
        // again or navigating home a second time when the view is observed anew.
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
        (binding as FragmentLoginAsAgentBinding).handler = this

        setupInputs()
        observeViewModel()
        (viewModel as AgentLoginViewModel).loadCountriesAndLanguages()

        // Back from this screen closes the whole activity rather than returning to a previous
        // destination.
        registerBackPressCallback { requireActivity().finish() }
    }

    /**
     * postValue runs asynchronously on the main thread, so the null lands after any value already
     * queued.
     */
    private fun clearLoginEvent() {
        (viewModel as AgentLoginViewModel).userLiveEvent.postValue(null)
    }

    private fun observeViewModel() {
        val viewModel = viewModel as AgentLoginViewModel
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.CountriesData -> {
                    countryList = state.countriesList
                    // Only the entry flagged as selected gets its flag image shown; with none
                    // flagged, selectedCountry becomes null and the image is left unchanged.
                    val selectedCountry = state.countriesList.firstOrNull { it.selected }
                    this.selectedCountry = selectedCountry

                    selectedCountry?.let {
                        (binding as FragmentLoginAsAgentBinding).apply {
                            ImageLoader.loadImage(it.imageUrl, countryImg)
                        }
                    }
                }

                is DataState.CountryLanguagesData -> {
                    showLanguageSelector(state.countryLanguagesList)
                }

                is DataState.LoadingState -> {
                    // The form stays hidden until the first load finishes, then remains visible
                    // for later loads.
                    if (!state.isLoading) {
                        (binding as FragmentLoginAsAgentBinding).apply {
                            setVisible(parentLayout)
                        }
                    }
                    showLoading(state.isLoading)
                }
            }
        }

        viewModel.userLiveEvent.observe(viewLifecycleOwner) { user: User? ->
            if (user != null) {
                // The user is marked as a sales user before saving, so the stored session carries
                // the flag.
                user.setSalesUser(true)
                userSession.apply {
                    saveUser(user)
                    // The token and logged-in flag are written straight to the session editor,
                    // with the user type set to "agents".
                    editor.putString("LOGIN_TOKEN_KEY", user.rememberToken)
                    editor.putBoolean("IS_LOGGED_IN", true)
                    userType = "agents"
                }

                val actions = NavActions.toAgentsHome()
                navigateTo(findNavController(), actions)
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }
    }

    /**
     * Holds the fragment itself, so the dialog reaches its view model and can reload the screen.
     */
    class CountryChangeListener(private val agentLoginFragment: AgentLoginFragment) :
        ChangeCountryListener {
        override fun onCountryChanged(country: CountryUiModel) {
            // Only save and reload when a different country is picked
            if (!(agentLoginFragment.viewModel as AgentLoginViewModel).getCurrentCountryCode()
                    .equals(country.identifier, ignoreCase = true)
            ) {
                (
                    agentLoginFragment.viewModel
                        as AgentLoginViewModel
                ).saveCountry(country)

                agentLoginFragment.baseActivity?.hideProgress()
                agentLoginFragment.reloadScreen()
            }
        }
    }

    companion object {
        private fun openCountryDialog(
            fragment: AgentLoginFragment,
            view: View,
        ) {
            fragment.hideKeyboard()

            val changeCountryBottomSheetDialog = ChangeCountryBottomSheetDialog()
            changeCountryBottomSheetDialog.setChangeCountryListener(CountryChangeListener(fragment))
            val bundle = Bundle()
            // A copy of the current list is passed; it stays empty if country data has not arrived
            // yet.
            bundle.putParcelableArrayList("countries_list", ArrayList(fragment.countryList))

            changeCountryBottomSheetDialog.arguments = bundle
            changeCountryBottomSheetDialog.show(
                (fragment.context as AppCompatActivity).supportFragmentManager,
                changeCountryBottomSheetDialog.tag,
            )
        }

        private fun openLanguageSheet(
            fragment: AgentLoginFragment,
            languageList: List<CountryLanguageUiModel>,
            view: View,
        ) {
            fragment.showLanguageSheet(languageList)
        }

        private fun updatePhoneTint(
            fragment: AgentLoginFragment,
            text: String,
        ) {
            val background =
                (fragment.binding as FragmentLoginAsAgentBinding).cslPhoneNumberContainer.background
            // An empty field gets the empty border tint and any text gets the filled tint, updated
            // on each text change.
            if (text.isEmpty()) {
                background.setTintList(
                    ContextCompat.getColorStateList(fragment.requireContext(), ColorRes.inputBorderEmpty),
                )
            } else {
                background.setTintList(
                    ContextCompat.getColorStateList(fragment.requireContext(), ColorRes.inputBorderFilled),
                )
            }
        }
    }

    private fun showLanguageSheet(languageList: List<CountryLanguageUiModel>) {
        hideKeyboard()
        val changeLanguageBottomSheet = ChangeLanguageBottomSheet()
        changeLanguageBottomSheet.setChangeLanguageListener(object : ChangeLanguageListener {
            override fun onLanguageChanged(language: CountryLanguageUiModel) {
                showLanguage(language)
                (viewModel as AgentLoginViewModel).saveLanguage(language)
                // The flag is reset after saving the language, before the screen reloads.
                OnboardingUtils.isLanguageChanged = false
                reloadScreen()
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
        // The selector stays hidden when there are zero or one languages, since there is nothing
        // to switch to.
        if (languageList.size <= 1) return

        (binding as FragmentLoginAsAgentBinding).apply {
            chooseLanguageLayout.tvLanguage.text =
                languageList.firstOrNull { it.isSelected }?.name
            setRootVisible(chooseLanguageLayout)
            chooseLanguageLayout.languageLayout.setOnClickListener { view ->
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
            // The phone field takes focus as soon as the view is set up.
            phone.requestFocus()

            phone.applyInputStyle()
            phone.setOnTextChangedListener { text ->
                updatePhoneTint(
                    this@AgentLoginFragment,
                    text,
                )
            }

            countryCodeLayout.setOnClickListener { view ->
                openCountryDialog(
                    this@AgentLoginFragment,
                    view,
                )
            }
        }
    }

    private fun showLanguage(language: CountryLanguageUiModel) {
        (binding as FragmentLoginAsAgentBinding).apply {
            chooseLanguageLayout.tvLanguage.text = language.name
        }
    }
}
