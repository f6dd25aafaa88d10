/*
 * Lets the user enter their current phone number to start the change-phone flow. The fragment gets
 * OldPhoneNumberViewModel from OldPhoneNumberViewModelFactory, binds it to the layout, and
 * registers itself as the click handler. Submitting calls model.submitPhoneNumber. The fragment
 * then reacts to the view model's LiveData: a non-empty question list navigates to the first
 * security question, an empty list or a 401 shows the title text, and the loading flag drives the
 * spinner. Fields are reset on every start and stop, so coming back to the screen starts it empty.
 */
package com.velrerel.authmodule.platform.view.changephone.oldphone

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.databinding.FragmentOldPhoneNumberBinding
import com.velrerel.authmodule.platform.view.changephone.ChangePhoneFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment
import java.net.HttpURLConnection
import res.ColorRes
import app.authmodule.resources.LayoutIds
import app.util.setGone
import app.util.setVisible

@StabilityInferred(parameters = 0)
class OldPhoneNumberFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), ChangePhoneFragmentHandler {

    /**
     * Defaults to true until setupViews reads the stored country identifier.
     */
    private var isEgyptPhoneCode = true

    /**
     * Both casts assume initViewModel and the base binding have already run. Reading them earlier
     * fails with a ClassCastException or a null value.
     */
    private val model get() = baseViewModel as OldPhoneNumberViewModel
    private val fragmentBinding
        get() = baseBinding as FragmentOldPhoneNumberBinding

    override fun getLayoutId(): Int = LayoutIds.fragment_old_phone_number

    override fun initViewModel() {
        val appContext = requireContext()
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // leaving the fragment.
        val viewModelFactory = OldPhoneNumberViewModelFactory(appContext)
        baseViewModel = ViewModelProviders.of(this, viewModelFactory)[OldPhoneNumberViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding.setViewModel(model)
        fragmentBinding.setChangePhoneHandler(this)
        setupViews()

    }

    override fun onStart() {
        super.onStart()
        // Clearing in onStop as well as onStart keeps a previously loaded non-empty list from
        // being redelivered to the observers and navigating again.
        resetFields()
    }

    override fun onStop() {
        super.onStop()
        resetFields()
    }

    private fun resetFields() {
        model.phoneNumber.set("")
        model.securityQuestions.postValue(null)
        model.errorMessage.postValue(0)
        model.loading().postValue(false)
    }

    private fun setupViews() {

        // Only an identifier starting with "EG" counts. A missing preferences object or identifier
        // gives false, which shows the subtitle.
        isEgyptPhoneCode =
            preferences?.getCountryIdentifier()?.startsWith("EG") == true
        fragmentBinding.apply {
            if (isEgyptPhoneCode) {
                subtitleText.setGone()
            } else {
                subtitleText.setVisible()
            }

            phoneNumberInput.requestFocus()
            // Focus is requested first so the keyboard opens for the phone field.
            showKeyboard(phoneNumberInput)
            phoneNumberInput.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Recolours the field's background on every edit: the empty tint at length 0 and
                // the filled tint otherwise. beforeTextChanged and afterTextChanged do nothing.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        if (it.isEmpty()) {
                            phoneNumberLayout.background.setTintList(
                                ContextCompat.getColorStateList(
                                    requireContext(),
                                    ColorRes.phoneFieldEmpty
                                )
                            )
                        } else {
                            phoneNumberLayout.background.setTintList(
                                ContextCompat.getColorStateList(
                                    requireContext(),
                                    ColorRes.phoneFieldFilled
                                )
                            )
                        }

                    }

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        }

        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and
        // registered again in the next onViewCreated.
        model.errorCode.observe(viewLifecycleOwner) {
            // errorCode carries the invalid-phone message string and is forwarded to the base
            // errorState.
            applyErrorMessage(it)
        }

        model.securityQuestions.observe(viewLifecycleOwner) {
            onSecurityQuestionsChanged(it)
        }
        model.errorMessage.observe(viewLifecycleOwner) {
            // errorMessage carries the HTTP status code, which onErrorCodeChanged checks.
            onErrorCodeChanged(it)
        }
        model.loading().observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }

    }

    private fun onSecurityQuestionsChanged(questions: List<SecurityQuestion>?) {
        when {
            // null is the reset state posted by resetFields, so nothing happens.
            questions == null -> {
                // do nothing
            }
            questions.isNotEmpty() -> {
                navigateToVerifyCode()
            }
            else -> {
                // An empty list means the number returned no questions, and only the title is
                // revealed.
                fragmentBinding.titleText.visibility = View.VISIBLE
            }
        }
    }

    private fun onErrorCodeChanged(errorCode: Int?) {
        // Only HTTP 401 changes the view. Other status codes leave the screen as is.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            fragmentBinding.titleText.visibility = View.VISIBLE
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun navigateToVerifyCode() {
        val phoneNumber = model.phoneNumber.get()
        // The list is passed as an array. A null value falls back to an empty array rather than
        // failing.
        val securityQuestions = model.securityQuestions.value?.toTypedArray() ?: emptyArray()
        val action = OldPhoneNumberFragmentDirections.actionToQuestionOne(securityQuestions, phoneNumber)
        // The entered phone number travels with the questions to the first question screen.
        navigateTo(findNavController(), action)
    }

    private fun applyErrorMessage(error: String?) {
        model.errorState().value = error
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onCallClicked() {
        // The support number is a fixed literal.
        val supportNumber = "12345"
        callSupport(supportNumber)
    }

    override fun onChangePhoneClicked() {
        val appContext = requireContext()
        // Validation happens in the view model, which gets a Context for its error string.
        model.submitPhoneNumber(appContext)
    }

}
