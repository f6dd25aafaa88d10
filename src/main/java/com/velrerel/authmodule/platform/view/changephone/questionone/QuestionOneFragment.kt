/*
 * Shows the first security question of the phone-change flow, collects its answer, and moves to
 * the second-question screen only when the answer is not blank. Navigation arguments supply the
 * mobile number and the question array. bindArguments copies them into the view model and binding,
 * and setupViews wires the button tint and observes errors and loading. onNextClick asks the view
 * model to validate, then builds directions carrying the mobile, every question and the typed
 * answer. onStart clears the answer each time the fragment starts, including when it is returned
 * to.
 */
package com.velrerel.authmodule.platform.view.changephone.questionone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import app.res.ColorRes
import com.velrerel.authmodule.databinding.FragmentQuestionOneBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment

class QuestionOneFragment : BaseFragment<QuestionOneViewModel, FragmentQuestionOneBinding>(),
    RegisterFragmentHandler {
    /**
     * Read lazily from the fragment's arguments through QuestionOneFragmentArgs.fromBundle, which
     * throws if questions or mobile is missing or null.
     */
    val args: QuestionOneFragmentArgs by navArgs()

    private fun resetAnswer() {
        viewModel.answer.set("")
    }

    private fun bindArguments() {
        viewModel.mobile.set(args.mobile)
        // Only index 0 is shown here, so the array must hold at least one question; an empty array
        // throws on this line.
        binding.setSecurityQuestion(args.questions[0])
    }

    private fun setupViews() {
        binding.answerInput.requestFocus()
        // Returning false lets the EditText still handle the touch itself after focus is
        // requested.
        binding.answerInput.setOnTouchListener { field, _ -> field.requestFocus(); false }
        binding.answerInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A null s leaves the tint as it was. Any character, even a single space, selects
            // input_filled, although validateAnswer trims and would still reject "  ".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tint the submit button depending on whether an answer was typed
                if (s != null) if (s.isEmpty()) binding.submitButton.background.setTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        ColorRes.input_empty
                    )
                ) else binding.submitButton.background.setTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        ColorRes.input_filled
                    )
                )
            }
        })
        // Relays each error posted by validateAnswer into messageLiveData, tied to the view's
        // lifecycle so it stops when the view is destroyed.
        viewModel.errorMessage.observe(viewLifecycleOwner, { message ->
            viewModel.messageLiveData.setValue(message)
        })
        viewModel.loading().observe(viewLifecycleOwner, { valid ->
            if (valid) showLoading()
            else hideLoading()
        })
    }

    private fun navigateToNext() {
        // The whole questions array is passed on with the first answer, so the next screen gets
        // both the questions and this answer.
        val directions: NavDirections = QuestionOneFragmentDirections.actionToQuestionTwo(
            args.mobile,
            args.questions,
            viewModel.answer.get()
        )
        navigateSafely(findNavController(), directions)
    }

    override fun onStart() {
        super.onStart()
        resetAnswer()
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_question_one
    override fun initViewModel() {
        val viewModelFactory = QuestionOneViewModelFactory(requireContext())
        // A factory is needed because QuestionOneViewModel takes a constructor argument.
        attachViewModel(ViewModelProviders.of(this, viewModelFactory).get(QuestionOneViewModel::class.java))
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onNextClick() {
        // On a blank answer validateAnswer posts the error itself and returns false, so nothing
        // else happens here.
        if (viewModel.validateAnswer()) navigateToNext()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both binding variables are set before bindArguments runs, so the layout's bindings
        // already have the view model and fragment when the question is set.
        binding.setQuestionOneViewModel(viewModel)
        binding.setQuestionOneFragment(this)

        bindArguments()
        setupViews()
    }
}
