/*
 * Runs the checkout invoice screen: it passes the navigation arguments to InvoiceViewModel, draws
 * the Compose InvoiceContent inside the binding's ComposeView, and reacts to the view model's
 * LiveData events. User actions from the composable, such as coupon changes, payment choice,
 * onboarding steps and order confirmation, go to the base class or the view model. Their results
 * come back as events that show toasts, snackbars or a credit warning dialog, or that navigate. A
 * created order opens a single-order or multi-order confirmation screen and logs analytics for
 * each shipment. Every back navigation pops the back stack the same way, through New Relic's
 * NavigationController when the controller is a NavHostController.
 */
package com.velrerel.cartandcheckout.platform.view.invoice

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.deliverydate.ui.InvoiceContent
import app.payment2.PaymentMethodInnerAction
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.util.ToastUtil
import com.google.android.material.snackbar.Snackbar
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.cartandcheckout.databinding.FragmentInvoiceBinding
import com.velrerel.cartandcheckout.platform.view.mutipleorders.defaultcreditwarning.CreditDefaultPaymentWarningDialog
import com.velrerel.cartandcheckout.platform.view.mutipleorders.defaultcreditwarning.DefaultPaymentWarningListener
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.ShipmentOnSameDayEntity
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import checkoutres.LayoutIds
import checkoutres.ViewIds
import rating.prompt.CashInMode
import rating.prompt.ReviewPromptPolicy

/**
 * Invoice screen built on BaseInvoiceFragment, which supplies viewModel, binding, logEvent,
 * navigate, the coupon and payment actions and the preference helpers used here.
 */
@Instrumented
class InvoiceFragmentV3 : BaseInvoiceFragment<InvoiceViewModel, FragmentInvoiceBinding>() {

    /**
     * Typed navigation arguments, read lazily from the fragment's arguments bundle on first use.
     */
    private val args: InvoiceFragmentV3Args by navArgs()
    override fun getLayoutId(): Int = LayoutIds.fragmentInvoice


    override fun setupViewModel() {
        // The last flag is true only when the navigation flag and the cart's showDiscountMessage
        // are both true, so true and false gives false. The invoiceProducts array is passed as a
        // List.
        viewModel.setInvoiceData(
            args.salesCartResponse,
            args.invoiceProducts.toList(),
            args.showApplyOfferOnLastShipment && args.salesCartResponse.showDiscountMessage
        )
    }

