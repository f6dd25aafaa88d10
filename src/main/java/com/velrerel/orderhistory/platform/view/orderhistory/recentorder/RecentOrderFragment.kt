/*
 * Shows the user's recent orders in a list and turns taps on them into navigation, invoice sheets
 * and order cancellation, with RecentOrderViewModel holding the state. onViewCreated binds the
 * view model, stores the currency as filterText and asks for cancellation reasons. It then builds
 * the adapter, registers LiveData observers and loads orders last, so every result finds its
 * observer. Cancelling runs from the more sheet, through an optional reasons sheet, to a
 * confirmation dialog. Along the way the view model fields selectedOrderId, sellerInfo and
 * initialLoad carry the chosen order and seller to the analytics events and to the success
 * handler.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings3.ValidationAction
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.SellerInfo
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.databinding.FragmentCurrentOrderBinding
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.orderhistory.platform.view.dialogs.MoreSheet
import com.velrerel.orderhistory.platform.view.dialogs.OrderInvoiceBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelOrderConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters.RecentOrderAdapter
import com.velrerel.talabatbase.core.models.ValidationResponse
import orders.history.OrderHistoryFragmentDirections
import orderhistory2.OrderHistoryShipment
import orderstatus.OrderStatus
import app.res.ResourceIdTable
import resources.LayoutRes
import resources.ViewIds
import app.util.setGone
import app.util.setVisible

class RecentOrderFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Assigned in setupAdapter, which runs before observeViewModel, so the orders observer can
     * always call submitOrders on it.
     */
    private lateinit var adapter: RecentOrderAdapter
    /**
     * Replaced whenever cancellationReasonsLiveData emits. While it is still empty, cancelling
     * skips the reasons sheet and opens the confirmation dialog directly.
     */
    private var cancelReasons = arrayListOf<CancelReason>()

    override fun getLayoutId(): Int = LayoutRes.fragment_current_order

    /**
     * The provider is scoped to this fragment, and the factory receives the fragment's context to
     * build the view model.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            RecentOrderViewModelFactory(this.requireContext())
        )[RecentOrderViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the data-binding layout the view model so its expressions can read it.
        getBinding<FragmentCurrentOrderBinding>().vm = getViewModel<RecentOrderViewModel>()
        // The source value is null when no sourceName argument was passed.
        logEvent(
            "open_recent_orders",
            bundleOf("source" to arguments?.getString("sourceName"))
        )
        // This currency value is passed to the adapter and later to the invoice sheet as
        // "currency", so it must be set before setupAdapter runs.
        getViewModel<RecentOrderViewModel>().filterText = getPreferences().getCurrency()
        getViewModel<RecentOrderViewModel>().loadCancellationReasons()
        setupAdapter()
        observeViewModel()
        setupClickListeners()
        // Called after the observers are registered, so the first list result reaches the
        // recentOrdersLiveData observer.
        getViewModel<RecentOrderViewModel>().loadRecentOrders()
    }

    /**
     * Each adapter callback stores the tapped order in selectedOrderId before acting, because the
     * invoice, cancel and edit steps read the order only from there. Shipment taps build a deep
     * link. A Velrerel shipment with orderId "42", parent 7 and total 100.0 gives
     * shipmentDetailsFragment/42/7/100.0, while a marketplace one gives
     * marketPlaceShipmentDetailsFragment/42/false. A non-numeric orderId turns into "null" through
     * toIntOrNull.
     */
    private fun setupAdapter() {
        val issueTagHeader =
            if (arguments?.getString("issueTag")?.isBlank()!!) null
            else arguments?.getString("issueTag")
        // A blank sourceName becomes "empty". Order clicks navigate only when the source is
        // history, velrerel_homepage or marketplace_homepage.
        val fromScreen =
            if (arguments?.getString("sourceName")?.isBlank()!!) "empty" else arguments?.getString(
                "sourceName"
            )
        // For example, sourceName "history" makes this true, but a blank sourceName becomes
        // "empty", which makes it false.
        val fromHomeScreen =
            fromScreen.equals("history") || fromScreen.equals("velrerel_homepage") || fromScreen.equals(
                "marketplace_homepage"
            )
        with(getBinding<FragmentCurrentOrderBinding>()) {
            ordersRecycler.layoutManager = LinearLayoutManager(context)
            // Tells RecyclerView that adapter content changes do not change the list's own size,
            // so it can skip a relayout.
            ordersRecycler.setHasFixedSize(true)
        }
        // For non-Velrerel orders whose edit warning hasn't been viewed, an edit goes to the
        // seller-edit screen. Every other case goes through handleEdit.
        adapter = RecentOrderAdapter(
            getViewModel<RecentOrderViewModel>().filterText,
            getPreferences().getUserType() ?: "",
            shipmentListener = { parentOrderId, shipmentItem, shipmentTotalPrice ->
                if (!fromHomeScreen) return@RecentOrderAdapter

                val deeplink =
                    if (parentOrderId.isVelrerelOrder) "myApp://shipmentDetailsFragment/${shipmentItem.orderId.toIntOrNull()}/${parentOrderId.parentOrderId}/$shipmentTotalPrice"
                    else "myApp://marketPlaceShipmentDetailsFragment/${shipmentItem.orderId.toIntOrNull()}/false"
                navigateToDeepLink(findNavController(), Uri.parse(deeplink))
            },
            invoiceListener = { selectedOrderId, _ ->
                logEvent("OT_invoice", bundleOf())
                getViewModel<RecentOrderViewModel>().selectedOrderId = selectedOrderId
                getViewModel<RecentOrderViewModel>().loadInvoice()
            },
            moreListener = { selectedOrderId, cancelVisible, isVelrerel, sellerId, sellerName ->
                logEvent("ot_more", bundleOf())

                getViewModel<RecentOrderViewModel>().selectedOrderId = selectedOrderId
                showMoreSheet(cancelVisible, isVelrerel, sellerId, sellerName)
            },
            editOrderListener = { sellerName, orderId, canAddProducts, isVelrerel, shipment ->
                getViewModel<RecentOrderViewModel>().selectedOrderId = orderId
                if (!getViewModel<RecentOrderViewModel>().isEditOrderWarningViewed() && !isVelrerel)
                    navigateToSellerEdit(
                        sellerName,
                        shipment?.orderStatus?.id ?: 0,
                    )
                else handleEdit(isVelrerel, canAddProducts, sellerName, shipment)
            },
            showPelneRexOnboardingListener = {
                showPelneRexOnboarding()
            }
        )

        with(getBinding<FragmentCurrentOrderBinding>()) {
            ordersRecycler.adapter = adapter
        }
    }

    /**
     * Velrerel orders open the in-app parent-order editor, and all others open the seller-order
     * editor through a deep link.
     */
    private fun handleEdit(
        isVelrerel: Boolean,
        canAddProducts: Boolean,
        sellerName: String,
        shipment: OrderHistoryShipment?
    ) {
        if (isVelrerel)
            navigateEditParentOrder(canAddProducts)
        else
            navigateDraleFenOrder(sellerName, shipment)
    }

    private fun navigateToSellerEdit(sellerName: String, orderStatus: Int) {
        // The caller passes 0 when the shipment or its status is null.
        val isNew = orderStatus == OrderStatus.ORDER_STATUS_NEW.id
        navigateWithDirections(
            findNavController(),
            OrderHistoryFragmentDirections.toEditOrderWarningDialog(
                getViewModel<RecentOrderViewModel>().selectedOrderId,
                sellerName,
                isNew
            )
        )
        // Runs right after the navigation call returns, not when the user closes the warning
        // dialog.
        getViewModel<RecentOrderViewModel>().dismissEditWarningDialog()
    }

    private fun setupClickListeners() {
        getBinding<FragmentCurrentOrderBinding>().startShoppingButton.setOnClickListener {
            navigateToHome()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, and a
     * recreated view registers a fresh set.
     */
    private fun observeViewModel() {
        getViewModel<RecentOrderViewModel>().cancellationReasonsLiveData.observe(viewLifecycleOwner) {
            cancelReasons = it
        }

        getViewModel<RecentOrderViewModel>().recentOrdersLiveData.observe(viewLifecycleOwner) { orders ->
            if (orders.isEmpty()) {
                // On an empty list, submitOrders is not called, so the adapter keeps its previous
                // rows while the recycler is hidden.
                setVisible(getBinding<FragmentCurrentOrderBinding>().emptyOrders)
                setGone(getBinding<FragmentCurrentOrderBinding>().ordersRecycler)
            } else {
                setGone(getBinding<FragmentCurrentOrderBinding>().emptyOrders)
                setVisible(getBinding<FragmentCurrentOrderBinding>().ordersRecycler)
                adapter.submitOrders(orders)
            }
        }

        // Each invoice emission opens a new sheet, which receives the invoice under
        // "invoice_response" and the currency under "currency".
        getViewModel<RecentOrderViewModel>().invoiceLiveData.observe(viewLifecycleOwner) {
            val sheet = OrderInvoiceBottomSheet()
            val bundle = bundleOf()
            bundle.putParcelable("invoice_response", it)
            bundle.putString("currency", getViewModel<RecentOrderViewModel>().filterText)
            sheet.arguments = bundle
            sheet.show(childFragmentManager, sheet.tag)
        }

        // Maps the shared loading flag to the base fragment's progress indicator.
        getViewModel<RecentOrderViewModel>().loading.observe(viewLifecycleOwner) {
            if (it) showLoading()
            else hideLoading()
        }

        // Only a true value acts, and a false emission is ignored. The success steps reload the
        // list, log the cancel with the seller data stored by showCancelParentDialog, and signal
        // past orders.
        getViewModel<RecentOrderViewModel>().cancelOrderSuccessLiveData.observe(viewLifecycleOwner) {
            if (it) {
                this.showMessage(getString(ResourceIdTable.order_cancelled_successfully))
                getViewModel<RecentOrderViewModel>().loadRecentOrders()
                trackOrderEvent("cancel_order")
                // The current-orders-tracking cache is cleared only after cancelling a non-Velrerel
                // order, because isInitialLoad holds the Velrerel flag here.
                if (getViewModel<RecentOrderViewModel>().initialLoad.not())
                    getViewModel<RecentOrderViewModel>()
                        .clearApiCache("v1/sales-orders/current-orders-tracking")
                // Posts an empty result under "refresh_past_orders" to the parent fragment
                // manager, where a listener for that key can refresh.
                setFragmentResult("refresh_past_orders", bundleOf())
            }
        }
    }

    private fun trackOrderEvent(event: String) {
        val bundle = Bundle()
        // Reads the order id that the adapter's more callback stored before the cancel flow
        // started.
        bundle.putString("order_id", getViewModel<RecentOrderViewModel>().selectedOrderId.toString())

        // For Velrerel orders (isInitialLoad true), seller_id is logged as null and seller_name as
        // "velrerel". Otherwise both come from sellerInfo set in showCancelParentDialog.
        val sellerId = if (getViewModel<RecentOrderViewModel>().initialLoad) null
        else getViewModel<RecentOrderViewModel>().sellerInfo.id.toString()

        bundle.putString("seller_id", sellerId)

        val sellerName = if (getViewModel<RecentOrderViewModel>().initialLoad) "velrerel"
        else getViewModel<RecentOrderViewModel>().sellerInfo.name
        bundle.putString("seller_name", sellerName)

        logEvent(event, bundle)
    }

    /**
     * The sheet's invoice action reuses the selectedOrderId set by the adapter's more callback.
     * Its cancel action opens the reasons sheet only when reasons have been loaded, and otherwise
     * opens the confirmation dialog directly.
     */
    private fun showMoreSheet(
        showCancelOption: Boolean,
        isVelrerelOrder: Boolean,
        sellerId: Int?,
        sellerName: String?
    ) {
        val sheet = MoreSheet(
            invoiceListener = {
                getViewModel<RecentOrderViewModel>().loadInvoice()
            },
            cancelListener = {
                if (cancelReasons.isNotEmpty()) {
                    showCancelReasonsSheet(isVelrerelOrder, sellerId, sellerName)
                } else {
                    showCancelParentDialog(isVelrerelOrder, sellerId, sellerName)
                }
            },
            canCancel = showCancelOption,
            isVelrerelOrder = isVelrerelOrder,
        )
        sheet.show(childFragmentManager, sheet.tag)
    }

    private fun showCancelReasonsSheet(
        isVelrerelOrder: Boolean,
        sellerId: Int?,
        sellerName: String?
    ) {
        // Clears any earlier choice, so a reason picked for a previous order is not sent with this
        // one.
        getViewModel<RecentOrderViewModel>().setSelectedReason(null, null)
        val sheet = CancellationReasonsBottomSheet(
            cancelReasons, ValidationAction.CANCEL_PARENT.code
        ) {
            // A null selection stores null for both the reason id and the name before the
            // confirmation dialog opens.
            getViewModel<RecentOrderViewModel>().setSelectedReason(it?.id, it?.name)
            showCancelParentDialog(isVelrerelOrder, sellerId, sellerName)
        }
        sheet.show(childFragmentManager, sheet.tag)
    }

    private fun showCancelParentDialog(
        isVelrerelOrder: Boolean,
        sellerId: Int?,
        sellerName: String?
    ) {
        // Stored in the view model so trackOrderEvent can read the seller id and name for
        // non-Velrerel orders.
        getViewModel<RecentOrderViewModel>().sellerInfo = SellerInfo(sellerId, sellerName)
        // isInitialLoad is set to whether the order is a Velrerel order. trackOrderEvent and the
        // cancel-success observer read it that way, so it must be assigned before either runs.
        getViewModel<RecentOrderViewModel>().initialLoad = isVelrerelOrder
        // Logged when the dialog is about to open, and confirm_cancel_parent is logged only if the
        // user confirms.
        trackOrderEvent("cancel_parent_order")
        val dialog = CancelOrderConfirmationDialog(
            "close_cancel_parent",
            listener = object : CancelOrderConfirmationDialog.CancelListener {
                override fun onCancel() {
                    trackOrderEvent("confirm_cancel_parent")
                    // Velrerel orders and marketplace orders use different cancel calls. The result
                    // of either one reaches cancelOrderSuccessLiveData.
                    if (isVelrerelOrder)
                        getViewModel<RecentOrderViewModel>().cancelOrder()
                    else getViewModel<RecentOrderViewModel>().cancelMpOrder()
                }
            },
        )
        // The dialog reads its text from a ValidationResponse stored under "message", built with
        // code 0 and the localized cancel text.
        val dialogMessage = Bundle()
        dialogMessage.putParcelable(
            "message",
            ValidationResponse(
                0,
                getString(ResourceIdTable.cancel_parent_message)
            )
        )
        dialog.arguments = dialogMessage
        // Shown on the activity's fragment manager rather than childFragmentManager, which
        // requires the fragment's context to be an AppCompatActivity.
        dialog.show((this.requireContext() as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    private fun navigateEditParentOrder(canAddProducts: Boolean) {
        // Dynamic_sla is "Order" when products can be added and "quantity" when only quantities
        // can change.
        logEvent("edit_parent_order", bundleOf(
            "Dynamic_sla" to if (canAddProducts) "Order" else "quantity",
            "retailer_id" to getPreferences().getUser()?.id,
            "parent_order_id" to getViewModel<RecentOrderViewModel>().selectedOrderId
        ))

        val bundle = bundleOf(
            "order_id" to getViewModel<RecentOrderViewModel>().selectedOrderId,
            "can_add_products" to canAddProducts
        )

        // The destination receives the stored order id and the add-products flag as arguments.
        navigateToDestination(findNavController(), ViewIds.CURRENT_ORDERS_FRAGMENT, bundle)
    }

    private fun navigateDraleFenOrder(sellerName: String, shipment: OrderHistoryShipment?) {
        // Logs the same event name as the Velrerel editor, but adds seller_name and leaves out
        // Dynamic_sla.
        logEvent("edit_parent_order", bundleOf(
            "retailer_id" to getPreferences().getUser()?.id,
            "parent_order_id" to getViewModel<RecentOrderViewModel>().selectedOrderId,
            "seller_name" to sellerName
        ))

        // A new shipment without a trip can still be edited freely
        val isNewOrder = shipment != null &&
            shipment.orderStatus.id == OrderStatus.ORDER_STATUS_NEW.id &&
            shipment.tripId == null

        // The seller name is URI-encoded so that spaces or slashes stay inside one path segment.
        // For example, "A/B" becomes "A%2FB", which gives editSellerOrderFragment/<id>/A%2FB/true
        // for a new shipment that has no trip.
        navigateToDeepLink(
            findNavController(),
            Uri.parse("myApp://editSellerOrderFragment/${getViewModel<RecentOrderViewModel>().selectedOrderId}/${Uri.encode(sellerName)}/$isNewOrder")
        )
    }

    private fun showPelneRexOnboarding() {
        // Opens the onboarding through a fixed deep link whose last segment tells it the user came
        // from order history.
        val deepLink = Uri.parse("myApp://handshakeOnboardingPelneRexFragment/orders_history")
        navigateToDeepLink(findNavController(), deepLink)
    }

    companion object
}
