/*
 * Shows one printer connection outcome in a shared error-popup layout, chosen by the connection
 * type in the navigation arguments. Each type sets its own icon, title, message and primary button
 * text, and some also log an event or reveal the support group or close icon. Clicking the primary
 * button reads the same type again. For Bluetooth, location or permission problems it posts a
 * fragment result asking the caller to open that requirement; every other type just dismisses.
 * Arguments are parsed lazily, on first use in onViewCreated.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import baseres.BaseDrawableIds
import baseres.BaseLayoutIds
import baseres.BaseStringIds
import baseres.ColorIds
import baseres.FontIds
import baseres.StyleIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.LayoutEmoneyErrorV2PopupBinding
import emoneyres.DrawableIds
import app.ids.StringIds
import printerdialog.PrinterDialogConnectionType
import spans.font
import support.supportContact

class PrinterConnectionDialog : BaseEMoneyDialogFragment<LayoutEmoneyErrorV2PopupBinding, EmptyViewModel>() {

    /**
     * navArgs builds the arguments through PrinterConnectionDialogArgs.fromBundle on first access
     * and throws if the fragment has no arguments.
     */
    private val argsLazy = navArgs<PrinterConnectionDialogArgs>()

    override fun getTheme(): Int = StyleIds.dialog_theme

    override fun getLayoutId() = BaseLayoutIds.layout_emoney_error_v2_popup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog cannot be cancelled, so it closes only through the primary button, or the
        // close icon where that is shown.
        dialog?.setCancelable(false)
        bindConnectionState()
        bindClickListeners()
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    private val args: PrinterConnectionDialogArgs
        get() = argsLazy.value

    private fun bindConnectionState() = with(binding) {
        // This text is set for every state, but the support group is made visible only in the
        // unexpected-error state. It is null when the fragment has no context.
        supportLink.text = context?.let { supportContact(it) }
        when (args.connectionData.printerDialogConnectionType) {
            PrinterDialogConnectionType.ADDED -> showAddedState()
            PrinterDialogConnectionType.CONNECTED -> showConnectedState()
            PrinterDialogConnectionType.ERROR -> showErrorState()
            PrinterDialogConnectionType.BLUETOOTH_DISABLE -> showBluetoothDisabledState()
            PrinterDialogConnectionType.LOCATION_DISABLE -> showLocationDisabledState()
            PrinterDialogConnectionType.UNEXPECTED_ERROR -> showConnectionFailureState()
            PrinterDialogConnectionType.PERMISSIONS_DENIED -> showPermissionsDeniedState()
            // NONE leaves the layout as inflated, with no icon, text or visible button set here.
            PrinterDialogConnectionType.NONE -> Unit
        }
    }

    private fun showAddedState() = with(binding) {
        icon.setImageResource(DrawableIds.ic_printer_added)
        title.text = getString(StringIds.printer_added)
        // With printerName "P1", the message reads: the printer_added text and a space, then "P1 "
        // in bold highlight colour, then printer_added_message, a space, and printer_added_hint.
        // The space after the name sits inside the styled span.
        message.text = buildSpannedString {
            append("${getString(StringIds.printer_added)} ")
            color(ContextCompat.getColor(requireContext(), ColorIds.highlight)) {
                font(ResourcesCompat.getFont(requireContext(), FontIds.lato_bold)) {
                    append("${args.connectionData.printerName} ")
                }
            }
            append(getString(StringIds.printer_added_message))
            append(" ")
            append(getString(StringIds.printer_added_hint))
        }
        btnPrimaryAction.text = getString(BaseStringIds.ok)
        btnPrimaryAction.isVisible = true
    }

    private fun showConnectedState() = with(binding) {
        logEvent("connected_printer")
        icon.setImageResource(DrawableIds.ic_printer_connected)
        title.text = getString(StringIds.printer_connected_title)
        // Same pattern as the added state, but without the hint, and with its own title and lead
        // text.
        message.text = buildSpannedString {
            append("${getString(StringIds.printer_connected)} ")
            color(ContextCompat.getColor(requireContext(), ColorIds.highlight)) {
                font(ResourcesCompat.getFont(requireContext(), FontIds.lato_bold)) {
                    append("${args.connectionData.printerName} ")
                }
            }
            append(getString(StringIds.printer_connected_message))
        }
        btnPrimaryAction.text = getString(BaseStringIds.ok)
        btnPrimaryAction.isVisible = true
    }

    private fun showErrorState() = with(binding) {
        logEvent("Unconnected_printer")
        icon.setImageResource(DrawableIds.ic_printer_error)
        title.text = getString(StringIds.printer_error_title)
        message.text = getString(StringIds.printer_error_message)
        btnPrimaryAction.text = getString(BaseStringIds.ok)
        btnPrimaryAction.isVisible = true
    }

    private fun showConnectionFailureState() = with(binding) {
        logEMoneyEvent("connection_failure")
        // Only this state shows the support group, which makes supportLink reachable.
        groupSupport.isVisible = true
        icon.setImageResource(DrawableIds.ic_printer_connection_failure)
        title.text = getString(StringIds.printer_connection_failure_title)
        message.text = getString(StringIds.printer_connection_failure_message)
        btnPrimaryAction.text = getString(BaseStringIds.ok)
        btnPrimaryAction.isVisible = true
    }

    private fun showPermissionsDeniedState() = with(binding) {
        // Hidden explicitly here. States other than connection failure leave its visibility as the
        // layout defines it.
        groupSupport.isVisible = false
        icon.setImageResource(BaseDrawableIds.ic_permissions_denied)
        title.text = getString(StringIds.printer_not_connected_title)
        message.text = getString(StringIds.printer_permissions_denied_message)
        btnPrimaryAction.text = getString(StringIds.open_app_settings)
        btnPrimaryAction.isVisible = true
    }

    private fun showBluetoothDisabledState() = with(binding) {
        logEvent("Unconnected_printer")
        // The close icon is shown only in the Bluetooth and location states. It lets the user
        // leave without turning the requirement on, since cancel is off.
        imgClose.isVisible = true
        icon.setImageResource(DrawableIds.ic_bluetooth_disabled)
        title.text = getString(StringIds.printer_not_connected_title)
        message.text = getString(StringIds.printer_bluetooth_disabled_message)
        btnPrimaryAction.text = getString(StringIds.turn_on)
        btnPrimaryAction.isVisible = true
    }

    private fun showLocationDisabledState() = with(binding) {
        logEvent("Unconnected_printer")
        imgClose.isVisible = true
        icon.setImageResource(DrawableIds.ic_location_disabled)
        title.text = getString(StringIds.printer_not_connected_title)
        message.text = getString(StringIds.printer_location_disabled_message)
        btnPrimaryAction.text = getString(StringIds.turn_on)
        btnPrimaryAction.isVisible = true
    }

    private fun bindClickListeners() = with(binding) {
        btnPrimaryAction.setOnClickListener { onPrimaryActionClicked() }
        supportLink.setOnClickListener { onSupportClicked() }
        imgClose.setOnClickListener { onCloseClicked() }
    }

    // Asks the caller to open whatever the printer connection is missing, otherwise just closes.
    private fun onPrimaryActionClicked() {
        // Each requirement branch posts exactly one true extra under the same request key, so a
        // listener tells them apart by which extra is present. ADDED, CONNECTED, ERROR,
        // UNEXPECTED_ERROR and NONE close without posting any result.
        when (args.connectionData.printerDialogConnectionType) {
            PrinterDialogConnectionType.BLUETOOTH_DISABLE -> {
                logEvent("open_bluetooth")
                setFragmentResult(
                    REQUEST_KEY_PRINTER_CONNECTION_OPEN_REQUIREMENT,
                    bundleOf(EXTRA_OPEN_BLUETOOTH to true)
                )
                dismiss()
            }

            PrinterDialogConnectionType.LOCATION_DISABLE -> {
                logEvent("open_location")
                setFragmentResult(
                    REQUEST_KEY_PRINTER_CONNECTION_OPEN_REQUIREMENT,
                    bundleOf(EXTRA_OPEN_LOCATION to true)
                )
                dismiss()
            }

            PrinterDialogConnectionType.PERMISSIONS_DENIED -> {
                setFragmentResult(
                    REQUEST_KEY_PRINTER_CONNECTION_OPEN_REQUIREMENT,
                    bundleOf(EXTRA_OPEN_APP_SETTINGS to true)
                )
                dismiss()
            }

            else -> dismiss()
        }
    }

    private fun onSupportClicked() {
        // Passes null to showSupport when the fragment has no context.
        showSupport(context?.let { supportContact(it) })
    }

    private fun onCloseClicked() {
        dismiss()
    }

    /**
     * These keys must match the ones the listening fragment reads. Changing a value here breaks
     * that match.
     */
    companion object {
        const val REQUEST_KEY_PRINTER_CONNECTION_OPEN_REQUIREMENT = "printer_connection_open_requirement"
        const val EXTRA_OPEN_BLUETOOTH = "printer_connection_open_bluetooth"
        const val EXTRA_OPEN_LOCATION = "printer_connection_open_location"
        const val EXTRA_OPEN_APP_SETTINGS = "printer_connection_open_app_settings"
    }
}
