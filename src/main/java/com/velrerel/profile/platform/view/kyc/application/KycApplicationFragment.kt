/*
 * Shows a KYC application form drawn with Compose inside a data-bound fragment and backed by
 * KycApplicationViewModel. When the view is created, the fragment loads an existing application or
 * the KYC status. It then observes the view model's LiveData for loading, errors, completion and
 * submission, and mounts the Compose screen, whose callbacks lead back into the fragment's
 * handlers. Adding an image goes through a permission request, a camera intent that writes to a
 * fixed cache file, and onActivityResult, which decodes the photo and passes it to the view model.
 * The status bar color is replaced in onStart and restored in onStop.
 */
package com.velrerel.profile.platform.view.kyc.application

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import commonres.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import com.velrerel.profile.databinding.FragmentKycApplicationBinding
import com.velrerel.profile.platform.view.kyc.model.KycUnit
import app.printer.state.TypedRange
import file.temp.TempFileHelper
import kotlinx.coroutines.launch
import app.kyc.image.KycImage
import kyc.application.ui.renderScreen
import kyc.SubmissionType
import app.settings3.PermissionRequest
import profileres.LayoutIds
import profileres.ViewIds
import java.io.File
import java.io.IOException

class KycApplicationFragment : BaseFragment<KycApplicationViewModel, FragmentKycApplicationBinding>() {

    /**
     * The window's status bar color saved in onStart so that onStop can put it back. It stays null
     * until onStart runs, and while it is null onStop leaves the color as it is.
     */
    private var statusBarColor : Int? = null

    private val navArgs: KycApplicationFragmentArgs by navArgs()

    private val permissionRequest = PermissionRequest.from(this)

    /**
     * The image unit the user tapped. It is kept across the camera round trip so that
     * onActivityResult knows which unit gets the photo.
     */
    private var kycImage: KycImage? = null
    /**
     * The file the camera was asked to write into. It is null if the camera was never launched or
     * if creating the file failed.
     */
    private var capturedFile: File? = null

    private fun observeViewModel() {

        // Any value from completed pops this fragment, whatever that value is.
        viewModel.completed.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        // Errors that are not a MessageResponse make the cast yield null, so the popup appears
        // with an empty message and only a back action.
        viewModel.errors.observe(viewLifecycleOwner) { component ->
            showGeneralErrorPopup(
                GeneralEMoneyErrorResponse(
                    (component as? MessageResponse)?.message.orEmpty(),
                    null,
                    listOf(
                        ErrorAction(
                            getString(ResourceIdTable.back),
                            ErrorActionType.BACK.value
                        )
                    )
                ),
                icon = TypedRange(DrawableIds.errorIcon)
            )
        }

        // Uses the submission type that submitApplication stored in submitBody. The pop-up-to is
        // inclusive, so leaving the success dialog does not return to the form.
        viewModel.submitted.observe(viewLifecycleOwner) {
            navigateWithOptions(
                findNavController(),
                KycApplicationFragmentDirections.toSubmitSuccessDialog(viewModel.submitBody.submissionType),
                NavOptions.Builder().setPopUpTo(ViewIds.kycApplicationFragment, true).build()
            )
        }

        viewModel.isLoading().observe(viewLifecycleOwner) { shouldDisplay ->
            if (shouldDisplay) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Each capture uses the same path, so a new photo overwrites the previous one. The result of
     * mkdirs is not checked.
     */
    private fun createImageFile(): File {
        File(context?.cacheDir, "kyc_images").mkdirs()
        return File(context?.cacheDir, "kyc_images/kyc_images.jpg")
    }

    /**
     * Returns the application id from the view model first, otherwise from navArgs
     */
    private fun resolveApplicationId() =
        viewModel.applicationState.value?.id ?: navArgs.applicationId

    /**
     * if application id exists, load it, otherwise get the status
     */
    private fun loadApplication(id: Int, vertical: String?) {

        // An id of -1 means there is no application to fetch, so the KYC status for the given
        // vertical is requested instead.
        if (id == -1) {
            viewModel.fetchKycStatus(vertical)
        } else {
            viewModel.fetchApplication(id)
        }
    }

    private fun onSaveForLaterClicked() {
        submitApplication(SubmissionType.SAVE_FOR_LATER)
    }

    private fun onSendClicked() {
        submitApplication(SubmissionType.SUBMIT)
    }

    private fun onSendDimmedClicked() {
        // The dimmed send button does not submit. It shows the view model's progress message as an
        // error.
        val errorMessage = getString(viewModel.progressMessageId)
        showErrorMessage(errorMessage)
    }

    private fun onTermsChecked(accepted: Boolean) {
        viewModel.acceptTerms(accepted)
    }

    private fun onTermsClicked() {
        val navController = findNavController()
        // Returns without navigating while the application state or its terms text is still null.
        val text = viewModel.applicationState.value?.termsAndConditions ?: return
        navigateTo(
            navController,
            KycApplicationFragmentDirections.toTermsFragment(text)
        )
    }

    private fun onUploadImageClicked(image: KycImage) {
        // Stored before the permission flow because the result arrives later in onActivityResult,
        // which reads this field.
        kycImage = image
        withPermission(permissionRequest) {
            launchCamera()
        }
    }

    private fun launchCamera() {

        // withPermission is expected to have granted access already. If it has not, the case is
        // recorded to Crashlytics as a non-fatal exception and no camera is opened.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("KYC open camera while Camera permission not granted"))
            return
        }

        // If no activity can handle this capture intent, the block below is skipped and the user
        // sees nothing.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Ensure that there's a camera activity to handle the intent
        intent.resolveActivity(requireContext().packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                Log.e("KycApplicationFragment", "Error occurred while creating the file", ex)
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
            // Assigned even when the value is null. This clears a file left by an earlier capture,
            // so a failed creation cannot reuse the old photo.
            capturedFile = photoFile
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority must match a FileProvider declared for this package name.
                // Otherwise getUriForFile throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.fileprovider",
                    it
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // onActivityResult compares against the same cameraRequestCode() value to
                // recognise this capture.
                startActivityForResult(intent, cameraRequestCode())
            }
        }
    }

