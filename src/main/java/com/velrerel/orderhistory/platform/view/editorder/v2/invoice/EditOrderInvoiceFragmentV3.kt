/*
 * Drives the screen where a user reviews and confirms an edited order, on top of
 * BaseInvoiceFragment. Navigation arguments seed the view model in setupViewModel, and
 * observeViewModel turns the view model's events into toasts, analytics bundles and back
 * navigation. setupViews hosts a Compose InvoiceContent whose callbacks hand coupon, payment and
 * confirm actions to base-class or view-model methods. Confirming submits the edit. A success
 * response shows its message, logs analytics and pops the back stack past the edit-order
 * destination, and an error event pops past it too.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.invoice

import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.databinding.FragmentEditOrderInvoiceV2Binding
import com.velrerel.talabatbase.core.models.ShipmentOnSameDayEntity
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.res.ResourceIdTable
import app.util.ToastUtil
import app.deliverydate.ui.InvoiceContent
import rating.prompt.ReviewPromptPolicy
import rating.prompt.CashInMode
import resources.LayoutRes
import resources.ViewIds

@Instrumented
class EditOrderInvoiceFragmentV3 :
    BaseInvoiceFragment<EditOrderInvoiceViewModel, FragmentEditOrderInvoiceV2Binding>() {

    /**
     * The navArgs delegate reads the sales cart response, invoice products, order id and optional
     * message from the fragment arguments.
     */
    private val navArgs: EditOrderInvoiceFragmentV3Args by navArgs()

    override fun getLayoutId(): Int = LayoutRes.fragmentEditOrderInvoiceV2

    override fun setupViewModel() {
        // toMutableList hands the view model a new mutable list, not the argument's own
        // collection.
        viewModel.initialize(
            navArgs.salesCartResponse,
            navArgs.invoiceProducts.toMutableList(),
            navArgs.orderId,
        )
        // A message is shown only when the arguments carry one. A null message shows nothing.
        navArgs.message?.let { showMessage(it) }
    }

    override fun observeViewModel() {
        // The super call keeps the base class's observers, and the ones below are added next to
        // them.
        super.observeViewModel()

        viewModel.getCouponUpdateEvent().observe(viewLifecycleOwner) {
            showMessageToast()
        }
        viewModel.getShipmentSameDayEvent().observe(viewLifecycleOwner) { sameDayDelivery ->
            onSameDayDeliveryChanged(sameDayDelivery)
        }
        // An invoice error shows a fixed toast and then pops a single back-stack entry, so the
        // user returns to the previous screen.
        viewModel.getInvoiceErrorEvent().observe(viewLifecycleOwner) {
            showMessageAndPopBack()
        }
        viewModel.loading.observe(viewLifecycleOwner) { shouldShow ->
            updateLoadingState(shouldShow)
        }
        viewModel.getCouponsLoadedEvent().observe(viewLifecycleOwner) {
            logProceedToCheckout()
        }
        // A successful edit response is the only path that logs confirm_edited_order.
        viewModel.editOrderResponseEvent.observe(viewLifecycleOwner) { model ->
            onEditOrderSuccess(model)
        }
        // A general error leaves without a message, popping past the edit-order destination the
        // same way success does.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            onPopBackToOrders()
        }
    }

    override fun initViewModel() {
        // The factory needs a Context. requireContext throws if the fragment is not attached, so
        // this must run while it is attached.
        val factory = EditOrderInvoiceViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[EditOrderInvoiceViewModel::class.java]
    }

    override fun setupViews() {
        binding.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the fragment itself.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // Most callbacks are method references to members here or inherited from
                // BaseInvoiceFragment. The enabled flag comes from hasHiddenCoupons.
                InvoiceContent(
                    source = "EditInvoice",
                    invoiceData = viewModel.getUiState(),
                    currency = sharedPrefHelper.currencyCode(),
                    enabled = viewModel.hasHiddenCoupons(),
                    owner = viewLifecycleOwner,
                    onCouponWarningDialogShowed = ::trackCouponExceededError,
                    onCouponSelected = ::applyCoupon,
                    onCouponDeselected = ::removeCoupon,
                    onMoreCouponSelected = { showMoreCoupons() },
                    onPaymentMethodSelected = ::selectPaymentMethod,
                    onPaymentDetailsAction = ::handlePaymentMethodAction,
                    onConfirmOrderClick = ::onConfirmOrderClick,
                    onBackClicked = {
                        val navController = composeView.findNavController()
                        if (navController is NavHostController) {
                            // A NavHostController is popped through the New Relic navigation
                            // wrapper, so the pop goes through that agent's instrumentation. Any
                            // other controller uses a plain popBackStack.
                            NavigationController.popBackStack(navController)
                        } else {
                            navController.popBackStack()
                        }
                    }
                )
            }
        }
    }

    private fun onConfirmOrderClick() {
        viewModel.submitEditOrder()
    }

    private fun onPopBackToOrders() {
        // Passing true pops up to and including editOrderDestination, so the whole edit flow
        // leaves the stack.
        findNavController().popBackStack(ViewIds.editOrderDestination, true)
    }

    private fun onEditOrderSuccess(model: ApiResponse<EditOrderResponse>) {
        showMessage(model.message)
        // Logging runs before the pop because logConfirmEditedOrder reads the order id, payment
        // method and coupons from the view model.
        logConfirmEditedOrder(model.data.shipmentOnSameDay)
        findNavController().popBackStack(ViewIds.editOrderDestination, true)
    }

    private fun updateLoadingState(shouldShow: Boolean) {
        showLoading(shouldShow)
    }

    private fun showMessageAndPopBack() {
        ToastUtil.showShort(requireContext(), getString(ResourceIdTable.invoiceErrorMessage))
        val navController = findNavController()
        // This uses the same instrumented-or-plain pop as the compose back button, but with the
        // fragment's controller.
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
    }

    private fun onSameDayDeliveryChanged(sameDayDelivery: ShipmentOnSameDay) {
        // When same-day delivery is active, only the toggle is logged. When it is inactive, its
        // info text is shown if present, and a null info shows nothing.
        if (sameDayDelivery.isActive) {
            logSameDayDeliveryToggle(sameDayDelivery.isSelected)
        } else {
            sameDayDelivery.sameDayDeliveryInfo?.let {
                showMessage(it)
            }
        }
    }

    private fun showMessageToast() {
        ToastUtil.showShort(requireContext(), getString(ResourceIdTable.couponUpdateMessage))
    }

    private fun logConfirmEditedOrder(sameDayDelivery: ShipmentOnSameDayEntity?) {
        val bundle = Bundle().apply {
            // The workflowId expression is a nullable chain, so with no selected payment method
            // toString stores the text "null".
            putString("order_id", viewModel.orderId.toString())
            putString(
                "payment_method",
                viewModel.getSelectedPaymentMethod()?.workflowId.toString()
            )
            putInt("coupon_count", viewModel.coupons.size)
            putString("coupon_value", viewModel.getSelectedCouponValue())
            // Both same-day keys are added only when the response carries a same-day entity.
            sameDayDelivery?.let { _sameDayDelivery ->
                putString(
                    "same_day_delivery_selected",
                    _sameDayDelivery.isSelected.toString()
                )
                putString("same_day_delivery_active", _sameDayDelivery.isActive.toString())
            }
        }
        logEvent("confirm_edited_order", bundle)

        // The review prompt policy is advanced once per confirmed edit, after the analytics event
        // is sent.
        ReviewPromptPolicy(appPreferences).advance()
        logLocationEvent(CashInMode.ECOM_ORDER, viewModel.orderId.toString())
    }

    private fun logSameDayDeliveryToggle(isSelected: Boolean) {
        val bundle = Bundle().apply {
            // The toggle is logged as "select" or "unselect" from the new isSelected state.
            putString("action", if (isSelected) "select" else "unselect")
        }
        logEvent("same_day_delivery", bundle)
    }

    private fun logProceedToCheckout() {
        val bundle = Bundle().apply {
            putString("order_id", viewModel.orderId.toString())
            putString("availed_credit", viewModel.hasCreditPaymentMethod().toString())
            putString("credit_eligible", viewModel.getCreditEnabled().toString())
            putString("payment_method_count", viewModel.getPaymentMethodCount().toString())
            putString("order_type", "edited")
            putString("offer_code", viewModel.getOfferId())
            putString("discount", viewModel.getDiscount())
            putString("shipment_count", viewModel.getShipmentsCount().toString())
            // value is stored as a Double and coupon_count as an Int, while every other field is
            // stored as a String.
            putDouble("value", viewModel.getUiOrderPrice())
            putInt("coupon_count", viewModel.getCouponsCount())
        }
        logEvent("proceedToCheckout", bundle)
    }
}
