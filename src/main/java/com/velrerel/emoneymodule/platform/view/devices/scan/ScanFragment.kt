/*
 * Links this device by scanning the QR that another device shows. The path runs from the camera
 * check in onViewCreated to one decode, then through ScanQrCodeViewModel to onQrVerified or
 * handleErrorResponse. The permission dialogs and the QR error dialog report back through fragment
 * results on parentFragmentManager, which can start the permission request, open the app settings,
 * close the screen or scan again. RegistrationManager.status is set before navigating, so later
 * screens can read the outcome.
 */
package com.velrerel.emoneymodule.platform.view.devices.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ids.LayoutIds
import app.printer.state.LinkStatus
import app.util.AuthErrorCodes
import com.newrelic.agent.android.instrumentation.Instrumented
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentScanQrBinding
import com.velrerel.emoneymodule.platform.view.devices.dialog.SettingsCameraPermissionBottomSheetDialog
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import registration.RegistrationManager
import registration.RegistrationStatus

/**
 * The new device's side of linking (the extra-devices introduction's "open camera"): with
 * the camera allowed it scans the QR the account's device shows and sends its value to be
 * verified. A linked device enters e-money, one the server still has to approve waits for it; a
 * QR the server does not know, or one that expired, shows the QR error and scanning goes on.
 */
@Instrumented
class ScanFragment : BaseEMoneyFragment<ScanQrCodeViewModel, FragmentScanQrBinding>() {

    companion object

    /**
     * Launchers must be registered before the fragment reaches CREATED, which is why this is a
     * property initializer and not a call made on demand.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onCameraPermissionResult(it) }

    override fun getLayoutId(): Int = LayoutIds.fragment_scan_qr

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, ScanQrCodeViewModelFactory(requireContext()))[ScanQrCodeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key names a result sent by a dialog; these listeners sit on parentFragmentManager,
        // the same manager that the settings sheet in onCameraPermissionResult is shown in.
        setFragmentResultListener("allow_camera_permission_next") { _, _ ->
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
        setFragmentResultListener("settings_camera_permission") { _, _ -> openAppSettings() }
        setFragmentResultListener("dismiss_settings_camera_permission") { _, _ -> findNavController().popBackStack() }
        // decodeSingle delivers one result and then stops, so once the QR error is dismissed the
        // scan must be started again.
        setFragmentResultListener("qr_code_viewed") { _, _ -> startScanning() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.scan_qr_title), binding.toolbar)
        logEvent("camera_screen")
        viewModel.loading.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.verifyQrEvent.observe(viewLifecycleOwner, ::onQrVerified)
        // Scanning starts at once only when the camera is already allowed; otherwise the
        // explanation dialog decides whether the system request is launched.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else {
            navigate(findNavController(), ScanFragmentDirections.actionToCameraPermissionDialog())
        }
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeScanner.resume()
    }

    override fun onPause() {
        // The camera is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the screen is in the foreground.
        binding.barcodeScanner.pause()
        super.onPause()
    }

    private fun startScanning() {
        binding.barcodeScanner.decodeSingle { result -> viewModel.verifyQrCode(result.text) }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        // A refusal shows the settings sheet, because after a denial the system prompt may not
        // appear again.
        if (granted) startScanning()
        else SettingsCameraPermissionBottomSheetDialog().show(parentFragmentManager, "settings_camera_permission")
    }

    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    private fun onQrVerified(response: VerifyQrCodeResponse) {
        logEvent("scan_qr_code_success")
        // Only LINKED counts as approved; any other label, including one fromLabel does not match,
        // leads to the pending screen.
        if (LinkStatus.fromLabel(response.linkedDeviceStatus) == LinkStatus.LINKED) {
            RegistrationManager.status = RegistrationStatus.APPROVED
            navigate(findNavController(), ScanFragmentDirections.actionToFirstDestination())
        } else {
            RegistrationManager.status = RegistrationStatus.PENDING
            navigate(findNavController(), ScanFragmentDirections.actionToSecondDestination())
        }
    }

    override fun handleErrorResponse(code: Int, responseMessage: String) {
        // These two codes keep the user on this screen with the server's message; every other code
        // goes to the base handling, and scanning is not restarted here.
        if (code == AuthErrorCodes.qrCodeNotFound || code == AuthErrorCodes.qrCodeExpired) {
            logEvent("scan_qr_code_failure")
            navigate(findNavController(), ScanFragmentDirections.actionToQrCodeErrorDialog(responseMessage))
        } else {
            super.handleErrorResponse(code, responseMessage)
        }
    }
}
