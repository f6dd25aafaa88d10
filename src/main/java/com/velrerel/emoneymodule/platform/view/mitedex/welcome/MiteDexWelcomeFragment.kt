/*
 * Shows a Compose intro screen with the maximum limit read from navigation arguments, and moves
 * the user into the flow. Both the start callback and the back press go through onStartNowClicked.
 * That method navigates with the start action and pops this screen off the back stack, so the user
 * cannot come back to it.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.welcome

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.intro.IntroScreen
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.FragmentWelcomeMiteDexBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class MiteDexWelcomeFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Reads the fragment's arguments lazily through MiteDexWelcomeFragmentArgs.fromBundle on first
     * access, so a missing maxLimitAmount throws when onViewCreated reads it.
     */
    private val args by navArgs<MiteDexWelcomeFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_welcome_instant_plus

    /**
     * Back acts like the start button, so back moves forward into the flow instead of leaving it.
     */
    override fun handleBackNavigation() {
        onStartNowClicked()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as FragmentWelcomeMiteDexBinding).composeView.apply {
            // Ties the composition to the view's lifecycle, so it is disposed with this fragment's
            // view when that view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IntroScreen(
                    maxLimit = args.maxLimitAmount,
                ) {
                    // The intro screen's trailing lambda is its start action and runs the same
                    // navigation as back.
                    onStartNowClicked()
                }
            }
        }
    }

    override fun initViewModel() {
        // Supplies a view model with no logic, since this screen works only from args and
        // navigation.
        setViewModel(EmptyViewModel())
    }

    private fun onStartNowClicked() {
        // Leaves the welcome screen off the back stack once the flow starts.
        navigate(
            findNavController(),
            MiteDexWelcomeDirections.createStartAction(),
            NavOptions.Builder().setPopUpTo(
                ResourceIds.miteDexWelcomeFragment,
                true,
            ).build(),
        )
    }
}
