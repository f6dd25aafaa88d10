/*
 * A dialog that lets the user either return to a running chat or start a new one. initViewModel
 * creates a NewHelpViewModel, and every later cast of viewModel relies on it. onViewCreated
 * observes conversationLiveData to show or hide the Compose view, then sets Compose content whose
 * callbacks route back to this class. Going to the current conversation fetches chat info; when
 * freshchatLiveData emits, the dialog logs an event, dismisses itself and hands the tag and
 * response to FreshchatHelper. Starting a new chat instead posts the fragment result
 * "keyStartNewConversation" for the caller and dismisses.
 */
package com.velrerel.helpmodule.platform.view.newhelp.runningConversation

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.helpmodule.databinding.DialogRunningRequestBinding
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModel
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModelFactory

import helplayouts.LayoutIds
import app.prefs.loginDetails

import app.conversation.ui.ConversationDialog
import app.freshchat.FreshchatHelper

class RunningConversationDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Read lazily from the fragment arguments through RunningConversationDialogArgs.fromBundle,
     * which throws if configurations or reason is missing.
     */
    private val args: RunningConversationDialogArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.dialog_running_request

    companion object {}

    /**
     * The observer is tied to viewLifecycleOwner, so it stops receiving once the dialog's view is
     * destroyed.
     */
    private fun observeConversationState() {
        (viewModel as NewHelpViewModel).conversationLiveData.observe(viewLifecycleOwner) { hasActiveChat ->
            if (hasActiveChat) {
                showActiveConversation()
            } else {
                hideActiveConversation()
            }
        }
    }

    /** The choice between the running conversation and a new one shows only while one is running. */
    private fun showActiveConversation() {
        binding<DialogRunningRequestBinding>().composeView.visibility = View.VISIBLE
    }

    private fun hideActiveConversation() {
        // GONE also removes the view from layout, not just from sight.
        binding<DialogRunningRequestBinding>().composeView.visibility = View.GONE
    }

    private fun buildFreshchatInfoRequest(): FreshchatInfoRequest {
        // Falls back to an empty string when preferences, login details or the id are absent.
        val id = appPreferences?.loginDetails?.id?.toString().orEmpty()
        val freshchatUserId = FreshchatHelper.getFreshchatUserId2(requireContext())
        return FreshchatInfoRequest(id, freshchatUserId)
    }

    private fun onCreateNewConversationsClicked() {
        // The bundle is empty; the listener acts on the key alone.
        setFragmentResult("keyStartNewConversation", bundleOf())
        dismiss()
    }

    private fun onGoToCurrentConversationClicked() {
        // Only the first active conversation is used; a null or empty list makes the tap do
        // nothing.
        args.configurations.activeConversations?.firstOrNull()?.let { activeConversation ->
            // A fetch already awaiting its result is not requested again; after a failed one a
            // tap fetches again.
            if ((viewModel as NewHelpViewModel).showLoading.value == true) return@let
            (viewModel as NewHelpViewModel).fetchFreshchatInfo(buildFreshchatInfoRequest(), NewHelpViewModel.OpeningType.CURRENT_CONVERSATION)

            (viewModel as NewHelpViewModel).freshchatLiveData.observe(viewLifecycleOwner) { (_, freshchatInfoResponse) ->
                val params = Bundle().apply {
                    putString("module", "help_center")
                    putString("type", "live_chat")
                    putString("ticket_id", activeConversation.ticketId)
                    putString("ticket_type", activeConversation.type)
                    putString("ticket_subtype", activeConversation.subType)
                }
                logEvent("live_chat_opened", params)

                // The event is logged before dismissal, so it is recorded even if no chat is
                // opened afterwards.
                dismiss()
                val applicationContext = requireContext().applicationContext

                // Without a conversationTag, the dialog has already closed but no chat is opened.
                activeConversation.conversationTag?.let { conversationTag ->
                    FreshchatHelper.handleInput(
                        applicationContext,
                        FreshchatHelper.FreshChatInput(
                            reasonTag = conversationTag,
                            freshchatInfoResponse = freshchatInfoResponse
                        )
                    )
                }
            }
        }
    }

    override fun initViewModel() {
        val factory = NewHelpViewModelFactory(requireContext())
        // The provider is scoped to this fragment, so the view model lives as long as the dialog
        // does.
        val viewModel = ViewModelProvider(this, factory)[NewHelpViewModel::class.java]
        setViewModel(viewModel)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeConversationState()
        binding<DialogRunningRequestBinding>().composeView.apply {
            // Disposes the composition together with the view tree's lifecycle, matching the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConversationDialog(
                    onGoToCurrentConversationClicked = ::onGoToCurrentConversationClicked,
                    onCreateNewConversationsClicked = ::onCreateNewConversationsClicked,
                    onCloseClicked = { dismiss() }
                )
            }
        }
    }
}
