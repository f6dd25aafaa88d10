/*
 * Shows a list of e-money offers, or an empty-state layout with a continue button when there are
 * none, and walks the user through first-time tooltips. On view creation it reads the tooltip-seen
 * flags from preferences, asks the view model to load offers, and reacts to the view model's
 * loading, offers and redeem LiveData. Redeeming is a loop: the adapter's redeem tap goes to the
 * view model, its redeem event opens a confirmation destination, and that destination's fragment
 * result marks the offer redeemed here. Onboarding returns a result that scrolls to the first
 * pending offer and shows redeem tooltips, while expanding an offer's details shows a details
 * tooltip chain once for each of the included and excluded sections. Results also go to the parent
 * fragment's parent manager to report an offer count and toggle an achieved animation.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.emoneymodule.databinding.FragmentEmoneyOffersBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.ids.StringIds
import app.tooltip.TooltipPosition
import app.popup.PopupConfig
import app.res.ResourceIdTable
import app.tooltip.TooltipBalloons
import app.util.FormatUtils
import app.util.setBindingVisible
import app.util.setVisible

/**
 * Bound to its view model and generated view binding; the layout id and view model come from the
 * two overrides below.
 */
class EMoneyOffersFragment : BaseEMoneyFragment<OffersViewModel, FragmentEmoneyOffersBinding>() {
    companion object {

        /**
         * Analytics event names and parameter keys passed to logAnalyticsEvent.
         */
        private const val EVENT_VIEW_OFFERS_PAGE = "OF_view_offers_page"
        private const val PARAM_OFFERS_COUNT = "offers_count"
        /**
         * Compared with Offer.status ignoring case to tell achieved offers from pending ones.
         */
        private const val ACHIEVED = "ACHIEVED"
        private const val PARAM_OFFER_ID = "Offer_id"
        private const val PARAM_OFFER_AMOUNT_LEFT = "Offer_amount_left"
        private const val EVENT_VIEW_OFFER_DETAILS = "OF_view_offer_details"
        private const val EVENT_OFFER_DETAILS = "OF_offer_details"
        private const val PARAM_INCLUDED_SERVICES = "Included_services"
        private const val PARAM_EXCLUDED_SERVICES = "Excluded_services"
        private const val EVENT_REDEEM_OFFER = "OF_Redeem_offer"
        private const val EVENT_CLICK_CONTINUE_TXNS = "OF_click_continue_txns"
        /**
         * Fragment-result keys; the redeem and onboarding keys must match what those destinations
         * set, and the count and animation keys go to the parent fragment's parent manager.
         */
        private const val KEY_OFFER_REDEEMED_DONE = "KEY_OFFER_REDEEMED_DONE"
        private const val KEY_ONBOARDING_OFFERS = "onboarding_offers"
        private const val UPDATE_OFFERS_COUNT = "UPDATE_OFFERS_COUNT"
        private const val KEY_NUM_OFFERS = "count"
        private const val KEY_OFFER_POSITION = "offer_position"
        private const val TOGGLE_ACHIEVED_ANIMATION = "TOGGLE_ACHIEVED_ANIMATION"
        private const val KEY_IS_PLAY = "KEY_IS_PLAY"

    }

    /**
     * Whether the included-services and excluded-services detail chains were dismissed; loaded
     * from preferences in onViewCreated and set when a chain's button is tapped.
     */
    private var includedDetailsShown = false

    private var excludedDetailsShown = false

    /**
     * Lives on the fragment instance, not the view, so a later offers emission after the view is
     * recreated does not open onboarding a second time.
     */
    private var onboardingOpened = false

    override fun getLayoutId(): Int = LayoutIds.FRAGMENT_EMONEY_OFFERS

