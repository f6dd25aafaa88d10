/*
 * Shows the suggestion categories and opens one shared suggestion form for whichever category is
 * tapped. Each category handler resolves a localized title, picks a fixed ticket tag and three
 * analytics event names (open, action, close), then passes them to openSuggestionForm.
 * openSuggestionForm bundles them and navigates to the form destination by id. The view model is
 * taken from the activity scope, so this fragment gets the same HelpViewModel instance as the
 * other help fragments in that activity.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.HelpSuggestionsModuleEvents
import com.velrerel.helpmodule.databinding.FragmentGeneralSuggestionsBinding
import helplayouts.LayoutIds
import helplayouts.StringResources
import helplayouts.ViewIds

class GeneralSuggestionsFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), GeneralSuggestionsFragmentClickHandler {

    override fun getLayoutId() = LayoutIds.fragment_general_suggestions

    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            )[HelpViewModel::class.java]
        )
    }

    /**
     * Logged once per fragment instance, so coming back to a fragment kept on the back stack does
     * not log it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("open_help_suggestions", Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binder = getBinding() as FragmentGeneralSuggestionsBinding
        binder.clickHandler = this
        binder.innerToolbar.title.text = getString(StringResources.suggestions_title)
        binder.innerToolbar.backIcon.setOnClickListener { onCloseClick() }
    }

    /**
     * With no attached activity, the ?. skips the call and nothing happens.
     */
    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    /**
     * The handlers below differ only in title resource, ticket tag and event names. Adding a
     * category takes a new handler here plus a matching method in
     * GeneralSuggestionsFragmentClickHandler.
     */
    override fun onDeliveryCommentClicked() {

        val title = getString(StringResources.delivery_comment_title)
        openSuggestionForm(
            "delivery_comment",
            title,
            HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_delivery_enhancement",
                onActionEvent = "help_delivery_enhancement_suggestion",
                onCloseEvent = "help_close_delivery_enhancement"
            )
        )
    }

    override fun onNeededProductClicked() {
        val title = getString(StringResources.needed_product_title)
        openSuggestionForm(
            "sku_suggestion", title, HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_sku_needed",
                onActionEvent = "help_open_sku_needed_suggestion",
                onCloseEvent = "help_close_sku_needed"
            )
        )
    }

    override fun onAppCommentClicked() {
        val title = getString(StringResources.app_comment_title)
        openSuggestionForm(
            "product_improvement_retailer_app",
            title,
            HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_app_recommendation",
                onActionEvent = "help_app_recommendation_suggestion",
                onCloseEvent = "help_close_app_recommendation"
            )
        )
    }

    override fun onPriceClicked() {
        val title = getString(StringResources.price_comment_title)
        openSuggestionForm(
            "price_comment",
            title,
            HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_price_recommendation",
                onActionEvent = "help_price_recommendation_suggestion",
                onCloseEvent = "help_close_price_recommendation"
            )
        )
    }

    override fun onCommentOnProductClicked() {
        val title = getString(StringResources.comment_on_product_title)
        openSuggestionForm(
            "sku_complaint",
            title,
            HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_sku_comment",
                onActionEvent = "help_open_sku_comment_suggestion",
                onCloseEvent = "help_close_sku_comment"
            )
        )
    }

    override fun onOtherSuggestionsClicked() {
        val title = getString(StringResources.other_suggestions_title)
        openSuggestionForm(
            "other_suggestions",
            title,
            HelpSuggestionsModuleEvents(
                onOpenEvent = "help_open_other_suggestion",
                onActionEvent = "help_other_suggestion",
                onCloseEvent = "help_close_other_suggestion"
            )
        )
    }

    /**
     * The title arrives already resolved to text, so the destination receives a String and not a
     * resource id. ticketTag and events are passed on unchanged.
     */
    private fun openSuggestionForm(
        ticketTag: String,
        title: String,
        events: HelpSuggestionsModuleEvents
    ) {
        // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold, so
        // HelpSuggestionsModuleEvents has to remain Parcelable or Serializable.
        val bundle = bundleOf(
            "title" to title,
            "ticketTag" to ticketTag,
            "helpEvents" to events
        )
        // Navigating by destination id with this bundle means the three keys above are the names
        // under which the form receives its arguments.
        navigate(findNavController(), ViewIds.suggestionFormFragment, bundle)
    }
}
