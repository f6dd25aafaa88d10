/*
 * Runs the help landing screen. On creation it asks the view model for help items for the
 * navigation source and registers a result listener; once the view exists it observes the view
 * model's LiveData. When the app-support response arrives it initializes Freshchat if enabled,
 * renders the Compose LandingScreen and logs the menu opening. A tapped reason is routed by its
 * action string to contact-us, orders, sublist, suggestion or start-conversation flows. A
 * submitted ticket leads to a Freshchat info fetch and then a new chat, with selectedReason and
 * submitTicketResponse carrying state between these asynchronous steps.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.freshchat.FreshchatHelper
import app.freshchat.FreshchatHelper.FreshChatInput
import app.help.compose.LandingScreen
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModel.OpeningType

class NewHelpFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Set on every reason tap before any routing happens. The result listener later uses its id,
     * and startNewConversation uses its tag and types. While it is null, startNewConversation
     * returns before opening a chat.
     */
    private var selectedReason: Reason? = null
    /**
     * Stored by the submitTicketLiveData observer so startNewConversation can send its message as
     * the chat text and log its ticketId.
     */
    private var submitTicketResponse: SubmitTicketResponse? = null

    private val args: NewHelpFragmentArgs by navArgs()
    override fun getLayoutId(): Int = R.layout.fragment_help_new
    override fun initViewModel() {
        // Every getViewModel() cast to NewHelpViewModel in this class relies on the factory
        // registering that type here.
        setViewModel(ViewModelProvider(this, NewHelpViewModelFactory(requireContext())).get(NewHelpViewModel::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested during onCreate, before any observer exists; LiveData hands its latest value
        // to the observers attached later in onViewCreated.
        loadAppSupport()
        // Registered in onCreate so the listener is in place before any other destination can
        // deliver the start-conversation result.
        registerResultListener()
        logScreenView("Help_center_homepage","NEW_HELP_FRAGMENT",Bundle())
    }

    override fun onDestroy() {
        // The close event is logged before super.onDestroy() tears the fragment down.
        logEvent("close_Help",Bundle())
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {

        (getViewModel() as NewHelpViewModel).apply {

            // first is the opening type and second is the Freshchat info. NEW_CONVERSATION comes
            // from the ticket submission path, CURRENT_CONVERSATION from handleCurrentComplaint.
            freshchatLiveData.observe(viewLifecycleOwner) { pair ->
                when (pair.first) {
                    OpeningType.NEW_CONVERSATION ->
                        startNewConversation(pair.second)
                    OpeningType.CURRENT_CONVERSATION ->
                        openLiveChat(pair.second)
                }
            }
            // The ticket is stored before the fetch starts, so the field is already set when
            // freshchatLiveData later calls startNewConversation.
            submitTicketLiveData.observe(viewLifecycleOwner) { ticket ->

                submitTicketResponse = ticket

                fetchFreshchatInfo(
                    createFreshchatRequest(),
                    OpeningType.NEW_CONVERSATION
                )
            }

            // A null response is skipped. Freshchat is initialized before the screen is built so a
            // chat can be opened from it. Each non-null value runs all three steps again,
            // including another open_Help event.
            appSupport.observe(viewLifecycleOwner) { response ->
                response ?: return@observe

                initFreshchat(response.configurations)

                setupComposeContent(response)

                logMenuOpened()
            }

            backEvent.observe(viewLifecycleOwner) {
                navigateBack()
            }

            contactUsLiveData.observe(viewLifecycleOwner) {
                // Null contact-us values are ignored rather than passed on.
                handleContactUs(it ?: return@observe)
            }
            loadingState.observe(viewLifecycleOwner) {
                if(it){
                    showLoading()
                }else {
                    hideLoading()
                }
            }
        }

    }

    private fun registerResultListener() {
        // When a result arrives under this key, its bundle is ignored and a ticket is submitted
        // for the last tapped reason. If no reason has been tapped, reasonId is null.
        setFragmentResultListener(
            "keyStartNewConversation"
        ) { _, _ ->

            (getViewModel() as NewHelpViewModel)
                .submitTicket(
                    SubmitTicketRequest(
                        reasonId = selectedReason?.id
                    )
                )
        }
    }

    private fun loadAppSupport() {
        (getViewModel() as NewHelpViewModel)
            .fetchHelpItems(args.source)
    }

    private fun initFreshchat(configurations: Configurations?) {

        // Initialization happens only when the flag is exactly true; a null configurations object
        // or a null flag skips it.
        if (configurations?.isFreshChatEnabled == true) {

            FreshchatHelper.initialize(
                requireContext().applicationContext,
                FreshchatInfoResponse(
                    appId = configurations.appId,
                    appKey = configurations.appKey,
                    domain = configurations.domain
                )
            )
        }
    }

    private fun logMenuOpened() {

        val viewModel = getViewModel() as NewHelpViewModel

        // Counts are sent as strings, so two active conversations become "2". The "source" key is
        // added only for marketplace entries.
        val bundle = Bundle().apply {

            putString("module", "menu_bar")
            putString(
                "active_tickets_count",
                viewModel.activeConversations.size.toString()
            )
            putString("flow_type", viewModel.configurations.flowType)
            putString("flow_source",args.source)
            if(args.isMarketPlace){
                putString("source", "marketplace")
            }
        }

        logEvent(
            "open_Help",
            bundle
        )
    }

    private fun handleReasonSelected(reason: Reason) {

        selectedReason = reason

        // The action string is compared with HelpActionType values. An action matching none of
        // them only records selectedReason. Suggestions are the one branch that logs nothing, and
        // contact-us info comes back through contactUsLiveData.
        when (reason.action) {
            HelpActionType.CONTACT_US.value -> {
                logContactUsSelected()
               (getViewModel() as NewHelpViewModel).fetchContactUsInfo(args.source)
            }
            HelpActionType.ORDERS_PAGE.value -> {
                logTicketTypeSelected(reason)
                navigateOrders(reason)
            }
            HelpActionType.SUBLIST.value -> {
                logTicketTypeSelected(reason)
                navigateSublist(reason)
            }
            HelpActionType.SUGGESTION_ACTION.value -> {
                navigateSuggestion(reason)
            }
            HelpActionType.START_CONVERSATION.value -> {
                logTicketTypeSelected(reason)
                routeStartConversation(reason)
            }
        }
    }
    private fun routeStartConversation(reason: Reason) {

        val configurations =
            (getViewModel() as NewHelpViewModel).configurations

        val config = configurations

        // With Freshchat enabled, the check is whether any conversation is running; otherwise
        // routeReason checks this particular reason.
        if (config.isFreshChatEnabled == true) {
            startNewTicketFlow(reason)
        } else {
            routeReason(reason)
        }
    }
    private fun startNewTicketFlow(reason: Reason) {

        val viewModel = getViewModel() as NewHelpViewModel

         // Any active conversation opens the running-conversation dialog with the reason instead
         // of submitting. With none, the ticket is submitted and its response comes back through
         // submitTicketLiveData.
         if (viewModel.activeConversations.isNotEmpty()) {
            logWarningDisplayed()
            navigate(
                findNavController(),
                NewHelpFragmentDirections
                    .actionToRunningConversationDialog(
                        viewModel.configurations,
                        reason
                    )
            )
        } else {
            viewModel.submitTicket(
                SubmitTicketRequest(
                    reasonId = reason.id
                )
            )

        }
    }

    private fun createFreshchatRequest():FreshchatInfoRequest{
        // With no current user, or no id, the request carries an empty userId next to the
        // Freshchat guest id.
        val userId = getPreferences().getCurrentUser()?.id?.toString() ?: ""
         val guestId =
            FreshchatHelper.getFreshchatUserId2(requireContext())

        val freshChatInfoRequest = FreshchatInfoRequest(userId,guestId)
      return freshChatInfoRequest
    }
    private fun routeReason(reason: Reason) {

        // An active conversation for this reason leads to the running-request dialog; otherwise
        // the comment form opens.
        if ((getViewModel() as NewHelpViewModel)
                .hasActiveConversationFor(reason)
        ) {
            navigateToComplaints()
        } else {
            navigateToReasonForm(reason)
        }
    }
    private fun navigateToReasonForm(reason: Reason) {

        val viewModel = getViewModel() as NewHelpViewModel

        // The comment limit is read from the latest appSupport value rather than from
        // viewModel.configurations.
        navigate(
            findNavController(),
            NewHelpFragmentDirections.actionToComplaintAddCommentFragment(
                reason = reason,
                // 300 characters when the configurations give no limit
                commentLength = viewModel.appSupport.value?.configurations?.maxCommentCharactersLength ?: 300,
                source = args.source,
                isMarketPlace = args.isMarketPlace
            )
        )
    }
    private fun handleContactUs(contactUsResponse: ContactUsResponse){

        // The bottom sheet appears only when at least one channel has a value. With the Facebook
        // URL, WhatsApp number and support number all null or empty, the tap does nothing.
        if(contactUsResponse.facebookUrl.isNullOrEmpty() &&
            contactUsResponse.whatAppNumber.isNullOrEmpty() &&
            contactUsResponse.supportNumber.isNullOrEmpty())
            return

        navigate(
            findNavController(),
            NewHelpFragmentDirections.actionToContactUsBottomSheet(
                (getViewModel() as NewHelpViewModel).configurations,
                contactUsResponse
            )
        )
    }

    private fun handleCurrentComplaint() {

        val viewModel =
            getViewModel() as NewHelpViewModel

        // No active conversations means the contact button does nothing.
        if (viewModel.activeConversations.isEmpty()) {
            return
        }

        when {
            // Exactly one conversation with Freshchat on opens that chat directly through
            // CURRENT_CONVERSATION. Two or more, for example three, or Freshchat off, open the
            // list screen.
            viewModel.activeConversations.size == 1 &&
                    viewModel.configurations.isFreshChatEnabled == true ->
                viewModel.fetchFreshchatInfo(createFreshchatRequest(), OpeningType.CURRENT_CONVERSATION)

            else ->
                navigateToCurrentComplaintsList(viewModel.configurations)
        }
    }

    private fun openLiveChat(response: FreshchatInfoResponse) {

        // The first active conversation matches the single-conversation case chosen in
        // handleCurrentComplaint. An empty list returns without opening anything.
        val ticket =
            (getViewModel() as NewHelpViewModel)
                .activeConversations
                .firstOrNull()
                ?: return

        // A null conversationTag returns from the whole method inside the argument list, so
        // neither the chat nor the event happens.
        FreshchatHelper.handleInput(
            requireContext(),
            FreshChatInput(
                reasonTag = ticket.conversationTag ?: return,
                freshchatInfoResponse = response
            )
        )

        logEvent(
            "live_chat_opened",
            Bundle().apply {
                putString("module", "help_center")
                putString("type", "live_chat")
                putString("ticket_id", ticket.ticketId)
                putString("ticket_type", ticket.type)
                putString("ticket_subtype", ticket.subType)
            }
        )
    }
    private fun startNewConversation(freshchatInfoResponse: FreshchatInfoResponse) {

        // Help items are requested again before the chat opens. This happens even when the return
        // below stops the chat.
        loadAppSupport()

        // The submit response's message, not its ticketId, becomes the chat's message. The
        // ticketId is only logged.
        val ticketId = submitTicketResponse?.message

        // Without a selected reason tag the method returns here, skipping the chat and the
        // live_chat_opened event.
        FreshchatHelper.handleInput(
            requireContext(),
            FreshChatInput(
                msg = ticketId,
                reasonTag = selectedReason?.tag ?: return,
                freshchatInfoResponse = freshchatInfoResponse
            )
        )

        logEvent(
            "live_chat_opened",
            Bundle().apply {
                putString("module", "help_center")
                putString("type", "live_chat")
                putString("ticket_id", submitTicketResponse?.ticketId)
                putString("ticket_type", selectedReason?.parentType)
                putString("ticket_subtype", selectedReason?.type)
            }
        )
    }
    private fun navigateToCurrentComplaintsList(configurations: Configurations) {
        navigate(
            findNavController(), NewHelpFragmentDirections.actionToCurrentComplaintsFragment(
                configurations
            )
        )
    }
    private fun navigateSublist(reason: Reason) {

        val configurations =
            (getViewModel() as NewHelpViewModel).configurations

        navigate(
            findNavController(),
            NewHelpFragmentDirections
                .actionToIssueReasonsFragment(
                    source = args.source,
                    reason = reason,
                    isMarketPlace = args.isMarketPlace,
                    configurations = configurations
                )
        )
    }

    private fun navigateOrders(reason: Reason) {

        navigate(
            findNavController(),
            NewHelpFragmentDirections
                .actionToOrderIssueFragment(
                    reason,
                    (getViewModel() as NewHelpViewModel).configurations,
                )
        )
    }
    private fun navigateBack() {
        // Both the view model's backEvent and the screen's back click end here.
        findNavController().popBackStack()
    }
    private fun navigateSuggestion(reason: Reason) {
        navigate(
            findNavController(),
            NewHelpFragmentDirections.actionToSuggestionsFragment(
                reason = reason,
                configurations = (getViewModel() as NewHelpViewModel).configurations,
                source = args.source,
                isMarketPlace = args.isMarketPlace
            )
        )
    }
    private fun navigateToComplaints() {

        val viewModel =
            getViewModel() as NewHelpViewModel

        // If the list is empty, the dialog is not shown and the tap has no visible effect.
        if (viewModel.activeConversations.isEmpty()) return

        logWarningDisplayed()

        navigate(
            findNavController(),
            NewHelpFragmentDirections.actionToRunningRequestDialog(viewModel.configurations)
        )
    }
    private fun logContactUsSelected() {
        logEvent(
            "Select_contact_us",
            Bundle().apply {
                putString("module", "help_center")
                putString("flow_type", (getViewModel() as NewHelpViewModel).configurations.flowType)
                putString("active_tickets_count", (getViewModel() as NewHelpViewModel).activeConversations.size.toString())
            }
        )
    }
    private fun logTicketTypeSelected(reason: Reason) {
        logEvent(
            "ticket_type_selected",
            Bundle().apply {
                putString("module", "help_center")
                putString("type", reason.type)
                // hasActiveComplaint is logged as its string form, "true" or "false".
                putString("has_tag", reason.hasActiveComplaint.toString())
                putString("flow_type", (getViewModel() as NewHelpViewModel).configurations.flowType)
            }
        )
    }
    private fun logWarningDisplayed() {
        logEvent(
            "warning_displayed",
            Bundle().apply {
                putString("module", "help_center")
                putString("warning_type", "pop_up")
                putString("flow_type", (getViewModel() as NewHelpViewModel).configurations.flowType)
            }
        )
    }

    private fun setupComposeContent(appSupportResponse: AppSupportResponse){

        (getBinding() as FragmentHelpNewBinding).composeView.apply {

            // The composition is disposed with the view's lifecycle, matching the observers bound
            // to viewLifecycleOwner.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // onContactClick goes to the current-complaint handler; the contact-us sheet is
                // reached only through a reason whose action is CONTACT_US.
                LandingScreen(
                    response = appSupportResponse,
                    onBackClick = {
                        onBackPress()
                    },
                    onReasonClick = {
                        onItemClicked(it)
                    },
                    onContactClick = {
                        onCurrentComplaintClicked()
                    }
                )
            }
        }
    }
    private fun onBackPress() {
        navigateBack()
    }
    private fun onCurrentComplaintClicked() {
        handleCurrentComplaint()
    }

    private fun onItemClicked(reason: Reason) {
        handleReasonSelected(reason)
    }
}
