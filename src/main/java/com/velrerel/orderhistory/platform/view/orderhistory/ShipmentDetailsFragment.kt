/*
 * Shows one shipment of an order and drives its cancel, invoice and help actions. onCreate copies
 * the shipment id, order number and order id from navigation arguments and asks
 * OrderHistoryViewModel for order details. The view model's LiveData (order, status timeline or
 * last status, cancel reasons, invoice link, validation responses) is observed and bound into the
 * layout. Cancelling takes several steps: the cancel button opens a reasons sheet or validates
 * directly, and each validation action code picks a dialog whose confirm callback ends in
 * cancelShipment or switchToCash. A successful cancel reloads the order so the screen redraws. The
 * fields cancelReasons and currentOrder hold the latest observed values, and the click handlers
 * read them.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.databinding.FragmentShipmentDetailsBinding
import com.velrerel.orderhistory.platform.view.adapters.OrderDetailsProductsAdapter
import com.velrerel.orderhistory.platform.view.adapters.ShipmentStatusAdapter
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.talabatbase.core.models.CreditLine
import com.velrerel.talabatbase.core.models.Invoice
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.newrelic.agent.android.instrumentation.Instrumented
import eu.PriceFormatter
import eu.Toaster
import eu.hide
import eu.show
import ja.CancellationSource
import ja.CurrencyProvider
import app.settings3.ValidationAction
import nr.OrderStatus
import nr.OrderSummary
import ro.DrawableResources
import ro.LayoutResources
import ro.NavigationIds
import v6.StringResources
import com.velrerel.orderhistory.platform.view.orderhistory.InvoiceListContent
import java.net.URLEncoder
import java.util.ArrayList

/**
 * BaseFragment ties this fragment to OrderHistoryViewModel and FragmentShipmentDetailsBinding; the
 * view model itself is created in initViewModel.
 */
@Instrumented
@Suppress("TooManyFunctions")
class ShipmentDetailsFragment : BaseFragment<OrderHistoryViewModel, FragmentShipmentDetailsBinding>() {

    override fun getLayoutId(): Int = LayoutResources.fragment_shipment_details

    /**
     * Rebuilt on every status emission in setupStatusList; being lateinit, it must not be read
     * before the first status list arrives.
     */
    private lateinit var shipmentStatusAdapter: ShipmentStatusAdapter

    /**
     * Latest order from the order observer, wrapped as an OrderSummary; while it is null the help
     * button does nothing.
     */
    private var currentOrder: OrderSummary? = null

    /**
     * Readable from outside but written only in onCreate from navigation arguments; every
     * cancelShipment call sends this id.
     */
    var shipmentId = 0
        private set

    /**
     * orderNumber is only displayed in the status header, while orderId is the key for every
     * view-model request: details, validation, invoice and switch to cash.
     */
    private var orderNumber = 0
    private var orderId = 0

    private val navArgs by navArgs<ShipmentDetailsFragmentArgs>()
    /**
     * Scoping the provider to this fragment keeps the view model across configuration changes but
     * gives a new fragment instance its own empty LiveData.
     */
    override fun initViewModel() {
        val viewModelFactory = OrderHistoryViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[OrderHistoryViewModel::class.java]
    }

