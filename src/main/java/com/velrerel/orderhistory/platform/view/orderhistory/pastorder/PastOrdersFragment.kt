/*
 * Shows a paged list of past orders and lets the user open shipment details, view invoices and
 * rate shipments. onViewCreated loads the first page, onStop resets paging and sets a flag so
 * onStart reloads, and reaching the list bottom advances the page. A rate change on a row stores
 * the invoice, shipment id and stars in the view model, then opens the rating dialog at once if
 * reasons are cached, or after reasons arrive through ratingReasonsLiveData. Submitting sends the
 * stars with a chosen reason, while any other dismissal sends a null rating through closeRating.
 * The ratingResponse observer then updates the row and shows a toast.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.platform.view.dialogs.OrderInvoiceBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters.PastOrderAdapter
import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.platform.rating.RatingReasonsAdapter
import com.skydoves.balloon.Balloon
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.velrerel.orderhistory.databinding.FragmentPastOrdersBinding
import com.velrerel.utility.extensions.createFlexboxLayoutManager
import orderhistory2.OrderHistoryUiModel
import kotlin.jvm.internal.Ref
import orderstatus.OrderStatus
import resources.LayoutRes
import orderui.OrderViewIds
import ratingui.RatingLayouts
import ratingui.ViewIds
import app.util.BalloonFactory
import app.util.ImageLoader
import app.util.ToastUtil
import app.util.setVisible

/**
 * Holds the list adapter, the last rating dialog and the reasons adapter. The last two are
 * replaced each time showRatingDialog builds a dialog.
 */
class PastOrdersFragment : BaseFragment<PastOrderViewModel, FragmentPastOrdersBinding>() {
    /**
     * Assigned in setupOrdersList, which onViewCreated runs before observeViewModel, so the
     * observers always find it initialised.
     */
    private lateinit var adapter: PastOrderAdapter
    /**
     * Keeps the last dialog shown so skip, cancel, submit and closeRating can dismiss it. It stays
     * set after the dialog closes, so callers check isShowing first.
     */
    private var ratingDialog: MaterialDialog? = null
    /**
     * True only between onStop and the next onStart, so the reload happens only after a real stop.
     * onViewCreated clears it, so a recreated view loads once, not again in onStart.
     */
    private var pagingResetOnStop = false
    /**
     * Created by setupReasonsList inside showRatingDialog. updateRatingViews and
     * onSubmitRatingClicked use it, so they only work once a dialog has been built.
     */
    private lateinit var ratingReasonsAdapter: RatingReasonsAdapter

    override fun getLayoutId(): Int = LayoutRes.fragment_past_orders

