/*
 * Shows the details of one marketplace shipment. onCreate reads the order id from the navigation
 * arguments, and onViewCreated starts the fetch on OrderHistoryViewModel and then attaches
 * observers that fill the screen. When the order arrives, it is wrapped in shipmentInfo and bound
 * to the status header, seller, product preview, invoices and cancel actions. The status list and
 * the current status each swap which of the two status views is visible. Cancelling goes in three
 * steps: fetch the reasons, let the user pick one in a bottom sheet, then call cancelMPOrder.
 * Confirmation clears a cached tracking response and pops the screen.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.SellerInfo
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.databinding.FragmentShipmentDetailsBinding
import com.velrerel.orderhistory.platform.view.adapters.OrderDetailsProductsAdapter
import com.velrerel.orderhistory.platform.view.adapters.ShipmentStatusAdapter
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.talabatbase.core.models.Invoice
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Status
import app.settings3.ValidationAction
import app.deliverydate.ui.InvoiceList
import orders.OrderInfo
import app.res.DrawableIds
import resources.R
import app.util.ImageLoader
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible
import resources.LayoutRes
import orderresources.ViewIds

/**
 * Uses BaseFragment with the base view model type, then attaches an OrderHistoryViewModel in
 * initViewModel and reads it through getViewModel.
 */
class MarketPlaceShipmentDetailsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Stays null until the first order arrives in onOrderReceived. Until then, the help button
     * does nothing, because openIssueReasons needs it to build its link.
     */
    private var shipmentInfo: OrderInfo? = null
    override fun getLayoutId(): Int = LayoutRes.fragment_shipment_details

    private val navArgs: MarketPlaceShipmentDetailsFragmentArgs by navArgs()
    /**
     * Copied from navArgs in onCreate and used for the fetch, the analytics bundles and the cancel
     * request.
     */
    private var orderId: Int = 0

    /**
     * Assigned only in setupStatusList, so reading it before a status list has arrived throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shipmentStatusAdapter: ShipmentStatusAdapter

    /**
     * Each block runs only when its order field is non-null. A missing field leaves its views as
     * the layout defines them, so a shipment without products shows no product section at all.
     */
    private fun bindOrder(order: Order) {
        logShipmentDetailsOpened(order.sellerInfo)
        order.status?.let {
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.setBindingVisible()
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.orderId.text = order.id.toString()
            // A null or empty date message hides the row instead of showing blank text.
            if (order.dateMessage.isNullOrEmpty()) {
                viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.deliveryDataTextView.setGone()
            } else {
                viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.deliveryDataTextView.text = order.dateMessage
            }
        }

        order.sellerInfo?.let {
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.tvSellerName.setVisible()
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.layoutSellerImg.setVisible()
            // A null seller name becomes empty text rather than the literal "null".
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.tvSellerName.text = it.name ?: ""
            // The placeholder is shown while the logo loads, and it stays if loading fails.
            Glide.with(requireContext())
                .load(it.logoUrl)
                .placeholder(DrawableIds.seller_logo_placeholder)
                .into(viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.orderStoreImage)
        }

        order.products?.let {
            setupProducts(it)
            // Passes the whole order, so the products screen gets the full list and not the
            // two-item preview built in setupProducts.
            viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.btnSeeAll.setOnClickListener {
                openProductsScreen(
                    order
                )
            }
        }

        order.invoice?.let {
            setupInvoices(it)
        }

        // Agents never get the cancel actions
        if (order.canCancel && !userPreferences()?.getUserType()?.contains(
                "agents"
            )!!
        ) {
            // Reached only for a cancellable order when the user type does not contain "agents".
            viewBinding<FragmentShipmentDetailsBinding>().actionLayout.setVisible()
            viewBinding<FragmentShipmentDetailsBinding>().actionContainer.setVisible()
        } else if (userPreferences()?.getUserType()?.contains(
                "agents"
            )!!
        ) {
            // For agents, both containers are hidden whatever canCancel says.
            viewBinding<FragmentShipmentDetailsBinding>().actionLayout.setGone()
            viewBinding<FragmentShipmentDetailsBinding>().actionContainer.setGone()
        } else {
            // A non-agent on a non-cancellable order: only actionContainer is hidden, and
            // actionLayout keeps whatever visibility it already had.
            viewBinding<FragmentShipmentDetailsBinding>().actionContainer.setGone()
        }
    }

    private fun openProductsScreen(order: Order) {
        // The products screen receives the product list under "products" and is told by the
        // "is_marketPlace" flag that it came from a marketplace order.
        safeNavigate(
            findNavController(),
            ViewIds.orderProductsFragment,
            bundleOf("products" to order.products, "is_marketPlace" to true)
        )
    }

    private fun loadOrder(orderId: Int) {
        // Returns nothing; the results come back through the getOrder, getStatusList and
        // getCurrentStatus observers set up in observeViewModel.
        getViewModel<OrderHistoryViewModel>().fetchMPShipmentDetails(orderId)
    }

    private fun showScreenTitle() {
        viewBinding<FragmentShipmentDetailsBinding>().titleTextView.text =
            getString(R.string.shipment_details)
    }

    private fun logHelpEvents() {
        val bundle = Bundle().apply {
            putString("source", "order_page")
        }
        // Both events share the same bundle, so each is tagged with the source "order_page".
        logEvent("contact_us", bundle)
        logEvent("open_help_from_order", bundle)
    }

    private fun logShipmentDetailsOpened(sellerInfo: SellerInfo?) {
        val bundle = Bundle().apply {
            putString("order_id", orderId.toString())
            // With a null sellerInfo, Kotlin's nullable toString gives the text "null" here, and
            // seller_name is stored as null.
            putString("seller_id", sellerInfo?.id.toString())
            putString("seller_name", sellerInfo?.name)
        }
        logEvent("open_shipment_details", bundle)
    }

    private fun onBackClicked() {
        // A screen opened from a notification closes through navigateBack, the same as its system
        // back callback. Otherwise it just pops the back stack.
        if (navArgs.openedFromNotification) {
            navigateBack()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun onCancelShipmentClicked() {
        logEvent("cancel_Shipment", bundleOf())
        // The reasons come back through the getProducts observer into onCancelReasonsReceived,
        // which opens the sheet.
        getViewModel<OrderHistoryViewModel>().fetchCancellationReasons(true)
    }

    private fun onHelpClicked() {
        // Before any order has arrived, a tap is silently ignored.
        if (shipmentInfo != null) {
            logHelpEvents()
            openIssueReasons()
        }

    }


    private fun showCancellationReasons(reasons: ArrayList<CancelReason>) {
        val dialog = CancellationReasonsBottomSheet(
            reasons,
            ValidationAction.CANCEL_SHIPMENT.code
        ) {
            // The chosen reason may be null. In that case cancelWithReason sends a null id and a
            // null name.
            cancelWithReason(it)
        }

        // Shown on childFragmentManager, so the sheet belongs to this fragment and not to the
        // activity.
        dialog.show(childFragmentManager, dialog.tag)
    }

    private fun cancelWithReason(reason: CancelReason?) {
        // Success or failure comes back through getOrderCancelled into onCancelConfirmed.
        getViewModel<OrderHistoryViewModel>().cancelMPOrder(orderId, reason?.id, reason?.name)
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when the view is recreated. getProducts carries the cancellation
        // reasons, not products.
        getViewModel<OrderHistoryViewModel>().getProducts().observe(viewLifecycleOwner) { onCancelReasonsReceived(it) }
        getViewModel<OrderHistoryViewModel>().loading.observe(viewLifecycleOwner) { handleLoadingChanged(it) }
        getViewModel<OrderHistoryViewModel>().getStatusList().observe(viewLifecycleOwner) { onStatusListReceived(it) }
        getViewModel<OrderHistoryViewModel>().getOrder().observe(viewLifecycleOwner) { onOrderReceived(it) }
        getViewModel<OrderHistoryViewModel>().getCurrentStatus().observe(viewLifecycleOwner) { onLastStatusReceived(it) }
        getViewModel<OrderHistoryViewModel>().getOrderCancelled().observe(viewLifecycleOwner) { onCancelConfirmed(it) }
        // The emitted value is ignored: any emission closes the screen.
        getViewModel<OrderHistoryViewModel>().getSessionExpired().observe(viewLifecycleOwner) { onNavigateBackRequested() }
    }

    private fun onCancelConfirmed(confirmed: Boolean) {
        // A false value does nothing, so the screen stays open.
        if (confirmed) {
            val bundle = Bundle().apply {
                putString("order_id", orderId.toString())
            }
            logEvent("cancel_order", bundle)
            showToast(getString(R.string.cancel_order_toast_text))
            // Drops the cached response stored under this tracking path before returning to the
            // previous screen.
            getViewModel<OrderHistoryViewModel>().clearApiCache("v1/sales-orders/current-orders-tracking")
            findNavController().popBackStack()
        }
    }

    private fun onNavigateBackRequested() {
        closeScreen(findNavController())
    }

    private fun onCancelReasonsReceived(reasons: ArrayList<CancelReason>) {
        // An empty list opens no sheet, so the cancel tap appears to do nothing.
        if (reasons.isNotEmpty()) {
            showCancellationReasons(reasons)
        }
    }

    private fun handleLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onStatusListReceived(list: ArrayList<Status>) {
        setupStatusList(list)
    }

    private fun onOrderReceived(order: Order) {
        // Wrapped before binding, so the help button works as soon as the order is on screen.
        shipmentInfo = OrderInfo(order)
        bindOrder(order)
    }

    private fun onLastStatusReceived(status: Status) {
        // Shows the single-status card and hides the status list. setupStatusList does the
        // reverse, so whichever LiveData emits last decides which one is visible.
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.lastStatusLayout.setVisible()
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.statusRecycler.setGone()
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.orderStatusTv.text = status.name
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.orderStatusDetailTv.text = status.description
        ImageLoader.loadImage(
            status.icon,
            viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.lastStatusImg
        )
    }

    private fun setupInvoices(invoice: List<Invoice>) {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        viewBinding<FragmentShipmentDetailsBinding>().invoiceComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        viewBinding<FragmentShipmentDetailsBinding>().invoiceComposeView.setContent {
            InvoiceList(
                invoice,
                userPreferences().getCurrency()
            )
        }
    }

    private fun setupProducts(products: List<Product>) {
        // A separate list is used so the adapter receives only the preview, while the count text
        // still uses the full size.
        val tempList = arrayListOf<Product>()
        val layoutManager = LinearLayoutManager(requireContext())

        viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.productsList.layoutManager =
            layoutManager
        viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.productsList.setHasFixedSize(true)

        val adapter: OrderDetailsProductsAdapter
        // Only the first two products are listed here, the rest behind "see all"
        if (products.size > 2) {
            tempList.add(products[0])
            tempList.add(products[1])
            adapter = OrderDetailsProductsAdapter(
                userPreferences()?.getCurrency() ?: "\u062c.\u0645",
                tempList,
                true
            )
            viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.itemsCount.text =
                products.size.toString() +
                        " " + getString(
                    R.string.cart_products_of
                )
        } else {
            tempList.addAll(products)
            adapter = OrderDetailsProductsAdapter(
                userPreferences()?.getCurrency() ?: "\u062c.\u0645",
                tempList,
                true
            )
            viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.itemsCount.text =
                products.size.toString() +
                        " " + getString(
                    R.string.cart_product
                )
        }
        viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.productsList.adapter = adapter
        viewBinding<FragmentShipmentDetailsBinding>().orderProductsLayout.setBindingVisible()
    }

    private fun setupStatusList(statusList: ArrayList<Status>) {
        // Each new status list builds a new adapter that replaces the previous one.
        shipmentStatusAdapter = ShipmentStatusAdapter(statusList, true)
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.statusRecycler.adapter =
            shipmentStatusAdapter
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.statusRecycler.setVisible()
        viewBinding<FragmentShipmentDetailsBinding>().orderStatusLayout.lastStatusLayout.setGone()

    }

    private fun openIssueReasons() {
        // Only called after onHelpClicked's null check, so the id comes from the received order
        // and becomes the last segment of the deep link.
        val orderIdParam  = shipmentInfo?.getOrderId()?.toString()
        val deepLinkUri = "myApp://issueReasonsFragment/$orderIdParam"
        val uri = Uri.parse(deepLinkUri)
        val navController = findNavController()
        navigateToDeepLink(navController, uri)
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment. The factory needs a
        // context, so this must run after the fragment is attached.
        attachViewModel(
            ViewModelProvider(this, OrderHistoryViewModelFactory(requireContext()))[OrderHistoryViewModel::class.java]
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = navArgs.orderId
        // The callback uses this fragment as its lifecycle owner, so it is removed when the
        // fragment is destroyed. While the fragment is started, it takes over the system back
        // press.
        if (navArgs.openedFromNotification) {
            Log.d("openedFromNotification", "true")
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigateBack()
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showScreenTitle()
        // Lets layout binding expressions read the view model.
        viewBinding<FragmentShipmentDetailsBinding>().setViewModel(getViewModel<OrderHistoryViewModel>())
        viewBinding<FragmentShipmentDetailsBinding>().backButton.setOnClickListener { onBackClicked() }
        viewBinding<FragmentShipmentDetailsBinding>().cancelButton.setOnClickListener { onCancelShipmentClicked() }
        // The fetch starts before the observers are attached. LiveData hands its latest value to
        // an observer when that observer becomes active, so a quick result still reaches the
        // screen.
        loadOrder(orderId)
        viewBinding<FragmentShipmentDetailsBinding>().helpButton.setOnClickListener { onHelpClicked() }
        observeViewModel()
    }

    /**
     * Public, and shared by onBackClicked and the notification back callback.
     */
    fun navigateBack() {
        closeScreen(findNavController())
    }
}
