/*
 * Runs the screen where the user enters a new phone number. onCreate builds the view model, and
 * onViewCreated then binds it, sets the old number from the navigation arguments and starts
 * observing. A tap on generate passes the number to the view model. Its error text becomes a
 * toast, its loading flag shows or hides progress, and a successful response opens the
 * verification screen. Fields are cleared on every start and stop.
 */
package com.velrerel.authmodule.platform.view.changephone.generatecode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.authmodule.databinding.FragmentChangePhoneGenerateCodeBinding
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import res.ColorRes
import app.authmodule.resources.LayoutIds
import app.util.gone
import app.util.visible

class ChangePhoneGenerateCodeFragment :
    BaseFragment<ChangePhoneGenerateCodeViewModel, FragmentChangePhoneGenerateCodeBinding>(),
    GenerateCodeFragmentHandler {

    /**
     * True when the stored country identifier equals "EG", false otherwise; set in
     * observeViewModel.
     */
    private var showMoroccoCode: Boolean = true

    /**
     * Resolved lazily on first access through fromBundle, which throws if oldMobile is missing or
     * null.
     */
    val args by navArgs<ChangePhoneGenerateCodeFragmentArgs>()

    override fun initViewModel() {
        // The provider keeps one view model instance for this fragment across configuration
        // changes.
        val factory = ChangePhoneGenerateCodeViewModelFactory(requireContext())
        viewModel =
            ViewModelProviders.of(this, factory).get(ChangePhoneGenerateCodeViewModel::class.java)
    }

    /**
     * LiveData replays its latest value when observers become active again. Clearing codeResponse
     * keeps a stale successful response from reaching onGenerateSuccess and navigating a second
     * time; null is ignored there.
     */
    private fun resetFields() {
        viewModel.phone.set("")
        viewModel.codeResponse.postValue(null)
        viewModel.loading.postValue(false)
    }

    private fun bindOldMobile() {
        viewModel.oldMobile.set(args.oldMobile)
    }

    private fun setupPhoneWatcher() {
        binding.phoneInput.requestFocus()
        showKeyboard(binding.phoneInput)
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing only changes the tint: an empty field gets the empty tint, any other length
            // the filled tint. The number is not stored from here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    when {
                        s.isEmpty() -> binding.phoneInputLayout.background.setTintList(
                            ContextCompat.getColorStateList(requireContext(), ColorRes.emptyInputTint)
                        )
                        else -> binding.phoneInputLayout.background.setTintList(
                            ContextCompat.getColorStateList(requireContext(), ColorRes.filledInputTint)
                        )
                    }
                }
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewModel()
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_change_phone_generate_code

    /**
     * observeViewModel reads binding views and viewLifecycleOwner, so it must run here, after
     * super.onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setHandler(this)
        bindOldMobile()
        setupPhoneWatcher()
        observeViewModel()
    }

    private fun syncPhone(newPhone: String?) {
        viewModel.phoneLiveData.value = newPhone
    }

    /**
     * Both null (posted by resetFields) and an unsuccessful response leave the screen as it is;
     * only success = true navigates.
     */
    private fun onGenerateSuccess(response: ApiResponse<Any>?) {
        if (response == null) return
        if (response.success) {
            navigateToVerify()
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun navigateToVerify() {
        // The arguments are the new phone, the old mobile and the fixed string "login", in that
        // order.
        val action = ChangePhoneGenerateCodeFragmentDirections.actionToChangePhoneVerifyCode(
            viewModel.phone.get(),
            viewModel.oldMobile.get(),
            "login"
        )
        navigateWithDirections(findNavController(), action)
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onGenerateCodeClicked() {
        // Validation and the request both happen inside submitMobile.
        viewModel.submitMobile(viewModel.phone.get(), getDeviceId(), requireContext())
    }

    override fun onCallClicked() {
    }

    override fun onPrivacyPolicyClicked() {
        // This navigates by deep link, so the navigation graph must register a destination for
        // this URI.
        val uri = Uri.parse("myApp://privacyPolicyFragment")
        findNavController().navigate(uri)
    }

    override fun onStart() {
        super.onStart()
        resetFields()
    }

    override fun onStop() {
        super.onStop()
        resetFields()
    }

    override fun onChangePhoneClick() {
    }

    private fun observeViewModel() {
        // A null preference store gives false through Kotlin's nullable equals, so the description
        // is shown; only "EG" hides it.
        showMoroccoCode = if (appPreferences?.getCountryIdentifier().equals("EG")) {
            binding.descriptionText.gone()
            true
        } else {
            binding.descriptionText.visible()
            false
        }
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let { msg -> Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show() }
        }

        viewModel.codeResponse.observe(viewLifecycleOwner) {
            onGenerateSuccess(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
    }
}
