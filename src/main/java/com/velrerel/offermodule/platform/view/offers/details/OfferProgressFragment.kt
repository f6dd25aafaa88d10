/*
 * Shows how far the cart is from unlocking the offer on the parent screen, and keeps the cart
 * totals up to date. It shares the parent fragment's OfferDetailsViewModel and observes its offer
 * progress LiveData. Progress snapshots go either to a remaining-amount view or to a success view,
 * and cart totals go to the base product fragment's cart display. Each render also writes the
 * styled texts and the percentage into the view model's offer cart events. The bar animates only
 * when the first-open flag is set and the snapshot comes from a cart update; that render then
 * clears the flag.
 */
package com.velrerel.offermodule.platform.view.offers.details

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.talabatbase.core.models.CartProgress
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import layouts.LayoutRes
import elvoro.OfferRule2
import app.res.ColorRes2
import app.res.FontRes
import app.prefs.currency
import com.velrerel.offermodule.databinding.FragmentOfferProgressBinding
import app.res.ResourceIdTable
import app.res.StringIds
import app.settings3.ProgressAnimationType
import app.util.FormatUtils

class OfferProgressFragment : BaseProductFragment<FragmentOfferProgressBinding, BaseViewModel>() {

    /**
     * Becomes true after the first below-threshold render, so later renders report
     * ProgressAnimationType.NONE instead of FIRST_ADD.
     */
    private var hasRenderedProgress = false
    /**
     * Assigned only in the animated branch, where it is the animator's target value and the basis
     * for the animation duration.
     */
    private var currentProgressPercent = 0

    /** Latest progress snapshot. */
    private var offerProgress: OfferProgressState.OfferProgress? = null

    /** Latest cart total. */
    private var totalCart = 0.0
    /**
     * Filled in onViewCreated before observing starts, so every render can append it to money
     * amounts.
     */
    private var currencyLabel = ""

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the fragment, so
     * the timeout task runs on that thread.
     */
    private val handler = Handler()
    /**
     * Posted for the length of a bar animation; when it runs, it turns the view model status back
     * off.
     */
    private val progressTimeoutTask = Runnable {
        stopProgressTimeout()
    }

    override fun getLayoutId() = LayoutRes.fragmentOfferProgress

    /**
     * The view model is scoped to the parent fragment, so this fragment shares one instance with
     * its parent and any siblings that do the same.
     */
    override fun initViewModel() {
        viewModel =
            ViewModelProviders.of(
                requireParentFragment(),
                OfferDetailsViewModelFactory(requireContext(), isLanguage("ar"))
            ).get(OfferDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses a fixed fallback label when preferences are missing or hold no currency.
        currencyLabel = appPreferences?.currency ?: "\u062c.\u0645"
        // Observing starts only after the currency label is set, so the first snapshot already
        // renders with it.
        observeOfferProgress()
    }

    /**
     * Renders the [OfferProgressState] events of [OfferDetailsViewModel.offerProgressLiveData].
     */
    private fun observeOfferProgress() {
        (viewModel as OfferDetailsViewModel).offerProgressLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            when (state) {
                is OfferProgressState.OfferProgress -> {
                    // The snapshot is cached so that renderOfferProgress can read it without
                    // taking parameters.
                    offerProgress = state
                    renderOfferProgress()
                }
                is OfferProgressState.ShowCart -> {
                    // Only the total is kept in a field; both values are passed on to the cart
                    // display.
                    totalCart = state.totalCart
                    updateCartTotals(state.totalCart, state.totalItems)
                }
            }
        }
    }

    /**
     * Render the cached [offerProgress] snapshot.
     */
    private fun renderOfferProgress() {
        // If no snapshot has arrived yet, nothing is drawn.
        val progress = offerProgress ?: return
        updateProgressView(
            progress.minimumGmv,
            progress.minimumSkus,
            progress.cartProgress,
            progress.isBundle,
            progress.formCartUpdate
        )
    }

