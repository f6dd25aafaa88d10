/*
 * Shows the registration step where the user enters a name and moves on to the location step once
 * the view model accepts the name. The input field and next button are restyled as focus and text
 * change. Mobile and sent code arrive as navigation arguments and are passed on to the location
 * action together with the entered name. The binding gets the shared RegisterViewModel and this
 * fragment as its handler for back and next clicks. A back-press callback replaces normal back
 * handling with a pop followed by the generateCodeFragment deep link.
 */
package com.velrerel.authmodule.platform.view.register.name

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import com.velrerel.authmodule.databinding.FragmentRegisterUserNameBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.BaseFragment
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.util.setGone
import app.util.setVisible

class RegisterNameFragment : BaseFragment<RegisterViewModel, FragmentRegisterUserNameBinding>(), RegisterFragmentHandler {

    /**
     * The arguments are parsed lazily from the fragment's arguments on first access. That first
     * read throws if mobile or sentCode is missing or null.
     */
    val navArgs: RegisterNameFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.fragment_register_user_name

    /**
     * The factory is built with the fragment's context, and ViewModelProviders scopes the instance
     * to this fragment.
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(
            this,
            RegisterViewModelFactory(requireContext())
        )[RegisterViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pressing back first pops this screen and then navigates to the generateCodeFragment deep
        // link, instead of simply returning to the previous entry.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                navigateToDeepLink(findNavController(), Uri.parse("myApp://generateCodeFragment"))
            }
        }
        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.handler = this

        // The button starts with the disabled tint. The text watcher switches it to the enabled
        // tint once the field holds text. Only the tint changes, so onNextClick still checks
        // isNameValid itself.
        binding.nextButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_disabled_tint))
        setupNameField()
    }

    override fun onBackClick() {
        // Goes through the activity's back dispatcher, so the callback from onCreate runs while
        // this fragment is active.
        activity?.onBackPressed()
    }

    override fun onNextClick() {
        if (viewModel.isNameValid()) {
            navigateNext()
        } else {
            // For an invalid name, the field gets the error background, text color and end icon,
            // and the message is shown. These stay until the next edit, when onTextChanged resets
            // them.
            val errorMessage = getString(ResourceIdTable.invalid_name_error)
            binding.inputField.setBackgroundResource(DrawableIds.bg_input_error)
            binding.inputField.setTextColor(Color.parseColor("#F04438"))
            binding.nameErrorTv.text = errorMessage
            binding.nameErrorTv.setVisible()
            binding.inputField.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.ic_error, 0)
        }
    }

    private fun setupNameField() {
        // The hint is cleared while the field has focus and restored when it loses focus.
        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.inputField.setBackgroundResource(DrawableIds.bg_input_active)
                binding.inputField.setHint("")
            } else {
                binding.inputField.setBackgroundResource(DrawableIds.bg_input_inactive)
                binding.inputField.setHint(ResourceIdTable.name_hint)
            }
        }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any edit clears the error styling left by onNextClick. After that, the button
                // tint follows whether the field is empty. For example, deleting the last
                // character brings back the disabled tint.
                text?.let {
                    binding.inputField.setBackgroundResource(DrawableIds.bg_input_active)
                    binding.inputField.setTextColor(Color.parseColor("#101828"))
                    binding.nameErrorTv.setGone()
                    binding.inputField.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

                    if (text.isEmpty()) {
                        binding.nextButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_disabled_tint))
                    } else {
                        binding.nextButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_enabled_tint))
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    private fun navigateNext() {
        // The event records whether market type selection is enabled and is logged before
        // navigation.
        logEvent("Sg_confirm_user_name", Bundle().apply {
            putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
        })
        // Passes mobile and sentCode from this screen's arguments, the name from the view model,
        // and an empty shop name. isLocationNotAccurate keeps its default of false. name.get() is
        // asserted non-null.
        val action = RegisterNameDirections.actionRegisterNameFragmentToLocationFragment(navArgs.mobile, viewModel.name.get()!!, navArgs.sentCode, "")
        navigateSafely(findNavController(), action)
    }
}
