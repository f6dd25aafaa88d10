/*
 * Runs a tele-sales sign-in screen. It casts the base fragment's generic view model and binding to
 * the agent login types, registers itself as the layout's click handler, and observes three view
 * model streams: country and language state, the login result, and a loading flag. Country data
 * sets the header image and fills the country picker. Language data shows a selector only when
 * more than one language exists. A successful login writes the user into the shared session and
 * navigates on, while picking a new country or language saves it and recreates the activity.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.telesaleslogin

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.agentlogin.AgentLoginInjector
import app.authmodule.resources.LayoutIds
import app.countries.DataState
import res.ColorRes
import app.util.ImageLoader
import app.util.setBindingVisible
import app.util.setOnTextChangedListener
import app.util.setVisible
import com.velrerel.authmodule.databinding.FragmentLoginAsTelesalesBinding
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginViewModel
import com.velrerel.authmodule.platform.view.loginregister.generatecode.ChangeCountryBottomSheetDialog
import com.velrerel.authmodule.platform.view.loginregister.generatecode.ChangeCountryListener
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageListener
import com.velrerel.utility.extensions.registerBackPressCallback
import countrylanguage.CountryLanguageUiModel
import app.settings3.OnboardingUtils
import session.userSession
import navigation.NavActions

class TeleSalesLoginFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), AgentLoginFragmentHandler {

    /**
     * The cast holds only because initViewModel attaches the view model built by
     * AgentLoginInjector, so this must not be read before that runs.
     */
    private val loginViewModel: AgentLoginViewModel
        get() = viewModel as AgentLoginViewModel
    private val loginBinding: FragmentLoginAsTelesalesBinding
        get() = binding as FragmentLoginAsTelesalesBinding

    /**
     * Filled from CountriesData and handed unchanged to the country sheet; until that state
     * arrives the sheet opens with an empty list.
     */
    private var countries = listOf<CountryUiModel>()
    /**
     * The first country flagged selected, or null when none is; it is used only to pick the header
     * image.
     */
    private var selectedCountry: CountryUiModel? = null

    // Clears any pending login result so it is not delivered again.
    private fun resetLoginEvent() {
        // handleUserLogin ignores a null user, so posting null clears the event without
        // navigating.
        loginViewModel.userLiveEvent.postValue(null)
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_login_as_telesales

    override fun initViewModel() {
        attachViewModel(AgentLoginInjector.createViewModel(this))
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onLoginAsAgentClicked() {
        val email = loginBinding.firstFieldInput.text
        // Both fields must be non-blank; otherwise the click does nothing and shows no error. The
        // text is passed untrimmed.
        if (!email.isNullOrBlank()) {
            val password = loginBinding.secondFieldInput.text
            if (!password.isNullOrBlank()) {
                loginViewModel.loginAsTelesalesSso(
                    loginBinding.firstFieldInput.text.toString(),
                    loginBinding.secondFieldInput.text.toString()
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing on both start and stop keeps an already handled login result from navigating
        // again when the fragment returns.
        resetLoginEvent()
    }

    override fun onStop() {
        super.onStop()
        resetLoginEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginBinding.apply {
            setAgentLoginHandler(this@TeleSalesLoginFragment)
        }
        setupInputs()
        observeViewModel()
        // Called after observeViewModel, so the states this load posts reach the handlers below.
        loginViewModel.loadCountriesAndLanguages()
        // Back press closes the hosting activity.
        registerBackPressCallback { finishActivity() }
    }

    private fun observeViewModel() {
        loginViewModel.stateLiveData.observe(viewLifecycleOwner, ::handleLanguageState)
        loginViewModel.userLiveEvent.observe(viewLifecycleOwner, ::handleUserLogin)
        loginViewModel.loadingLiveData.observe(viewLifecycleOwner, ::handleLoading)
    }

    private fun handleLanguageState(dataState: DataState) {
        when (dataState) {
            is DataState.CountriesData -> {
                countries = dataState.countriesList
                // With three countries and only the second flagged, the second one's image is
                // loaded; with none flagged the header keeps whatever the layout shows.
                selectedCountry = countries.firstOrNull {
                    it.selected
                }
                selectedCountry?.apply {
                    ImageLoader.loadImage(imageUrl, loginBinding.headerImage)
                }
            }

            is DataState.CountryLanguagesData -> {
                setupLanguageSelector(dataState.countryLanguagesList)
            }

            is DataState.LoadingState -> {
                // The scroll view is revealed on the first non-loading state and never hidden
                // again here.
                if (!dataState.isLoading)
                    loginBinding.scrollView.setVisible()
                showLoading(dataState.isLoading)
            }
        }
    }

    private fun handleUserLogin(user: User?) {
        user?.let {
            // The user is flagged as a sales user before it is stored in the session.
            it.isSalesUser = true
            userSession.apply {
                // The tele-sales user is the session's stakeholder, as an agent is.
                setStakeholderUser(it)
                // The keys are plain string literals, so any reader of these preferences must use
                // exactly this spelling.
                preferences.putString("LOGIN_TOKEN_KEY", it.rememberToken)
                preferences.putBoolean("IS_LOGGED_IN", true)
                setUserType("telesales")
            }

            // Navigation comes after the session writes, so they are done before the fragment
            // leaves.
            val action = NavActions.createDirections()
            navigate(findNavController(), action)
        }
    }

    private fun handleLoading(loadingState: Boolean) {
        showLoading(loadingState)
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun showLanguageSheet(languageList: List<CountryLanguageUiModel>) {
        hideKeyboard()
        val changeLanguageBottomSheet = ChangeLanguageBottomSheet()
        changeLanguageBottomSheet.setChangeLanguageListener(object : ChangeLanguageListener {
            override fun onLanguageChanged(languageData: CountryLanguageUiModel) {
                setLanguageName(languageData)
                loginViewModel.saveLanguage(languageData)
                // The applied flag is cleared before the activity is recreated with the newly
                // saved language.
                OnboardingUtils.setLanguageApplied(false)
                recreateActivity()
            }
        })

        val bundle = Bundle()
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        bundle.putParcelableArrayList(
            "Languages_list",
            ArrayList<Parcelable?>(languageList)
        )
        changeLanguageBottomSheet.arguments = bundle
        // The context cast requires an AppCompatActivity host; any other host throws
        // ClassCastException here.
        changeLanguageBottomSheet.show(
            (context as AppCompatActivity).supportFragmentManager,
            changeLanguageBottomSheet.tag
        )
    }

    private fun setupLanguageSelector(languageList: List<CountryLanguageUiModel>) {
        // With zero or one language the selector stays hidden and has no click listener. With two
        // or more, it shows the selected name and opens the sheet.
        if (languageList.size <= 1) {
            return
        }

        // If no language is flagged selected the text is set to null, so the label is blank.
        loginBinding.languageBinding.primaryLanguageText.text =
            languageList.firstOrNull { it.selected }?.name

        loginBinding.languageBinding.setBindingVisible()

        loginBinding.languageBinding.languageLayout.setOnClickListener {
            onLanguageSelectorClicked(languageList, it)
        }
    }

    private fun onLanguageSelectorClicked(
        languageList: List<CountryLanguageUiModel>,
        view: View
    ) {
        showLanguageSheet(languageList)
    }

    private fun setupInputs() {
        loginBinding.firstFieldInput.requestFocus()

        loginBinding.firstFieldInput.setupEmailField()
        // The form tint tracks only the email field: an empty field gives the empty tint, and any
        // character gives the filled tint.
        loginBinding.firstFieldInput.setOnTextChangedListener {
            if (it.isEmpty()) {
                loginBinding.formLayout.background.setTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        ColorRes.emptyInputTint
                    )
                )
            } else {
                loginBinding.formLayout.background.setTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        ColorRes.filledInputTint
                    )
                )
            }
        }
        loginBinding.headerImage.setOnClickListener {
            showCountrySheet(it)
        }
    }

    private fun showCountrySheet(view: View) {
        hideKeyboard()
        val changeCountryBottomSheetDialog = ChangeCountryBottomSheetDialog()
        changeCountryBottomSheetDialog.setListener(CountryChangeListener(this))

        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "countries_list",
            ArrayList<Parcelable?>(countries)
        )
        changeCountryBottomSheetDialog.arguments = bundle
        changeCountryBottomSheetDialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            changeCountryBottomSheetDialog.tag
        )
    }

    /**
     * Holds the fragment strongly. As a nested class it can reach the fragment's private
     * loginViewModel.
     */
    class CountryChangeListener(private val fragment: TeleSalesLoginFragment) :
        ChangeCountryListener {
        override fun onCountryChanged(country: CountryUiModel) {
            // The comparison ignores case, so "ab" against "AB" counts as the current country and
            // returns without saving or recreating.
            if (fragment.loginViewModel.currentCountryCode.equals(country.identifier, true)) return
            fragment.loginViewModel.saveCountry(country)
            fragment.baseActivity?.hideLoader()
            fragment.recreateActivity()
        }
    }

    private fun setLanguageName(countryData: CountryLanguageUiModel) {
        // Updates the label at once. The saved language takes effect only after the activity is
        // recreated.
        loginBinding.languageBinding.primaryLanguageText.text = countryData.name
    }
}
