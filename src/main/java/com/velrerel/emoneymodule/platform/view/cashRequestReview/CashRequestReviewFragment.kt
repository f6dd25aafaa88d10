/*
 * Shows a cash-in review screen built from a ReviewCashResponse and an amount read from the
 * fragment arguments, lets the user pick a collection date, and sends a ConfirmCashRequest through
 * the view model. When the user picks a date in CollectionDateAdapter, the choice is stored in
 * collectionDate, the info list is rebuilt from that date's reviewData and a tenure event is
 * logged. Confirming reads the adapter's current selection and sends it with the device serial
 * number and the current flow id. The view model's loading, confirm and error LiveData drive the
 * spinner, the move to the final page and the error popups. The onboarding tooltips start a short
 * delay after setup, and preference flags keep each one to a single showing.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

import com.velrerel.emoneymodule.databinding.FragmentReviewChargeWalletBinding

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.CashInFlowState
import app.settings3.DeviceInfo
import app.res.ResourceIdTable
import app.util.BalloonFactory
import app.util.gone
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.adapters.CollectionDateAdapter
import com.velrerel.emoneymodule.platform.view.adapters.InfoAdapter
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class CashRequestReviewFragment : BaseEMoneyFragment<CashRequestReviewViewModel, FragmentReviewChargeWalletBinding>(), CashRequestFragmentHandler {

    /**
     * Filled in onViewCreated before setupViews runs. setupViews, onConfirmClicked and
     * restoreDates use !! on it, so the screen needs this argument.
     */
    private var reviewCashResponse: ReviewCashResponse? = null
    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private var amount: Int? = null
    /**
     * The last date reported by the adapter's selection callback. It stays null until the user
     * picks one, and onConfirmResponse and showReviewOnboarding read it.
     */
    private var collectionDate: CollectionDate? = null


    /**
     * Made together with the fragment, so the selection callback is wired before any list is
     * submitted.
     */
    private val collectionDateAdapter = CollectionDateAdapter(::onCollectionDateSelected)

    override fun getLayoutId(): Int {
        return R.layout.fragment_review_charge_wallet
    }

    override fun initViewModel() {
        // requireContext means the fragment must already be attached when this runs.
        val viewModelFactory = CashRequestReviewViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            CashRequestReviewViewModel::class.java
        )
    }

    override fun handleBackNavigation() {
        // The back event is logged before super runs, so it is recorded before the navigation
        // happens.
        logAnalyticsEvent(EVENT_CASH_IN_REVIEW_BACK, bundleOf())
        super.handleBackNavigation()
    }

    /**
     * Sends the date selected in the adapter now, not the collectionDate field. If nothing is
     * selected, it records a non-fatal exception and sends no request.
     */
    override fun onConfirmClicked() {
        val date = collectionDateAdapter.getSelectedDate() ?: run {
            FirebaseCrashlytics.getInstance().recordException(Throwable("No selections for cash-in collection date, {$reviewCashResponse}"))
            return
        }
        logEvent(EVENT_CASH_IN_REVIEW_CONFIRM, bundleOf(
                    "amount" to amount,
                    "cash_in_mode" to reviewCashResponse!!.cashInMode,
                    "tenure" to date.key,
                    "price" to date.tenurePrice), CATEGORY_CASH_INS)

        // amount!! and reviewCashResponse!! rely on both arguments having been read in
        // onViewCreated.
        val request = ConfirmCashRequest(
            amount = amount!!,
            availableCollectionDateKey = date.key,
            availableCollectionDateOptionKey = collectionDateAdapter.getSelectedOptionKey(),
            cashInRequestNonce = reviewCashResponse!!.cashInRequestNonce,
            tenurePrice = date.tenurePrice
        )

        // The device serial number and the current flow id go along with the request.
        val deviceSettings = DeviceInfo.getSerialNumber(context)
        val state = CashInFlowState.getCurrentFlowId()

        viewModel.confirmCashRequest(request,deviceSettings, state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned first so the layout's confirm control can reach onConfirmClicked. The arguments
        // are read next, because setupViews needs them.
        binding.handler = this
        reviewCashResponse = arguments?.getParcelable(KEY_REVIEW_CASH)
        amount = arguments?.getInt(KEY_AMOUNT)
        setupViews()
        observeViewModel()
    }

    /**
     * Joins the date keys with commas, for example keys "30" and "60" give "30,60". It returns an
     * empty string when there is no response or no dates.
     */
    private fun getTenureOptions(): String =
        reviewCashResponse?.dates?.joinToString(",") { it.key } ?: ""

    private fun observeViewModel() {
        viewModel.apply {
            // The observers are tied to the view's lifecycle, so they stop when the view is
            // destroyed.
            val lifeCycleOwner = viewLifecycleOwner
            loading.observe(lifeCycleOwner) { onLoading(this@CashRequestReviewFragment, it) }
            // Null confirm values are skipped, so navigation happens only for a real response.
            confirmResponse.observe(lifeCycleOwner) { it?.let(::onConfirmResponse) }
            // Any error that is not a GeneralEMoneyErrorResponse becomes null, and onErrorResponse
            // then shows nothing.
            generalErrorLiveData.observe(lifeCycleOwner) { onErrorResponse(this@CashRequestReviewFragment, it as? GeneralEMoneyErrorResponse) }
        }
    }

    /**
     * The final page gets its amount and price from the fields: an amount of 500 gives "500", and
     * with no date selected the price is "0.0" and the key is null.
     */
    private fun onConfirmResponse(it: ConfirmCashRequestResponse) {
        val totalAmount = if (amount == 0) "0" else amount.toString()
        val tenurePrice = collectionDate?.tenurePrice?.let { "$it" } ?: "0.0"
        navigateSafely(
            findNavController(),
            CashReviewDirections.actionCashReviewFragmentToCashRequestFinalPageFragment(
                totalAmount,
                reviewCashResponse?.cashInMode,
                collectionDate?.key,
                tenurePrice,
                it
            )
        )
    }

    
    /**
     * Sets the toolbar, submits the dates and shows the amount followed by the view model's
     * currency, such as 500 and a space. The instant layout is shown only when the cash-in mode
     * equals TransferMode.INSTANT's value, and tapping it only logs an event.
     */
    fun setupViews() {

        val title = getString(ResourceIdTable.reviewTitle)
        setupToolbar(title, binding.toolbar)
        
        reviewCashResponse?.dates?.let { dates->
            setCollectionDates(dates)
            // The 60 ms delay lets the RecyclerView lay out rows before the onboarding code
            // anchors tooltips with getChildAt. A row that is not there yet makes those methods
            // return without showing anything.
            binding.root.postDelayed({ restoreDates(this) }, 60);
        }
        
        val currency = viewModel.currency
        binding.tvAmount.text = "$amount $currency"

        binding.layoutInstant.isVisible = reviewCashResponse!!.cashInMode == TransferMode.INSTANT.getValue()

        binding.layoutInstant.setOnClickListener {
            onInstantClick(this, it)
        }
    }

    private fun setCollectionDates(dates: List<CollectionDate>) {
        binding.rvCollectionDates.adapter = collectionDateAdapter
        collectionDateAdapter.submitList(dates)

    }

    /**
     * Each call builds a new InfoAdapter, so a new selection replaces the whole info list.
     */
    private fun setInfoList(cashInfoList: List<InfoItemResult>) {
        binding.rvReviewInfo.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReviewInfo.setHasFixedSize(true)
        binding.rvReviewInfo.adapter = InfoAdapter(cashInfoList ,viewModel.currency)
    }

    /**
     * Shows a tooltip below the anchor view. The closeHandled flag stops the dismiss listener from
     * calling onCloseListener again after a button has already dealt with it.
     */
    private fun showOnboardingBalloon(
        view: View,
        message: String,
        showClose: Boolean,
        onConfirmClicked: (() -> Unit)? = null,
        onCloseListener: (() -> Unit)? = null) {

        val balloon = BalloonFactory.createBalloon(
            R.layout.layout_onboarding_tooltip,
            requireContext(),
            this@CashRequestReviewFragment.viewLifecycleOwner).build()
        // The dismiss handler runs the close callback unless a button already handled it, and then
        // dismisses the balloon itself.
        var closeHandled = false
        balloon.setOnBalloonDismissListener {
            if (!closeHandled) onCloseListener?.invoke()
            closeHandled = true
            balloon.dismiss()
        }

        val confirmButton = balloon.getContentView().findViewById<Button>(R.id.btn_next)
        // closeHandled is set before dismiss, so the dismiss listener skips onCloseListener. The
        // confirm callback runs after the tooltip is dismissed.
        confirmButton?.setOnClickListener {
            closeHandled = true
            balloon.dismiss()
            onConfirmClicked?.invoke()
        }

        val closeButton = balloon.getContentView().findViewById<ImageView>(R.id.iv_close)
        if (closeButton != null) {
            // With showClose false the close button is hidden, which leaves the dismiss listener
            // as the only path that calls onCloseListener.
            if (!showClose) {
                closeButton.gone()
            } else {
                closeButton.setOnClickListener {
                    // The close callback runs first, then the flag is set, so the dismiss that
                    // follows does not call it a second time.
                    onCloseListener?.invoke()
                    closeHandled = true
                    balloon.dismiss()
                }
            }
        }

        // An empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(message)) {
            val textView = balloon.getContentView().findViewById<TextView>(R.id.tv_message)
            textView?.text = message
        }

        balloon.showAlignBottom(view)
    }

    private fun showCollectionOnboarding(dates: List<CollectionDate>) {
        // Picks the first date that has an onboarding message. It stops when there is none, or
        // when the preference is anything other than false, since null counts as already shown.
        val index = dates.indexOfFirst { !it.onboardingMessage.isNullOrEmpty() }
        if (index == -1 || appPrefs().isCashInReviewTooltipShown() != false) return
        // Uses the RecyclerView child at the same index as the date, and returns if that row is
        // not laid out.
        val alphaView = binding.rvCollectionDates.getChildAt(index) ?: return
        val text = dates[index].onboardingMessage ?: ""
        showOnboardingBalloon(
            alphaView,
            text,
            true,
            { onboardingNext(this@CashRequestReviewFragment) },
            { onboardingSkip(this@CashRequestReviewFragment) })
        // Set right after showing, so the tooltip appears at most once.
        appPrefs().setCashInReviewTooltipShown(true)
    }

    // Returns true when the collection date guide was shown.
    private fun showCashInGuide(dates: List<CollectionDate>): Boolean {
        // True when the first date has no options or there are no dates: an empty list gives
        // firstOrNull null, and isNullOrEmpty is then true. The guide also needs its enabled flag
        // to be exactly true and its shown flag to be exactly false.
        val noTenure = dates.firstOrNull()?.options.isNullOrEmpty()
        if (noTenure || appPrefs().isCashInCollectionDateGuideEnabled() != true || appPrefs().isCollectionDateTooltipShown() != false) return false

        // Anchors the guide to the tenure_options view inside the first row.
        val verticalChain = binding.rvCollectionDates.getChildAt(0)?.findViewById<View>(
            R.id.tenure_options
        ) ?: return false

        logAnalyticsEvent(EVENT_CASH_IN_REVIEW_SHOW_GUIDE, bundleOf())
        val message = appPrefs().getCashInCollectionDateGuideMessage() ?: ""
        showOnboardingBalloon(
            verticalChain,
            message,
            false,
            null,
            { onGuideDismiss(this@CashRequestReviewFragment) })
        // Marked as shown so the guide is not repeated.
        appPrefs().setCollectionDateTooltipShown(true)
        return true
    }

    /**
     * Anchors a tooltip to the first info row whose reviewData item has a message. With no date
     * selected the index is null. With no message it is -1, getChildAt returns null and the method
     * returns.
     */
    private fun showReviewOnboarding() {
        val reviewData = collectionDate?.reviewData

        val index = if (collectionDate != null && reviewData != null) {
            reviewData.indexOfFirst { !it.onboardingMessage.isNullOrEmpty() }
        } else {
            null
        }

        binding.rvReviewInfo.let { view->
            if (index == null) return
            val alphaView = view.getChildAt(index) ?: return
            val message = collectionDate?.reviewData?.let { it[index] }?.onboardingMessage ?: return
            // No close button and no callbacks, so this tooltip ends the onboarding chain.
            showOnboardingBalloon(alphaView, message, false)
        }
    }

    private fun showDates(dates: List<CollectionDate>) {

        // The guide comes first. When it is shown, the collection onboarding does not run on this
        // pass.
        if (showCashInGuide(dates)) return

        showCollectionOnboarding(dates)
    }

    /**
     * The adapter's selection callback. It stores the date, rebuilds the info list (empty when
     * reviewData is null) and logs the key, price and all tenure keys.
     */
    private fun onCollectionDateSelected(collectionDate: CollectionDate) {
        this.collectionDate = collectionDate
        val info = collectionDate.reviewData ?: emptyList()
        setInfoList(info)

        logEvent(EVENT_TENURE_SELECTED, bundleOf(
            "tenure" to collectionDate.key,
            "price" to collectionDate.tenurePrice,
            "tenure_options" to getTenureOptions()), CATEGORY_CASH_INS)
    }

    companion object {

        /**
         * These keys match the ones CashRequestReviewFragmentArgs reads, "amount" and
         * "review_cash".
         */
        private const val KEY_REVIEW_CASH = "review_cash"
        private const val KEY_AMOUNT = "amount"
        private const val CATEGORY_CASH_INS = "cash_ins"
        private const val EVENT_TENURE_SELECTED = "tenure_selected"
        private const val EVENT_CASH_IN_REVIEW_BACK = "cash_in_review_back"
        private const val EVENT_CASH_IN_REVIEW_CONFIRM = "Cash_in_review_confirmed"
        private const val EVENT_CASH_IN_REVIEW_SHOW_GUIDE = "cash_in_review_show_guide"
        private const val EVENT_CASH_IN_REVIEW_DISMISS_GUIDE = "cash_in_review_dismiss_guide"
        private const val EVENT_CASH_IN_INSTANT = "cash_in_instant"
        private const val EVENT_CREDIT_PRICING_NEXT = "credit_pricing_onboarding_next"
        private const val EVENT_CREDIT_PRICING_SKIP = "credit_pricing_onboarding_skip"

        private fun onErrorResponse(fragment: CashRequestReviewFragment, errorResponse: GeneralEMoneyErrorResponse?) {
            if (errorResponse != null) {
                fragment.showErrorPopup(errorResponse)
            }
        }

        private fun restoreDates(fragment: CashRequestReviewFragment) {
            // Runs from the delayed post in setupViews, and the !! relies on the response set in
            // onViewCreated.
            val response = fragment.reviewCashResponse!!
            fragment.showDates(response.dates)
        }

        private fun onInstantClick(fragment: CashRequestReviewFragment, v: View) {
            fragment.logAnalyticsEvent(EVENT_CASH_IN_INSTANT, Bundle())
        }

        /**
         * Logs the next tap, then shows the review-info tooltip.
         */
        private fun onboardingNext(fragment: CashRequestReviewFragment) {
            fragment.logAnalyticsEvent(EVENT_CREDIT_PRICING_NEXT, bundleOf())
            fragment.showReviewOnboarding()
        }

        private fun onboardingSkip(fragment: CashRequestReviewFragment) {
            fragment.logAnalyticsEvent(EVENT_CREDIT_PRICING_SKIP, bundleOf())
        }

        private fun onGuideDismiss(fragment: CashRequestReviewFragment) {
            fragment.logAnalyticsEvent(EVENT_CASH_IN_REVIEW_DISMISS_GUIDE, bundleOf())
        }

        /**
         * Shows or hides the base fragment's loading indicator to follow the view model's loading
         * value.
         */
        private fun onLoading(fragment: CashRequestReviewFragment, it: Boolean) {
            if (it) fragment.showLoading() else fragment.hideLoading()
        }
    }
}