    /**
     * Calls super first so the base observers are still registered. Each observer below is bound
     * to viewLifecycleOwner, so it is removed when the fragment's view is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // The view model's loading state turns the base class loading indicator on or off.
        fun handleCreditFlag(fragment: InvoiceFragmentV3, flag: Boolean) {
            fragment.showLoading(flag)
        }

        // The coupons-loaded event is used only to log the proceedToCheckout analytics event.
        fun handleProceedToCheckout(fragment: InvoiceFragmentV3, event: Unit) {
            fragment.sendProceedToCheckoutEvent()
        }

        // An active same-day option logs select or unselect. An inactive one shows its info
        // message, or does nothing when that message is null.
        fun handleSameDayDeliveryEvent(fragment: InvoiceFragmentV3, shipmentOnSameDay: ShipmentOnSameDay) {
            if (shipmentOnSameDay.isActive) {
                fragment.sendSameDayDeliveryEvent(shipmentOnSameDay.isSelected)
            } else {
                shipmentOnSameDay.sameDayDeliveryInfo.let {
                    if (it != null) {
                        fragment.showMessage(it)
                    }
                }
            }
        }

        // The coupon update event shows a short toast and stays on this screen.
        fun showErrorToast(fragment: InvoiceFragmentV3, event: Unit) {
            ToastUtil.showShort(
                fragment.requireContext(),
                fragment.getString(ResourceIdTable.couponUpdateMessage)
            )
        }

        // The toast is shown while the fragment still has a context, before the screen is popped.
        fun showErrorAndNavigateBack(fragment: InvoiceFragmentV3, event: Unit) {
            ToastUtil.showShort(
                fragment.requireContext(),
                fragment.getString(ResourceIdTable.invoiceErrorMessage)
            )
            val navController = fragment.findNavController()
            if (navController !is NavHostController) {
                navController.popBackStack()
            } else {
                NavigationController.popBackStack(navController)
            }
        }

        fun navigateBackOnEvent(fragment: InvoiceFragmentV3, event: Unit) {
            val navController = fragment.findNavController()
            // Host controllers pop through New Relic's navigation tracking
            if (navController !is NavHostController) {
                navController.popBackStack()
            } else {
                NavigationController.popBackStack(navController)
            }
        }

        // Navigation to confirmation happens first. The analytics that follow read
        // viewModel.salesCart, and the review prompt policy is advanced once per created order.
        fun handleOrderCreated(fragment: InvoiceFragmentV3, response: ApiResponse<*>) {
            val data = response.data as CreatedOrdersProductsResponse
            fragment.navigateToOrderConfirmation(data)
            fragment.sendConfirmOrderEvents(data.shipmentOnSameDay)
            ReviewPromptPolicy(fragment.appPreferences).advance()
            // Logs a location event in CashInMode.ECOM_ORDER, using the parent sales order id as
            // text.
            fragment.logLocationEvent(CashInMode.ECOM_ORDER, data.parentSalesOrderId.toString())
            // An empty credit message shows no snackbar.
            fragment.showCreditMessage(data.creditMessage)
            // The safe call makes info null when shipmentOnSameDay is null, so the message is
            // skipped in that case too.
            data.shipmentOnSameDay?.sameDayDeliveryInfo.let { info ->
                if (info != null) {
                    fragment.showMessage(info)
                }
            }
        }

        fun showCreditWarning(fragment: InvoiceFragmentV3, event: Unit) {
            fragment.showCreditDefaultPaymentWarning()
        }

        fun showGenericError(fragment: InvoiceFragmentV3, event: Unit) {
            ToastUtil.showShort(
                fragment.requireContext(),
                fragment.getString(ResourceIdTable.orderNotAllowedMessage)
            )
        }

        // Inside with(viewModel), a plain this would mean the view model, so the handlers receive
        // this@InvoiceFragmentV3 explicitly.
        with(viewModel) {
            loading.observe(viewLifecycleOwner) { handleCreditFlag(this@InvoiceFragmentV3, it) }
            getCouponsLoadedEvent().observe(viewLifecycleOwner) { handleProceedToCheckout(this@InvoiceFragmentV3, it) }
            getShipmentSameDayEvent().observe(viewLifecycleOwner) { handleSameDayDeliveryEvent(this@InvoiceFragmentV3, it) }
            getCouponUpdateEvent().observe(viewLifecycleOwner) { showErrorToast(this@InvoiceFragmentV3, it) }
            getInvoiceErrorEvent().observe(viewLifecycleOwner) { showErrorAndNavigateBack(this@InvoiceFragmentV3, it) }
            errorEvent.observe(viewLifecycleOwner) { navigateBackOnEvent(this@InvoiceFragmentV3, it) }
            orderResult.observe(viewLifecycleOwner) { handleOrderCreated(this@InvoiceFragmentV3, it) }
            creditConfirmationEvent.observe(viewLifecycleOwner) { showCreditWarning(this@InvoiceFragmentV3, it) }
            getOrderNotAllowedEvent().observe(viewLifecycleOwner) { showGenericError(this@InvoiceFragmentV3, it) }
        }
    }

    override fun initViewModel() {
        // The factory needs a Context. Because the ViewModelProvider is scoped to this fragment,
        // the view model outlives the view and survives configuration changes.
        val factory = InvoiceViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[InvoiceViewModel::class.java]
    }

    override fun setupViews() {
        // Passes the onboarding step type from the composable straight to the view model.
        fun invokeProceedToCheckout(fragment: InvoiceFragmentV3, type: String) {
            fragment.viewModel.onOnBoardingCompleted(type)
        }


        fun dispatchCouponSelected(fragment: InvoiceFragmentV3, model: CouponUiModel) {
            fragment.applyCoupon(model)
        }

        fun dispatchCouponUnselected(fragment: InvoiceFragmentV3) {
            fragment.removeCoupon()
        }

        fun dispatchPaymentMethodSelected(fragment: InvoiceFragmentV3, method: PaymentMethod) {
            fragment.selectPaymentMethod(method)
        }

        fun dispatchPaymentDetailsAction(fragment: InvoiceFragmentV3, action: PaymentMethodInnerAction) {
            fragment.handlePaymentMethodAction(action)
        }

        // The composable's confirm-order click calls onOrderClicked on the view model.
        fun handleRetry(fragment: InvoiceFragmentV3) {
            fragment.viewModel.onOrderClicked()
        }

        // Disposes the composition when the view tree's lifecycle is destroyed. That is the
        // fragment's view lifecycle, not the fragment's own.
        binding.invoiceView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // The content reads its state from viewModel.getUiState() with a fixed source label.
        // enabled comes from hasHiddenCoupons, and highlight is always false here.
        binding.invoiceView.setContent {
            InvoiceContent(
                source = "CreateOrMergeInvoice",
                invoiceData = viewModel.getUiState(),
                currency = sharedPrefHelper.currencyCode(),
                enabled = viewModel.hasHiddenCoupons(),
                highlight = false,
                owner = viewLifecycleOwner,
                onOnboardingStep = { invokeProceedToCheckout(this, it) },
                onCouponWarningDialogShowed = { trackCouponExceededError() },
                onCouponSelected = { coupon -> dispatchCouponSelected(this, coupon) },
                onCouponDeselected = { dispatchCouponUnselected(this) },
                onMoreCouponSelected = { showMoreCoupons() },
                onPaymentMethodSelected = { method -> dispatchPaymentMethodSelected(this, method) },
                onPaymentDetailsAction = { action ->
                    dispatchPaymentDetailsAction(this, action)
                },
                onConfirmOrderClick = { handleRetry(this) },
                onBackClicked = {
                    fun captureBackNavigationTarget(root: ComposeView) =
                        root.findNavController()

                    fun popBackStack(controller: NavController) {
                        // Back from the composable finds the controller through the ComposeView,
                        // then pops it the same way as the event handlers above.
                        if (controller !is NavHostController) {
                            controller.popBackStack()
                        } else {
                            NavigationController.popBackStack(controller)
                        }
                    }

                    popBackStack(captureBackNavigationTarget(binding.invoiceView))
                }
            )
        }
    }

    /**
     * Records whether the customer turned same-day delivery on ("select") or off ("unselect").
     */
    private fun sendSameDayDeliveryEvent(isSelected: Boolean) {
        val params = Bundle()
        params.putString("action", if (isSelected) "select" else "unselect")
        logEvent("same_day_delivery", params)
    }

