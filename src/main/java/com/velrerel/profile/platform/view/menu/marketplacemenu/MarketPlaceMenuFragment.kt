/*
 * Builds the marketplace menu screen. setupContent takes the current user from the session, starts
 * the view model's loads, then renders a Compose SettingsScreen whose callbacks call the
 * navigation and click helpers inherited from BaseMenuFragment. The view model comes from the
 * activity's ViewModelProvider, so it lives as long as the activity and is shared with any other
 * code that asks that activity for the same class. onCreate takes over back presses and passes
 * them to closeScreen.
 */
package com.velrerel.profile.platform.view.menu.marketplacemenu

import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.models.User
import com.velrerel.profile.R
import com.velrerel.profile.databinding.FragmentMarketPlaceMenuBinding
import com.velrerel.profile.platform.view.menu.BaseMenuFragment
import app.menu.SettingsScreen

class MarketPlaceMenuFragment : BaseMenuFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_market_place_menu

    override fun setupContent() {
        // The user is read once here, so the composable keeps this value until setupContent runs
        // again.
        val user: User? = getSessionManager().getCurrentUser()
        // This cast relies on initViewModel having set a MarketPlaceMenuViewModel; any other type
        // throws ClassCastException.
        val vm = viewModel as MarketPlaceMenuViewModel
        // All five loads run again each time setupContent runs.
        vm.loadLanguageMenu()
        vm.updateCommunicationState()
        vm.updateVisibleItems()
        vm.loadCountryHeader()
        vm.loadContactUsInfo()
        (binding as FragmentMarketPlaceMenuBinding).composeView.apply {
            // Composition is disposed when the view tree's lifecycle owner is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SettingsScreen(
                    uiState = vm.uiState,
                    user = user,
                    onNotificationsClicked = ::navigateToNotifications,
                    onOnboardingClicked = ::onBoardingCardClicked,
                    onContactClick = { url, type -> onSectionClicked(true, url, type) },
                    onMenuPinnedIteClicked = ::navigateToUri,
                    onMenuItemClicked = { item -> handleMenuItemClick(item, true) },
                )
            }
        }
    }

    override fun initViewModel() {
        // The factory gets the context and builds the view model's dependencies.
        setViewModel(
            ViewModelProvider(requireActivity(), MarketPlaceMenuViewModelFactory(requireContext()))
                .get(MarketPlaceMenuViewModel::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from the start, so back presses never fall through to default
        // handling while it is registered.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen(findNavController())
            }
        }
        // Registered with this fragment as lifecycle owner, so the callback runs only while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun onBoardingCardClicked() {
        // The analytics event is logged before navigating.
        logEvent("more_onboarding_knowmore")

        val uri = Uri.parse("myApp://mpOnboardingDetailsBottomSheet?source=more")
        navigateToDeepLink(findNavController(), uri)
    }

}
