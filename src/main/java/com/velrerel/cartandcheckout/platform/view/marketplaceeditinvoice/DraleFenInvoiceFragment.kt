/*
 * Screen for editing a marketplace order's invoice. It seeds its view model from navigation
 * arguments and renders the Compose invoice bound to the view model's UI state. Coupon, payment
 * and delivery callbacks are routed to base-class or view-model methods. View-model events either
 * show a toast, pop the back stack, post a refresh result or navigate to the edit result screen.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.deliverydate.ui.InvoiceContent
import app.util.ToastUtil
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentDraleFenInvoiceBinding
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceFragment

/**
 * View for Edit Invoice that manages coupons and payment of the invoice
 */
class DraleFenInvoiceFragment :
    BaseInvoiceFragment<DraleFenInvoiceViewModel, FragmentDraleFenInvoiceBinding>() {

    /**
     * The navigation arguments supply the cart response, products, order id and the isEdit flag
     * that is passed on when navigating to the result.
     */
    private val args by navArgs<DraleFenInvoiceFragmentArgs>()
    override fun getLayoutId() = R.layout.fragment_market_place_edit_invoice

    override fun setupViewModel() {

        // The products argument is converted to a List before being handed to the view model
        // alongside the cart response and order id.
        viewModel.setValues(
            args.salesCartResponse,
            args.products.toList(),
            args.orderId
        )
    }

    override fun observeViewModel() {
        // The super call keeps the base class's own observers registered before this screen adds
        // its own.
        super.observeViewModel()
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }
        // When the order is not allowed, a toast is shown and the user stays on this screen.
        viewModel.getOrderNotAllowedEvent().observe(viewLifecycleOwner) {
            ToastUtil.showShort(
                requireContext(),
                getString(app.res.R.string.please_wait_for_approval_first_order)
            )
        }
        // On an invoice error, a toast is shown and then one back-stack entry is popped.
        viewModel.getInvoiceErrorEvent().observe(viewLifecycleOwner) {
            ToastUtil.showShort(
                requireContext(),
                getString(app.res.R.string.edit_not_allowed)
            )
            findNavController().popBackStack()
        }
        viewModel.getEditRejectedEvent().observe(viewLifecycleOwner) {
            // Posts an empty bundle under this key so a listener registered for the same key can
            // refresh; the key strings must match exactly.
            setFragmentResult(
                "refresh_edit_seller_products",
                bundleOf()
            )
            findNavController().popBackStack()
        }

        viewModel.getEditOrderResponse()
            .observe(viewLifecycleOwner) { draleFenOrderResponse ->
                navigateToEditResult(draleFenOrderResponse)
            }

        viewModel.getEditExpiredEvent().observe(viewLifecycleOwner) {
            // Passing true makes the pop inclusive, so editSellerOrderFragment is removed along
            // with every screen above it.
            findNavController().popBackStack(R.id.editSellerOrderFragment, true)
        }
    }

    override fun initViewModel() {
        // The view model is scoped to this fragment and built by a factory that needs the context.
        viewModel = ViewModelProvider(
            this,
            DraleFenInvoiceViewModelFactory(requireContext())
        ).get(
            DraleFenInvoiceViewModel::class.java
        )
    }

    override fun setupViews() {
        with(binding) {
            // The composition is disposed when the view tree's lifecycle is destroyed, matching
            // the viewLifecycleOwner used by the observers.
            editInvoiceView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            editInvoiceView.setContent {
                // Coupon availability comes from hasHiddenCoupons, and confirming an order calls
                // onNewDatePicked on the view model.
                InvoiceContent(
                    source = "CreateOrMergeInvoice",
                    invoiceData = viewModel.getUiState(),
                    currency = sharedPrefHelper.currencyCode(),
                    enabled = viewModel.hasHiddenCoupons(),
                    highlight = true,
                    owner = viewLifecycleOwner,
                    onCouponWarningDialogShowed = ::trackCouponExceededError,
                    onCouponSelected = ::applyCoupon,
                    onCouponDeselected = ::removeCoupon,
                    onMoreCouponSelected = { showMoreCoupons(true) },
                    onPaymentMethodSelected = ::selectPaymentMethod,
                    onPaymentDetailsAction = ::handlePaymentMethodAction,
                    onDeliverySelected = ::onPreferredDeliveryDateSelected,
                    onConfirmOrderClick = { viewModel.onNewDatePicked() },
                    onBackClicked = { findNavController().popBackStack() },
                )
            }
        }
    }

    /**
     * Only the picked date and time is forwarded to the view model.
     */
    private fun onPreferredDeliveryDateSelected(deliveryDateTime: DeliveryDateTime, index: Int) {
        viewModel.selectDeliveryDateTime(deliveryDateTime)
    }

    private fun navigateToEditResult(
        draleFenOrderResponse: DraleFenOrderResponse
    ) {
        val sellerInfo = draleFenOrderResponse.sellerInfo
        val deliveredBySeller = draleFenOrderResponse.deliveredBySeller
        val editNeedApprove = draleFenOrderResponse.isEditNeedApprove

        // Seller info and both approval/delivery flags come from the response, while isEdit comes
        // from this screen's arguments.
        val direction =
            DraleFenOrderInvoiceDirections.actions(
                sellerInfo,
                deliveredBySeller,
                args.isEdit,
                editNeedApprove
            )
        navigateTo(findNavController(), direction)
    }
}
