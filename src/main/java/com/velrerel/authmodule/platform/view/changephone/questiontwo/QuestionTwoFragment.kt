/*
 * Shows the second security question of the change-phone flow, takes its answer and submits both
 * answers through QuestionTwoViewModel. The navigation arguments carry the phone number, the
 * question array and the first answer, and bindData copies them into the view model for
 * buildParams to read later. The view model reports back through LiveData: a non-null dummyResult
 * moves on to code generation, a 401 status restarts the flow, and loading toggles the progress
 * indicator. State is reset in both onStart and onStop so that values left from an earlier visit
 * do not fire these observers again.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.authmodule.databinding.FragmentQuestionTwoBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment
import app.res.ColorRes2
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds

class QuestionTwoFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), RegisterFragmentHandler {
    /**
     * Parsed lazily from the fragment arguments by QuestionTwoFragmentArgs.fromBundle, which
     * throws if any argument is missing or null.
     */
    val args: QuestionTwoFragmentArgs by navArgs()
    override fun getLayoutId(): Int = LayoutIds.fragment_question_two

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getViewBinding() as FragmentQuestionTwoBinding).setViewModel(mViewModel as QuestionTwoViewModel)
        (getViewBinding() as FragmentQuestionTwoBinding).setFragment(this)

        bindData()
        setupListeners()
    }

    /**
     * Reads questions[1], so the argument array must hold at least two questions or this throws
     * when the view is created.
     */
    private fun bindData() {
        (mViewModel as QuestionTwoViewModel).mobile.set(args.mobile)
        (mViewModel as QuestionTwoViewModel).answerOneText.set(args.answerOneText)

        (getViewBinding() as FragmentQuestionTwoBinding).setSecurityQuestion(args.questions[1])
    }

    private fun setupListeners() {
        (getViewBinding() as FragmentQuestionTwoBinding).answerInput.requestFocus()
        showKeyboard((getViewBinding() as FragmentQuestionTwoBinding).answerInput)

        (getViewBinding() as FragmentQuestionTwoBinding).answerInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only the button tint follows the text; the button itself stays clickable. Typing "a"
            // gives the enabled tint and clearing back to empty gives the disabled one. Two spaces
            // also get the enabled tint, even though validateAnswerTwo later rejects them after
            // trimming.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length == 0) {
                        (getViewBinding() as FragmentQuestionTwoBinding).nextButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ColorRes2.button_disabled
                            )
                        )
                    } else {
                        (getViewBinding() as FragmentQuestionTwoBinding).nextButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ColorRes2.button_enabled
                            )
                        )

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        (mViewModel as QuestionTwoViewModel).errorMessage.observe(viewLifecycleOwner) {
            (mViewModel as QuestionTwoViewModel).messageLiveData().value = it
        }
        (mViewModel as QuestionTwoViewModel).dummyResult.observe(viewLifecycleOwner) { result ->
            result?.let {

                // Reached only for a non-null result; resetState posts null so that a value kept
                // from an earlier visit does not navigate again.
                val action =
                    QuestionTwoFragmentDirections.toChangePhoneGenerateCode(
                        args.mobile
                    )
                navigateTo(findNavController(), action)
            }
        }

        (mViewModel as QuestionTwoViewModel).statusCode.observe(viewLifecycleOwner) {
            // Null and the 0 posted by resetState are ignored; only a 401 makes this observer act.
            it?.let { code ->

                if (code == 401) {
                    navigateAway()
                }
            }

        }
        (mViewModel as QuestionTwoViewModel).loading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Pops the back stack up to and including pop_up_destination before starting over, so Back
     * cannot return to the questions.
     */
    private fun navigateAway() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(ViewIds.pop_up_destination, true).build()
        val action = QuestionTwoFragmentDirections.actionStartOver()
        navigateWithOptions(findNavController(), action, navOptions)
    }

    /** A 401 here means wrong answers: the status observer opens their screen, not the sign-in. */
    override fun handleErrorResponse(code: Int, responseMessage: String) {
        if (code != 401) super.handleErrorResponse(code, responseMessage)
    }

    /**
     * Supplies QuestionTwoViewModelFactory, which builds the whole network and use-case chain; if
     * a view model is already stored for this fragment, that one is reused instead.
     */
    override fun initViewModel() {
        mViewModel = ViewModelProviders.of(this, QuestionTwoViewModelFactory(requireContext()))
            .get(QuestionTwoViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Reset state of the view model
        resetState()
    }

    /**
     * postValue applies on the main thread later, so observers see the cleared values only after
     * this call returns, not during it.
     */
    private fun resetState() {
        (mViewModel as QuestionTwoViewModel).answerTwoText.set("")
        (mViewModel as QuestionTwoViewModel).dummyResult.postValue(null)
        (mViewModel as QuestionTwoViewModel).statusCode.postValue(0)
        (mViewModel as QuestionTwoViewModel).loading().postValue(false)
    }

    override fun onStop() {
        super.onStop()
        // Reset state of the view model
        resetState()
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Submits only after validation passes; a failed check sets errorMessage, which the observer
     * forwards to the message LiveData.
     */
    override fun onNextClick() {
        if ((mViewModel as QuestionTwoViewModel).validateAnswerTwo()) {
            val params = (mViewModel as QuestionTwoViewModel).buildParams(args.questions)
            (mViewModel as QuestionTwoViewModel).submitAnswers(params)
        }
    }
}