    /**
     * Update UI based on cart progress and rule thresholds.
     *
     * @param minimumGmv Rule GMV threshold (0.0 if not set).
     * @param minimumSkusCount Rule SKU threshold (0 if not set).
     * @param cartProgress Current cart progress.
     * @param isBundleOffer True to count the cart's items instead of its SKUs.
     * @param formCartUpdate True to animate the bar while the first-open flag is set.
     */
    private fun updateProgressView(
        minimumGmv: Double,
        minimumSkusCount: Int,
        cartProgress: CartProgress,
        isBundleOffer: Boolean,
        formCartUpdate: Boolean
    ) {
        // Is null when the success LiveData holds no OfferDetailsSuccess, and then the reward text
        // below is empty.
        val offerSuccess = (viewModel as OfferDetailsViewModel)
            .successStateLiveData.value as? OfferDetailsState.OfferDetailsSuccess
        val offer: FlashOfferV2? = offerSuccess?.offer
        // For a reward type containing "Percentage", the formatted amount is followed by "%"; for
        // any other type it is followed by a space and the currency label.
        val mainText =
            offer?.reward?.amountValue?.let {
                FormatUtils.formatDouble(it) +
                    (if (offer.reward?.type?.contains("Percentage") == true) "%" else " $currencyLabel")
            }.orEmpty()

        val cartGmv = cartProgress.nmv
        // Bundle offers count the cart's items, and other offers count its distinct SKUs.
        val cartSkus =
            if (isBundleOffer) cartProgress.itemsCount else cartProgress.skuCount

        // The prefix label is left out in French.
        val fullRewardText = (if (!isLanguage("fr")) {
            getString(ResourceIdTable.discountPrefix) + " "
        } else {
            ""
        }) + mainText + " " + getString(ResourceIdTable.discountSuffix)

        // Success is reached when ANY defined threshold is met; success is GMV-only
        // when no SKU rule exists (minimumSkusCount == 0).
        val isGmvSuccess = minimumGmv != 0.0 && cartGmv >= minimumGmv
        // A zero threshold means the rule is not set, so it can never count as met.
        val isSkusSuccess = minimumSkusCount != 0 && cartSkus >= minimumSkusCount
        // The remaining-amount view is shown only when neither threshold is met; otherwise the
        // success view is shown.
        if (!isGmvSuccess && !isSkusSuccess) {
            binding.progressLayout.apply {
                successCartProgressTxv.visibility = View.GONE
                restCartProgressTxv.visibility = View.VISIBLE
                discountCartProgressTxv.visibility = View.VISIBLE

                // Can be zero or negative when only a GMV rule exists, but it is displayed only
                // when minimumGmv is 0.
                val restSkus = minimumSkusCount - cartSkus
                val (restId, unitId) =
                    if (isBundleOffer) ResourceIdTable.needSkuRestToSblType2 to ResourceIdTable.unitsSkuLast
                    else ResourceIdTable.needXmoreToSbl to ResourceIdTable.needXmoreEGPleftToSbl
                val restUnitText =
                    if (!isLanguage("fr")) {
                        // Outside French, 3 to 10 remaining units take the unit string and other
                        // counts take the rest string (5 gives unitId, 2 or 11 gives restId); in
                        // French, any count above 1 takes unitId.
                        getString(if (restSkus in 3..10) unitId else restId)
                    } else {
                        getString(if (restSkus > 1) unitId else restId)
                    }
                // Typed as Any because it is either the Int SKU gap or a formatted money gap; for
                // example, minimum 200 and cart 150 give the formatted 50.0.
                val restValue: Any =
                    if (minimumGmv == 0.0) restSkus
                    else FormatUtils.formatNumber(minimumGmv - cartGmv)
                // Uses the currency label after a money gap and the unit text after a count.
                val fullRestProgressText =
                    getString(ResourceIdTable.yuoOrderLabal) + " " + restValue + " " +
                            (if (minimumGmv != 0.0) currencyLabel else restUnitText)

                // Colors the first occurrence of the reward amount inside the full text, then
                // bolds the same amount.
                val discountSpannable = FormatUtils.applyBoldFont(
                    requireContext(),
                    SpannableStringBuilder(fullRewardText).apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(requireContext(), ColorRes2.offerHighlight)
                            ),
                            fullRewardText.indexOf(mainText),
                            fullRewardText.indexOf(mainText) + mainText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    },
                    fullRewardText,
                    arrayListOf(mainText),
                    FontRes.bold_font
                )
                discountCartProgressTxv.text = discountSpannable

                // Bolds the gap value, matched by its string form.
                val restSpannable = FormatUtils.applyBoldFont(
                    requireContext(),
                    SpannableStringBuilder(fullRestProgressText),
                    fullRestProgressText,
                    arrayListOf(restValue.toString()),
                    FontRes.bold_font
                )
                restCartProgressTxv.text = restSpannable

                // The GMV rule takes priority when both are set; for example, 150 out of 200 gives
                // 0.75.
                val rawProgress = if (minimumGmv == 0.0) {
                    cartSkus.toDouble() / minimumSkusCount
                } else {
                    cartGmv / minimumGmv
                }
                // A ratio of 0 or less shows as 1 so the bar is never empty; otherwise the value
                // is truncated, so 0.754 becomes 75.
                val progressPercent =
                    if (rawProgress <= 0) 1 else (rawProgress * 100).toInt()
                // True only when the first-open LiveData holds true; null events or a null value
                // count as false.
                val firstOffer =
                    (viewModel as OfferDetailsViewModel)
                        .getOfferCartEvents()?.isFirstOpen?.value == true

                val progressDuration: Long
                // The first-open flag is cleared below, so only one update animates and later ones
                // jump straight to the value.
                if (firstOffer && formCartUpdate) {
                    currentProgressPercent = progressPercent
                    // 100 ms per step forward; 100 ms when the bar moves back
                    progressDuration =
                        (currentProgressPercent - cartProgressBar.progress).let {
                            if (it >= 0) 100L * it else 100L
                        }
                    ObjectAnimator.ofInt(
                        cartProgressBar, "progress", currentProgressPercent
                    ).setDuration(progressDuration).start()
                    // Keeps the view model status on for as long as the animation runs.
                    startProgressTimeout(progressDuration)
                    (viewModel as OfferDetailsViewModel)
                        .getOfferCartEvents()?.trackingOfferProgress
                        ?.value = progressPercent to ProgressAnimationType.FIRST_ADD.value
                    (viewModel as OfferDetailsViewModel)
                        .getOfferCartEvents()?.isFirstOpen?.value = false
                } else {
                    // Without animation, the bar is set directly to the new percentage.
                    cartProgressBar.progress = progressPercent
                }

                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.discountCartProgress?.value = discountSpannable
                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.restCart?.value = restSpannable
                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.trackingOfferProgress?.value =
                    progressPercent to
                            (if (hasRenderedProgress) ProgressAnimationType.NONE
                            else ProgressAnimationType.FIRST_ADD).value
                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.offerProgress?.value = progressPercent
                // Set after the tracking event above is sent, so only the first render reports
                // FIRST_ADD.
                hasRenderedProgress = true
            }
        } else {
            // This is the only call, and it passes false for isFormCart, so the first-open flag is
            // not cleared on this path.
            showSuccessState(
                isBundleOffer,
                isGmvSuccess,
                isSkusSuccess,
                minimumGmv,
                minimumSkusCount,
                false
            )
        }
    }

    /**
     * Switches the layout to the success text, fills the bar and sends the 100 percent,
     * celebration and success-text events.
     */
    private fun showSuccessState(
        isBundle: Boolean,
        isGmvCompleted: Boolean,
        isSkusCompleted: Boolean,
        minimumGmv: Double,
        minimumSkusCount: Int,
        isFormCart: Boolean
    ) {
        with(binding.progressLayout) {
            // Hide the rest/discount texts and show the success one
            successCartProgressTxv.visibility = View.VISIBLE
            restCartProgressTxv.visibility = View.GONE
            discountCartProgressTxv.visibility = View.GONE

            // GMV is checked before SKUs, so when both thresholds are met the GMV text wins; if
            // neither flag is set, only the visibilities change.
            val successTextRes = when {
                isBundle && isGmvCompleted -> ResourceIdTable.congratsCompleteOfferBundle
                isBundle && isSkusCompleted -> ResourceIdTable.congratsCompleteOfferSkus
                !isBundle && isGmvCompleted -> ResourceIdTable.congratsCompleteOffer
                !isBundle && isSkusCompleted -> ResourceIdTable.congratsCompleteOfferSkus2
                else -> null
            }

            successTextRes?.let {
                // For example, a SKU count of 3 selects the plural form for 3 and also fills it
                // into the text.
                val labelContent = if (isGmvCompleted) {
                    "${FormatUtils.formatNumber(minimumGmv)} $currencyLabel"
                } else if (isBundle && isSkusCompleted) {
                    requireContext().resources.getQuantityString(
                        StringIds.bundleItemsCount,
                        minimumSkusCount,
                        minimumSkusCount
                    )
                } else {
                    requireContext().resources.getQuantityString(
                        StringIds.skusCount,
                        minimumSkusCount,
                        minimumSkusCount
                    )
                }

                // The label is substituted into the chosen string as its format argument.
                val successText = getString(it, labelContent)

                // True only when the success state's unique rule is a OneBrandRule; it is sent
                // together with the success text.
                val oneBrand = ((viewModel as OfferDetailsViewModel)
                    .successStateLiveData.value as? OfferDetailsState.OfferDetailsSuccess)
                    ?.uniqueOfferRule is OfferRule2.OneBrandRule

                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.offerProgress?.value = 100
                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.trackingOfferProgress?.value =
                    100 to ProgressAnimationType.CELEBRATION.value
                (viewModel as OfferDetailsViewModel)
                    .getOfferCartEvents()?.successText?.value =
                    SpannableString(successText) to oneBrand

                // Fill the bar
                cartProgressBar.progress = 100
                // The view shows the plain string, while the event carries it wrapped as a
                // SpannableString.
                successCartProgressTxv.text = successText

                // Clears the first-open flag only for cart-form calls.
                if (isFormCart) {
                    (viewModel as OfferDetailsViewModel)
                        .getOfferCartEvents()?.isFirstOpen?.value = false
                }
            }
        }
    }

    /**
     * Update total cart display.
     */
    private fun updateCartTotals(total: Double, totalItems: Int) {
        // Replaces the base fragment's product list with the view model's products before the
        // total and count are refreshed.
        getCartProducts2().clear()
        getCartProducts2().addAll((viewModel as OfferDetailsViewModel).getProducts())
        setCartTotal(total)
        setCartCount(totalItems)
    }

    /**
     * Successive animations each post the task again; the first one to run removes every pending
     * post.
     */
    private fun startProgressTimeout(duration: Long) {
        (viewModel as OfferDetailsViewModel).setStatus(true)
        handler.postDelayed(progressTimeoutTask, duration)
    }

    private fun stopProgressTimeout() {
        // Removing the pending posts first ensures that one timeout turns the status off only
        // once.
        handler.removeCallbacks(progressTimeoutTask)
        (viewModel as OfferDetailsViewModel).setStatus(false)
    }
}
