/*
 * Shows a four-digit PIN entry screen, optionally as a bottom sheet, that passes the typed PIN to
 * PinCodeViewModel and reacts to its LiveData events. The navigation args shape the screen.
 * `operation` selects the add-device variant and is sent as the analytics "source", and
 * `isBottomSheet` hides the toolbar and changes how the screen exits. Everything is wired in
 * onViewCreated. A correct PIN posts an empty "key_verify_pin" fragment result and then navigates
 * onward or pops. A wrong PIN clears the field and shows the returned message. System back and
 * toolbar back both go through goBack.
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import network.HttpErrorException
import android.app.Dialog
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.FragmentVerifyPinCodeBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import app.settings3.AppConfig
import app.res.DrawableIds
import app.ids.StringIds
import app.res.StyleIds
import app.res.ViewIds
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.util.gone
import app.util.setOnAfterTextChangedListener
import app.util.visible
import java.io.IOException

@Instrumented
class VerifyPinCodeFragment : BaseEMoneyBottomSheetDialog() {
    private val args by navArgs<com.velrerel.emoneymodule.platform.view.pincode.verify.VerifyPinCodeFragmentArgs>()
    private val viewModel by viewModels<com.velrerel.emoneymodule.platform.view.pincode.verify.PinCodeViewModel> {
        createViewModelFactory()
    }

    /**
     * Assigned in onCreateView; any access before that throws, so every view helper must run from
     * onViewCreated or later.
     */
    private lateinit var mViewDataBinding:FragmentVerifyPinCodeBinding;

    override fun getTheme(): Int {
        return StyleIds.BaseAppTheme_BaseEMoneyBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so system back reaches goBack only
        // while the fragment is at least started and is removed automatically afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = ::onBackPressedCallback)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            // Opens the sheet fully expanded instead of at its peek height; dialogs that are not
            // BottomSheetDialog are returned unchanged.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewDataBinding=DataBindingUtil.inflate(inflater,LayoutIds.fragment_verify_pin_code,container,false)
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        trackEvent("Password_screen")
        setupListeners()
        observeViewModel()
        // Runs after setupViews, so in add-device mode it hides the message that setupViews may
        // just have filled from the description.
        if (PinOperation.ADD_DEVICE == args.operation) {
            showAddDeviceMessage()
        }
    }

    private fun setupViews() {
        mViewDataBinding.toolbar.findViewById<View>(ViewIds.toolbarBack).setOnClickListener {
            onToolbarNavigationClick(
                it,
            )
        }

        if (args.isBottomSheet) {
            mViewDataBinding.toolbar.gone()
            mViewDataBinding.container.setBackgroundResource(DrawableIds.bottomSheetBackground)
        }

        // Only a non-blank description replaces the layout's default prompt; null, "" or spaces
        // keep it.
        if (args.description.isNullOrBlank().not())
            mViewDataBinding.tvEnterPasswordMsg.setText(args.description)
    }

    private fun onToolbarNavigationClick(view: View) {
        goBack()
    }

    private fun trackEvent(eventName: String, params: Bundle = bundleOf()) {
        // Every event carries "source" from the operation; put overwrites any "source" a caller
        // placed in params.
        params.putString("source", args.operation.value)
        logEvent(
            eventName,
            params,
        )
    }

    /**
     * Called lazily on first viewModel access, which needs the fragment attached because of
     * requireContext.
     */
    private fun createViewModelFactory(): PinCodeViewModelFactory {

        val context = requireContext()
        return PinCodeViewModelFactory(context)
    }

    private fun onBackPressedCallback(callback: OnBackPressedCallback) = goBack()

    /**
     * Exactly four characters are required. For example, "123" shows the invalid-PIN error, "1234"
     * is sent to verifyPin, and null text becomes "" and also shows the error.
     */
    private fun submitPin() {
        val pin = mViewDataBinding.edtPin.text?.toString().orEmpty()
        if (pin.length != 4) {
            showPinError(getString(StringIds.error_invalid_pin_code))
        } else {
            viewModel.verifyPin(pin)
        }
    }

    private fun showAddDeviceMessage() {
        mViewDataBinding.ivHeader.setImageResource(DrawableIds.addDeviceIcon)
        mViewDataBinding.tvEnterPasswordMsg.gone()
        mViewDataBinding.tvTitle.text = getString(StringIds.addDeviceTitle)
    }

    private fun setupListeners() {
        mViewDataBinding.edtPin.setOnAfterTextChangedListener(::onPinTextChanged)
        mViewDataBinding.tvForgetPassword.setOnClickListener(::onForgetPasswordClick)
        mViewDataBinding.btnSubmit.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        submitPin()
    }

    /**
     * Any edit hides the previous error. Reaching four characters submits automatically, so the
     * button is only needed for retries.
     */
    private fun onPinTextChanged(pin: String) {
        mViewDataBinding.groupPinError.gone()
        if (pin.length == 4)
            submitPin()

        // Scroll so the whole included bottom layout stays on screen
        mViewDataBinding.layoutBottom.root.requestRectangleOnScreen(
            Rect(
                0,
                0,
                mViewDataBinding.layoutBottom.root.width,
                mViewDataBinding.layoutBottom.root.height,
            ),
            false,
        )
    }

    private fun onForgetPasswordClick(view: View) {
        navigateTo(
            findNavController(),
            VerifyPinCodeFragmentDirections.toSuggestCreatePinFragment(false, args.operation.value),
        )

        // A null or zero wrongPasswordTries counts as no wrong input, for example a first visit
        // logs "forget_password".
        trackEvent(
            if ((viewModel.wrongPasswordTries ?: 0) == 0)
                "forget_password"
            else
                "forget_password_after_wrong_input",
        )
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed even if
     * the fragment instance stays alive.
     */
    private fun observeViewModel() {
        viewModel.isLoading().observe(
            viewLifecycleOwner,
            ::handleLoading,
        )
        viewModel.pinSuccessEvent.observe(
            viewLifecycleOwner,
            ::onPinVerified,
        )
        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            ::onPinWrong,
        )

        viewModel.error().observe(viewLifecycleOwner, ::onError)
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onPinVerified(pin: String) {
        // The result carries no data and only signals success. It is set before navigating so that
        // a listener registered for this key receives it.
        setFragmentResult(
            requestKey = "key_verify_pin",
            result = bundleOf(),
        )
        if (args.operation == PinOperation.ADD_DEVICE) {
            trackEvent("new_device_password")
            // Passes the verified PIN to the QR screen. It also pops back to addDevicePopUpTarget,
            // keeping that target, so this PIN screen is not left on the stack.
            navigateTo(
                findNavController(), VerifyPinCodeFragmentDirections.toGenerateQRFragment(
                    pin,
                ),
                NavOptions.Builder().setPopUpTo(
                    ResourceIds.addDevicePopUpTarget,
                    false,
                ).build(),
            )
        } else {
            trackEvent("enter_right_password")
            findNavController().popBackStack()
        }
    }

    /**
     * The parameter holds the error message from errorEvent, not a PIN.
     */
    private fun onPinWrong(pin: String) {
        // Clearing the field first matters, because the text-change listener hides the error
        // group; showing the error afterwards keeps it visible.
        mViewDataBinding.edtPin.setText("")
        showPinError(pin)
        trackEvent(
            "enter_wrong_password",
            params = bundleOf(
                "number_of_tries" to viewModel.wrongPasswordTries,
            ),
        )
    }

    /**
     * Only HttpErrorException and IOException produce UI; other values are ignored, and any
     * exception thrown while showing the error is swallowed.
     */
    private fun onError(it: Any?) {
        try {
            if (it is HttpErrorException) {
                showError(
                    it.errorCode(),
                    getErrorMessage(it),
                )
            }
            if (it is IOException) {
                showNoInternetError()
            }
        } catch (_: Exception) {
        }
    }

    private fun showPinError(message: String) {
        mViewDataBinding.groupPinError.visible()
        mViewDataBinding.tvPinError.text = message
    }

    fun goBack() {
        // Add-device or bottom-sheet use simply returns to the previous destination.
        if (args.operation == PinOperation.ADD_DEVICE || args.isBottomSheet == true) {
            findNavController().popBackStack()
        } else {
            // In the lite flavor the whole activity is closed; if the fragment is already
            // detached, nothing happens.
            if (AppConfig.isLiteFlavor()) {
                (activity ?: return).finish()
            } else {
                // Pops up to and including backPopTarget. If that leaves the controller with no
                // current destination, the host is reopened through its deep link.
                findNavController().popBackStack(ResourceIds.backPopTarget, true)
                val tabsController = findNavController()
                if (tabsController.currentDestination == null) {
                    tabsController.navigate(Uri.parse("myApp://eMoneyHostFragment"))
                }
            }
        }
    }
}