    private fun sendConfirmOrderEvents(shipmentOnSameDay: ShipmentOnSameDayEntity?) {
        // Logs one ConfirmOrder event per shipment in the cart. Three shipments give three events
        // with the same same-day flags, and a null cart gives none.
        viewModel.salesCart?.shipments.orEmpty().forEach { shipment ->
            logEvent("ConfirmOrder", buildShipmentBundle(shipment, shipmentOnSameDay))
        }
    }

    /**
     * Most values are sent as strings. seller_id is null, order_type is "merged" or "new" from
     * args.isMerge, value is a Double and coupon_count is an Int.
     */
    private fun sendProceedToCheckoutEvent() {
        val params = Bundle()
        params.putString("sales_cart_id", viewModel.getSalesCartIdsText())
        params.putString("seller_id", null)
        params.putString("seller_name", "velrerel")
        params.putString("availed_credit", viewModel.hasCreditPaymentMethod().toString())
        params.putString("credit_eligible", viewModel.getCreditEnabled().toString())
        params.putString("payment_method_count", viewModel.getPaymentMethodCount().toString())
        params.putString("order_type", if (args.isMerge) "merged" else "new")
        params.putString("offer_code", viewModel.getOfferId())
        params.putString("discount", viewModel.getDiscount())
        params.putString("shipment_count", viewModel.getShipmentsCount().toString())
        params.putDouble("value", viewModel.getUiOrderPrice())
        params.putInt("coupon_count", viewModel.getCouponsCount())
        logEvent("proceedToCheckout", params)
    }

