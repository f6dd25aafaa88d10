/*
 * Shows one shipment of an order: its status history or current status, its products, its
 * invoices, and buttons to cancel, download an invoice or ask for help. onCreate reads the
 * navigation arguments into fields. onViewCreated wires the buttons, asks OrderHistoryViewModel to
 * fetch the shipment, and observes its LiveData streams; each observer renders one part of the
 * screen. Cancelling is a loop: a tap optionally opens a reason sheet, then asks the view model to
 * validate. handleValidation turns the returned action code into a confirmation dialog, the
 * confirmation calls cancelShipment or cancelOrder, and the success observers reload the shipment.
 * The fields cancelReasons, orderInfo and the three ids are shared by these callbacks.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings3.ValidationAction
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.databinding.FragmentShipmentDetailsBinding
import com.velrerel.orderhistory.platform.view.adapters.OrderDetailsProductsAdapter
import com.velrerel.orderhistory.platform.view.adapters.ShipmentStatusAdapter
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModelFactory
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelOrderConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelShipmentConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.ChangeFromCreditToCashConfirmationDialog
import com.velrerel.talabatbase.core.models.CreditLine
import com.velrerel.talabatbase.core.models.Invoice
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Status
import com.velrerel.talabatbase.core.models.ValidationResponse
import app.deliverydate.ui.InvoiceList
import orderhistory.R
import orders.OrderInfo
import orderstatus.OrderStatus
import resources.R as CommonR
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible

/**
 * Screen class whose view model and binding types are fixed by BaseFragment's generics; the base
 * supplies binding, viewModel, appPreferences, navigation, progress and tracking helpers used
 * below.
 */
class ShipmentDetailsFragment : BaseFragment<OrderHistoryViewModel, FragmentShipmentDetailsBinding>() {

    companion object

    /**
     * Read only in onCreate, where its three values are copied into plain fields.
     */
    private val navArgs: ShipmentDetailsFragmentArgs by navArgs()
    /**
     * Replaced by a new adapter each time a status list arrives.
     */
    private lateinit var shipmentStatusAdapter: ShipmentStatusAdapter
    /**
     * Stays null until the first order is emitted, and onContactClicked ignores taps until then.
     */
    private var orderInfo: OrderInfo? = null
    /**
     * Filled from parentSalesOrderId, readable from outside and settable only here; the
     * parent-level cancel paths pass it to cancelOrder, while shipment-level paths use orderId.
     */
    var shipmentId: Int = 0
        private set
    /**
     * Only shown in the shipment title built by bindOrder.
     */
    private var displayNumber: Int = 0
    /**
     * The id used to fetch the shipment, validate and cancel it, generate its invoice and tag
     * analytics events.
     */
    private var orderId: Int = 0
    /**
     * Empty until the observer in observeViewModel delivers a list, and its emptiness decides
     * whether a cancel tap opens the reason sheet or validates directly.
     */
    private var cancelReasons = ArrayList<CancelReason>()

    override fun getLayoutId() = R.layout.fragment_shipment_details

    /**
     * The factory needs a context, and passing this fragment as owner scopes the view model to
     * this screen rather than to the activity.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            OrderHistoryViewModelFactory(requireContext())
        )[OrderHistoryViewModel::class.java]
    }

    /**
     * Copying the arguments here, before the view exists, means loadOrder in onViewCreated already
     * has orderId set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shipmentId = navArgs.parentSalesOrderId
        displayNumber = navArgs.shipmentNumber
        orderId = navArgs.orderId
    }

    /**
     * The fetch is requested before the observers are attached; LiveData hands each new observer
     * its latest value, so a result that arrives first is still rendered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setModel(viewModel)
        viewModel.setContext()
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.cancelShipmentButton.setOnClickListener { onCancelShipmentClicked(it) }
        binding.invoiceButton.setOnClickListener { onActionButtonClicked(it) }
        binding.helpButton.setOnClickListener { onContactClicked(it) }
        loadOrder(orderId)
        observeViewModel()
        registerDialogResultListener()
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * With reasons loaded, validation starts only after the sheet returns a choice through
     * onCancelReasonSelected; with none, it starts at once without setting a reason.
     */
    private fun onCancelShipmentClicked(view: View) {
        trackEvent("cancel_Shipment", bundleOf())
        if (cancelReasons.isNotEmpty()) {
            showCancellationReasons()
        } else {
            viewModel.validateShipmentCancellation(orderId)
        }
    }

    /**
     * The resulting URL comes back through getInvoiceLink and is opened by openInvoice.
     */
    private fun onActionButtonClicked(view: View) {
        viewModel.generateInvoice(orderId)
    }

