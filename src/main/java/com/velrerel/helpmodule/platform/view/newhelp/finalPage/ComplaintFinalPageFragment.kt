/*
 * Shows the final page of the complaint flow as Compose content inside a data-binding layout,
 * driven by arguments that navArgs reads lazily. onCreate registers the back handler before any
 * view exists. onViewCreated then sets the Compose content and logs an analytics event with the
 * ticket and reason. The system back press and the screen's back button both go through
 * onBackPress, which heads back toward the new-help screen with the same source and marketplace
 * flag, while the back-to-main action branches on source.
 */
package com.velrerel.helpmodule.platform.view.newhelp.finalPage

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.ViewIds
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import com.velrerel.utility.extensions.registerBackPressCallback
import helplayouts.LayoutIds
import navigation.NavActionIds
import help.reason.ui.HelpReasonScreen

class ComplaintFinalPageFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Resolved on first access through ComplaintFinalPageFragmentArgs.fromBundle, so a missing or
     * null ticketId, reason or source throws at the first read here, not when the fragment is
     * created.
     */
    private val args: ComplaintFinalPageFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.fragmentHelpNew

    override fun initViewModel() {
        // The page keeps no state of its own, so an EmptyViewModel is set.
        setCurrentViewModel(EmptyViewModel())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the view exists, so the same onBackPress route serves
        // both the system back press and the Compose back button.
        registerBackCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setUpComposeContent()
        logFinalPageDisplayed()
    }

    /**
     * Handles back button press - navigate to new help fragment
     */
    private fun onBackPress() {
        // setPopUpTo with inclusive true and saveState false pops newHelpPopUpDestination and
        // everything above it, so the new-help screen is reached fresh with source and
        // isMarketPlace carried back.
        navigate(
            findNavController(),
            ComplaintFinalPageFragmentDirections.toNewHelpDirections(args.source, args.isMarketPlace),
            NavOptions.Builder().setPopUpTo(NavActionIds.newHelpPopUpDestination, true, false).build()
        )
    }

    /**
     * Handles back to main button click - navigate to appropriate main screen
     */
    private fun onBackToMainClicked() {
        // Only the exact string "ecommerce" takes the home route; any other source, including an
        // empty or differently cased one, goes to the deep link, which pops up to
        // eMoneyPopUpDestination but keeps it (inclusive false).
        if (args.source == "ecommerce") {
            // Prefer the activity's nav controller, falling back to this fragment's
            val abstractActivity: AbstractBaseActivity? = getBaseActivity()
            val navHostFragment = abstractActivity?.navController() ?: findNavController()
            navigateToHome(navHostFragment)
        } else {
            // Navigate to the eMoney host deep link
            navigateToDeepLink(
                findNavController(),
                Uri.parse("myApp://eMoneyHostFragment"),
                NavOptions.Builder().setPopUpTo(ViewIds.eMoneyPopUpDestination, false, false).build()
            )
        }
    }

    /**
     * Registers back button callback to handle navigation properly
     */
    private fun registerBackCallback() {
        registerBackPressCallback {
            onBackPress()
        }
    }

    /**
     * Logs final page displayed event for analytics
     */
    private fun logFinalPageDisplayed() {
        // Ticket type and subtype come from the reason's parentType and type, while module and
        // flow_type are fixed values.
        val eventParams = Bundle().apply {
            putString("module", "help_center")
            putString("flow_type", "manual")
            putString("ticket_id", args.ticketId)
            putString("ticket_type", args.reason.parentType)
            putString("ticket_subtype", args.reason.type)
        }
        logEvent("final_page_displayed", eventParams)
    }

    /**
     * Sets up Compose content for the final page
     * Shows the complaint reason with back and back-to-main actions
     */
    private fun setUpComposeContent() {
        // The cast relies on getLayoutId inflating the fragmentHelpNew layout; any other binding
        // type would throw ClassCastException here.
        val binding = getBinding() as FragmentHelpNewBinding
        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the Compose
            // state is released when the view is destroyed even if the fragment instance survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                HelpReasonScreen(
                    reason = args.reason,
                    onBackClicked = { onBackPress() },
                    onBackToMain = { onBackToMainClicked() },
                )
            }
        }
    }
}
