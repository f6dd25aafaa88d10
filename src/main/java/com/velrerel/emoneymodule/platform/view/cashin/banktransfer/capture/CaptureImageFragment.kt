/*
 * Shows a camera screen built with Compose inside a fragment, where the user captures a
 * bank-transfer receipt image or picks one from the gallery, then hands that image and a cash-in
 * request to the view model. CameraCaptureScreen callbacks go to CaptureImageViewModel, which
 * holds the current image URI and, for camera captures, the image file. On confirm, the image
 * bytes become a JPEG request body passed to uploadAndSubmit together with navigation arguments,
 * and the view model's resultEvent leads on to the final page. Camera permission is requested on
 * each onStart, and denials lead to dialogs whose fragment results are handled by listeners
 * registered in onViewCreated.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import baseresources.ColorIds
import app.res.LayoutIds
import camera.CameraCaptureScreen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import file.temp.TempFileHelper
import app.analytics2.CashInFlowState
import app.settings3.PermissionRequest
import app.settings3.DeviceInfo
import kotlinx.coroutines.launch
import app.ids.ResourceIds
import app.ids.StringIds
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class CaptureImageFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Casts whatever the base class holds, so it depends on initViewModel having stored a
     * CaptureImageViewModel; any other type would throw here.
     */
    private val viewModel get() = super.getViewModel() as CaptureImageViewModel
    private val navArgs by navArgs<CaptureImageFragmentArgs>()
    /**
     * Stays null until configureStatusBar runs, and restoreStatusBarColor does nothing while it is
     * null.
     */
    private var savedStatusBarColor: Int? = null
    private val permissions: PermissionRequest = PermissionRequest.from(this)

    override fun getLayoutId(): Int = LayoutIds.fragmentComposeView

    /**
     * With an image shown, back discards it and returns to capture mode. Only when there is no
     * image does back leave the screen.
     */
    override fun onBackPressed() {
        if (viewModel.getImageUri() != null) {
            viewModel.clearImage()
        } else {
            super.onBackPressed()
        }
    }

    override fun initViewModel() {
        val factory = CaptureImageViewModelFactory(requireContext())
        setViewModel(
            ViewModelProvider(this, factory)
                .get(CaptureImageViewModel::class.java)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (binding as FragmentComposeViewBinding).composeView.apply {
            // Disposes the composition when the view's lifecycle is destroyed, not the fragment's,
            // which matches onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                CameraCaptureScreen(
                    imageUri = viewModel.getImageUri() ?: Uri.EMPTY,
                    onImageCaptured = { uri, imageFile ->
                        viewModel.onImageCaptured(uri, imageFile)
                        logImageCapture()
                    },
                    onImageSelected = { uri ->
                        viewModel.onImageSelected(uri)
                        logImagePickFromGallery()
                    },
                    onImageConfirmed = ::onConfirmClicked,
                    onImageCleared = viewModel::clearImage,
                    onBack = { onBackPressed() },
                    onError = { error -> onCameraError(error) }
                )
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the status bar colour that configureStatusBar saved.
        restoreStatusBarColor()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the permission is checked again when the user comes back from
        // system settings.
        requestCameraPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        configureStatusBar()
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // "Next" on the rationale dialog asks for the permission again, the settings dialog opens
        // app settings, and dismissing it pops back to popUpToDestination, including that
        // destination itself.
        setFragmentResultListener("allow_camera_permission_next") { requestKey, bundle ->
            requestCameraPermission()
        }

        setFragmentResultListener("settings_camera_permission") { requestKey, bundle ->
            permissions.openAppSettings()
        }

        setFragmentResultListener("dismiss_settings_camera_permission") { requestKey, bundle ->
            findNavController().popBackStack(ResourceIds.popUpToDestination, true)
        }
    }

    private fun configureStatusBar() {
        val window = requireActivity().window
        // Saved before it is overwritten so that onDestroyView can restore it.
        savedStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(requireContext(), ColorIds.cameraStatusBar)
        // False means light icons on the dark camera status bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, ::setLoading)
        viewModel.resultEvent.observe(viewLifecycleOwner, ::navigateToFinalPage)
    }

    private fun navigateToFinalPage(data: NormeTecPageData) {
        navigate(
            findNavController(),
            CaptureImageFragmentDirections.actionCaptureImageFragmentToNormeTecPageFragment(
                "flow",
                data
            )
        )
    }

    private fun navigateToPermissionRationale() {
        navigate(
            findNavController(),
            CaptureImageFragmentDirections.actionCaptureImageFragmentToEMoneyCameraPermissionDialog(
                message = getString(StringIds.cameraPermissionMessage)
            ),
        )
    }

    private fun openSettingsPermissionDialog() {
        navigateToDeepLink(
            findNavController(),
            "myApp://settingsCameraPermissionDialog".toUri(),
        )
    }

    private fun onConfirmClicked(uri: Uri) {
        logImageConfirmation()
        uploadCapturedImage(uri)
    }

    /**
     * A plain denial shows the rationale dialog, while "never ask again" opens the settings
     * deep-link dialog instead.
     */
    private fun requestCameraPermission() {
        permissions
            .addPermission(
                Manifest.permission.CAMERA,
            )
            .setOnDenied {
                navigateToPermissionRationale()
            }
            .setOnNeverAskAgain {
                openSettingsPermissionDialog()
            }
            .request()
    }

    /**
     * Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed
     * mid-upload. Camera captures already have imageFile, while gallery picks copy the URI into
     * the cache first.
     */
    private fun uploadCapturedImage(uri: Uri) = viewLifecycleOwner.lifecycleScope.launch {
        val file = viewModel.imageFile
            ?: copyUriToCacheFile(requireContext(), uri)

        // A null file means the content resolver gave no stream. The failure is recorded and
        // nothing is submitted, with no feedback shown to the user.
        if (file == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("Failed to create temp file from URI: $uri"))
            return@launch
        }

        val tempFile = TempFileHelper.prepareFile(requireContext(), file)

        // Loads the whole prepared file into memory before building the request body.
        val imageBytes = tempFile.readBytes()
        val requestBody = imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        viewModel.uploadAndSubmit(
            url = navArgs.reviewResponse.receiptURL ?: "",
            requestBody = requestBody,
            initRequest = CashInOperationInitiateRequest(
                null,
                navArgs.amount,
                viewModel.getSessionId(),
                null,
                null,
                subPaymentMethodId = navArgs.subPaymentMethod.id,
                imageIdentifier = navArgs.reviewResponse.urlIdentifier
            ),
            serialNumber = DeviceInfo.getSerialNumber(context),
            attemptId = CashInFlowState.getCurrentFlowId(),
            paymentMethod = navArgs.paymentMethod
        )
    }

    /**
     * Always writes to the same cache file name, so each gallery confirmation overwrites the
     * previous copy.
     */
    private fun copyUriToCacheFile(context: Context, uri: Uri): File? {

        val inputStream = context.contentResolver.openInputStream(uri)
            ?: return null

        val file = File(context.cacheDir, "captured_bank_transfer_image.jpg")

        // The nested use blocks close both streams, even if copyTo throws.
        FileOutputStream(file).use { output ->
            inputStream.use { input ->
                input.copyTo(output)
            }
        }

        return file
    }

    /**
     * The three log methods send the same payment method and sub-payment method parameters and
     * differ only in the event name.
     */
    private fun logImageCapture() {
        logAnalyticsEvent(
            "image_capture",
            bundleOf(
                "payment_method" to navArgs.paymentMethod.identifier,
                "sub_payment_method" to navArgs.subPaymentMethod.id
            )
        )
    }

    private fun logImagePickFromGallery() {
        logAnalyticsEvent(
            "image_pick_from_gallery",
            bundleOf(
                "payment_method" to navArgs.paymentMethod.identifier,
                "sub_payment_method" to navArgs.subPaymentMethod.id
            )
        )
    }

    private fun logImageConfirmation() {
        logAnalyticsEvent(
            "image_confirmation",
            bundleOf(
                "payment_method" to navArgs.paymentMethod.identifier,
                "sub_payment_method" to navArgs.subPaymentMethod.id
            )
        )
    }

    private fun onCameraError(throwable: Throwable) {
        // Only logs and records the error. The screen state is left unchanged.
        throwable.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    private fun restoreStatusBarColor() {
        savedStatusBarColor?.let { originalColor ->
            val window = requireActivity().window
            window.statusBarColor = originalColor
            // Sets the light-status-bar appearance back to true, whatever it was before, while the
            // colour comes from the saved value.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
    }
}
