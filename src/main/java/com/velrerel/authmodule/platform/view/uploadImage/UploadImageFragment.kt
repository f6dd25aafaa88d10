/*
 * Screen where the user photographs a store and uploads the picture with the last known location.
 * A capture request ends in imageFetched, which encodes the bitmap as PNG into a multipart "file"
 * part and shows a preview. uploadImage passes that part and any coordinates to
 * ActivationViewModel. The observers react to the returned user, to HTTP 422 and to the loading
 * state. Both outcomes end in saveUser, which persists the cached user, posts "update_image" on
 * EventBus and closes the screen.
 */
package com.velrerel.authmodule.platform.view.uploadImage

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import app.authmodule.resources.LayoutIds
import app.res.ColorRes2
import app.res.ResourceIdTable
import com.velrerel.authmodule.databinding.FragmentUploadImageBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.User
import helper.PermissionManager
import org.greenrobot.eventbus.EventBus
import android.content.res.ColorStateList
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImageFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), UploadImageFragmentHandler, BaseFragment.OnFetchLocation,
    BaseFragment.OnFetchImage {
    private val handler: PermissionManager = PermissionManager(this)
    private var imagePart: MultipartBody.Part? = null
    /**
     * Set only by locationFetched. uploadImage checks isInitialized and sends null coordinates
     * when no fix has arrived.
     */
    lateinit var location: Location

    /**
     * Selects the "help_" analytics event names. It is set from the "source" argument in
     * onViewCreated.
     */
    private var helpMode = false

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_upload_image;
    }

    /**
     * ActivationViewModelFactory builds a new HTTP client each time ViewModelProviders needs to
     * create the view model.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                this,
                ActivationViewModelFactory(requireContext())
            ).get(ActivationViewModel::class.java)
        )
    }

    override fun onClickBack() {
        requireActivity().onBackPressed()
    }

    override fun onUploadImageClicked() {
        requestImageCapture(handler, this)
    }

    /**
     * The event is logged even before a picture exists. In that case imagePart is null, and the
     * view model does nothing.
     */
    override fun uploadImage() {
        if (helpMode) logEvent("help_save_store_picture", Bundle())
        else logEvent("confirm_store_picture", Bundle())
        (getViewModel() as ActivationViewModel).let { viewModel ->
            viewModel.uploadImage(
                imagePart,
                if (::location.isInitialized) location.latitude else null,
                if (::location.isInitialized) location.longitude else null
            )
        }
    }

    private fun observeViewModel() {
        (getViewModel() as ActivationViewModel).imageUrl.observe(viewLifecycleOwner) {
            // The !! throws if a null URL is ever posted to imageUrl.
            onImageUrlChanged(it!!)
        }
        (getViewModel() as ActivationViewModel).user.observe(viewLifecycleOwner) {
            onUserUpdated(it)
        }
        (getViewModel() as ActivationViewModel).errorCode.observe(viewLifecycleOwner) {
            onErrorCode(it)
        }
        (getViewModel() as ActivationViewModel).getLoadingState().observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
    }

    private fun onImageUrlChanged(url: String) {
        showMessage(url)
        (getViewModel() as ActivationViewModel).messageLiveData().value = url
    }

    private fun onUserUpdated(user: User) {
        // Only retailerStatusId is copied from the server user onto the cached user before it is
        // saved.
        var userModel = getUser()!!
        userModel.retailerStatusId = user.retailerStatusId
        saveUser()
    }

    private fun onErrorCode(code: Int?) {
        code?.let {
            // Only 422 is handled here. It marks the user as VERIFY_LOCATION_FAILED and saves,
            // which also closes the screen. Other codes reach only the error state.
            if (it == 422) {
                var userModel = getUser()!!
                userModel.retailerStatusId = BaseFragment.ContactCode.VERIFY_LOCATION_FAILED.code
                saveUser()
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: FragmentUploadImageBinding = getBinding() as FragmentUploadImageBinding
        binding.viewModel = getViewModel() as ActivationViewModel
        binding.handler = this

        // With no arguments, Kotlin's nullable String.equals compares null with "help" and gives
        // false, so helpMode stays off.
        helpMode = arguments?.getString("source").equals("help")

        // observe the view model
        observeViewModel()


        // current user
        val user: User? = getUser()

        // set up the toolbar and the upload button
        setupToolbar(getString(ResourceIdTable.uploadImageTitle), binding.toolbar)
        binding.uploadButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        binding.uploadButton.text = getString(ResourceIdTable.uploadImageButtonText)
        binding.hintView.visibility = View.INVISIBLE

        // The !! throws if no user is cached. A LEAD user never requests a location, so that
        // user's upload carries null coordinates.
        if (user!!.retailerStatusId != BaseFragment.ContactCode.LEAD.code) {
            requestLocation(this)
        }

        // handle the click listener
        binding.skipButton.setOnClickListener { view: View -> onChangeStorePictureClicked(view) }
        binding.leftPanel.setOnClickListener { view: View -> onTakeStorePictureClicked(view) }
    }

    private fun onChangeStorePictureClicked(view: View) {
        if (helpMode) logEvent("help_change_store_picture", Bundle())
        else logEvent("change_store_picture", Bundle())
        onUploadImageClicked()
    }

    private fun onTakeStorePictureClicked(view: View) {
        if (helpMode) logEvent("help_take_store_picture", Bundle())
        else logEvent("take_store_picture", Bundle())
        onUploadImageClicked()
    }

    fun saveUser() {
        // Order matters: listeners are told first, then the user is persisted, the message is
        // shown and the screen is closed.
        EventBus.getDefault().post(MessageEvent("update_image"))
        getPreferences()!!.setLoggedInUser(getUser()!!)
        val text = getString(ResourceIdTable.imageSavedMessage)
        showMessage(text)
        closeScreen()
    }

    override fun locationFetched(location: Location) {
        this.location = location
    }

    override fun imageFetched(bitmap: Bitmap) {
        var stream = ByteArrayOutputStream()
        // The quality value 100 is ignored for PNG, since Android treats it as lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        var byteArray = stream.toByteArray();
        var binding = getBinding() as FragmentUploadImageBinding;
        binding.previewImage.visibility = View.VISIBLE
        binding.rightPanel.visibility = View.GONE
        binding.skipButton.visibility = View.VISIBLE
        binding.previewImage.setImageBitmap(bitmap)
        var requestFile: RequestBody =
            byteArray.toRequestBody("image/png".toMediaTypeOrNull(), 0, byteArray.size)
        // The server receives the bytes under form field "file" with the whole array as the body.
        imagePart = MultipartBody.Part.createFormData("file", "image.jpg", requestFile);
        // Tinting the button with the active color signals that a picture is ready to upload.
        binding.uploadButton.setBackgroundTintList(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    ColorRes2.activeButtonColor,
                    null
                )
            )
        )

    }


}