    private fun setupCompose() {
        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Closing the screen counts as save for later, so the answers are submitted with
                // that type rather than discarded.
                renderScreen(
                    model = viewModel,
                    onSendClicked = ::onSendClicked,
                    onSendDimmedClicked = ::onSendDimmedClicked,
                    onCloseClicked = ::onSaveForLaterClicked,
                    onTermsChecked = ::onTermsChecked,
                    onUnitChanged = ::updateInputUnit,
                    onImageChanged = ::onUploadImageClicked,
                    onTermsClicked = ::onTermsClicked
                )
            }
        }
    }

    private fun submitApplication(submissionType: SubmissionType) {

        // submitBody is changed in place before trySubmit, so these fields must be set first for
        // the request to carry them.
        viewModel.submitBody.apply {
            this.submissionType = submissionType.apiValue()
            // Prefers the id from the loaded state, so a navArgs id of -1 is replaced once the
            // state has an id.
            applicationId = resolveApplicationId()
        }

        viewModel.trySubmit()
    }

    private fun updateInputUnit(input: String, item: KycUnit) {
        viewModel.updateUnitAnswer(input, item)
    }

    override fun getLayoutId() = LayoutIds.fragmentKycApplication

    override fun initViewModel() {
        val factory = KycApplicationViewModelFactory(requireContext())
        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        viewModel = ViewModelProvider(this, factory)[KycApplicationViewModel::class.java]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture is ignored, and kycImage and capturedFile keep their
        // values.
        if (requestCode == cameraRequestCode() && resultCode == Activity.RESULT_OK) {
            // Process the image data if necessary
            val photoFile = capturedFile ?: return

            lifecycleScope.launch {
                // decodeFile returns null if the file cannot be decoded, and that null becomes the
                // fallback bitmap.
                val actualBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
                // Falls back to the original bitmap when preparing the file fails
                var resultBitmap = actualBitmap
                try {
                    // Decodes the prepared temporary copy in place of the original. Any Exception,
                    // not only IOException, keeps the original bitmap and lowers the image quality
                    // to 75.
                    val tempFile = TempFileHelper.prepareFile(requireContext(), photoFile)
                    resultBitmap = BitmapFactory.decodeFile(tempFile.absolutePath)
                } catch (ioException : Exception){
                    kycImage?.quality = 75
                    ioException.printStackTrace()
                } finally {
                    // Runs on both paths, so the upload is always attempted, even when kycImage is
                    // null or the bitmap is null.
                    kycImage?.bitmap = resultBitmap
                    viewModel.uploadUnitImage(kycImage)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Saved before being overwritten so that onStop can restore it.
        statusBarColor = activity?.window?.statusBarColor
        (requireActivity().window).statusBarColor = ContextCompat.getColor(requireContext(), ColorRes.kycStatusBar)
    }

    override fun onStop() {
        super.onStop()
        statusBarColor?.let {
            (requireActivity().window).statusBarColor = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, so returning to this screen reloads the application or
        // the KYC status.
        loadApplication(resolveApplicationId(), navArgs.vertical)
        observeViewModel()
        setupCompose()
    }

    companion object
}