    override fun initViewModel() {
        // The factory needs a context, and ViewModelProvider scopes the resulting view model to
        // this fragment.
        val viewModelFactory = OffersViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory)[OffersViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so a redeem result is delivered once
        // this fragment is started again, even after its view was recreated.
        setFragmentResultListener(KEY_OFFER_REDEEMED_DONE, ::onRedeemDone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flags are read before any offer is shown, so detail chains dismissed in earlier sessions
        // stay hidden.
        loadServiceFlags()

        // Loading starts before observers attach; LiveData still hands over its latest value once
        // observation begins.
        viewModel.loadOffers()
        publishOffersCount()

        observeViewModel()

        setupContinueButton()
    }

    /**
     * Rebuilt on each non-empty offers emission; the redeem and detail callbacks look offers up
     * through it by position and tolerate it being null.
     */
    private var adapter: OffersListAdapter? = null

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so observers go away with the view and are added again on
        // the next onViewCreated.
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoading)
        viewModel.offersLiveData.observe(viewLifecycleOwner, ::handleOffersLoaded)
        viewModel.redeemEvent.observe(viewLifecycleOwner, ::requestRedeemConfirmation)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun handleOffersLoaded(offers: List<Offer>) {
        // Logged on every emission, including an empty list, where offers_count is 0.
        logAnalyticsEvent(
            EVENT_VIEW_OFFERS_PAGE, bundleOf(
                PARAM_OFFERS_COUNT to offers.size
            )
        )
        if (offers.isEmpty()) {
            // Show empty state if no offers
            binding.layoutEmptyOffers.setBindingVisible()
        } else {
            // Set up the RecyclerView with offers
            binding.recycleViewOffers.setVisible()
            // The adapter calls onOfferDetailsExpand with a position and redeemOffer with a
            // position and an offer id.
            adapter = OffersListAdapter(
                offers,
                viewModel.currency,
                ::onOfferDetailsExpand,
                ::redeemOffer
            )
            // After attaching, onboarding opens only if some offer's status is not ACHIEVED, this
            // instance has not opened it, and preferences exist and report it unseen; with
            // appPreferences null the comparison with false fails, so it is skipped. Statuses
            // [ACHIEVED, achieved] never trigger it because the match ignores case.
            binding.recycleViewOffers.adapter = adapter

            // Show the onboarding when some offers are not achieved yet and it hasn't been shown before
            if (offers.any { !it.status.equals(ACHIEVED, true) } && !onboardingOpened && appPreferences?.isEmoneyOffersOnboardingShown() == false) listenForOnboardingOffers(
                offers
            )
        }
    }

    /**
     * Only logs and hands off to the view model; the confirmation screen opens later, when
     * redeemEvent emits the position.
     */
    private fun redeemOffer(offerPosition: Int, offerId: Int) {
        logAnalyticsEvent(
            eventName = EVENT_REDEEM_OFFER, bundle = bundleOf(
                PARAM_OFFER_ID to offerId
            )
        )
        viewModel.redeemOffer(offerPosition, offerId)
    }

    /**
     * Reads the offer from the current adapter at the emitted position; a missing adapter or an
     * out-of-range position leaves offer null.
     */
    private fun requestRedeemConfirmation(offerPosition: Int) {
        val adapterSafe = adapter
        val offer = adapterSafe?.offers?.getOrNull(offerPosition)

        // An offer's own redeemMessage wins; otherwise the text is built from the formatted reward
        // amount and the currency, passing null as the amount when there is no offer.
        val redeemMsg = offer?.redeemMessage
            ?: getString(
                StringIds.REDEEM_CONFIRMATION_MESSAGE,
                FormatUtils.formatNumber(offer?.rewardAmount),
                viewModel.currency
            )
        navigateToRedeem(redeemMsg, offerPosition, offer?.id)
    }

    private fun listenForOnboardingOffers(offers: List<Offer>) {
        // The lambda captures this offers list, so the scroll after onboarding uses the emission
        // that opened it, not a later one.
        setFragmentResultListener(KEY_ONBOARDING_OFFERS) { key, bundle ->
            handleOnboardingResult(offers, key, bundle)
        }
        // Set before navigating so a re-emission while onboarding is open cannot add a second
        // listener and navigation.
        onboardingOpened = true
        navigateToOnboardingOffers()
    }

    private fun handleOnboardingResult(offers: List<Offer>, key: String, result: Bundle) {
        // Only a true value under the same key scrolls; a missing key reads as false.
        if (result.getBoolean(KEY_ONBOARDING_OFFERS)) scrollToPendingOffer(offers)
    }

    private fun scrollToPendingOffer(offers: List<Offer>): Boolean {
        if (offers.isNotEmpty()) {
            var firstOfferIndex =
                offers.indexOfFirst { !it.isAchieved() && !it.isRedeemed }
            if (firstOfferIndex != -1) {
                val offerPosition = firstOfferIndex
                // Jumps without animation, then posts the tooltip so it runs after the next layout
                // pass, when the row for that position exists.
                binding.recycleViewOffers.layoutManager?.scrollToPosition(offerPosition)
                binding.recycleViewOffers.post {
                    showRedeemTooltipAt(offerPosition)
                }
            }
            return false
        }
        return false
    }