    // ==================== LIFECYCLE ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must be copied before getOrderDetails, which reads orderId; otherwise the
        // field default of 0 would be sent.
        shipmentId = navArgs.shipmentId
        orderNumber = navArgs.orderNumber
        orderId = navArgs.orderId
        viewModel.getOrderDetails(orderId)

    }

    override fun onResume() {
        // Requests the details again on every resume, so returning from help, invoice or
        // credit-line screens shows fresh data; on first display this comes in addition to the
        // request made in onCreate.
        loadOrder(orderId)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data-binding layout gets the view model before any observer is attached.
        binding.setViewModel(viewModel)
        viewModel.getShipmentDetails()
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelShipmentClicked(it) }
        binding.invoiceButton.setOnClickListener { onInvoiceClicked(it) }
        binding.helpButton.setOnClickListener { onHelpClicked(it) }
        // Observers are tied to viewLifecycleOwner, so they must be attached once a view exists,
        // and they detach when it is destroyed.
        observeViewModel()
        // Lets a fragment result reopen the cancel confirmation from the last validation response.
        registerDialogListener()

    }

    // ==================== CLICK HANDLERS ====================

    private fun onBackClicked(v: View) {
        // Uses the activity's back handling, so the navigation back stack decides where the user
        // lands.
        requireActivity().onBackPressed()
    }

    private fun onCancelShipmentClicked(v: View) {
        logEvent("cancel_Shipment", bundleOf())
        // cancelReasons is filled by its observer; while it is empty, the reasons sheet is skipped
        // and validation runs with whatever reason the view model already holds.
        if (cancelReasons.isNotEmpty()) {
            showCancelReasons()
        } else {
            viewModel.validateCancellation(orderId)
        }
    }

    private fun onInvoiceClicked(v: View) {
        // The answer comes back through invoiceUrl, whose observer opens the link in an external
        // viewer.
        viewModel.Invoice(orderId)
    }

    private fun onHelpClicked(v: View) {
        // Does nothing until the order observer has set currentOrder, and nothing when
        // checkCanContact refuses.
        currentOrder?.let { order ->
            if (checkCanContact(order)) {
                // The whole OrderSummary is turned into JSON with Gson and then URL-encoded so it
                // fits in one path segment; for example, {"id":5} becomes %7B%22id%22%3A5%7D.
                val uriString =
                    "myApp://orderProblemsFragment/" + URLEncoder.encode(
                        Gson().toJson(order),
                        "UTF-8"
                    )
                val navUri = uriString.toUri()
                val bundle = Bundle().apply {
                    putString("source", "order_page")
                }
                // Both analytics events share the same source bundle.
                logEvent("contact_us", bundle)
                logEvent("open_help_from_order", bundle)
                navigateToHelp(findNavController(), navUri)
            }
        }
    }

    // ==================== DATA ====================

    private fun loadOrder(orderId: Int) {
        viewModel.getOrderDetails(orderId)
    }

    /**
     * Runs on every order emission, so each view it touches is reassigned rather than appended to.
     */
    private fun bindOrder(order: Order) {

        // The header appears only when the order has a status. Its text joins the localized label,
        // the order number from navigation and the order id: a label L, number 12 and id 345 give
        // "L 12 #345".
        order.status?.let {
            binding.orderStatusLayout.show()
            binding.orderStatusLayout.orderNumberText.text = "${getString(StringResources.order_number_format)} $orderNumber #" + order.id
            binding.orderStatusLayout.dateText.text = order.dateMessage
        }


        order.products?.let { products ->
            setupProductsList(products)

            // View all passes the complete product list, not the two-item preview, to the
            // order_products destination.
            binding.orderProductsLayout.viewAll.setOnClickListener {
                val bundle = bundleOf(
                    "products" to order.products
                )

                navigate(findNavController(), NavigationIds.order_products, bundle)

            }
        }

        order.invoice?.let {
            setupInvoiceList(it)
        }
        // Agents never see the action area, and a null user type counts as a non-agent. For a
        // non-agent order that cannot be cancelled, only actionContainer is hidden, so
        // actionLayout keeps its earlier visibility, which the delivered-status branch may have
        // set to visible.
        if (order.canCancel && !userSession?.userType.equals("agents")) {
            binding.actionLayout.show()
            binding.actionContainer.show()
        } else {
            if (userSession?.userType.equals("agents")) {
                binding.actionLayout.hide()
            }
            binding.actionContainer.hide()
        }
    }

    /**
     * Shows at most two products as a preview. With more than two, only the first two go to the
     * adapter and the short label is used, but the count still covers the full list: five products
     * show two rows titled "5" plus the short label.
     */
    private fun setupProductsList(products: ArrayList<Product>) {
        val items = arrayListOf<Product>()
        val layoutManager = LinearLayoutManager(requireContext())

        binding.orderProductsLayout.recycler.layoutManager = layoutManager
        binding.orderProductsLayout.recycler.setHasFixedSize(true)
        if (products.size > 2) {
            items.add(products[0])
            items.add(products[1])
            // When the session has no currency, the adapter falls back to a fixed currency string.
            val adapter = OrderDetailsProductsAdapter(userSession?.currency ?: "\u062c.\u0645", items)
            binding.orderProductsLayout.recycler.adapter = adapter
            binding.orderProductsLayout.title.text = "${products.size.toString()} ${getString(StringResources.products_short)}"

        } else {
            items.addAll(products)
            val adapter = OrderDetailsProductsAdapter(userSession?.currency ?: "\u062c.\u0645", items)
            binding.orderProductsLayout.recycler.adapter = adapter
            binding.orderProductsLayout.title.text = "${products.size.toString()} ${getString(StringResources.products)}"

        }
        binding.orderProductsLayout.show()
    }

    /**
     * DisposeOnViewTreeLifecycleDestroyed releases the composition together with the fragment's
     * view lifecycle instead of on window detach; a later order emission calls setContent again
     * and replaces the earlier content.
     */
    private fun setupInvoiceList(invoices: List<Invoice>) {
        binding.composeInvoice.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeInvoice.setContent {
            InvoiceListContent(invoices, userSession.currency)
        }
    }

    /**
     * Switches the status card to the full timeline, the reverse of the lastStatus observer, which
     * shows one status and hides the list; whichever emits last decides what is visible.
     */
    private fun setupStatusList(status: ArrayList<com.velrerel.talabatbase.core.models.Status>) {

        shipmentStatusAdapter = ShipmentStatusAdapter( status)
        binding.orderStatusLayout.statusRecycler.adapter = shipmentStatusAdapter
        binding.orderStatusLayout.statusRecycler.show()
        binding.orderStatusLayout.lastStatusLayout.hide()
    }

    // ==================== OBSERVE ====================

    private fun observeViewModel() {

        // Kept for onCancelShipmentClicked, which uses it to choose between the reasons sheet and
        // direct validation.
        viewModel.cancelReasons.observe(viewLifecycleOwner){
            cancelReasons = it
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }

        // currentOrder is set before binding, so the help button works on the same order that is
        // on screen.
        viewModel.order.observe(viewLifecycleOwner) { order ->
            currentOrder = OrderSummary(order)
            bindOrder(order)
        }
        viewModel.status.observe(viewLifecycleOwner) {
            setupStatusList(it)
        }
        viewModel.lastStatus.observe(viewLifecycleOwner){
            binding.orderStatusLayout.lastStatusLayout.show()
            binding.orderStatusLayout.statusRecycler.hide()

            binding.orderStatusLayout.statusName.text = it.name
            binding.orderStatusLayout.statusDescription.text = it.description

            // Status ids not listed here keep whatever icon the view already had; delivered and
            // partially delivered also reveal the action area and the invoice button.
            when(it.id){
                OrderStatus.ORDER_STATUS_DELIVERED.code(), OrderStatus.ORDER_STATUS_PARTIAL_DELIVERED.code() -> {
                    binding.orderStatusLayout.statusIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_status_delivered))
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.invoiceButton.visibility = View.VISIBLE
                }
                OrderStatus.ORDER_STATUS_CANCELED.code() -> {
                    binding.orderStatusLayout.statusIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_status_cancelled))
                }
                OrderStatus.ORDER_STATUS_FAILED.code()-> {
                    binding.orderStatusLayout.statusIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_status_failed))
                }
                OrderStatus.ORDER_STATUS_DELAYED.code() -> {
                    binding.orderStatusLayout.statusIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_status_delayed))
                }
            }


        }
        // cancelResult and cancelConfirmed differ only in toast text: each reloads the order so
        // status and canCancel refresh, then logs the order id. A false value does nothing.
        viewModel.cancelResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                showToast(getString(StringResources.cancel_success))
                loadOrder(orderId)
                logEvent(
                    "cancel_order", Bundle().apply {
                        putString("order_id", orderId.toString())
                    }
                )
            }
        }
        viewModel.cancelConfirmed.observe(viewLifecycleOwner) { success ->
            if (success) {
                showToast(getString(StringResources.cancel_order_success))
                loadOrder(orderId)
                logEvent(
                    "cancel_order", Bundle().apply {
                        putString("order_id", orderId.toString())
                    }
                )
            }
        }
        // The link is opened only when some installed app can handle ACTION_VIEW for it; otherwise
        // nothing visible happens after the analytics event.
        viewModel.invoiceUrl.observe(viewLifecycleOwner) { link ->
            logEvent("download_invoice", Bundle())
            val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            if (openIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(openIntent)
            }
        }
        // Routes each validation result by its action code to a single dialog or navigation, and
        // ignores unlisted codes. Paths ending in cancelShipment send shipmentId, while
        // switchToCash always receives orderId.
        viewModel.validationResponse.observe(viewLifecycleOwner) { response ->
            when {
                response.action == ValidationAction.CANCEL_PARENT.code() -> {
                    val bundle = Bundle().apply {
                        putParcelable("message", response)

                    }

                    // The first callback logs and cancels the shipment; the second only logs that
                    // the dialog was closed.
                    val dialog = CancelShipmentConfirmationDialog(
                        { onConfirmCancelShipment(it) },
                        { onCloseCancelShipment(it) }
                    )
                    dialog.arguments = bundle
                    dialog.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        dialog.tag
                    )
                }
                response.action == ValidationAction.CANCEL_SHIPMENT.code() -> {
                    showCancelConfirmation(response)
                }
                response.action == ValidationAction.CANCELLATION_NOT_PERMITTED.code() -> {
                    // Clears the loading indicator before the dialog appears; postValue applies it
                    // on a later main-thread pass.
                    viewModel.isLoading.postValue(false)
                    val bundle = Bundle().apply {
                        putParcelable("message", response)
                    }
                    // The dialog's onCancel callback cancels this shipment through the view model.
                    val dialog = CancelOrderConfirmationDialog(
                        listener = object : CancelOrderConfirmationDialog.CancelListener {
                            override fun onCancel() {
                                viewModel.cancelShipment(shipmentId)
                            }
                        }
                    )
                    dialog.arguments = bundle
                    dialog.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        dialog.tag
                    )
                }

                // The same source bundle goes to the dialog for its close event and is reused for
                // the cancel event, so all three events carry the source cancel_shipment.
                response.action == ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.code() -> {
                    val bundle = Bundle().apply {
                        putString("source", "cancel_shipment")
                    }

                    logEvent("open_below_ticket_size", bundle)

                    val dialogBundle = Bundle().apply {
                        putParcelable("message", response)
                    }

                    val dialog = CancelOrderConfirmationDialog(
                        "close_below_ticket_size",
                        bundle,
                        listener = object : CancelOrderConfirmationDialog.CancelListener {
                            override fun onCancel() {
                                viewModel.cancelShipment(shipmentId)

                                logEvent("cancel_below_ticket_size", bundle)
                            }
                        }
                    )

                    dialog.arguments = dialogBundle
                    dialog.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        dialog.tag
                    )
                }

                response.action == ValidationAction.CONFIRM_OFFERS_CHANGE.code() -> {
                    showOffersChangeDialog(response)
                }

                response.action == ValidationAction.CONFIRM_SWITCH_TO_CASH.code() || response.action == ValidationAction.CONFIRM_SWITCH_TO_CASH_AND_OFFERS_CHANGE.code() -> {
                    // A message of the form "switch text+offers text" carries both dialogs' texts
                    var offersString = ""
                    // The message is split at "+": "A+B" shows A now and keeps B in offersString
                    // for a possible second dialog, and "A+B+C" drops C. Without a "+", the whole
                    // message is shown and offersString stays empty.
                    val offers = if (!response.message.contains("+")) {
                        response.message
                    } else {
                        val firstPart = response.message.split("+")[0]
                        offersString = response.message.split("+")[1]
                        firstPart
                    }


                    // The dialog receives a new response with action 0 that carries only the first
                    // text part.
                    val bundle = Bundle().apply {
                        putParcelable(
                            "message",
                            ValidationResponse(0, offers)
                        )
                    }
                    val dialog = ChangeFromCreditToCashConfirmationDialog {
                        onOfferConfirmed(response, offersString, it)
                    }

                    dialog.arguments = bundle



                    dialog.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        dialog.tag
                    )
                }

                response.action == ValidationAction.CREDIT_LINE_CHANGED.code() -> {
                    navigateToCreditLine(response.creditLine)
                }
            }
        }

    }

    /**
     * For the combined action the switch is deferred: a second dialog shows the offers text, and
     * confirming it calls switchToCash. The plain switch action calls switchToCash at once, and
     * any other action does nothing.
     */
    private fun onOfferConfirmed(response: ValidationResponse, offersString: String, it: View) {

        if (response.action == ValidationAction.CONFIRM_SWITCH_TO_CASH_AND_OFFERS_CHANGE.code()) {
            showOffersChangeDialog(ValidationResponse(
                action = ValidationAction.CONFIRM_OFFERS_CHANGE.code(),
                message = offersString
            ))
        } else if (response.action == ValidationAction.CONFIRM_SWITCH_TO_CASH.code()) {
            viewModel.switchToCash(orderId)
        }


    }

    /**
     * Keeps the original action code but replaces the text with the localized cancel message.
     */
    private fun showCancelConfirmation(response: ValidationResponse) {
        val bundle = Bundle().apply {
            putParcelable(
                "message", ValidationResponse(
                    response.action,
                    getString(StringResources.cancel_message)
                )
            )
        }

        // Confirming here calls cancelShipment.
        val dialog = CancelShipmentConfirmationDialog({ onCancelConfirmed(it) })
        dialog.arguments = bundle

        dialog.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            dialog.tag
        )
    }

    private fun onCancelConfirmed(it: View) {
        viewModel.cancelShipment(shipmentId)
    }

    /**
     * Used by the CANCEL_PARENT dialog; unlike onCancelConfirmed, it logs an event before
     * cancelling.
     */
    private fun onConfirmCancelShipment(it: View) {
        logEvent("confirm_cancel_shipment", Bundle())
        viewModel.cancelShipment(shipmentId)
    }

    private fun onCloseCancelShipment(it: View) {
        logEvent("close_cancel_shipment", Bundle())
    }


    /**
     * Reason ids delivered by the view model; empty until the cancelReasons observer fires.
     */
    private var cancelReasons: ArrayList<Int> = arrayListOf()

    private fun showCancelReasons() {
        // Clears any earlier selection first, so closing the sheet without choosing does not leave
        // an old reason for the next validation.
        viewModel.setSelectedReason(null)

        val bottomSheet = CancellationReasonsBottomSheet(
            cancelReasons,
            CancellationSource.CANCEL_SHIPMENT.code()
        ) { reason ->
            viewModel.setSelectedReason(reason)
            // Picking a reason stores it and then validates, so the resulting validation response
            // decides the next dialog.
            viewModel.validateCancellation(orderId)
        }

        // childFragmentManager ties the sheet to this fragment, while the dialogs use the
        // activity's fragment manager.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun navigateToCreditLine(creditLine: CreditLine?) {
        // A null credit line leaves the screen unchanged.
        creditLine?.let {
            val action =
                CreditLineNavigation.actionToCreditLine(
                    it
                )

            navigateTo(findNavController(), action)
        }
    }


    /**
     * The dialog shows the response text as it is; its first button switches the order to cash
     * using orderId.
     */
    private fun showOffersChangeDialog(response: ValidationResponse) {
        val bundle = Bundle().apply {
            putParcelable("message", response)
        }
        val dialog = CancelShipmentConfirmationDialog(
            { onDismissOffers(it) },
            { ignoreClick(it) }
        )
        dialog.arguments = bundle
        dialog.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            dialog.tag
        )
    }

    private fun onDismissOffers(it: View) {
        viewModel.switchToCash(orderId)
    }

    // The second button only closes the dialog
    private fun ignoreClick(it: View) {

    }

    // New and cancelled orders show a message instead of opening help
    private fun checkCanContact(orderSummary: OrderSummary): Boolean {

        var canContactUs = true

        when (orderSummary.status?.id) {

            OrderStatus.ORDER_STATUS_NEW.code() -> {
                // The toast appends the order total, formatted with the currency from
                // CurrencyProvider, to the localized text.
                Toaster.show(requireContext(), getString(StringResources.order_less_than_minimum_order) + PriceFormatter.format(orderSummary.total,
                    CurrencyProvider.currency()))
                canContactUs = false

            }
            OrderStatus.ORDER_STATUS_CANCELED.code() -> {
                canContactUs = false
                Toaster.show(requireContext(), getString(StringResources.order_already_cancelled))
            }
        }

        return canContactUs
    }

    private fun registerDialogListener() {
        // When a result arrives under this key, the last validation response reopens the cancel
        // confirmation; if no validation has finished yet, nothing happens.
        setFragmentResultListener("open_cancel_shipment_dialog") { _, _ ->
            val response = viewModel.validationResponse.value
            response?.let { showCancelConfirmation(it) }
        }
    }

    companion object
}
