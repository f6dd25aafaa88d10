/*
 * Screen where the user types a suggestion and sends it through a HelpViewModel shared with the
 * host activity. onCreate reads the title, ticketTag and optional event names from the arguments
 * and logs the open event. onViewCreated fills the toolbar, may swap the hint, binds observers,
 * then focuses the input and shows the keyboard. Submitting builds SuggestionMessageParams from
 * the text; any non-null sendSuccess value then logs the action event, resets that LiveData and
 * navigates to the sent destination, while onDestroy logs the close event.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import baseresources.StringResources
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.HelpSuggestionsModuleEvents
import com.velrerel.helpmodule.databinding.FragmentWriteSuggestionBinding
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import resources.LayoutIds
import resources.ViewIds

class WriteCommentFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private var title = ""
    private var ticketTag = ""

    private var suggestionEvents: HelpSuggestionsModuleEvents? = null

    private fun submitComment() {
        // Only a zero-length text is rejected with a toast and no request; a text of spaces still
        // passes this check and is sent.
        if ((binding as FragmentWriteSuggestionBinding).problemMessage.text.isNotEmpty()) {
            val params = Bundle().apply { putString("channel", "text") }
            // The "contact_us" event with channel "text" is logged before the request, so it is
            // recorded even when the send later fails.
            logEvent("contact_us", params)
            (viewModel as HelpViewModel).sendSuggestion(
                SuggestionMessageParams(
                ticketTag,
                "1",
                (binding as FragmentWriteSuggestionBinding).problemMessage.text.toString()
            )
            )
        } else {
            showToast(
                getString(StringResources.empty_message_error)
            )
        }
    }

    private fun bindListeners() {
        (viewModel as HelpViewModel).getLoading().observe(viewLifecycleOwner, ::handleLoading)
        (viewModel as HelpViewModel).sendSuccess
            .observe(viewLifecycleOwner, ::handleSubmitResult)
        (binding as FragmentWriteSuggestionBinding).toolbar.closeButton.setOnClickListener(::handleCloseClick)
        (binding as FragmentWriteSuggestionBinding).submitButton.setOnClickListener(::handleSubmitClick)
    }

    private fun handleLoading(isLoading: Boolean) = if (isLoading) showLoading() else hideLoading()

    /**
     * Both true and false navigate, because only null is skipped. The value is reset to null
     * because the view model is activity-scoped and LiveData replays its latest value to new
     * observers, so a later visit to this screen would otherwise navigate away at once.
     */
    private fun handleSubmitResult(sendMessageResponse: Boolean?) {
        sendMessageResponse?.let {
            suggestionEvents?.onActionEvent?.let { event -> logEvent(event, Bundle()) }
            (viewModel as HelpViewModel).sendSuccess.postValue(null)
            navigateToDestination(findNavController(), ViewIds.suggestion_sent_destination, null)
        }
    }

    private fun handleCloseClick(view: View) {
        onCloseClick()
    }

    private fun handleSubmitClick(view: View) {
        submitComment()
    }

    override fun onDestroy() {
        suggestionEvents?.onCloseEvent?.let { logEvent(it, Bundle()) }
        hideKeyboard()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_write_suggestion
    }

    override fun initViewModel() {
        // Scoped to the activity, so this HelpViewModel and its sendSuccess value outlive this
        // fragment and are shared with other fragments of the activity that ask for the same
        // class.
        attachViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            )[HelpViewModel::class.java]
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString is called on the nullable result, so a missing argument becomes the text "null"
        // rather than an empty string.
        title = arguments?.getString("title").toString()
        ticketTag = arguments?.getString("ticketTag").toString()

        // Null when the argument is absent, in which case every open, action and close event log
        // is skipped.
        suggestionEvents = arguments?.getParcelable("helpEvents")

        suggestionEvents?.onOpenEvent?.let {
            logEvent(it, Bundle())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentWriteSuggestionBinding).toolbar.titleView.text = title

        // Only this exact tag hides the extra hint text and uses the other-suggestions hint on the
        // input.
        if (ticketTag == "Other suggestions") {
            (binding as FragmentWriteSuggestionBinding).hintText.visibility = View.GONE
            (binding as FragmentWriteSuggestionBinding).problemMessage.hint =
                getString(StringResources.other_suggestions_hint)
        }
        // Observers use viewLifecycleOwner, so they detach when this view is destroyed and are
        // bound again when it is recreated.
        bindListeners()

        (binding as FragmentWriteSuggestionBinding).problemMessage.requestFocus()
        showKeyboard((binding as FragmentWriteSuggestionBinding).problemMessage)

    }


    /**
     * Closing goes through the activity's back handling, not through the NavController.
     */
    private fun onCloseClick() {
        activity?.onBackPressed()
    }

}