    /**
     * ViewModelProvider scopes the instance to this fragment, so the factory runs only when no
     * view model exists yet.
     */
    override fun initViewModel() {
        val vmFactory = PastOrderViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            vmFactory
        )[PastOrderViewModel::class.java]
    }

    /**
     * Reloads from the paging state that onStop reset. The flag is cleared first so a later start
     * does not reload twice.
     */
    override fun onStart() {
        super.onStart()
        if (pagingResetOnStop) {
            pagingResetOnStop = false
            viewModel.loadMore()
        }
    }

    /**
     * Paging is reset every time the fragment stops, so the list is refetched from the reset state
     * when it starts again.
     */
    override fun onStop() {
        super.onStop()
        pagingResetOnStop = true
        viewModel.resetPaging()
    }

    /**
     * The adapter must exist before the observers attach, and both must be in place before
     * loadMore, or the first page could arrive with nothing to receive it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel

        // The source value is logged as given, and may be null when no sourceName argument was
        // passed.
        logEvent("open_past_orders", bundleOf("source" to arguments?.getString("sourceName")))

        setupOrdersList()
        observeViewModel()
        setupClickListeners()
        registerResultListener()
        pagingResetOnStop = false
        viewModel.loadMore()
    }


    private fun setupOrdersList() {
        val showSource = when {
            arguments?.getString("issueTag")?.isBlank()!!.not() -> {
                arguments?.getString("issueTag")
            }

            else -> {
                null
            }
        }

        val sourceName = when {
            arguments?.getString("sourceName")?.isBlank()!! -> {
                "empty"
            }

            else -> {
                arguments?.getString("sourceName")
            }
        }

        // Only these three source names allow shipment taps to navigate. With any other source,
        // including the "empty" fallback, a tap only resets the dates.
        val isValidShipmentsDestinationID =
            sourceName.equals("history") || sourceName.equals("velrerel_homepage") || sourceName.equals(
                "marketplace_homepage"
            )

        val linearLayoutManager = LinearLayoutManager(context)
        binding.pastOrderList.layoutManager = linearLayoutManager
        binding.pastOrderList.setHasFixedSize(true)

        // Each callback maps a row action onto view model state. Invoice taps store the position
        // in orderId and the currency in searchQuery, which the invoice observer reads back. Rate
        // changes store the invoice in job, the shipment id in selectedFilter, the order kind in
        // hasMore and the stars in rating, which the dialog and the ratingResponse observer read
        // later.
        adapter = PastOrderAdapter(
            currency = getPreferences().getCurrency(),
            userType = getPreferences().getUserType().orEmpty(),
            shipmentListener = { invoice, shipment, rowPosition ->
                viewModel.resetDates()
                if (isValidShipmentsDestinationID) {
                    // Velrerel orders open shipmentDetailsFragment with the shipment id, parent
                    // order id and row position. Other orders open the marketplace route with the
                    // shipment id and a fixed false.
                    val link = if (invoice.isVelrerelOrder) {
                        "myApp://shipmentDetailsFragment/${shipment.orderId.toIntOrNull()}/${invoice.parentOrderId}/$rowPosition"
                    } else {
                        "myApp://marketPlaceShipmentDetailsFragment/${shipment.orderId.toIntOrNull()}/false"
                    }
                    silentNavigateTo(
                        findNavController(),
                        Uri.parse(link)
                    )
                }
            },
            invoiceListener = { position, currency ->
                logEvent("ot_invoice_past", bundleOf())
                viewModel.orderId = position
                viewModel.searchQuery = currency
                viewModel.fetchInvoice()
            },
            onShipmentRateChangeListener = { invoice, shipment, rating ->
                val bundle = Bundle().apply {
                    // shipment_id is added only when the shipment orderId parses as an Int;
                    // otherwise an empty bundle is logged.
                    shipment.orderId.toIntOrNull()?.let { putInt("shipment_id", it) }
                }
                logEvent("ot_rating", bundle)
                viewModel.job = invoice
                viewModel.selectedFilter = shipment.orderId
                viewModel.hasMore = invoice.isVelrerelOrder
                viewModel.rating = rating

                if (!viewModel.ratingReasons.isNullOrEmpty()) {
                    // Reasons are already cached, so the dialog opens straight away with the
                    // seller data from this invoice.
                    showRatingDialog(
                        invoice.sellerName,
                        invoice.isVelrerelOrder,
                        invoice.sellerLogo
                    )
                } else if (invoice.isVelrerelOrder) {
                    // No reasons yet for a Velrerel order. The dialog opens from the
                    // ratingReasonsLiveData observer once it emits.
                    viewModel.loadRatingReasons()
                } else {
                    // For a marketplace order with no cached reasons, the past orders are reloaded
                    // and no dialog opens.
                    viewModel.loadPastOrders()
                }
            },
            onShipmentRateClickListener = {
                onHelpClicked()
            },
            onBottomReachedListener = {
                onReloadClicked()
            }
        )
        binding.pastOrderList.adapter = adapter
    }

    private fun observeViewModel() {
        // An empty result shows the empty view only while the adapter holds no rows, so running
        // out of pages never hides rows already listed. Page 1 replaces the list, which covers
        // reloads after onStop or a refresh result, and is the only page that checks for the
        // rating balloon. Later pages append.
        viewModel.pastOrders.observe(viewLifecycleOwner) { orders ->
            if (orders.isEmpty()) {
                if (adapter.itemCount == 0) {
                    binding.emptyOrders.setVisible()
                }
            } else {
                if (viewModel.currentPage == 1) {
                    adapter.clearOrders()
                    adapter.addOrders(orders)
                    showRatingBalloonIfDelivered()
                } else {
                    adapter.addOrders(orders)
                }
            }
        }

        // Each emission builds a new bottom sheet holding the invoice and the currency that the
        // invoice listener stored in searchQuery.
        viewModel.invoice.observe(viewLifecycleOwner) { invoice ->
            val invoiceBottomSheet = OrderInvoiceBottomSheet()
            val bundle = bundleOf().apply {
                putParcelable("invoice_response", invoice)
                putString("currency", viewModel.searchQuery)
            }
            invoiceBottomSheet.arguments = bundle
            invoiceBottomSheet.show(childFragmentManager, invoiceBottomSheet.tag)
        }

        viewModel.loadingLiveData.observe(
            viewLifecycleOwner
        ) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Seller data comes from job. If job is null, the dialog opens with an empty name and logo
        // and as a non-Velrerel order.
        viewModel.ratingReasonsLiveData.observe(
            viewLifecycleOwner
        ) {
            showRatingDialog(
                viewModel.job?.sellerName.orEmpty(),
                viewModel.job?.isVelrerelOrder ?: false,
                viewModel.job?.sellerLogo.orEmpty()
            )
        }

        viewModel.ratingResponse.observe(
            viewLifecycleOwner
        ) {
            // Only responses that carry a reason id count as a completed rating. The toast and row
            // update are skipped otherwise, and for the null the closed dialog clears it with.
            if (it?.reasonId != null) {
                // closeRating sets rating to 0 before submitting, so a dismissed dialog never
                // changes the row's stars.
                if (viewModel.rating > 0) {
                    // Returning from the observer also skips the toast, so a missing invoice or
                    // shipment id means no visible confirmation.
                    val invoice = viewModel.job ?: return@observe
                    val orderNo = viewModel.selectedFilter ?: return@observe

                    adapter.updateShipmentRate(invoice, orderNo, viewModel.rating)
                }
                ToastUtil.showShort(
                    requireContext(),
                    getString(ResourceIdTable.ratingSubmittedMessage)
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding.pastOrderButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        closeScreen()
    }

    private fun onHelpClicked() {
        val message = getString(ResourceIdTable.helpMessage)
        ToastUtil.showLong(requireContext(), message)
    }

    /**
     * Runs when the adapter reports that the bottom was reached. It moves to the next page, then
     * loads it.
     */
    private fun onReloadClicked() {
        viewModel.nextPage()
        viewModel.loadMore()
    }

    private fun showRatingBalloonIfDelivered() {
        // sage specific
        if ("release".contains("sage"))
            viewModel.getLoadingLiveData().postValue(false)
        else {
            // Only the first shipment of the first invoice is checked. A missing status becomes
            // -1, which never matches a delivered status.
            val firstInvoice = viewModel.mPastOrdersList.firstOrNull()
            val firstShipment = firstInvoice?.shipments?.firstOrNull()
            val status = firstShipment?.orderStatus?.id ?: -1
            val rating = firstShipment?.rating
            // A delivered or partially delivered shipment with no rating gets the balloon after
            // 300 ms. Any other case just clears the loading flag.
            if ((status == OrderStatus.ORDER_STATUS_DELIVERED.id || status == OrderStatus.ORDER_STATUS_PARTIAL_DELIVERED.id) && rating == null) {
                binding.pastOrderList.postDelayed(
                    {
                        showRatingBalloon()
                    },
                    300
                )
            } else {
                viewModel.getLoadingLiveData().postValue(false)
            }
        }
    }

    private fun showRatingBalloon() {
        // Finds the rate view of the first shipment inside the first order row. It is null when
        // either row is not laid out yet.
        val firstItem =
            binding.pastOrderList.layoutManager?.findViewByPosition(0)
                ?.findViewById<RecyclerView?>(OrderViewIds.shipmentsList)
                ?.layoutManager?.findViewByPosition(0)
                ?.findViewById<View?>(OrderViewIds.rateShipmentView)

        val balloonFactory =
            BalloonFactory.createBalloon(
                RatingLayouts.ratingBalloon,
                requireContext(),
                viewLifecycleOwner
            ).setOnBalloonDismissListener {
                onRatingBalloonDismissed()
            }.build()

        val tvPastOrderBalloon =
            balloonFactory.getContentView().findViewById<TextView?>(ViewIds.balloonText)
        tvPastOrderBalloon?.text = getString(ResourceIdTable.ratingBalloonMessage)

        val btnCloseBalloon =
            balloonFactory.getContentView().findViewById<Button?>(OrderViewIds.balloonButton)
        btnCloseBalloon?.setOnClickListener {
            onRatingBalloonButtonClicked(balloonFactory)
        }

        // Loading is cleared before the target check, so it is cleared even when the balloon
        // cannot be shown.
        viewModel.getLoadingLiveData().postValue(false)

        // Without a laid-out target the balloon is built but never shown.
        if (firstItem == null) return
        balloonFactory.showAlignTop(firstItem)
    }

    private fun onRatingBalloonDismissed() {
        viewModel.getLoadingLiveData().postValue(false)
    }

    /**
     * Dismissing fires the dismiss listener, which clears the loading flag again.
     */
    private fun onRatingBalloonButtonClicked(balloonFactory: Balloon) {
        balloonFactory.dismiss()
        logEvent("ot_rating_OB")
    }

    /**
     * Handles a dialog that closed without submit. It resets rating to 0, redraws the order's row
     * using its index in mPastOrdersList as the adapter position, and sends a rating with no stars
     * and no reason.
     */
    private fun closeRating(isVelrerelOrder: Boolean) {
        val items = viewModel.job ?: return

        viewModel.rating = 0f

        try {
            val index = viewModel.mPastOrdersList.indexOfFirst {
                it.parentOrderId == items.parentOrderId && it.isVelrerelOrder == items.isVelrerelOrder
            }
            // indexOfFirst returns -1 when the invoice is no longer listed, and then no row is
            // redrawn.
            if (index != -1) adapter.notifyItemChanged(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        logEvent("close_rating", Bundle())

        // The dialog is dismissed only while it is showing and the host activity is not finishing.
        // When reached from onDismiss the dialog is no longer showing, so this step is skipped.
        if (ratingDialog != null && ratingDialog!!.isShowing) {
            // When called from onDismiss the dialog is no longer showing, so this dismiss does not
            // run again.
            if (getBaseActivity() != null && !getBaseActivity()!!.isFinishing) {
                ratingDialog?.dismiss()
            }
        }

        // A shipment id that is not numeric ends the method without submitting. retailerId falls
        // back to 0 when no user is stored.
        val orderId = viewModel.selectedFilter?.toIntOrNull() ?: return

        viewModel.submitRating(
            SubmitRatingParams(
                salesOrderId = orderId,
                rating = null,
                retailerId = getPreferences().getUser()?.id ?: 0,
                reasonId = null
            ),
            isVelrerel = isVelrerelOrder
        )
    }

    /**
     * Builds a fresh dialog on every call and replaces ratingDialog. Velrerel orders show the
     * bundled brand logo, and other orders load the seller logo with ImageLoader.
     */
    private fun showRatingDialog(
        sellerName: String,
        isVelrerelOrder: Boolean,
        sellerLogo: String,
    ) {
        logEvent("show_rating", bundleOf())

        ratingDialog =
            MaterialDialog(requireContext()).apply {
                customView(RatingLayouts.ratingDialog)
                cancelable(true)

                if (isVelrerelOrder) {
                    getCustomView().findViewById<ImageView>(ViewIds.brandLogoImage).setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            DrawableIds.brandLogo
                        )
                    )
                } else {
                    val sellerLogoMarketPlace = getCustomView().findViewById<ImageView>(ViewIds.sellerLogoImage)
                    ImageLoader.loadImage(
                        sellerLogo,
                        sellerLogoMarketPlace
                    )
                }

                getCustomView().findViewById<TextView>(ViewIds.sellerNameText).apply {
                    text = sellerName
                }
                // A BooleanRef lets the submit handler and the onDismiss callback share one
                // mutable flag for this dialog.
                val isSubmitClicked = Ref.BooleanRef()
                val btnSubmit = getCustomView().findViewById<Button>(ViewIds.submitButton)
                val btnSkip = getCustomView().findViewById<Button>(ViewIds.skipButton)
                val btnCancel = getCustomView().findViewById<AppCompatImageView>(ViewIds.closeButton)
                val tvRatingTitle = getCustomView().findViewById<TextView>(OrderViewIds.ratingLabel)
                val tvRatingReasonsTitle = getCustomView().findViewById<TextView>(ViewIds.reasonsTitle)
                val rvRatingReasons = getCustomView().findViewById<RecyclerView>(ViewIds.reasonsList)
                val ratingBar = getCustomView().findViewById<RatingBar>(ViewIds.ratingBar)

                // Setup reasons recycler view
                setupReasonsList(rvRatingReasons)

                // Starts the bar at the stars the user picked on the row.
                ratingBar.rating = viewModel.rating


                // Sets the title, reasons and buttons to match that starting rating before any
                // change event fires.
                updateRatingViews(tvRatingTitle, tvRatingReasonsTitle, btnSkip, btnSubmit)
                ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                    onRatingBarChanged(
                        tvRatingTitle,
                        tvRatingReasonsTitle,
                        btnSkip,
                        btnSubmit,
                        rating
                    )
                }

                btnSkip.setOnClickListener {
                    onRatingSkipClicked(isVelrerelOrder)
                }
                btnCancel.setOnClickListener {
                    onRatingCancelClicked(isVelrerelOrder)
                }
                btnSubmit.setOnClickListener {
                    onSubmitRatingClicked(
                        isSubmitClicked,
                        ratingBar,
                        isVelrerelOrder
                    )
                }
                // Ties the dialog to the fragment's view lifecycle rather than to the fragment's
                // own.
                lifecycleOwner(viewLifecycleOwner)
                // Skip, cancel, submit and an outside tap (the dialog is cancelable) all end here,
                // so closeRating runs for every exit except submit.
                onDismiss {
                    onRatingDialogDismissed(isSubmitClicked.element, isVelrerelOrder)
                }
                show()
            }
    }

    private fun onRatingDialogDismissed(isSubmitClicked: Boolean, isVelrerelOrder: Boolean) {
        if (!isSubmitClicked) {
            closeRating(isVelrerelOrder)
        }
        viewModel.ratingResponse.value = null
    }

    /**
     * Reasons are laid out with a flexbox manager, and each dialog gets a new adapter that forgets
     * any earlier selection.
     */
    private fun setupReasonsList(rvRatingReasons: RecyclerView) {
        rvRatingReasons.layoutManager =
            requireContext().createFlexboxLayoutManager()
        ratingReasonsAdapter = RatingReasonsAdapter { view, ratingReason, position ->
            onReasonClicked(view, ratingReason, position)
        }
        rvRatingReasons.adapter = ratingReasonsAdapter
    }

    /**
     * Only logs the reason text; the selected reason is read from the adapter at submit.
     */
    private fun onReasonClicked(view: View, ratingReason: RatingReason, position: Int) {
        val bundle = Bundle().apply {
            putString("reason", ratingReason.reasonText)
        }
        logEvent("click_on_reason_rating", bundle)
    }

    /**
     * Each star change clears the reason selection, so a reason from the other rating band cannot
     * be submitted. For example, rating 4 lists reasons with ratingValue above 3, while rating 3
     * or 0 lists those at 3 or below. INVISIBLE keeps the skip button's space in the layout.
     */
    private fun updateRatingViews(
        tvRatingTitle: TextView,
        tvRatingReasonsTitle: TextView,
        btnSkip: Button,
        btnSubmit: Button
    ) {
        tvRatingReasonsTitle.visibility = View.VISIBLE
        btnSkip.visibility = View.INVISIBLE
        btnSubmit.visibility = View.VISIBLE

        ratingReasonsAdapter.clearSelection()

        setRatingLabel(tvRatingTitle, viewModel.rating)

        val bundle = Bundle().apply {
            putString("star_num", viewModel.rating.toString())
        }
        logEvent("click_on_star_rating", bundle)

        if (viewModel.rating > 3) {
            tvRatingReasonsTitle.text = getString(ResourceIdTable.highRatingReasonsTitle)
            viewModel.ratingReasons?.let {
                ratingReasonsAdapter.setReasons(it.filter { it.ratingValue > 3 })
            }
        } else {
            tvRatingReasonsTitle.text = getString(ResourceIdTable.lowRatingReasonsTitle)
            viewModel.ratingReasons?.let {
                ratingReasonsAdapter.setReasons(it.filter { it.ratingValue <= 3 })
            }
        }
    }

    /**
     * Matches exact whole values. Any rating not equal to 1 to 5, such as 0 or 2.5, gets the
     * default label.
     */
    private fun setRatingLabel(tvRatingTitle: TextView, rating: Float) {
        tvRatingTitle.text = when (rating) {
            1f -> getString(ResourceIdTable.ratingLabelOneStar)
            2f -> getString(ResourceIdTable.ratingLabelTwoStars)
            3f -> getString(ResourceIdTable.ratingLabelThreeStars)
            4f -> getString(ResourceIdTable.ratingLabelFourStars)
            5f -> getString(ResourceIdTable.ratingLabelFiveStars)
            else -> getString(ResourceIdTable.ratingLabelDefault)
        }
    }

    /**
     * Only dismisses. The null rating is sent by closeRating from the dismiss callback.
     */
    private fun onRatingSkipClicked(isVelrerelOrder: Boolean) {
        ratingDialog?.dismiss()
    }

    private fun onRatingCancelClicked(isVelrerelOrder: Boolean) {
        ratingDialog?.dismiss()
    }

    private fun onRatingBarChanged(
        tvRatingTitle: TextView,
        tvRatingReasonsTitle: TextView,
        btnSkip: Button,
        btnSubmit: Button,
        rating: Float,
    ) {
        viewModel.rating = rating
        updateRatingViews(
            tvRatingTitle,
            tvRatingReasonsTitle,
            btnSkip,
            btnSubmit
        )
    }

    /**
     * A selected reason is required: -1 means none was picked, and then a toast appears and the
     * dialog stays open. The flag is set before dismiss so the dismiss callback does not also call
     * closeRating.
     */
    private fun onSubmitRatingClicked(
        isSubmitClicked: Ref.BooleanRef,
        ratingBar: RatingBar,
        isVelrerelOrder: Boolean
    ) {
        if (ratingReasonsAdapter.getSelectedReasonId() == -1) {
            ToastUtil.showShort(requireContext(), getString(ResourceIdTable.selectReasonMessage))
            return
        }
        logEvent("submitted_rating", Bundle())

        if (ratingDialog != null && ratingDialog!!.isShowing) {
            if (getBaseActivity() != null && !getBaseActivity()!!.isFinishing) {
                isSubmitClicked.element = true
                ratingDialog?.dismiss()
            }
        }

        val orderId = viewModel.selectedFilter?.toIntOrNull() ?: return
        // toInt truncates, so 4.5 stars are sent as 4.
        val rating = ratingBar.rating.toInt()

        viewModel.submitRating(
            SubmitRatingParams(
                salesOrderId = orderId,
                rating = rating,
                retailerId = getPreferences().getUser()?.id ?: 0,
                reasonId = ratingReasonsAdapter.getSelectedReasonId()
            ),
            isVelrerel = isVelrerelOrder
        )
    }

    /**
     * When another screen posts "refresh_past_orders", paging is reset and reloaded, and the page
     * 1 branch in the observer replaces the list.
     */
    private fun registerResultListener() {
        setFragmentResultListener("refresh_past_orders") { requestKey, bundle ->
            viewModel.resetPaging()
            viewModel.loadMore()
        }
    }
}
