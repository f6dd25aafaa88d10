/*
 * Shows the active conversations passed in through navigation arguments as a Compose list and,
 * when chat is enabled, opens a chat for the tapped row. A tap stores the conversation and asks
 * NewHelpViewModel for chat info. The view model's LiveData then delivers the response, which is
 * paired with the stored conversation's tag, handed to FreshchatHelper and logged, and the stored
 * conversation is then cleared. A separate loading LiveData toggles the base fragment's loading
 * indicator. Each observer casts getViewModel() to NewHelpViewModel, so it depends on
 * initViewModel having set that type.
 */
package com.velrerel.helpmodule.platform.view.newhelp.currentComplaints

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import helplayouts.LayoutIds
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.freshchat.FreshchatHelper
import app.newhelp.ui.ConversationScreen
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import com.velrerel.helpmodule.core.data.model.newhelp.ActiveConversation
import com.velrerel.helpmodule.databinding.FragmentCurrentComplaintsBinding
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModel
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModelFactory
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class CurrentComplaintsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private val args by navArgs<CurrentComplaintsFragmentArgs>()

    /**
     * Holds the tapped row between the request and the response, and is null otherwise.
     */
    private var activeConversation: ActiveConversation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and added
        // again when it is recreated.
        observeViewModel()
        // This runs on every view creation, so returning to this fragment from the back stack logs
        // the event again.
        trackActiveTicketsOpened()
    }

    private fun observeViewModel() {
        (getViewModel() as NewHelpViewModel).loadingLiveData.observe(viewLifecycleOwner, ::onLoadingChanged)
        (getViewModel() as NewHelpViewModel).freshchatLiveData.observe(viewLifecycleOwner, ::onFreshchatInfoReceived)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Only the second element of the pair is read, and its cast throws if it is not a
     * FreshchatInfoResponse.
     */
    private fun onFreshchatInfoReceived(it: Pair<*, *>) {
        val applicationContext = requireContext().applicationContext
        // Runs only after a row was tapped, because onItemClicked is the only place
        // activeConversation is set. LiveData also redelivers its latest value when re-observed.
        // The field is cleared once handled, so a redelivered value on a recreated view does
        // nothing.
        activeConversation?.conversationTag?.let { tag ->
            val input = FreshchatHelper.FreshChatInput(
                reasonTag = tag,
                freshchatInfoResponse = it.second as FreshchatInfoResponse,
            )
            FreshchatHelper.handleInput(applicationContext, input)

            val bundle = Bundle()
            bundle.putString("module", "help_center")
            bundle.putString("type", "live_chat")
            // Ticket fields may be null, and putString stores the null as given.
            bundle.putString("ticket_id", activeConversation?.ticketId)
            bundle.putString("ticket_type", activeConversation?.type)
            bundle.putString("ticket_subtype", activeConversation?.subType)
            logEvent("live_chat_opened", bundle)
            activeConversation = null
        }
    }

    private fun requestFreshchatInfo() {
        val user: User? = getPreferences().getCurrentUser()
        // Uses the user id as the phone value, or an empty value when no user or id is stored.
        val userPhoneNumber = user?.id?.toString() ?: ""
        val userFreshchatId = FreshchatHelper.getFreshchatUserId2(requireContext())
        val request = FreshchatInfoRequest(userPhoneNumber, userFreshchatId)
        (getViewModel() as NewHelpViewModel).fetchFreshchatInfo(request, NewHelpViewModel.OpeningType.CURRENT_CONVERSATION)
    }

    private fun trackActiveTicketsOpened() {
        val bundle = Bundle().apply {
            putString("module", "help_center")
            putString("flow_type", args.configurations.flowType)
            putString(
                "active_tickets_count",
                args.configurations.activeConversations?.size.toString(),
            )
        }
        logEvent("active_tickets_opened", bundle)
    }

    private fun onBackPress() {
        // A NavHostController is popped through the monitoring library's NavigationController. Any
        // other controller pops directly.
        when (val navController = findNavController()) {
            is NavHostController -> NavigationController.popBackStack(navController)
            else -> navController.popBackStack()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.currentComplaints
    }

    override fun initViewModel() {
        val viewModelFactory = NewHelpViewModelFactory(requireContext())
        // The view model is scoped to this fragment, so it survives view recreation and its
        // LiveData redelivers the last value.
        setViewModel(ViewModelProvider(this, viewModelFactory)[NewHelpViewModel::class.java])
    }

    private fun onItemClicked(conversation: ActiveConversation) {
        // The flag is nullable, so null counts as disabled and the tap does nothing.
        if (args.configurations.isFreshChatEnabled == true) {
            // This is set before the request so that the response handler can find the tag.
            activeConversation = conversation
            requestFreshchatInfo()
        }
    }

    private fun setupComposeContent() {
        (getBinding() as FragmentCurrentComplaintsBinding).composeView.apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ConversationScreen(
                    conversations = args.configurations.activeConversations ?: listOf(),
                    onItemClick = ::onItemClicked,
                    emptyAction = ::onBackPress,
                )
            }
        }
    }
}
