/*
 * Coordinates an invoice screen's coupon, payment-method and tenure interactions with its view
 * model and logs an analytics event for each. The view model is set up in onCreate. On view
 * creation the fragment fetches coupon state, attaches observers, lets the subclass build its
 * views and then registers the payment dialog result listener. Choosing a digital payment method
 * opens a dialog through a deep link, and that dialog's fragment result comes back as an
 * InvoiceAction.DigitalPayment. Coupon changes from the inline list and from the more-coupons
 * sheet are also sent as InvoiceActions and tagged with their source.
 */
package com.velrerel.talabatbase.platform.baseinvoice

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.invoice.PaymentMethodEventData
import app.payment2.PaymentDetailsActionType
import app.payment2.PaymentMethodInnerAction
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsBottomSheet
import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsListener
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod

abstract class BaseInvoiceFragment<P : BaseInvoiceViewModel, V : ViewDataBinding>() : BaseFragment<P, V>() {

    abstract fun setupViews()
    abstract fun setupViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so a subclass's setupViewModel must not touch the binding.
        setupViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCouponState()
        observeViewModel()
        setupViews()
        registerPaymentDialogResultListener()
    }

    private fun updateCouponState() {
        // With no sales cart, the fetch uses an order price of 0.0 and a null selected coupon id.
        viewModel.fetchMelmeVel(
            orderPrice = viewModel.salesCart?.couponsInfo?.totalPriceBeforeCoupon
                ?: 0.0,
            selectedCouponId = viewModel.salesCart?.couponsInfo?.selectedCouponId
        )
    }

    private fun markSelectedCoupons(coupons: List<CouponUiModel>): List<CouponUiModel> {
        // Compares each id against the selected coupon at the moment of the call, so the flags
        // follow the current selection.
        return coupons.map { coupon ->
            coupon.copy(isSelected = coupon.id == viewModel.getSelectedCoupon()?.id)
        }
    }

    private fun trackCouponApplied(source: String, appliedCoupon: CouponUiModel) {
        logEvent(
            "coupon_applied", Bundle().apply {
                putString("source", source)
                putString("value", appliedCoupon.value)
                putBoolean("highest_value", appliedCoupon.isMaxValue)
                // True for any non-null, non-zero value: 3 logs true, while 0 or null logs false.
                putBoolean("near_expiry", appliedCoupon.expiresInDays != null && appliedCoupon.expiresInDays != 0)
            }
        )
    }

    private fun trackChangePaymentMethod() {
        logEvent(
            "change_button_clicked", Bundle().apply {
                putString("sub_module", "payment_methods")
                // With no selected method, the safe call yields null and toString logs the text
                // "null".
                putString("payment_method_id", viewModel.getSelectedPaymentMethod()?.id.toString())
                putString("payment_method_name", viewModel.getSelectedPaymentMethod()?.title)
            }
        )
    }

    private fun trackMoreCouponsClicked() {
        logEvent("more_coupons_clicked")
    }

    private fun trackPaymentMethodSelected(paymentMethodEventData: PaymentMethodEventData) {
        logEvent(
            "payment_method_selected", Bundle().apply {
                putString("module", "invoice")
                putString("payment_method_id", paymentMethodEventData.paymentMethodId.toString())
                putString("payment_method_name", paymentMethodEventData.paymentMethodName)
                putString("workflow_id", paymentMethodEventData.workflowId.toString())
                // A null requireInputs is logged as false.
                putBoolean("requires_inputs", paymentMethodEventData.requireInputs ?: false)
                putString("has_remaining_amount", paymentMethodEventData.hasRemainingAmount.toString())
                putString("priced", paymentMethodEventData.priced.toString())
            }
        )
    }

    private fun trackCouponRemoved(source: String) {
        logEvent(
            "coupon_removed", Bundle().apply {
                putString("source", source)
            }
        )
    }

    private fun trackTenureSelected(tenure: Tenure) {
        logEvent(
            "tenure_selected", Bundle().apply {
                putBoolean("pre_selected", tenure.isDefaultSelected ?: false)
                putString("selected_tenure", tenure.tenureId?.toString())
                putString("tenure_options", viewModel.getCreditTenureDetails()?.tenureIds)
                putString("initial_cost", tenure.tenureInterest?.toString())
                putString("initial_amount", viewModel.getCreditTenureDetails()?.creditInitialAmount?.toString())
                // A null installment list counts as 0, so 1 installment logs false and 3 log true.
                putBoolean("has_installments", (tenure.installments?.size ?: 0) > 1)
            }
        )
    }

    fun trackCouponExceededError() {
        logEvent(
            "error_displayed", Bundle().apply {
                putString("module", "invoice")
                putString("error_type", "popup")
                putString("error_name", "coupon_exceeded_invoice")
            }
        )
    }

    fun trackDeliveryTimeSelected(index: Int) {
        logEvent(
            "preferred_delivery_time_selected", Bundle().apply {
                // The logged SLA is 1-based, so index 0 logs 1.
                putInt("SLA", index + 1)
            }
        )
    }

    fun trackDeliveryTimesShown() {
        logEvent(
            "preferred_delivery_time_shown",
            Bundle().apply {
                // A count of 0 or 1 is logged as 0 and any larger count is logged as is, so 3 logs
                // 3.
                putInt(
                    "delivery_options_count",
                    if (viewModel.getDeliveryDateTimesCount() <= 1) 0 else viewModel.getDeliveryDateTimesCount()
                )
            }
        )
    }

    /**
     * Subclasses that override this should call super to keep the dialog and tracking observers.
     * Both observers are bound to viewLifecycleOwner and stop when the view is destroyed.
     */
    open fun observeViewModel() {
        viewModel.getPaymentSelectedEvent().observe(viewLifecycleOwner) { paymentMethod ->
            openDigitalPaymentDialog(paymentMethod)
        }

        viewModel.getPaymentDetailsEvent().observe(viewLifecycleOwner) { paymentMethodEventData ->
            trackPaymentMethodSelected(paymentMethodEventData)
        }
    }

    protected fun applyCoupon(selectedItem: CouponUiModel) {
        // The action is dispatched before tracking, so the event is logged whatever the refresh
        // does.
        viewModel.dispatchRefreshAction(InvoiceAction.ApplyCoupon(selectedItem))
        trackCouponApplied("invoice", selectedItem)
    }

    protected fun removeCoupon() {
        viewModel.dispatchRefreshAction(InvoiceAction.RemoveCoupon)
        trackCouponRemoved("invoice")
    }

    protected fun showMoreCoupons(isMarketPlace: Boolean = false) {
        trackMoreCouponsClicked()
        showMoreCouponsSheet(
            coupons = viewModel.coupons,
            isMarketPlace = isMarketPlace,
            onSelectedItem = { selectedItem ->
                viewModel.dispatchRefreshAction(InvoiceAction.ApplyCoupon(selectedItem))
                trackCouponApplied("more", selectedItem)
            },
            onItemDeselected = {
                if (viewModel.getSelectedCoupon() != null) {
                    viewModel.dispatchRefreshAction(InvoiceAction.RemoveCoupon)
                    trackCouponRemoved("more")
                }
            }
        )
    }

    private fun openDigitalPaymentDialog(paymentMethod: PaymentMethod) {
        // The details are serialized to JSON to travel inside the deep-link path.
        val itemData =
            Gson().toJson(paymentMethod.paymentDetailsData as DigitalPaymentDetailsData)
        val id = paymentMethod.id
        val workflowId = paymentMethod.workflowId
        val name = paymentMethod.title
        val navController = findNavController()
        // Uri.encode escapes slashes and other reserved characters, so the JSON and the title each
        // stay one path segment. The route order is data, name, id, workflowId.
        navController.navigate(
            "myApp://digitalPaymentDialog/${Uri.encode(itemData)}/${Uri.encode(name)}/$id/$workflowId".toUri()
        )
    }

    private fun showMoreCouponsSheet(
        coupons: List<CouponUiModel>,
        isMarketPlace: Boolean,
        onSelectedItem: (CouponUiModel) -> Unit,
        onItemDeselected: () -> Unit
    ) {
        val bottomSheet = MoreCouponsBottomSheet()
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "coupons_list",
            ArrayList(markSelectedCoupons(coupons))
        )
        bundle.putBoolean("is_market_place", isMarketPlace)
        bottomSheet.arguments = bundle
        bottomSheet.setListener(
            listener = object : MoreCouponsListener {
                override fun onCouponSelected(couponId: CouponUiModel) {
                    onSelectedItem(couponId)
                }

                override fun onCouponDeselected() {
                    onItemDeselected()
                }

                // Dismissing the sheet triggers no action, so the coupon state is left as it was.
                override fun onDismissed() {}
            }
        )
        // Showing on childFragmentManager ties the sheet to this fragment's lifecycle.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun registerPaymentDialogResultListener() {
        // The key must match the one the digital payment dialog sets its result under. This is the
        // return path for every dialog opened by openDigitalPaymentDialog.
        setFragmentResultListener("digital_payment_dialog") { _, bundle ->
            val request = createPaymentDetailsRequest(bundle)
            // A missing id becomes an empty string. Missing workflow_id and
            // is_change_wallet_number fall back to Bundle defaults, 0 and false.
            val methodId = bundle.getString("payment_method_id") ?: ""
            val workflowId = bundle.getInt("workflow_id")
            val isChangeWalletNumber = bundle.getBoolean("is_change_wallet_number")
            viewModel.dispatchRefreshAction(
                InvoiceAction.DigitalPayment(
                    request,
                    methodId,
                    workflowId,
                    isChangeWalletNumber
                )
            )
        }
    }

    private fun createPaymentDetailsRequest(bundle: Bundle): PaymentDetailsRequest {
        return PaymentDetailsRequest(
            walletNumber = bundle.getString("selected_wallet"),
            amount = bundle.getString("selected_amount")?.toDoubleOrNull(),
            payAll = bundle.getBoolean("is_pay_all"),
            fees = bundle.getDouble("fees")
        )
    }

    protected fun handlePaymentMethodAction(paymentMethodInnerAction: PaymentMethodInnerAction) {
        // The type of data depends on actionType: a Tenure for ChangeTenure and a PaymentMethod
        // for ChangeWallet.
        when (paymentMethodInnerAction.actionType) {
            PaymentDetailsActionType.ChangeTenure -> {
                val tenure = paymentMethodInnerAction.data as Tenure
                // The tenure is applied first, so the tracking call reads credit details after
                // selection.
                viewModel.selectTenure(tenure)
                trackTenureSelected(tenure)
            }

            PaymentDetailsActionType.ChangeWallet -> {
                val paymentMethod = paymentMethodInnerAction.data as PaymentMethod
                // This reopens the same dialog, and its result arrives through
                // registerPaymentDialogResultListener.
                openDigitalPaymentDialog(paymentMethod)
                trackChangePaymentMethod()
            }
        }
    }

    protected fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        // The view model decides the follow-up, such as emitting the payment-selected event that
        // opens the dialog.
        viewModel.handlePaymentSelection(paymentMethod)
    }

    fun clearPaymentSelection() {
        viewModel.clearDeliveryDate()
    }
}
