/*
 * Hosts a Compose screen where the user adds a comment to a complaint reason chosen earlier in
 * navigation. Typing updates a single lazily created SubmitTicketRequest held by the fragment, and
 * pressing send fills in the reason id and parsed order id from the navigation arguments before
 * handing the request to the fragment-scoped view model. The view model's loading stream toggles
 * the progress indicator, and its submitResult stream triggers navigation to the final page with
 * the returned ticket id. While the fragment exists, the activity window's soft-input mode is set
 * to adjust nothing, and onDestroy restores it.
 */
package com.velrerel.helpmodule.platform.view.newhelp.addComment

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import helplayouts.LayoutIds

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import com.newrelic.agent.android.instrumentation.Instrumented

import screens.ComplaintAddCommentScreen

@Instrumented
class ComplaintAddCommentFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    companion object {

        /**
         * Asserts a non-null response, so a null posted to submitResult throws instead of
         * navigating.
         */
        private fun ComplaintAddCommentFragment.onTicketSubmitted(response: SubmitTicketResponse?) =
            navigateToSuccess(response!!)

        /**
         * Maps the view model's loading flag directly onto the base fragment's progress indicator.
         */
        private fun ComplaintAddCommentFragment.onSubmittingChanged(submitting: Boolean) =
            if (submitting) {
                showLoading()
            } else {
                hideLoading()
            }

        private fun createEmptyRequest() = SubmitTicketRequest()
    }

    /**
     * Stays null when onCreate finds no activity or window, and in that case onDestroy restores
     * nothing.
     */
    private var savedSoftInputMode: Int? = null
    /**
     * Created on first access and kept for the fragment's lifetime, so comment edits and every
     * send touch the same object; a second send resubmits it with whatever it already holds.
     */
    private val request by lazy { createEmptyRequest() }
    private val args: ComplaintAddCommentFragmentArgs by navArgs()

    override fun getLayoutId() = LayoutIds.fragment_help_new

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                ComplaintAddCommentViewModelFactory(requireContext())
            ).get(ComplaintAddCommentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before the override below so that onDestroy can put the original mode back.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        //keep the window from resizing or panning when the keyboard shows
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }


    override fun onDestroy() {
        //returns to the previous mode
        savedSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and added
        // again on recreation without piling up.
        observeViewModel()
        setupCompose()
    }

    private fun observeViewModel() {
        (viewModel as ComplaintAddCommentViewModel).submitResult.observe(viewLifecycleOwner) {
            onTicketSubmitted(it)
        }
        (viewModel as ComplaintAddCommentViewModel).loading.observe(viewLifecycleOwner) {
            onSubmittingChanged(it)
        }
    }

    private fun setupCompose() {
        (binding as FragmentHelpNewBinding).composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, following the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both ticketType and ticketVerdict receive the reason's name.
                ComplaintAddCommentScreen(
                    ticketType = args.reason.name,
                    ticketVerdict = args.reason.name,

                    onBackPress = this@ComplaintAddCommentFragment::onBackPress,
                    onSendClicked = this@ComplaintAddCommentFragment::onSendClicked,
                    onTextChanged = this@ComplaintAddCommentFragment::onCommentTextChanged,
                )
            }
        }
    }

    private fun onBackPress() {
        findNavController().popBackStack()
    }

    private fun onCommentTextChanged(comment: String) {
        // Overwrites the message on each change, so the request holds the latest full text rather
        // than accumulating pieces.
        request.additionalMessage = comment
    }

    private fun onSendClicked() {
        request.apply {
            this.reasonId = args.reason.id
            // A missing or non-numeric orderId argument becomes null; for example "123" gives 123
            // while "A12" gives null.
            this.orderId = args.orderId?.toIntOrNull()
        }
        (viewModel as ComplaintAddCommentViewModel).submitTicket(request)

    }

    /**
     * A null ticketId is passed on as an empty string, while reason, source and the marketplace
     * flag are forwarded unchanged from this fragment's own arguments.
     */
    private fun navigateToSuccess(response: SubmitTicketResponse) {
        navigate(
            findNavController(),
            ComplaintAddCommentFragmentDirections.actionComplaintAddCommentFragmentToComplaintFinalPageFragment(
                ticketId = response.ticketId ?: "",
                reason = args.reason,
                source = args.source,
                isMarketPlace = args.isMarketPlace
            )
        )
    }

}
