/*
 * Scans for a supported Bluetooth printer, connects to the first one reported, registers it
 * through AddPrinterViewModel, and then navigates to a result dialog. After onViewCreated starts
 * the scan, onPrinterFound stores the device name in statusEvent and picks a path. BLE devices go
 * through DatecsConnector and the PIN flow, and other devices go through PrinterConnectionManager.
 * Outcomes come back as view model events. Each value of addedEvent reaches deliverResult, where
 * null means success and any error means cleanup, and both cases then navigate. The scanner and
 * configurator fields are shared by setup and teardown, so cleanUp or onDestroy must stop them.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.basemodule.printing.models.classical.DeviceConnectionCallback
import com.velrerel.emoneymodule.core.entity.printer.PrinterConnectionData
import com.velrerel.emoneymodule.databinding.DialogEmoneyAddPrinterPrinterBinding
import com.velrerel.emoneymodule.platform.view.addbluetoothprinter.AddPrinterViewModel
import com.velrerel.emoneymodule.platform.view.addbluetoothprinter.AddPrinterViewModelFactory
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import connection.PrinterConnectionManager
import datecs.AddingDatecsError
import bluetooth.datecs.DatecsConnector
import app.printer.BluetoothPrinterFinder
import spans.font
import app.util.setInvisible
import app.ids.LayoutIds
import app.ids.StringIds
import printerdialog.PrinterDialogConnectionType
import printing.ConnectionType
import res.ColorIds
import res.FontIds
import res.StyleIds
import java.security.SecureRandom
import java.util.Locale
import kotlin.random.asKotlinRandom

@Instrumented
class AddPrinterDialogFragment : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * Built lazily on the first scan and reused afterwards, so a later scan keeps the first
     * timeout and printer list.
     */
    private var scanner: BluetoothPrinterFinder? = null
    /**
     * Set only on the BLE path, so for classic printers it stays null and the PIN and close calls
     * on it do nothing.
     */
    private var configurator: DatecsConnector? = null
    override fun getTheme(): Int = StyleIds.dialogTheme
    override fun getLayoutId(): Int = LayoutIds.addPrinterDialog
    /**
     * Stops the scan and the BLE connector before clearing the shared connection manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopConfiguration()
        PrinterConnectionManager.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel disabled, the dialog is left only through the close icon, success or result
        // navigation, so each of these exits can run its cleanup.
        dialog?.setCancelable(false)
        // Runs before any device is found, while statusEvent is still null, so the title shows an
        // empty printer name at first.
        bindPrinterName()
        bindCloseButton()
        observeViewModel()
        startPrinterScan()
    }

    override fun initViewModel() {
        val factory = AddPrinterViewModelFactory(requireContext())
        val viewModel =
            ViewModelProvider(this, factory)[AddPrinterViewModel::class.java]
        setViewModel(viewModel)
    }

    private fun startPrinterScan() {
        // The configured timeout is in seconds. For example, 15 becomes 15000 ms, and a missing
        // configuration or value falls back to 20000 ms.
        val timeout = getConfiguration()?.emoneyPrinterScanTimeout?.times(1000L) ?: 20000L
        if (scanner == null) {
            scanner = BluetoothPrinterFinder(
                context = getContext(),
                timeoutMillis = timeout,
                supportedPrinters = getConfiguration()?.emoneySupportedPrinters ?: emptyList(),
                onPrinterFound = ::onPrinterFound,
                onTimeOut = ::onScanTimeout,
                onError = ::onScanError
            )
        }
        // Discovery is restarted on every call, even when the scanner already exists.
        scanner?.startDiscovery()
    }

    private fun bindCloseButton() {
        (getBinding() as DialogEmoneyAddPrinterPrinterBinding).ivClose.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        logEvent("Cancel_printer_connection")
        cleanUp()
        dismiss()
    }

    /**
     * Links the view model events to the dialog's reactions. addedEvent is the single channel that
     * ends in navigation.
     */
    private fun observeViewModel() {
        (getViewModel() as AddPrinterViewModel).pinEvent.observe(viewLifecycleOwner, ::onPinEntered)
        (getViewModel() as AddPrinterViewModel).errorEvent.observe(viewLifecycleOwner) { clearPrinterError() }
        (getViewModel() as AddPrinterViewModel).successEvent.observe(viewLifecycleOwner) { closeOnSuccess() }
        (getViewModel() as AddPrinterViewModel).statusFailureEvent.observe(viewLifecycleOwner) { setNewPinFailed() }
        (getViewModel() as AddPrinterViewModel).addedEvent.observe(viewLifecycleOwner, ::onPrinterError)
    }

    /**
     * Hides the close icon so the flow is not cancelled while the new PIN is being written.
     */
    private fun onPinEntered(newPin: String) {
        (getBinding() as DialogEmoneyAddPrinterPrinterBinding).ivClose.setInvisible()
        configurator?.setPin(newPin)
    }

    private fun clearPrinterError() {
        (getViewModel() as AddPrinterViewModel).addedEvent.value = null
    }

    private fun closeOnSuccess() {
        cleanUp()
        dismiss()
    }

    private fun setNewPinFailed() =
        postError(AddingDatecsError.UNABLE_SET_NEW_PIN)

    private fun onPrinterError(error: AddingDatecsError?) {
        postResult(error)
    }

    /**
     * Scan and connector callbacks may arrive off the main thread, and the LiveData value setter
     * needs the main thread. If activity is null, the error is dropped.
     */
    private fun postError(error: AddingDatecsError?) {
        activity?.runOnUiThread { setErrorValue(error) }
    }

    private fun setErrorValue(error: AddingDatecsError?) {
        (getViewModel() as AddPrinterViewModel).addedEvent.value = error
    }

    private fun onNewConfigurationSet() {
        // A null error on addedEvent is the success signal, so a finished BLE configuration ends
        // in the ADDED result.
        postError(null)
    }

    /**
     * The name is stored in statusEvent first, so the rebound title and the later result data both
     * carry it.
     */
    private fun onPrinterFound(device: BluetoothDevice) {
        (getViewModel() as AddPrinterViewModel).statusEvent.value = device.name
        bindPrinterName()

        // Only DEVICE_TYPE_LE takes the BLE path. Classic, dual and unknown types use the classic
        // connection.
        if (device.type == BluetoothDevice.DEVICE_TYPE_LE) {
            connectBlePrinter(device)
        } else {
            connectClassicPrinter(device)
        }
    }

    private fun onScanError() {
        postError(AddingDatecsError.UNKNOWN)
    }

    private fun onScanTimeout() {
        logEvent("Printer_scan_timeout")
        postError(AddingDatecsError.SCAN_TIME_OUT)
    }

    private fun onSetConfigurationError(error: AddingDatecsError) {
        LogInstrumentation.e("onSetConfigurationError", error.name)
        reportErrorType(error)
        // Only a wrong default PIN and a connect timeout end the flow here. Any other error asks
        // the view model for the printer status, whose failure event becomes UNABLE_SET_NEW_PIN.
        when (error) {
            AddingDatecsError.DEFAULT_PIN_WRONG -> postError(error)
            AddingDatecsError.CONNECT_TIME_OUT -> postError(error)
            else -> (getViewModel() as AddPrinterViewModel).checkPrinterStatus()
        }
    }

    private fun cleanUp() {
        stopConfiguration()
        releaseHardware()
    }

    private fun releaseHardware() {
        // The exception is logged and swallowed so that dismissing or navigating still goes ahead.
        try {
            PrinterConnectionManager.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopConfiguration() {
        // Both calls share one try block, so if stopDiscovery throws, the configurator is not
        // closed.
        try {
            scanner?.stopDiscovery()
            configurator?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Draws from 3000..3100 inclusive and pads to four digits. The ENGLISH locale keeps the digits
     * ASCII, so a draw of 3042 gives "3042".
     */
    private fun generateRandomPin(): String =
        String.format(
            Locale.ENGLISH, "%04d", (3000..3100).random(SecureRandom().asKotlinRandom())
        )

    private fun postResult(error: AddingDatecsError?) {
        activity?.runOnUiThread {
            deliverResult(error)
        }
    }

    private fun deliverResult(error: AddingDatecsError?) {
        // Only success publishes a fragment result under "adding_printer_result". A failure
        // releases the scanner, connector and connection instead.
        if (error == null) {
            setFragmentResult(
                requestKey = "adding_printer_result",
                result = bundleOf("is_success_result" to true)
            )
        } else {
            cleanUp()
        }
        // Navigation runs for both outcomes. The error decides the connection type shown.
        navigateToResult(error)
    }

    private fun bindPrinterName() {
        val textView = (getBinding() as DialogEmoneyAddPrinterPrinterBinding).titleText

        // Builds the prefix, a space, the styled name plus a space, then the suffix. With no name
        // yet, this gives the prefix, two spaces and the suffix.
        val text = buildSpannedString {
            append(getString(StringIds.printerNamePrefix))
                .append(" ")
            color(ContextCompat.getColor(requireContext(), ColorIds.printerNameColor)) {
                font(ResourcesCompat.getFont(requireContext(), FontIds.printerNameFont)) {
                    append((getViewModel() as AddPrinterViewModel).statusEvent.value ?: "")
                        .append(" ")
                }
            }
            append(getString(StringIds.printerNameSuffix))
        }

        textView.text = text
    }

    private fun reportErrorType(error: AddingDatecsError) {
        // Only four error types are tracked, and every other error yields null and sends no event.
        val reportEvent = when (error) {
            AddingDatecsError.DEFAULT_PIN_WRONG ->
                "printer_default_pin_wrong"

            AddingDatecsError.UNABLE_DISABLE_DISCOVER,
            AddingDatecsError.SET_NEW_CONFIGURATION_TIMEOUT,
            AddingDatecsError.UNABLE_SET_NEW_PIN  ->
                "printer_set_new_configuration_failed"

            else -> null
        }
        reportEvent?.let {
            trackEvent(
                it,
                bundleOf("error_type" to error.name)
            )
        }
    }

    private fun navigateToResult(error: AddingDatecsError?) {
        // A null error maps to ADDED and SCAN_TIME_OUT maps to ERROR. Every other error maps to
        // UNEXPECTED_ERROR.
        val connectionType = when (error) {
            null -> PrinterDialogConnectionType.ADDED
            AddingDatecsError.SCAN_TIME_OUT -> PrinterDialogConnectionType.ERROR
            else -> PrinterDialogConnectionType.UNEXPECTED_ERROR
        }
        // Uses the name kept in statusEvent, or an empty string if no device was found.
        val data =
            PrinterConnectionData((getViewModel() as AddPrinterViewModel).statusEvent.value ?: "", connectionType)
        val action =
            AddPrinterDialogFragmentDirections.actionToPrinterConnectionDialog(data)
        navigateSafely(
            findNavController(),
            action
        )
    }

    private fun connectClassicPrinter(device: BluetoothDevice) {
        // "printer_button" is passed as the connection source tag. On a successful connection, the
        // printer is registered with the fixed PIN "1234" and the classic connection type.
        PrinterConnectionManager.connect(
            context,
            device.address,
            "printer_button",
            object : DeviceConnectionCallback {
                override fun onConnected() {
                    val request = AddPrinterRequest(
                        "1234",
                        device.address,
                        device.name,
                        null,
                        ConnectionType.CLASSICAL.value
                    )
                    (getViewModel() as AddPrinterViewModel).addPrinter(request)
                }

                // A failed classic connection sets UNKNOWN on addedEvent, which the observer turns
                // into the unexpected-error result.
                override fun onFailConnection() {
                    (getViewModel() as AddPrinterViewModel).addedEvent.value = AddingDatecsError.UNKNOWN
                }

                override fun onLostConnection() {

                }

                override fun onConnecting() {

                }

            }
        )
    }

    private fun connectBlePrinter(device: BluetoothDevice) {
        // The connector starts with the default PIN "0000". It reports back through three
        // callbacks: default configuration set, new configuration set, and error.
        configurator = DatecsConnector(
            requireContext(),
            device,
            "0000",
            ::onDefaultConfigurationSet,
            ::onNewConfigurationSet,
            ::onSetConfigurationError
        )
        configurator?.connect()
    }

    /**
     * After the default configuration is accepted, a fresh random PIN is generated and sent with
     * the BLE registration request. The request is then submitted on the UI thread.
     */
    private fun onDefaultConfigurationSet(device: BluetoothDevice) {
        LogInstrumentation.e("onDefaultConfigSet", "-------------------")
        val pin = generateRandomPin()

        val request = AddPrinterRequest(
            pin,
            device.address,
            device.name,
            null,
            ConnectionType.BLE.value
        )

        activity?.runOnUiThread {
            submitAddPrinterRequest(request)
        }

    }

    private fun submitAddPrinterRequest(request: AddPrinterRequest) {
        (getViewModel() as AddPrinterViewModel).addPrinter(request)
    }

    companion object
}
