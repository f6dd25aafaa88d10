/*
 * Shows the user's devices in a list and drives the flow for adding a new device. onViewCreated
 * sets the toolbar, logs first-visit analytics, shows or hides the add section according to
 * PrinterState, and starts loading devices for the stored device id. It then observes the
 * DevicesViewModel's loading, devices and statusEvent streams and wires the add button. Tapping
 * add goes straight to pin verification when the printer is connected; otherwise it asks the view
 * model for the IxraVik status, and a value on statusEvent leads to pin verification or pin
 * creation. The view model and binding are held as base types and cast at each use.
 */
package com.velrerel.emoneymodule.platform.view.devices.listdevices

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ids.LayoutIds
import app.ids.StringIds
import app.printer.state.PrinterState
import app.prefs.deviceId
import app.prefs.isEmoneyMyDevicesPageShown
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.devices.local.Device
import com.velrerel.emoneymodule.databinding.FragmentListDevicesBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

/**
 * Fragment which lists the user's devices and offers a button
 * to add a new device
 */
class ListDevicesFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = LayoutIds.fragment_list_devices

    /**
     * Logs an analytics event the first time the user opens this screen
     */
    private fun logNewDevicesPage() {
        // Only an exact false passes this check. The flag is set before the event is logged, so
        // every later visit skips the event.
        if (appPreferences.isEmoneyMyDevicesPageShown == false) {
            appPreferences.isEmoneyMyDevicesPageShown = true
            logAnalyticsEvent(
                "open_new_devices_page",
                bundleOf(
                    "device_model" to Build.MODEL
                )
            )
        }
    }

    /**
     * Sets the click listener of the add device button
     */
    private fun setupAddDeviceButton() {
        (getBinding() as FragmentListDevicesBinding)
            .separatorView
            .setOnClickListener(::onAddDeviceClicked)
    }

    /**
     * Called when pressing the "Add New device" button: logs the event, then
     * either opens the pin verification or loads the e-money status first
     */
    private fun onAddDeviceClicked(view: View?) {
        val deviceId = appPreferences.deviceId
        logAnalyticsEvent(
            eventName = "add_new_device",
            bundle = bundleOf(
                "device_id" to deviceId
            )
        )
        // In the connected case, no status load is needed and the verification screen opens as a
        // full screen.
        if (PrinterState.isConnected) {
            navigate(
                findNavController(),
                ListDevicesDirections.toVerifyPinCodeFragment(
                    PinOperation.ADD_DEVICE,
                    false
                )
            )
        } else (getViewModel() as DevicesViewModel).loadIxraVik()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * not doubled when the view is created again.
     */
    private fun observeViewModel() {
        (getViewModel() as DevicesViewModel).loading
            .observe(viewLifecycleOwner) { isLoading ->
                handleLoadingState(isLoading)
            }
        (getViewModel() as DevicesViewModel).devices
            .observe(viewLifecycleOwner) { data ->
                handleDeviceList(data)
            }
        (getViewModel() as DevicesViewModel)
            .statusEvent
            .observe(viewLifecycleOwner) { ixraVik ->
                handleIxraVik(ixraVik)
            }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun handleDeviceList(data: ArrayList<Device>) {
        // An empty list leaves the current adapter, if any, in place. Each non-empty list replaces
        // it with a new DevicesAdapter.
        if (data.isNotEmpty())
            (getBinding() as FragmentListDevicesBinding).list.adapter =
                DevicesAdapter(data) { onListedDeviceClicked() }
    }

    /**
     * The clicked device is not passed in, so the event records only the phone model.
     */
    private fun onListedDeviceClicked() {
        logAnalyticsEvent(
            "Click_listed_device",
            bundleOf("device_model" to Build.MODEL)
        )
    }

    private fun handleIxraVik(ixraVik: IxraVik) {
        // The emitted status works only as a trigger. The destination depends on
        // PrinterState.isConnected as read at this moment, which may differ from its value when
        // the button was pressed.
        navigateToAddDevice()
    }

    /**
     * Shows the add new device section only when general access is enabled
     */
    private fun updateAddDeviceGroup() {
        // Visibility is set once, when the view is created, so later changes to
        // PrinterState.isGeneralAccess do not show up until the view is built again.
        if (PrinterState.isGeneralAccess) setVisible(
            (getBinding() as FragmentListDevicesBinding).groupAddNewDevice
        ) else setGone((getBinding() as FragmentListDevicesBinding).groupAddNewDevice)
    }

    /**
     * Navigates either to the pin verification or to the pin creation
     * for adding a new device
     */
    private fun navigateToAddDevice() {
        // A connected printer leads to pin verification for ADD_DEVICE. Without a connection, the
        // flow goes to pin creation with the same operation instead.
        if (PrinterState.isConnected) navigate(
            findNavController(),
            ListDevicesDirections.toVerifyPinCodeFragment(
                PinOperation.ADD_DEVICE,
                false
            )
        )
        else navigate(
            findNavController(),
            ListDevicesDirections.toCreatePinFragment(
                PinOperation.ADD_DEVICE,
            )
        )
    }

    override fun initViewModel() {
        // The factory receives the context to build DevicesViewModel. A provider scoped to this
        // fragment returns the same instance across configuration changes.
        setViewModel(
            ViewModelProvider(
                this,
                DevicesListViewModelFactory(requireContext())
            )[DevicesViewModel::class.java]
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            getString(StringIds.list_devices_title),
            (getBinding() as FragmentListDevicesBinding).toolbar
        )

        logNewDevicesPage()
        updateAddDeviceGroup()
        (getViewModel() as DevicesViewModel).loadDevices(appPreferences.deviceId ?: "")
        observeViewModel()
        setupAddDeviceButton()
    }
}
