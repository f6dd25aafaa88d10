/*
 * Runs the marketplace invoice screen. It passes navigation arguments into a view model, renders
 * the invoice in Compose, and reacts to view-model events by navigating, showing toasts and
 * logging analytics. The overridden hooks share baseViewModel, so initViewModel has to run before
 * setupViewModel, observeViewModel or setupViews touch it. When an order succeeds, the fragment
 * opens the order-success screen and then logs one ConfirmOrder event for each shipment.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import navigation.ScreenAction
import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.ResourceIdTable
import checkoutres.LayoutIds
import checkoutres.ViewIds
import com.velrerel.cartandcheckout.databinding.FragmentMarketPlaceInvoiceBinding
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceFragment
import app.deliverydate.ui.InvoiceContent
import app.util.ToastUtil

class MarketPlaceInvoiceFragment :
    BaseInvoiceFragment<MarketPlaceInvoiceViewModel, FragmentMarketPlaceInvoiceBinding>() {
    /**
     * Navigation arguments are read lazily from the fragment's arguments. Both setup and every
     * analytics bundle use them.
     */
    private val navArgs by navArgs<MarketPlaceInvoiceFragmentArgs>()

    override fun getLayoutId(): Int = LayoutIds.fragment_market_place_invoice

    override fun setupViewModel() {
        baseViewModel.setInvoiceData(
            salesCartResponse = navArgs.salesCartResponse,
            invoiceProducts = navArgs.invoiceProducts.toList(),
            showApplyOfferOnLastShipment = navArgs.showApplyOfferOnLastShipment && navArgs.salesCartResponse.showDiscountMessage,
            sellerId = navArgs.sellerId
        )

        trackDeliveryTimesShown()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        baseViewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
        // A coupons-loaded event changes nothing on screen here. It only logs proceedToCheckout,
        // using whatever payment, offer and price values the view model holds at that moment.
        baseViewModel.getCouponsLoadedEvent().observe(viewLifecycleOwner) { trackProceedToCheckout() }
        // On an invoice error, the toast is shown first and the screen is then left by popping one
        // back-stack entry.
        baseViewModel.getInvoiceErrorEvent().observe(viewLifecycleOwner) {
            ToastUtil.showShort(
                requireContext(),
                getString(ResourceIdTable.invoiceErrorMessage)
            )
            findNavController().popBackStack()
        }
        baseViewModel.getNavigationEvent().observe(viewLifecycleOwner) { errorType -> handleError(errorType) }
        // Navigation happens before analytics, so ConfirmOrder events are logged even when
        // navigateToSellerInvoice skips navigation for a missing sellerInfo.
        baseViewModel.getOrderSuccessEvent().observe(viewLifecycleOwner) {
            navigateToSellerInvoice(it)
            sendConfirmOrderEvents()
        }
        baseViewModel.getOrderNotAllowedEvent().observe(viewLifecycleOwner) {
            ToastUtil.showShort(
                requireContext(),
                getString(ResourceIdTable.orderNotAllowedMessage)
            )
        }
    }

    override fun initViewModel() {
        // Because the provider is scoped to this fragment, repeated calls return the same view
        // model instance for it. The factory receives a context to build it.
        baseViewModel = ViewModelProvider(
            this,
            MarketPlaceInvoiceViewModelFactory(requireContext())
        ).get(MarketPlaceInvoiceViewModel::class.java)
    }

    override fun setupViews() {
        baseBinding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // matches the viewLifecycleOwner handed to InvoiceContent.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                InvoiceContent(
                    source = "CreateOrMergeInvoice",
                    invoiceData = baseViewModel.getUiState(),
                    currency = sharedPrefHelper.currencyCode(),
                    enabled = baseViewModel.hasHiddenCoupons(),
                    highlight = true,
                    owner = viewLifecycleOwner,
                    onOnboardingStep = { baseViewModel.onOnboardingTypeChanged(it) },
                    onCouponWarningDialogShowed = ::trackCouponExceededError,
                    onCouponSelected = ::applyCoupon,
                    onCouponDeselected = ::removeCoupon,
                    onMoreCouponSelected = { showMoreCoupons(true) },
                    onPaymentMethodSelected = ::selectPaymentMethod,
                    onPaymentDetailsAction = ::handlePaymentMethodAction,
                    onDeliverySelected = ::onPreferredDeliveryDateSelected,
                    onConfirmOrderClick = { baseViewModel.refreshInvoiceSafely() },
                    onBackClicked = { findNavController().popBackStack() }
                )
            }
        }
    }

    private fun onPreferredDeliveryDateSelected(
        deliveryDateTime: DeliveryDateTime,
        optionIndex: Int
    ) {
        baseViewModel.selectDeliveryDateTime(deliveryDateTime)

        // The option index is used only for the tracking call and is not sent to the view model.
        trackDeliveryTimeSelected(optionIndex)
    }

    // On OPEN_HOMEPAGE: pop back past the checkout graph (or one step if it is not on the back stack), then go home.
    private fun handleError(errorType: ScreenAction) {
        if (errorType == ScreenAction.OPEN_HOMEPAGE) {
            // With inclusive set to true, the checkout graph is popped as well. The call returns
            // false when the graph is not on the back stack, and only then does the single-step
            // fallback run.
            if (!findNavController().popBackStack(ViewIds.checkout_graph, true))
                findNavController().popBackStack()

            navigateToHome()
        } else {
            // Any action other than OPEN_HOMEPAGE just closes this screen.
            findNavController().popBackStack()
        }
    }

    private fun trackProceedToCheckout() {
        val data = Bundle().apply {
            putString("seller_id", navArgs.sellerId.toString())
            putString("seller_name", navArgs.sellerName)
            putString("sales_cart_id", "")
            putString(
                "availed_credit",
                baseViewModel.hasCreditPaymentMethod().toString()
            )
            putString(
                "credit_eligible",
                baseViewModel.getCreditEnabled().toString()
            )
            putString(
                "payment_method_count",
                baseViewModel.getPaymentMethodCount().toString()
            )
            // The merge flag becomes a label here, so true is sent as "merged" and false as "new".
            putString("order_type", if (navArgs.isMerge) "merged" else "new")
            putString("offer_code", baseViewModel.getOfferId())
            putString("discount", baseViewModel.getDiscount())
            putString("shipment_count", baseViewModel.getShipmentsCount().toString())
            // This is the only numeric field in the bundle. The rest are strings built with
            // toString.
            putDouble("value", baseViewModel.getUiOrderPrice())
        }

        logEvent("proceedToCheckout", data)
    }

    private fun navigateToSellerInvoice(response: MarketPlaceOrderResponse) {
        // A null sellerInfo means no navigation at all. A null deliveredBySeller is treated as
        // false.
        response.sellerInfo?.let { sellerInfo ->
            val directions =
                MarketPlaceInvoiceFragmentDirections.toMarketPlaceOrderSuccess(
                    seller = sellerInfo,
                    deliveryedBySeller = response.deliveredBySeller ?: false,
                )

            navigate(findNavController(), directions)
        }
    }

    private fun sendConfirmOrderEvents() {
        // If salesCart or its shipments is null, no events are logged. Three shipments produce
        // three events that differ only in their price value.
        baseViewModel.salesCart?.shipments.orEmpty().forEach { shipment ->
            logEvent("ConfirmOrder", buildShipmentBundle(shipment))
        }
    }

    private fun buildShipmentBundle(shipment: Shipment): Bundle {
        val user = sharedPrefHelper.currentUser

        return Bundle().apply {
            putString("seller_id", navArgs.sellerId.toString())
            putString("seller_name", navArgs.sellerName)
            putString("payment_method", baseViewModel.getCurrentWorkflowTitle())
            putString("sales_cart_id", "")
            putString("offer_code", baseViewModel.getOfferId())
            putDouble("value", shipment.price)
            putString(
                "currency",
                sharedPrefHelper.currencyCode()
            )
            // When there is no current user, the safe call gives null and toString sends the text
            // "null".
            putString("retailer_id", user?.id.toString())
            putString(
                "merge_order",
                navArgs.isMerge.toString()
            )
            putString(
                "uid",
                baseViewModel.getShipmentIds()
            )
            putString(
                "Default_payment",
                baseViewModel.getSelectedPaymentWorkflowTitle()
            )
            putString(
                "show_pop_up",
                baseViewModel.getCreditDetails()?.showCreditConfirmationPopUp.toString()
            )
            putBoolean(
                "preferred_delivery_time_mandatory",
                baseViewModel.getUiState().preferredDeliveryDate?.isRequired == true
            )
            putBoolean(
                "preferred_delivery_time_selected",
                baseViewModel.getSelectedDeliveryDateTime() != null
            )
        }
    }
}