    private fun showCreditMessage(creditMessage: String) {
        // Nothing is shown for an empty message.
        if (creditMessage.isNotEmpty()) {

            // The duration is a custom 8000 milliseconds rather than one of the Snackbar length
            // constants.
            val snackbar = Snackbar.make(
                requireView(),
                creditMessage,
                8000
            )

            snackbar.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    ColorRes2.creditMessageBackground
                )
            )

            snackbar.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    ColorRes2.creditMessageText
                )
            )

            // Lets a long credit message wrap to as many as ten lines instead of being cut off.
            snackbar.setTextMaxLines(10)
            snackbar.show()
        }
    }

    private fun showCreditDefaultPaymentWarning() {
        // The dialog offers three outcomes. Confirming credit places the order and logs
        // confirm_default. Switching to cash selects cash if it is available and logs
        // reject_default. Dismissing does nothing.
        CreditDefaultPaymentWarningDialog().apply {
            setPaymentWarningListener(object : DefaultPaymentWarningListener {
                override fun onCreditPaymentConfirmed() {
                    this@InvoiceFragmentV3.viewModel.requestOrder()
                    this@InvoiceFragmentV3.logEvent("confirm_default")
                }

                override fun onChangedToCashSelected() {
                    this@InvoiceFragmentV3.viewModel.selectCashPaymentIfAvailable()
                    this@InvoiceFragmentV3.logEvent("reject_default")
                }

                override fun onDismissed() = Unit
            })

            // credit_msg is null when the view model has no credit details.
            arguments = Bundle().apply {
                putString(
                    "credit_msg",
                    this@InvoiceFragmentV3.viewModel.getCreditDetails()?.showCreditConfirmationPopUpMessage
                )
            }

            // Shown on the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            show(this@InvoiceFragmentV3.childFragmentManager, tag)
        }
    }

    private fun navigateToOrderConfirmation(data: CreatedOrdersProductsResponse) {
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "created_orders_product_ids", data.createdOrdersProductIds
        )
        // The success page's continue opens the pay-by-credit onboarding when the server offers it.
        bundle.putBoolean("order_change_status", data.showPelneRexOnboarding)
        // A null ordersInfo counts as zero orders. Two or more orders go to the multiple-orders
        // confirmation, and zero or one go to the single confirmation.
        val orderCount = data.ordersInfo?.size ?: 0
        if (orderCount > 1) {
            navigate(findNavController(), ViewIds.multipleOrdersConfirmation, bundle)
        } else {
            navigate(findNavController(), ViewIds.orderConfirmation, bundle)
        }
    }

    /**
     * Builds the ConfirmOrder payload for one shipment. sales_cart_id carries the shipment id and
     * value carries the shipment price, while the other fields come from the view model or
     * preferences and are the same for every shipment.
     */
    private fun buildShipmentBundle(
        shipment: Shipment,
        shipmentOnSameDay: ShipmentOnSameDayEntity?
    ): Bundle = Bundle().apply {
        putString("seller_id", null)
        putString("seller_name", "velrerel")
        putString("payment_method", viewModel.getCurrentWorkflowTitle())
        putString("sales_cart_id", shipment.id.toString())
        putString("offer_code", viewModel.getOfferId())
        putDouble("value", shipment.price)
        putString("currency", sharedPrefHelper.currencyCode())
        // When there is no current user, toString on the null id stores the text "null";
        // show_pop_up below behaves the same way.
        putString("retailer_id", sharedPrefHelper.currentUser?.id.toString())
        putString("merge_order", args.isMerge.toString())
        putString("uid", viewModel.getShipmentIds())
        putString("Default_payment", viewModel.getSelectedPaymentWorkflowTitle())
        putString("show_pop_up", viewModel.getCreditDetails()?.showCreditConfirmationPopUp.toString())
        putInt("coupon_count", viewModel.coupons.size)
        putString("coupon_value", viewModel.getSelectedCouponValue())
        // The same-day keys are added only when the created-order response includes same-day
        // shipment data.
        shipmentOnSameDay?.let {
            putString("same_day_delivery_selected", it.isSelected.toString())
            putString("same_day_delivery_active", it.isActive.toString())
        }
    }
}