    private fun showRedeemTooltipAt(offerPosition: Int) {
        // If the row is not laid out or lacks the redeem anchor, no tooltip shows and the seen
        // flag stays unset, so onboarding can open again in a later fragment instance.
        val viewHolder =
            binding.recycleViewOffers.layoutManager?.findViewByPosition(offerPosition) ?: return
        val redeemAnchor =
            viewHolder.findViewById<View?>(ResourceIds.REDEEM_ANCHOR) ?: return
        // The main balloon points below the redeem anchor and the list adds one above the
        // secondary anchor; the button callback marks onboarding as seen.
        TooltipBalloons.showBalloons(
            requireContext(),
            viewLifecycleOwner,
            PopupConfig(
                view = redeemAnchor,
                alignment = TooltipPosition.BOTTOM,
                message = getString(StringIds.REDEEM_TOOLTIP),
                buttonText = getString(ResourceIdTable.TOOLTIP_BUTTON)
            ),
            balloonPropertiesList = listOf(
                PopupConfig(
                    view = viewHolder.findViewById(ResourceIds.REDEEM_SECONDARY_ANCHOR),
                    alignment = TooltipPosition.TOP,
                    message = getString(StringIds.REDEEM_SECONDARY_TOOLTIP),
                    buttonText = getString(ResourceIdTable.TOOLTIP_BUTTON)
                )
            ),
            onBalloonButtonClick = ::markRedeemTooltipSeen
        )
    }

    private fun markRedeemTooltipSeen() {
        // This is the preference the onboarding check in handleOffersLoaded reads, so setting it
        // stops onboarding from opening again.
        appPreferences?.setEmoneyOffersOnboardingShown(true)
    }

    private fun onOfferDetailsExpand(position: Int) {
        val bundle = Bundle()
        // Offer id and amount left are logged as strings; an out-of-range position leaves them
        // absent or null instead of failing.
        adapter?.offers?.getOrNull(position)?.let { offer -> bundle.putString(PARAM_OFFER_ID, offer.id.toString()) }
        bundle.putString(
            PARAM_OFFER_AMOUNT_LEFT,
            adapter?.offers?.getOrNull(position)?.amountLeftText
        )
        logAnalyticsEvent(EVENT_VIEW_OFFER_DETAILS, bundle)
        binding.recycleViewOffers.smoothScrollToPosition(position)
        // Unlike the lookups above, this cast and getOffer use the adapter attached to the
        // RecyclerView and expect it to be an OffersListAdapter.
        val offersList =
            ((binding.recycleViewOffers.adapter as OffersListAdapter).getOffer(position))
        // Each non-empty section logs its own OF_offer_details event, so an offer with both
        // sections logs two.
        val hasIncluded = offersList.includeItems.isNotEmpty()
        if (hasIncluded) {
            logAnalyticsEvent(
                EVENT_OFFER_DETAILS,
                bundleOf(EVENT_OFFER_DETAILS to PARAM_INCLUDED_SERVICES)
            )
        }
        val offerLists= ((binding.recycleViewOffers.adapter as OffersListAdapter).getOffer(position))
        val hasExcluded = offerLists.excludeItems.isNotEmpty()
        if (hasExcluded) {
            logAnalyticsEvent(
                EVENT_OFFER_DETAILS,
                bundleOf(EVENT_OFFER_DETAILS to PARAM_EXCLUDED_SERVICES)
            )
        }
        // Show tooltip
        if (!includedDetailsShown || !excludedDetailsShown) binding.recycleViewOffers.post {
            // Posted so the expanded row is laid out before its anchors are looked up; skipped
            // once both chains are dismissed.
            showDetailTooltipsIfNeeded(
                hasIncluded,
                position,
                hasExcluded
            )
        }
    }

    private fun showDetailTooltipsIfNeeded(
        hasIncluded: Boolean,
        position: Int,
        hasExcluded: Boolean,
    ) {
        // At most one chain per expansion, included first: with both sections present and neither
        // seen, the first expansion shows the included chain and, once it is dismissed, a later
        // one shows the excluded chain.
        if (!includedDetailsShown && hasIncluded) {
            showDetailsTooltips(position, isIncluded = true)
        } else if (!excludedDetailsShown && hasExcluded) {
            showDetailsTooltips(position, isIncluded = false)
        }
    }

