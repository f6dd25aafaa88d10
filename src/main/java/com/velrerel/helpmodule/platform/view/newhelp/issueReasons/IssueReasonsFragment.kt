/*
 * Shows a help reason's sub-reasons as a Compose screen. A tap leads to one of four places: a
 * comment form, a running-request dialog, a running-conversation dialog, or a submission that
 * opens live chat. On the chat path, submitTicket's observed result is stored and chat info is
 * requested. When that info arrives, an event is logged, the app navigates to the new-help
 * destination, and the message goes to FreshchatHelper. selectedReason and submitTicketResponse
 * carry state between these asynchronous steps, so each must be set before the step that reads it.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.freshchat.FreshchatHelper
import app.freshchat.FreshchatHelper.FreshChatInput
import helplayouts.LayoutIds
import navigation.NavActionIds
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import newhelp.reason.ui.ReasonDetailScreen

@Instrumented
class IssueReasonsFragment :
    BaseFragment<IssueReasonsViewModel, FragmentHelpNewBinding>() {

    private val args by navArgs<IssueReasonsFragmentArgs>()
    /**
     * Set on each tap in onItemClicked and read by the later chat and submission callbacks; while
     * still null, submissions send a null reasonId and the chat hand-off is skipped.
     */
    private var selectedReason: Reason? = null
    /**
     * Latest submission result, kept so onFreshchatInfoLoaded can attach its id and message.
     */
    private var submitTicketResponse: SubmitTicketResponse? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_help_new

    override fun initViewModel() {
        val factory = IssueReasonsViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[IssueReasonsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the view model from the navigation arguments, so it needs viewModel to be assigned
        // already by initViewModel.
        viewModel.restoreState(args.reason, args.configurations, args.source)
        // Registered once per fragment in onCreate rather than per view, so it does not depend on
        // a view existing.
        registerResultListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

    }

    /**
     * Bound to viewLifecycleOwner, so the observers are dropped with the view and re-added on the
     * next onViewCreated without piling up.
     */
    private fun observeViewModel() {
        viewModel.submitTicketResult.observe(viewLifecycleOwner) {
            storeTicketResponse(it)
        }
        viewModel.reason.observe(viewLifecycleOwner) {
            showReasonContent(it)
        }
        viewModel.freshchatInfoEvent.observe(viewLifecycleOwner) {
            onFreshchatInfoLoaded(it)
        }
        viewModel.isFreshChatEnabled.observe(viewLifecycleOwner) {
            onFreshChatEnabledChanged(it)
        }
    }

    /**
     * Last step of the chat chain; the ticket id, type and subtype come from the stored response
     * and the tapped reason, and each is put as null if its source is missing.
     */
    private fun onFreshchatInfoLoaded(freshchatInfoResponse: FreshchatInfoResponse) {
        val params = Bundle().apply {
            putString("module", "help_center")
            putString("type", "live_chat")
            putString("ticket_id", submitTicketResponse?.ticketId)
            putString("ticket_type", selectedReason?.parentType)
            putString("ticket_subtype", selectedReason?.type)
        }
        trackEvent("live_chat_opened", params)
        navigateToReasonForm()
        // If selectedReason or its tag is null, the elvis return exits here after tracking and
        // navigation have already run, so only the chat hand-off is skipped.
        FreshchatHelper.handleInput(
            requireContext().applicationContext,
            FreshChatInput(
                msg = submitTicketResponse?.message,
                reasonTag = selectedReason?.tag ?: return,
                freshchatInfoResponse = freshchatInfoResponse
            )
        )
    }

    /**
     * true shows the progress indicator and false hides it.
     */
    private fun onFreshChatEnabledChanged(isEnabled: Boolean) {
        if (isEnabled) showProgress() else hideProgress()
    }

    private fun registerResultListener() {
        // Runs when a result is set under this key and submits for the last tapped reason held in
        // selectedReason.
        setFragmentResultListener("keyStartNewConversation") { _, _ ->
            onStartNewConversation()
        }
    }

    private fun onStartNewConversation() {
        viewModel.submitTicket(
            SubmitTicketRequest(
                reasonId = selectedReason?.id,
                orderId = args.orderId?.toIntOrNull(),
                sellerName = args.sellerName
            )
        )
    }

    /**
     * Navigates to new help with the same source, popping everything up to and including
     * popUpTarget off the back stack.
     */
    private fun navigateToReasonForm() {
        navigate(
            findNavController(),
            IssueReasonsFragmentDirections.toNewHelp(args.source),
            navOptions = NavOptions.Builder()
                .setPopUpTo(NavActionIds.popUpTarget, true)
                .build()
        )
    }

    private fun requestFreshchatInfo() {
        // With no signed-in user the reference id falls back to an empty string rather than null.
        val freshChatInfoRequest = FreshchatInfoRequest(
            referenceId = getPreferences().getCurrentUser()?.id?.toString().orEmpty(),
            freshchatUUID = FreshchatHelper.getFreshchatUserId2(requireContext()),
        )
        viewModel.fetchFreshchatInfo(freshChatInfoRequest)
    }

    private fun trackTicketSubtypeSelected(reason: Reason) {
        val bundle = Bundle().apply {
            putString("module", "help_center")
            putString("type", reason.type)
            putString("has_tag", reason.hasActiveComplaint.toString())
            // flow_type is put as null while configurations holds no value.
            putString("flow_type", viewModel.configurations.value?.flowType)
        }
        trackEvent("ticket_subtype_selected", bundle)
    }

    private fun trackWarningDisplayed() {
        val bundle = Bundle().apply {
            putString("module", "help_center")
            putString("warning_type", "pop_up")
            putString("flow_type", viewModel.configurations.value?.flowType)
        }
        trackEvent("warning_displayed", bundle)
    }

    private fun onBackPress() {
        val navController = findNavController()
        // A plain NavController pops directly; a NavHostController is popped through
        // NavigationController.popBackStack instead.
        if (navController !is NavHostController)
            navController.popBackStack()
        else
            NavigationController.popBackStack(navController)
    }

    /**
     * Called on a tap in ReasonDetailScreen; the reason is remembered before branching so the
     * later asynchronous callbacks can use it.
     */
    private fun onItemClicked(reason: Reason) {
        selectedReason = reason
        trackTicketSubtypeSelected(reason)
        // Only an explicit true takes the chat path; false or missing configurations fall through
        // to the complaint or form path.
        if (viewModel.configurations.value?.isFreshChatEnabled == true)
            submitOrNavigate(reason)
        else
            navigateToComplaintOrForm(reason)
    }

    private fun submitOrNavigate(reason: Reason) {
        // Only a present, empty list submits straight away; a null list or one with entries opens
        // the running-conversation dialog.
        if (viewModel.configurations.value?.activeConversations?.isEmpty() == true) {
            trackWarningDisplayed()
            viewModel.submitTicket(
                SubmitTicketRequest(
                    reasonId = reason.id,
                    orderId = args.orderId?.toIntOrNull(),
                    sellerName = args.sellerName
                )
            )
        } else {
            navigate(
                findNavController(),
                IssueReasonsFragmentDirections.toRunningConversationDialog(
                    configurations = viewModel.configurations.value ?: Configurations(),
                    reason = reason,
                    orderId = args.orderId
                )
            )
        }
    }

    private fun navigateToComplaintOrForm(reason: Reason) {
        if (reason.hasActiveComplaint) {
            trackWarningDisplayed()
            navigate(
                findNavController(),
                IssueReasonsFragmentDirections.toRunningRequestDialog(
                    configurations = viewModel.configurations.value ?: Configurations()
                )
            )
        } else {
            navigate(
                findNavController(),
                IssueReasonsFragmentDirections.toComplaintAddComment(
                    reason.apply { parentType = type },
                    viewModel.configurations.value?.maxCommentCharactersLength ?: 300,
                    args.source,
                    args.orderId,
                    args.isMarketPlace,
                )
            )
        }
    }

    private fun storeTicketResponse(
        response: SubmitTicketResponse
    ) {
        // Stored before requesting chat info because onFreshchatInfoLoaded reads it when that
        // reply arrives.
        submitTicketResponse = response
        requestFreshchatInfo()
    }

    private fun showReasonContent(reason: Reason) {
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed; each new
            // reason emission replaces the content through setContent.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ReasonDetailScreen(
                    reason = reason,
                    onClick = ::onBackPress,
                    onReasonClick = ::onItemClicked
                )
            }
        }

    }
}
