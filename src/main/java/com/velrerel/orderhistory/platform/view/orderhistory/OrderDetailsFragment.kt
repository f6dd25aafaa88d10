/*
 * Shows one parent sales order with its shipments, invoices and payment method, plus actions to
 * cancel, edit and download invoices. onViewCreated copies orderId from the navigation arguments
 * and asks the view model to fetch the order, then wires click listeners, LiveData observers and
 * both lists. When the parent order arrives, bindOrder stores it, pushes invoices and shipments
 * into the adapters and sets which actions are visible. Cancelling passes through an optional
 * reasons bottom sheet and then a confirmation dialog before viewModel.cancelOrder, and a
 * successful cancel refetches the order. The orderId, canAddProducts and cancelReasons fields are
 * shared by the observers and click handlers.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.databinding.FragmentOrderDetailsBinding
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelOrderConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails.ShipmentDetailsAdapter
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.platform.view.orderinvoiceview.OrderInvoiceAdapter
import app.settings3.AppConfig
import app.settings3.ValidationAction
import design.R
import orderhistory.R as OrderHistoryR
import orderstatus.OrderStatus
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible

@StabilityInferred(parameters = 0)
class OrderDetailsFragment : BaseFragment<OrderHistoryViewModel, FragmentOrderDetailsBinding>() {
    /**
     * Created in setupShipmentList with onShipmentClicked as its tap callback; bindOrder gives it
     * the order's shipments.
     */
    private lateinit var adapter: ShipmentDetailsAdapter
    /**
     * Created in setupInvoiceList with the preferred currency; bindOrder gives it order.invoice.
     */
    private lateinit var orderInfoAdapter: OrderInvoiceAdapter
    /**
     * Latest parent order delivered by the view model; assigned in bindOrder before its is_credit
     * flag is read.
     */
    private lateinit var order: ParentSalesOrder
    /**
     * Stays 0 until onViewCreated copies it from navArgs. It then serves as the id for fetching,
     * cancelling, invoicing, editing and analytics.
     */
    private var orderId: Int = 0
    private val navArgs: OrderDetailsFragmentArgs by navArgs()
    /**
     * Starts true and is overwritten by each bound order. It decides the edit button's label and
     * the Dynamic_sla value, and it is passed on when editing.
     */
    private var canAddProducts = true
    /**
     * Stays empty until the products LiveData delivers reasons; while it is empty, cancelling
     * skips the reasons sheet.
     */
    private var cancelReasons: ArrayList<CancelReason> = arrayListOf()

    /**
     * New orders get a toast with the formatted delivery date, and cancelled orders a cancellation
     * toast; both return false. Any other status, including a null one, returns true. A null order
     * date is formatted from an empty string.
     */
    private fun validateOrderStatus(order: Order): Boolean {
        when (order.status?.id) {
                OrderStatus.ORDER_STATUS_NEW.id -> {
                    ToastUtil.showShort(requireContext(),
                        getString(R.string.delivery_date)+
                                FormatUtils.formatDateWithWeekday(
                            order.date.orEmpty(), AppConfig.language))
                    return false
                }
            OrderStatus.ORDER_STATUS_CANCELED.id -> {
                    ToastUtil.showShort(requireContext(),
                       getString(R.string.order_cancelled_msg))
                return false
            }
        }
        return true
    }

    /**
     * Sends an event named by source, carrying orderId as text, a null seller_id and a fixed
     * seller_name. logOpenShipmentDetails builds the same bundle under a fixed event name.
     */
    private fun logOrderEvent(source: String) {
        val b = Bundle().apply {
                putString("order_id", orderId.toString())
                    putString("seller_id", null)
                    putString("seller_name", "velrerel")
        }
        trackEvent(source, b)
    }

    private fun logOpenShipmentDetails() {
        val b = Bundle().apply {
                putString("order_id", orderId.toString())
                    putString("seller_id", null)
                    putString("seller_name", "velrerel")
        }
        trackEvent("open_shipment_details", b)
    }

    /**
     * Observe ViewModel state and handle UI updates based on LiveData changes.
     * This method sets observers for order details, cancellation reasons, loading state,
     * cancellation result and the invoice link.
     */
    private fun observeViewModel() {
        // Null emissions are dropped, so bindOrder only ever receives an order.
        viewModel.getParentOrder().observe(viewLifecycleOwner) { order -> order?.let(::bindOrder) }
        // The products LiveData is what supplies the cancellation reasons.
        viewModel.getProducts().observe(viewLifecycleOwner, ::setCancelReasons)
        viewModel.loading.observe(
            viewLifecycleOwner,
            { isLoading -> updateLoadingState(isLoading) })

        viewModel.getOrderCancelled().observe(viewLifecycleOwner) { isCancelled ->
            handleCancelResult(isCancelled)
        }

        viewModel.getInvoiceLink().observe(viewLifecycleOwner) { invoiceLink ->
            openInvoiceUrl(invoiceLink)
        }
    }

    /**
     * Open the invoice URL in an app that can view it, if there is one.
     * @param url: String representing the URL of the invoice.
     */
    private fun openInvoiceUrl(url: String) {
        // The download event is tracked even when no app can open the link.
        trackEvent("download_invoice", Bundle())
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // Nothing is launched when the fragment has no activity or no installed activity resolves
        // the intent, so an unhandled URL is never started.
        activity?.packageManager?.also { packageManager ->
            if (urlIntent.resolveActivity(packageManager) != null) {
                startActivity(urlIntent)
            }
        }
    }


    /**
     * Runs on every parent-order emission, including the refetch after a cancel, so the
     * shipment-details event is logged again each time.
     */
    private fun bindOrder(order: ParentSalesOrder) {
        logOpenShipmentDetails()
        this.order = order
        canAddProducts = order.canAddProducts
            orderInfoAdapter.setInvoices(order.invoice)
            adapter.updateShipments(order.shipments)

            with(binding) {
                // Inactive orders, and users whose stored type equals "agents", get neither
                // actions nor the validation message. If appPreferences is null, the comparison is
                // null.equals("agents"), which is false, so only isActive decides.
                if (!order.isActive || appPreferences?.getUserType().equals("agents")) {
                    actionContainer.setGone()
                    tvValidationMessage.setGone()
                } else {
                    actionContainer.setVisible()
                    if (!order.canCancel)
                        cancelOrderBtn.setGone()
                    if (!order.canEdit) {
                        editOrderBtn.setGone()
                        tvValidationMessage.setGone()
                    }

                    // This check runs after the canEdit one, so it can show the message that the
                    // canEdit branch hid; the edit button then reads as re-order.
                    if (!canAddProducts) {
                        tvValidationMessage.setVisible()
                        editOrderBtn.text = getString(R.string.re_order)
                        tvValidationMessage.text = order.productsSLAMessage
                    }
                }
            }
            binding.keyTxv.setVisible()
            // Only is_credit selects the credit label and icon; every other order is shown as cash
            // on delivery.
            if (this.order.is_credit) {
                showPaymentMethod(
                    requireContext().getString(R.string.on_creditTxt),
                    R.drawable.ic_credits
                )
            } else {
                showPaymentMethod(
                    requireContext().getString(R.string.cash_on_delivery),
                    R.drawable.ic_cash
                )
            }
    }

    /**
     * This method takes a list of cancellation reasons and assigns it to the cancelReasons property.
     * This method should be used when you need to set the available cancellation reasons in the fragment.
     *
     * @param cancelReasons A list of CancelReason objects representing the available cancellation reasons.
     */
    private fun setCancelReasons(cancelReasons: ArrayList<CancelReason>) {
        this.cancelReasons = cancelReasons
    }

    /**
     * Show or hide the loading indicator.
     *
     * @param isLoading: Boolean indicating whether the view model is loading data.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Handle cancellation result for the selected order and reload its details.
     *
     * @param isCancelled: Boolean indicating whether the order is cancelled.
     */
    private fun handleCancelResult(isCancelled: Boolean) {
        // A false value does nothing. On success the order is fetched again, and the new emission
        // rebinds the screen through bindOrder.
        if (isCancelled) {
            showMessage(getString(R.string.order_cancellation_success))
            viewModel.fetchOrderDetails(orderId)
            trackEvent("cancel_order", Bundle())
        }
    }

    private fun showCancelConfirmationDialog() {
        // The confirmation text travels to the dialog as a parcelable ValidationResponse with code
        // 0 under the "message" key.
        val bundle = Bundle().apply {
            putParcelable(
                "message",
                ValidationResponse(
                    0,
                    getString(R.string.cancel_order_confirmation)
                )
            )
        }
        // Only confirming calls cancelOrder; any reason picked earlier is already stored through
        // setSelectedReasonId.
        val dialog = CancelOrderConfirmationDialog(
            "close_cancel_parent",
            listener = object : CancelOrderConfirmationDialog.CancelListener {
                override fun onCancel() {
                    viewModel.cancelOrder(orderId)
                    logOrderEvent("confirm_cancel_parent")
                }
            })
        dialog.arguments = bundle
        // Requires the fragment's context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        dialog.show((requireContext() as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    private fun showCancellationReasons() {
        // Clears the reason stored by an earlier attempt before the sheet opens.
        viewModel.setSelectedReasonId(null)
        CancellationReasonsBottomSheet(
            cancelReasons, ValidationAction.CANCEL_PARENT.code, ::onCancelReasonSelected
        ).also { sheet ->
            sheet.show(childFragmentManager, sheet.tag)
        }
    }


    /**
     * A null reason is stored as a null id, and the confirmation dialog follows either way.
     */
    private fun onCancelReasonSelected(reason: CancelReason?) {
        viewModel.setSelectedReasonId(reason?.id)
        showCancelConfirmationDialog()
    }

    private fun setupClickListeners() {
        binding.backBtn.setOnClickListener(::onBackClicked)
        binding.cancelOrderBtn.setOnClickListener(::onCancelClicked)
        binding.editOrderBtn.setOnClickListener(::onEditClicked)
        binding.tvDownloadInvoices.setOnClickListener(::onInvoiceClicked)
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onCancelClicked(view: View) {
        logOrderEvent("cancel_parent_order")
        // When no reasons have been loaded, the flow goes straight to the confirmation dialog.
        if (cancelReasons.isNotEmpty()) showCancellationReasons() else showCancelConfirmationDialog()
    }

    private fun onEditClicked(view: View) {
        trackEvent(
            "edit_parent_order", bundleOf(
                "Dynamic_sla" to (if (canAddProducts) "Order" else "quantity"),
                "retailer_id" to retailerId,
                "parent_order_id" to orderId
            )
        )

        // The core graph receives this parent order's id and whether products may be added, under
        // the keys order_id and can_add_products.
        navigate(
            findNavController(),
            OrderHistoryR.id.action_parentOrderDetailsFragment_to_coreNavGraph,
            bundleOf(
                "order_id" to orderId,
                "can_add_products" to canAddProducts
            )
        )
    }

    private fun onInvoiceClicked(view: View) {
        trackEvent("open_invoice_PDF_parent", Bundle())
        // The resulting link comes back through getInvoiceLink, whose observer in observeViewModel
        // opens it.
        viewModel.generateInvoice(orderId)
    }

    private fun setupInvoiceList() = with(binding) {
        orderInvoiceLayout.rvInvoices.layoutManager = LinearLayoutManager(requireContext())
        orderInvoiceLayout.rvInvoices.setHasFixedSize(true)
        orderInfoAdapter =
            OrderInvoiceAdapter(currencyValue = appPreferences?.getCurrency() ?: "\u062c.\u0645")
        orderInvoiceLayout.rvInvoices.adapter = orderInfoAdapter
        orderInvoiceLayout.setBindingVisible()
    }

    private fun setupShipmentList() = with(binding) {
        adapter = ShipmentDetailsAdapter(::onShipmentClicked)
        rvShipmentDetails.layoutManager = LinearLayoutManager(requireContext())
        rvShipmentDetails.adapter = adapter
    }

    private fun onShipmentClicked(order: Order, position: Int) {
        // When opened from history, a tap navigates to shipment details with the shipment's id,
        // this parent id and the tapped position; order.id!! throws if the shipment has no id.
        // From any other source, a tap opens issue reasons, but only for orders that
        // validateOrderStatus accepts.
        if (navArgs.sourceName == "history") {
            var action = OrderDetailsFragmentDirections
                .actionToShipmentDetails(orderId = order.id!!, parentSalesOrderId = orderId, shipmentNumber = position)
            navigate(findNavController(), action)
        } else if (validateOrderStatus(order)) {
            openIssueReasons(order)
        }
    }

    private fun openIssueReasons(order: Order) {
        // A null shipment id makes the deep-link path end in the text "null".
        val uri = Uri.parse("myApp://issueReasonsFragment/" + order.id?.toString())
        openDeepLink(findNavController(), uri!!)
    }

    private fun showPaymentMethod(paymentMethodName: String, paymentMethodIcon: Int) {
        binding.tvPaymentMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(
            paymentMethodIcon, 0, 0, 0
        )
        binding.tvPaymentMethod.text = paymentMethodName
    }

    override fun getLayoutId() = OrderHistoryR.layout.fragment_order_details

    override fun initViewModel() {
        // The factory is built from the fragment's context.
        viewModel = ViewModelProviders
            .of(this, OrderHistoryViewModelFactory(requireContext()))
            .get(OrderHistoryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            viewModel = this@OrderDetailsFragment.viewModel
        }
        viewModel.clearApiCache()
        trackEvent("open_parent_order_details", bundleOf())
        orderId = navArgs.orderId
        // For orderId 42, the title is "#", then the hash_d string, then "42".
        binding.tbTitle.text = "#" + getString(R.string.hash_d) + orderId
        viewModel.fetchOrderDetails(orderId)
        viewModel.setContext()
        setupClickListeners()
        // LiveData delivers only once the view lifecycle is started, which happens after this
        // method returns. So the adapters created by the two setup calls below exist before
        // bindOrder runs.
        observeViewModel()
        setupInvoiceList()
        setupShipmentList()
    }

}
