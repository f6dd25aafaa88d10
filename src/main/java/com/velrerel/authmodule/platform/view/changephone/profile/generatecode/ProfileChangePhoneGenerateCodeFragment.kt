/*
 * Lets the user enter a phone number and request a code for it, driving
 * ProfileChangePhoneGenerateCodeViewModel through data binding. A tap on the generate button
 * reaches the view model, which validates the number and calls the use case. Its message, response
 * and loading LiveData then feed the observers set up here. A successful response moves to the
 * verify-code screen with the entered number, and the form is cleared on every start and stop.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.generatecode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.authmodule.resources.LayoutIds
import app.res.ColorRes2
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneGenerateCodeBinding
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment

internal class ProfileChangePhoneGenerateCodeFragment : BaseFragment<ProfileChangePhoneGenerateCodeViewModel, FragmentProfileChangePhoneGenerateCodeBinding>(), GenerateCodeFragmentHandler {

    private var isHelpSource: Boolean = false
    override fun getLayoutId(): Int = LayoutIds.fragment_profile_change_phone_generate_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setGenerateCodeViewModel(viewModel)
        binding.setGenerateCodeFragment(this)
        // The String? equals extension yields false when the arguments or the source entry are
        // absent, so only an exact "help" sets the flag that later decides whether navigation logs
        // an event.
        isHelpSource = arguments?.getString("source").equals("help")
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        resetForm()
    }

    override fun onStop() {
        super.onStop()
        resetForm()
    }

    /**
     * Clearing the number, posting a null response and switching loading off means a success kept
     * from an earlier request is replaced rather than seen by the response observer as a new one.
     */
    private fun resetForm() {
        viewModel.mobile.set("")
        viewModel.responseLiveData.postValue(null)
        viewModel.loading().postValue(false)
    }

    private fun setupViews() {
        binding.phoneInput.requestFocus()
        showKeyboard(binding.phoneInput)
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Only the button tint follows the text: empty text shows the disabled tint and
            // anything else the enabled tint, while a null sequence leaves the tint unchanged.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                charSequence?.let {
                    if (charSequence.isEmpty()) {
                        binding.generateCodeButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_disabled_tint))
                    } else {
                        binding.generateCodeButton.background.setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.button_enabled_tint))
                    }
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        viewModel.messageLiveData.observe(viewLifecycleOwner, {
            showErrorMessage(it)
        })

        // A null value, as posted by resetForm, or a response whose success is false does nothing
        // here.
        viewModel.responseLiveData.observe(viewLifecycleOwner, {
            it?.let {
                if(it.success) navigateToVerify()
            }
        })

        viewModel.loading().observe(viewLifecycleOwner, {
            if(it) showLoading()
            else hideLoading()
        })
    }

    private fun navigateToVerify() {
        if (isHelpSource) {
            logEvent(
                "help_save_new_number", Bundle()
            )
        }
        // The number passed on is read from the form field, the same value the view model
        // validated.
        val directions: NavDirections =
            ProfileChangePhoneGenerateCodeDirections.actionToVerifyCode(
                viewModel.mobile.get()
            )
        safeNavigate(
            findNavController(),
            directions
        )
    }

    override fun onCallClicked() {
        // Do nothing
    }

    override fun onPrivacyPolicyClicked() {
        val deepLinkUri = Uri.parse("myApp://privacyPolicyFragment")
        findNavController().navigate(deepLinkUri!!)
    }

    override fun onBackClicked() {
        hideKeyboard(binding.phoneInput)
        activity?.onBackPressed()
    }

    override fun onGenerateCodeClicked() =
        viewModel.generateCode(viewModel.mobile.get(), deviceId, requireContext())

    override fun onChangePhoneClick() {
    }

    /**
     * ViewModelProviders reuses a view model already stored for this fragment, so the factory and
     * its network setup run only when none exists yet.
     */
    override fun initViewModel() {
        attachViewModel(
            ViewModelProviders
                .of(this, ProfileChangePhoneGenerateCodeViewModelFactory(requireContext()))
                .get(ProfileChangePhoneGenerateCodeViewModel::class.java)
        )
    }

}
