/*
 * Lets the user pick sub-reasons for a help reason, write a comment and submit a ticket, then
 * moves to the final complaint page. onViewCreated registers observers, sets up the Compose
 * screen, seeds the view model with the reason's sub-reasons and logs a screen event. Compose
 * callbacks fill viewModel.submitTicketRequest and trigger submitTicket. The resulting
 * submitResponse drives navigation. handledSubmitResponse lives on the fragment rather than the
 * view, so a response redelivered to a new view's observer is recognised and not acted on twice.
 */
package com.velrerel.helpmodule.platform.view.newhelp.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import resources.R as ResourcesR
import app.help.ui.SuggestionsScreen

class SuggestionsFragment : BaseFragment<SuggestionsViewModel, FragmentHelpNewBinding>() {

    private val args: SuggestionsFragmentArgs by navArgs()

    /**
     * Holds the last response that caused navigation, compared by identity in the observer.
     */
    private var handledSubmitResponse: SubmitTicketResponse? = null

    override fun getLayoutId(): Int = R.layout.fragment_help_new

    override fun initViewModel() {
        val viewModelFactory = SuggestionsViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupCompose()
        loadSubReasons()
        trackScreenView()
    }

    private fun observeViewModel() {
        viewModel.submitResponse.observe(viewLifecycleOwner) { response ->
            if (response === handledSubmitResponse) return@observe
            // Recorded before navigating, so a later delivery of the same object returns early.
            handledSubmitResponse = response
            navigateToSuccess(response!!)
        }
        // Maps the view model's loading flag onto the inherited loading indicator.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    // Type of the sub-reason whose id matches the first selected reason id
    private fun findReasonType(): String? {
        // Yields null when the reason has no sub-reasons, nothing is selected, or no sub-reason id
        // matches.
        return args.reason.subReasons
            ?.find { it.id == viewModel.selectedReasonIds.firstOrNull() }
            ?.type
    }

    private fun trackScreenView() {
        val analyticParameters = Bundle()
        analyticParameters.putString("module", "help_center")
        // Records the configured flow type so the event can be split by flow.
        analyticParameters.putString("flow_type", args.configurations.flowType)
        logAnalyticsEvent("suggestions_clicked", analyticParameters)
    }

    private fun onBackPress() {
        findNavController().popBackStack()
    }

    private fun onSendClicked() {
        // The ticket carries the parent reason id, with the selected sub-reason ids copied into a
        // new list as tags.
        viewModel.submitTicketRequest.reasonId = args.reason.id
        viewModel.submitTicketRequest.tags = viewModel.selectedReasonIds.toList()
        viewModel.submitTicket()
    }

    private fun onSendDimmedClicked() {
        // A selected reason with nothing to send means the comment failed validation; otherwise
        // no suggestion was picked.
        val message = getString(
            if (viewModel.containsSelectedReason()) ResourcesR.string.comment_text_validation_error
            else ResourcesR.string.no_suggestions_selected_error
        )
        showMessage(message)
    }

    /**
     * Runs on each text change and recomputes canSubmit, so the send button's enabled state
     * follows the comment.
     */
    private fun onCommentTextChanged(comment: String) {
        viewModel.submitTicketRequest.additionalMessage = comment
        viewModel.updateCanSubmit()
    }

    private fun navigateToSuccess(submitTicketResponse: SubmitTicketResponse) {
        // Captures the old type before overwriting it. For example, a reason of type A with a
        // selected sub-reason of type B ends with parentType A and type B. This mutates the cached
        // args object itself.
        args.reason.parentType = args.reason.type
        args.reason.type = findReasonType()
        // A null ticket id is passed on as an empty string.
        navigateTo(
            findNavController(),
            SuggestionsFragmentDirections.toComplaintFinalPage(
                submitTicketResponse.ticketId.orEmpty(),
                args.reason,
                args.source,
                args.isMarketPlace
            )
        )
    }

    private fun loadSubReasons() {
        // Null sub-reasons give an empty set, and equal entries collapse into one.
        viewModel.selectedReasons = args.reason.subReasons?.toSet().orEmpty()
    }

    private fun setupCompose() {
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SuggestionsScreen(
                    reason = args.reason,
                    maxLength = args.configurations.maxCommentCharactersLength ?: 300,
                    model = viewModel,
                    onHeaderClick = ::onBackPress,
                    onSecondAction = ::onSendClicked,
                    onThirdAction = ::onSendDimmedClicked,
                    onCommentTextChanged = ::onCommentTextChanged,
                )
            }
        }
    }
}