    private fun onContactClicked(view: View) {
        if (orderInfo != null) {
            trackContactUs()
            openIssueReasons()
        }
    }

    /**
     * Keeps the server's action code but replaces its text with a local message. Like the other
     * dialogs here, it is shown on the activity's supportFragmentManager, so the host context must
     * be an AppCompatActivity or the cast throws.
     */
    private fun showCancelShipmentDialog(validationResponse: ValidationResponse) {
        val bundle = Bundle()
        bundle.putParcelable(
            "message",
            ValidationResponse(
                action = validationResponse.action,
                message = getString(CommonR.string.shipment_cancel_message)
            )
        )
        val cancelOrderConfirmationDialog =
            CancelShipmentConfirmationDialog(listenerConfirm = { view ->
                onCancelOrderClicked(
                    view
                )
            })
        cancelOrderConfirmationDialog.arguments = bundle
        cancelOrderConfirmationDialog.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            cancelOrderConfirmationDialog.tag
        )
    }

    private fun onCancelOrderClicked(view: View) {
        viewModel.cancelShipment(orderId)
    }

    /**
     * Clears any earlier selection first so that a reason picked in a previous attempt does not
     * carry into this one.
     */
    private fun showCancellationReasons() {
        viewModel.setSelectedReasonId(null)
        CancellationReasonsBottomSheet(
            cancelReasons,
            ValidationAction.CANCEL_SHIPMENT.code,
            ::onCancelReasonSelected
        ).also {
            it.show(childFragmentManager, it.tag)
        }
    }

    /**
     * A null choice sends a null reason id, and validation still runs.
     */
    private fun onCancelReasonSelected(cancelReason: CancelReason?) {
        viewModel.setSelectedReasonId(cancelReason?.id)
        viewModel.validateShipmentCancellation(orderId)
    }

    /**
     * Does nothing when the validation carried no credit line.
     */
    private fun openCreditLine(creditLine: CreditLine?) {
        creditLine ?: return
        val directions = ShipmentDetailsFragmentDirections.toCreditLineWarningDialog(creditLine)
        navigate(findNavController(), directions)
    }

    /**
     * Two-button dialog in which accepting cancels the shipment and declining leaves everything as
     * it is.
     */
    private fun showOffersChangeDialog(validationResponse: ValidationResponse) {
        val bundle = Bundle()
        bundle.putParcelable("message", validationResponse)
        CancelShipmentConfirmationDialog(
            { view -> onCancelOrderAccepted(view) },
            { view -> onNoOpClicked(view) }
        ).also {
            it.arguments = bundle
            it.show(
                (requireContext() as AppCompatActivity).supportFragmentManager,
                it.tag
            )
        }
    }

    private fun onCancelOrderAccepted(view: View) {
        viewModel.cancelShipment(orderId)
    }

    private fun onNoOpClicked(view: View) {
        // no op
    }

    /**
     * Another screen can post a result under this key to ask this fragment to show the
     * cancel-shipment dialog.
     */
    private fun registerDialogResultListener() {
        setFragmentResultListener("open_cancel_shipment_dialog", ::onCancelDialogOpened)
    }

    /**
     * The bundle's contents are ignored; the dialog is built from the latest validation result,
     * and nothing happens if there is none yet.
     */
    private fun onCancelDialogOpened(requestKey: String, bundle: Bundle) {
        viewModel.getValidationResult().value?.let { validation ->
            showCancelShipmentDialog(validation)
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and attached again when the view is recreated.
     */
    private fun observeViewModel() {
        // The list emitted by getProducts is treated as the cancel reasons.
        viewModel.getProducts().observe(viewLifecycleOwner, ::onCancelReasonsLoaded)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.getOrder().observe(viewLifecycleOwner, ::onOrderLoaded)
        viewModel.getStatuses().observe(viewLifecycleOwner, ::onStatusesLoaded)
        viewModel.getCurrentStatus()
            .observe(viewLifecycleOwner, ::onLastStatusChanged)
        viewModel.getOrderCancelled()
            .observe(viewLifecycleOwner, ::onCancelOrderSucceeded)
        viewModel.getShipmentCancelled()
            .observe(viewLifecycleOwner, ::onCancelShipmentSucceeded)
        viewModel.getInvoiceLink()
            .observe(viewLifecycleOwner, ::openInvoice)
        viewModel.getValidationResult()
            .observe(viewLifecycleOwner, ::handleValidation)
    }

    private fun onCancelReasonsLoaded(cancelReasons: ArrayList<CancelReason>) {
        this.cancelReasons = cancelReasons
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Keeps an OrderInfo for the help deep link, then renders the order.
     */
    private fun onOrderLoaded(order: Order) {
        orderInfo = OrderInfo(order)
        bindOrder(order)
    }

    /**
     * The Compose content is disposed when the view tree's lifecycle is destroyed, so it does not
     * outlive the fragment's view.
     */
    private fun showInvoices(invoices: List<Invoice>) {
        binding.invoicesView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                InvoiceList(
                    invoices,
                    appPreferences.getCurrency()
                )
            }
        }
    }

    /**
     * Shows at most two products inline. For example, 5 products show the first two with the title
     * "5" plus all_items, while 2 products show both with "2" plus items. A fixed fallback
     * currency label is used when the preference returns null.
     */
    private fun showProducts(products: List<Product>) {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.orderProductsLayout.productsList.layoutManager = layoutManager
        binding.orderProductsLayout.productsList.setHasFixedSize(true)
        val adapter: OrderDetailsProductsAdapter
        // Since the size is more than two, indexes 0 and 1 are always present.
        if (products.size > 2) {
            val previewProducts = ArrayList<Product>()
            previewProducts.add(products.get(0))
            previewProducts.add(products.get(1))
            adapter =
                OrderDetailsProductsAdapter(appPreferences.getCurrency() ?: "ج.م", previewProducts)
            binding.orderProductsLayout.titleView.text =
                "${products.size} ${getString(CommonR.string.all_items)}"
        } else {
            val productList: ArrayList<Product> = ArrayList()
            productList.addAll(products)
            adapter = OrderDetailsProductsAdapter(appPreferences.getCurrency() ?: "ج.م", productList)
            binding.orderProductsLayout.titleView.text =
                "${products.size} ${getString(CommonR.string.items)}"
        }
        binding.orderProductsLayout.productsList.adapter = adapter
        binding.orderProductsLayout.setBindingVisible()
    }

    /**
     * A full status list replaces the single current-status view.
     */
    private fun onStatusesLoaded(statusList: ArrayList<Status>) {
        showStatuses(statusList)
    }

    /**
     * This is the opposite of onLastStatusChanged, so whichever of the two streams emits last
     * decides which view is visible.
     */
    private fun showStatuses(statusList: ArrayList<Status>) {
        shipmentStatusAdapter = ShipmentStatusAdapter(statusList)
        binding.orderStatusLayout.statusRecycler.adapter = shipmentStatusAdapter
        binding.orderStatusLayout.statusRecycler.setVisible()
        binding.orderStatusLayout.lastStatusLayout.setGone()
    }

    /**
     * Picks the icon from the status id, and ids outside the four handled branches keep whatever
     * icon was set before. Only delivered or partially delivered statuses reveal the invoice
     * button.
     */
    private fun onLastStatusChanged(currentStatus: Status) {
        binding.orderStatusLayout.lastStatusLayout.setVisible()
        binding.orderStatusLayout.statusRecycler.setGone()
        binding.orderStatusLayout.statusName.text = currentStatus.name
        binding.orderStatusLayout.statusDescription.text = currentStatus.description

        when (currentStatus.id) {
            OrderStatus.ORDER_STATUS_DELIVERED.id,
            OrderStatus.ORDER_STATUS_PARTIAL_DELIVERED.id -> {
                binding.orderStatusLayout.statusIcon.apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_status_completed
                        )
                    )
                }
                binding.actionLayout.visibility = View.VISIBLE
                binding.invoiceButton.visibility = View.VISIBLE
            }

            OrderStatus.ORDER_STATUS_CANCELED.id -> {
                binding.orderStatusLayout.statusIcon.apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_status_canceled
                        )
                    )
                }
            }

            OrderStatus.ORDER_STATUS_FAILED.id -> {
                binding.orderStatusLayout.statusIcon.apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_status_failed
                        )
                    )
                }
            }

            OrderStatus.ORDER_STATUS_DELAYED.id -> {
                binding.orderStatusLayout.statusIcon.apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_status_rescheduled
                        )
                    )
                }
            }
        }
    }

    /**
     * After a successful cancel the shipment is fetched again, so status, products and actions
     * refresh; a false value does nothing.
     */
    private fun onCancelOrderSucceeded(isOrderCancelled: Boolean) {
        if (isOrderCancelled == true) {
            showMessage(getString(CommonR.string.this_order_cancelled_successfully))
            loadOrder(orderId)
            trackEvent("cancel_order", bundleOf("order_id" to orderId.toString()))
        }
    }

    /**
     * Logged under the same event name as an order cancel.
     */
    private fun onCancelShipmentSucceeded(isShipmentCancelled: Boolean) {
        if (isShipmentCancelled == true) {
            showMessage(getString(CommonR.string.this_shipment_cancelled_successfully))
            loadOrder(orderId)
            trackEvent("cancel_order", bundleOf("order_id" to orderId.toString()))
        }
    }

    /**
     * The intent starts only if some installed app can handle it; otherwise the tap has no visible
     * effect.
     */
    private fun openInvoice(url: String) {
        trackEvent("download_invoice", bundleOf())
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Chooses the next step from the server's action code, and codes that match no branch do
     * nothing.
     */
    private fun handleValidation(validationResponse: ValidationResponse) {
        val bundle: Bundle
        val cancelOrderConfirmationDialog: DialogFragment
        when (validationResponse.action) {
            // Parent-level cancel: confirming goes to onConfirmCancelShipment, which cancels by
            // shipmentId; closing is only tracked.
            ValidationAction.CANCEL_PARENT.code -> {
                bundle = Bundle().apply {
                    putParcelable("message", validationResponse)
                }
                cancelOrderConfirmationDialog =
                    CancelShipmentConfirmationDialog({ onConfirmCancelShipment(it) }, { onCloseCancelShipment(it) })
                cancelOrderConfirmationDialog.arguments = bundle
                cancelOrderConfirmationDialog.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    cancelOrderConfirmationDialog.tag
                )
            }

            ValidationAction.CANCEL_SHIPMENT.code -> {
                showCancelShipmentDialog(validationResponse)
            }

            // Validation ends here without a cancel request, so the loading indicator is switched
            // off first. Confirming still calls cancelOrder with shipmentId.
            ValidationAction.CANCELLATION_NOT_PERMITTED.code -> {
                viewModel.loading.postValue(false)
                bundle = Bundle().apply {
                    putParcelable("message", validationResponse)
                }
                cancelOrderConfirmationDialog = CancelOrderConfirmationDialog(
                    listener = object : CancelOrderConfirmationDialog.CancelListener {
                        override fun onCancel() {
                            viewModel.cancelOrder(shipmentId)
                        }
                    })
                cancelOrderConfirmationDialog.arguments = bundle
                cancelOrderConfirmationDialog.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    cancelOrderConfirmationDialog.tag
                )
            }

            // The same source bundle tags the open event, goes to the dialog as bundleData and
            // tags the confirm event, while the message travels in a separate arguments bundle.
            ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.code -> {
                bundle = Bundle().apply {
                    putString("source", "cancel_shipment")
                }
                trackEvent("open_below_ticket_size", bundle)

                val messageBundle = Bundle().apply {
                    putParcelable("message", validationResponse)
                }
                cancelOrderConfirmationDialog = CancelOrderConfirmationDialog(
                    eventSource = "close_below_ticket_size",
                    bundleData = bundle,
                    listener = object : CancelOrderConfirmationDialog.CancelListener {
                        override fun onCancel() {
                            viewModel.cancelOrder(shipmentId)
                            trackEvent("cancel_below_ticket_size", bundle)
                        }
                    })
                cancelOrderConfirmationDialog.arguments = messageBundle
                cancelOrderConfirmationDialog.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    cancelOrderConfirmationDialog.tag
                )
            }

            // The trailing comma after the single condition is allowed by Kotlin.
            ValidationAction.CONFIRM_OFFERS_CHANGE.code, -> {
                showOffersChangeDialog(
                    validationResponse
                )
            }

            ValidationAction.CONFIRM_SWITCH_TO_CASH.code,
            ValidationAction.CONFIRM_SWITCH_TO_CASH_AND_OFFERS_CHANGE.code -> {
                // The message may carry the offers text after a "+"
                var offerText = ""
                // For example, the message "A+B" yields "A" as the dialog text and "B" as
                // offerText, and a message without "+" is used whole with offerText left empty.
                // Text after a second "+" is dropped.
                val validationMessage =
                    if (!validationResponse.message.contains("+")) {
                        validationResponse.message
                    } else {
                        offerText = validationResponse.message.split("+")[1]
                        validationResponse.message.split("+")[0]
                    }

                // The dialog gets only the first part of the message, with action set to 0.
                bundle = Bundle()
                bundle.putParcelable(
                    "message",
                    ValidationResponse(
                        action = 0,
                        message = validationMessage
                    )
                )
                // On confirm, onOfferConfirmed decides whether a second dialog follows.
                ChangeFromCreditToCashConfirmationDialog(listener = { view ->
                    onOfferConfirmed(
                        validationResponse,
                        offerText,
                        view
                    )
                }).also {
                    it.arguments = bundle
                    it.show((requireContext() as AppCompatActivity).supportFragmentManager, it.tag)
                }
            }

            // Opens the credit line warning through navigation, or nothing if the response has no
            // credit line.
            ValidationAction.CREDIT_LINE_CHANGED.code -> {
                openCreditLine(validationResponse.creditLine)
            }
        }
    }

    /**
     * Confirming a parent-level cancel cancels by shipmentId, not orderId.
     */
    private fun onConfirmCancelShipment(it: View) {
        trackEvent("confirm_cancel_shipment", bundleOf())
        viewModel.cancelOrder(shipmentId)
    }

    private fun onCloseCancelShipment(it: View) {
        trackEvent("close_cancel_shipment", bundleOf())
    }

    /**
     * For the combined case, a second dialog is chained that shows offerText as a
     * CONFIRM_OFFERS_CHANGE message, and only accepting that one cancels the shipment. A plain
     * switch to cash cancels straight away.
     */
    private fun onOfferConfirmed(
        validationResponse: ValidationResponse,
        offerText: String,
        it: View,
    ) {
        if (validationResponse.action == ValidationAction.CONFIRM_SWITCH_TO_CASH_AND_OFFERS_CHANGE.code) {
            showOffersChangeDialog(
                ValidationResponse(
                    action = ValidationAction.CONFIRM_OFFERS_CHANGE.code,
                    message = offerText
                )
            )
        } else if (validationResponse.action == ValidationAction.CONFIRM_SWITCH_TO_CASH.code) {
            viewModel.cancelShipment(orderId)
        }
    }

    /**
     * Each section is bound only when its field is non-null, so sections that are missing keep
     * their previous state.
     */
    private fun bindOrder(order: Order) {
        trackOrderDetails()
        if (order.status != null) {
            binding.orderStatusLayout.setBindingVisible()
            binding.orderStatusLayout.shipmentTitle.text = "${getString(CommonR.string.shipment)} $displayNumber"
            // For example, id 1234 shows as " 1234# ", and a null id shows as " 0# ".
            binding.orderStatusLayout.orderNumberText.text = " " + (order.id ?: 0) + "# "
            binding.orderStatusLayout.dateText.text = order.dateMessage
        }
        if (order.products != null) {
            showProducts(order.products!!)
            binding.orderProductsLayout.secondaryButton.setOnClickListener {
                onProductsClicked(
                    order,
                    it
                )
            }
        }
        if (order.invoice != null) {
            showInvoices(order.invoice!!)
        }
        // Agents never see the action layout. For other users, when cancelling is not allowed only
        // the container is hidden, so the layout keeps any visibility set by onLastStatusChanged
        // for delivered shipments.
        if (order.canCancel && !appPreferences.getUserType().equals("agents")) {
            binding.actionLayout.setVisible()
            binding.actionContainer.setVisible()
        } else {
            if (appPreferences.getUserType().equals("agents")) {
                binding.actionLayout.setGone()
            }
            binding.actionContainer.setGone()
        }
    }

    /**
     * Passes the whole product list under the key "products" to the products screen.
     */
    private fun onProductsClicked(order: Order, view: View) {
        val bundle = bundleOf("products" to order.products)
        navigate(
            findNavController(),
            R.id.orderProductsFragment,
            bundle
        )
    }

    private fun loadOrder(orderId: Int) {
        viewModel.fetchShipmentDetails(orderId)
    }

    /**
     * Opens the issue reasons screen through a deep link whose last path segment is the order id
     * from the stored OrderInfo.
     */
    private fun openIssueReasons() {
        val order: OrderInfo? = orderInfo
        val uri =
            "myApp://issueReasonsFragment/${order?.getOrderId()?.toString()}".toUri()
        val navController = findNavController()
        openDeepLink(navController, uri)
    }

    /**
     * Each help tap logs two events with the same source.
     */
    private fun trackContactUs() {
        trackEvent("contact_us", bundleOf("source" to "order_page"))
        trackEvent("open_help_from_order", bundleOf("source" to "order_page"))
    }

    /**
     * Runs on every bindOrder, so each reload after a cancel logs another open event.
     */
    private fun trackOrderDetails() {
        trackEvent(
            "open_shipment_details",
            bundleOf(
                "order_id" to orderId.toString(),
                "seller_id" to null,
                "seller_name" to "example_seller"
            )
        )
    }
}
