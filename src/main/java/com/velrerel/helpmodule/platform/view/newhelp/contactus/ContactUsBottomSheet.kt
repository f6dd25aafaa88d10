/*
 * Shows a Compose bottom sheet that lets the user reach support by phone, WhatsApp or Facebook,
 * using contact details and flow settings passed in as navigation arguments. onCreateView picks
 * one of two screens based on a feature check and wires their callbacks to the click handlers
 * below. Each contact handler first logs an analytics event naming the channel, then passes a
 * number or URL to the host activity or a launcher. onCreateDialog makes the sheet open fully
 * expanded and stops it from being dragged away.
 */
package com.velrerel.helpmodule.platform.view.newhelp.contactus

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.newrelic.agent.android.instrumentation.Instrumented
import app.contactus.contactSection
import app.contactus.ContactUsScreen
import app.res.DimenIds
import app.settings3.FacebookLauncher
import features.AppFeatures

/**
 * Contact Us Bottom Sheet
 * 
 * A bottom sheet dialog for contacting support through various channels:
 * - Phone call
 * - WhatsApp
 * - Facebook
 */
@Instrumented
class ContactUsBottomSheet : BaseBottomSheetDialog() {

    /**
     * Resolved lazily from the fragment arguments on first access, so it is only read inside
     * callbacks and composition, after the arguments are set.
     */
    private val args: ContactUsBottomSheetArgs by navArgs()

    private fun logContactSelected(channel: String) {
        val bundle = Bundle().apply {
            putString("source", "help_center")
            putString("channel", channel)
            putString("flow_type", args.configurations.flowType)
            
            // Add active conversations count
            val activeTickets = args.configurations.activeConversations?.size
            // activeTickets is null when activeConversations is null, and toString on it yields
            // the text "null"; for example, three conversations log "3" and no list logs "null".
            putString("active_tickets_count", activeTickets.toString())
        }
        logEvent("contact_method_selected", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The v2 screen is given no Facebook callback, so the Facebook channel is only
                // reachable through ContactUsScreen.
                if (AppFeatures.isContactUsV2Enabled()) {
                    contactSection(
                        data = args.contactInfo,
                        onPrimary = ::onCloseClicked,
                        onWhatsApp = ::onWhatsAppClicked,
                        onSupport = ::onCallUsClicked,
                    )
                } else {
                    ContactUsScreen(
                        response = args.contactInfo,
                        onIconClick = ::onCloseClicked,
                        onWhatsAppClick = ::onWhatsAppClicked,
                        onSupportClick = ::onCallUsClicked,
                        onFacebookClick = ::onFacebookClicked
                    )
                }

            }
        }
    }

    private fun onCallUsClicked() {
        // The event is logged even if the host is not an AbstractBaseActivity, in which case no
        // dial happens.
        logContactSelected("mobile")
        (activity as? AbstractBaseActivity)?.dialPhone(
            args.contactInfo.supportNumber
        )
    }

    private fun onCloseClicked() {
        findNavController().navigateUp()
    }

    private fun onFacebookClicked() {
        logContactSelected("facebook")
        // When facebookUrl is null, the handler returns after the event has already been logged,
        // so nothing is launched.
        FacebookLauncher.openFacebookPage(requireContext(), args.contactInfo.facebookUrl ?: return)
    }

    private fun onWhatsAppClicked() {
        logContactSelected("whatsapp")
        // The fintech number wins whenever it is non-empty; for example, fintech "" falls back to
        // whatAppNumber, and if the chosen value is null the handler returns without opening
        // WhatsApp.
        val number = if (args.contactInfo.fintechWhatsAppNumber.isNullOrEmpty()) {
            args.contactInfo.whatAppNumber
        } else {
            args.contactInfo.fintechWhatsAppNumber
        }
        (activity as? AbstractBaseActivity)?.openWhatsApp(number ?: return)
    }

    override fun getTheme(): Int = DimenIds.bottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expand the sheet fully once shown and keep it from being hidden by dragging
        dialog.attachShowListener { di ->
            when (di) {
                is BottomSheetDialog -> {
                    di.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    di.behavior?.isHideable = false
                    // Tapping outside still dismisses the sheet, even though dragging it down can
                    // no longer hide it.
                    di.setCanceledOnTouchOutside(true)
                }

            }
        }
        return dialog
    }

    /**
     * The lambda is converted to a DialogInterface.OnShowListener.
     */
    private fun Dialog.attachShowListener(fn: (DialogInterface) -> Unit) =
        setOnShowListener(fn)
}