    private fun showDetailsTooltips(position: Int, isIncluded: Boolean) {
        // Returns quietly when the row or its title is missing, leaving the flags unset so the
        // chain can show on a later expansion.
        val viewHolder =
            binding.recycleViewOffers.layoutManager?.findViewByPosition(position) ?: return
        val titleView =
            viewHolder.findViewById<View?>(ResourceIds.OFFER_TITLE) ?: return
        val subtitleOneAnchor =
            viewHolder.findViewById<View>(ResourceIds.OFFER_SUBTITLE_ONE)
        val subtitleTwoAnchor =
            viewHolder.findViewById<View>(ResourceIds.OFFER_SUBTITLE_TWO)
        val sectionAnchor =
            if (isIncluded) viewHolder.findViewById<View>(ResourceIds.INCLUDED_SERVICES)
            else viewHolder.findViewById<View>(ResourceIds.EXCLUDED_SERVICES)

        // The title balloon leads, then two subtitle balloons and the section balloon, which alone
        // uses the last-button text.
        val tooltips = listOf(
            PopupConfig(
                view = subtitleOneAnchor,
                alignment = TooltipPosition.TOP,
                message = getString(StringIds.DETAILS_SUBTITLE_ONE_TOOLTIP),
                buttonText = getString(ResourceIdTable.TOOLTIP_BUTTON),
                marginDp = 4.0f
            ),
            PopupConfig(
                view = subtitleTwoAnchor,
                alignment = TooltipPosition.TOP,
                message = getString(StringIds.DETAILS_SUBTITLE_TWO_TOOLTIP),
                buttonText = getString(ResourceIdTable.TOOLTIP_BUTTON),
                marginDp = 8.0f
            ),
            PopupConfig(
                view = sectionAnchor,
                alignment = TooltipPosition.TOP,
                message = getString(
                    if (isIncluded) StringIds.INCLUDED_SERVICES_TOOLTIP
                    else StringIds.EXCLUDED_SERVICES_TOOLTIP
                ),
                buttonText = getString(ResourceIdTable.TOOLTIP_LAST_BUTTON)
            )
        )

        // The button callback records only the section this chain covered.
        TooltipBalloons.showBalloons(
            context = requireContext(),
            viewLifecycleOwner = viewLifecycleOwner,
            balloonProperties = PopupConfig(
                view = titleView,
                alignment = TooltipPosition.TOP,
                message = getString(StringIds.DETAILS_TITLE_TOOLTIP),
                buttonText = getString(ResourceIdTable.TOOLTIP_BUTTON),
                marginDp = 8.0f
            ),
            balloonPropertiesList = tooltips,
            onBalloonButtonClick = { onTooltipDismissed(isIncluded) }
        )
    }

    private fun onTooltipDismissed(isIncluded: Boolean) {
        if (isIncluded) {
            // Stored in preferences for later instances and in the field so this view stops
            // offering the chain.
            appPreferences?.setEmoneyOffersOnboardingIncludedServicesShown(true)
            includedDetailsShown = true
        } else {
            appPreferences?.setEmoneyOffersOnboardingExcludedServicesShown(true)
            excludedDetailsShown = true
        }
    }

    private fun loadServiceFlags() {
        // A null appPreferences reads as not shown.
        includedDetailsShown =
            appPreferences?.isEmoneyOffersOnboardingIncludedServicesShown() ?: false
        excludedDetailsShown =
            appPreferences?.isEmoneyOffersOnboardingExcludedServicesShown() ?: false
    }

    private fun navigateToRedeem(redeemMsg: String, offerPosition: Int, offerId: Int?) {
        // A null offer id is sent as -1 in the redeem action arguments.
        navigateSafely(
            findNavController(),
            ListOffersFragmentDirections.redeemAction(
                redeemMsg,
                offerPosition,
                offerId ?: -1
            )
        )
    }

    private fun publishOffersCount() {
        // Sent to the grandparent's fragment manager with a count of 0, so the listener for this
        // key has to be registered there.
        parentFragment?.parentFragmentManager?.setFragmentResult(
            UPDATE_OFFERS_COUNT, bundleOf(
                KEY_NUM_OFFERS to 0
            )
        )
    }

    private fun navigateToOnboardingOffers() {
        navigateSafely(
            findNavController(),
            ListOffersFragmentDirections.onboardingAction()
        )
    }

    private fun onRedeemDone(key: String, result: Bundle) {
        // The key is ignored because this listener is registered for one key only.
        handleRedeemResult(result)
    }

    private fun handleRedeemResult(result: Bundle) {
        // getInt gives 0 when the key is missing, so an absent position marks the first offer.
        val offerPosition = result.getInt(KEY_OFFER_POSITION)
        adapter?.offers?.let { offers ->
            if (offerPosition in offers.indices) {
                offers.getOrNull(offerPosition)?.isRedeemed = true
                adapter?.notifyItemChanged(offerPosition)
            }

            // The animation keeps playing while any offer is achieved but not redeemed; after the
            // last such offer is redeemed the parent gets KEY_IS_PLAY false. Nothing is sent while
            // the adapter is null.
            if (offers.any { it.isAchieved() && !it.isRedeemed }) return

            // stop the achieved animation once no achieved offer is left to redeem
            parentFragment?.parentFragmentManager?.setFragmentResult(
                TOGGLE_ACHIEVED_ANIMATION,
                bundleOf(KEY_IS_PLAY to false)
            )
        }
    }

    /**
     * Wires the empty-state button, which is visible only when there are no offers.
     */
    private fun setupContinueButton() = binding.layoutEmptyOffers.continueButton.setOnClickListener(::onContinueClicked)

    private fun onContinueClicked(view: View) {
        // Logged with an empty bundle before navigating on.
        logAnalyticsEvent(EVENT_CLICK_CONTINUE_TXNS, bundleOf())
        navigateSafely(
            findNavController(),
            ListOffersFragmentDirections.continueAction()
        )
    }
}
