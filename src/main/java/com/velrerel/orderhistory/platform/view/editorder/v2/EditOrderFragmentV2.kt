/*
 * Lets the user edit an existing order's products, grouped by supply chain, and resubmits the
 * edited order for validation or invoicing. Products arrive from the edit-order view model as
 * categorized lists, and `categories` is kept as the source of truth: quantity changes and
 * removals update it, then flat `products` and the totals are rebuilt from it. `selectedProducts`
 * remembers every product ever shown, so `buildSelectedProducts` can send dropped items with
 * quantity 0. Submitting takes one of two paths chosen by `isInvoiceV3Enabled`, and each ends in
 * navigation to an invoice screen or in a supply-chain or cancellation sheet raised by view-model
 * events.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.databinding.FragmentEditOrderBinding
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModelFactory
import com.velrerel.orderhistory.platform.view.editorder.v2.editorderproviders.EditOrderProductsV2Adapter
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModelFactory
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelOrderConfirmationDialog
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.MinTicketSizeError
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Stock
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoicePackingUnits
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.InvoiceValidationError
import com.velrerel.talabatbase.utility.ProductsUtils
import design.ColorRes
import app.res.ResourceIdTable
import app.settings3.ValidationAction
import app.cart.utils.toCartProduct
import app.cart.utils.toProducts
import app.cart.utils.toCartProducts
import resources.LayoutRes
import resources.ViewIds
import app.util.FormatUtils
import app.util.setDebouncedClickListener

/**
 * Holds three product lists: `categories` owns the products per supply chain, `products` is a flat
 * copy rebuilt from it, and `selectedProducts` only grows between reloads.
 */
class EditOrderFragmentV2 : BaseFragment<EditOrderViewModel, FragmentEditOrderBinding>() {

    /**
     * Read from the arguments in onViewCreated, so it stays 0 until then.
     */
    private var orderId: Int = 0
    private lateinit var orderHistoryViewModel: OrderHistoryViewModel
    private lateinit var editOrderAdapter: EditOrderProductsV2Adapter

    private var headerOffset: Int = 0
    /**
     * Stays true across view recreation while the fragment instance lives, so returning to this
     * screen does not refetch the order or register the back-stack observer again.
     */
    private var ordersLoaded: Boolean = false
    private var canAddProducts: Boolean = true

    //Products
    private var products: ArrayList<CartProduct> = arrayListOf()
    /**
     * Matched to `products` by the pair (id, bundleType), not by object identity.
     */
    private var selectedProducts: ArrayList<CartProduct> = arrayListOf()
    private var categories: ArrayList<CategorizedProductsResponse> = arrayListOf()

    /**
     * Stays empty until the view model's reasons event arrives, and `onOrderMessage` then skips
     * the reasons sheet.
     */
    private var cancelReasons: ArrayList<CancelReason> = ArrayList()

    override fun getLayoutId(): Int = LayoutRes.fragmentEditOrder

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, EditOrderViewModelFactory(requireContext())).get(EditOrderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reasons are requested first so they are likely ready before a cancel prompt needs them.
        binding.setViewModel(viewModel)

        //fetch cancel reasons
        viewModel.loadCancellationReasons()

        val args = arguments
        // The arguments must be present, because the non-null assertion throws otherwise, and a
        // missing key yields 0.
        orderId = args?.getInt("order_id")!!
        if (args != null) {
            canAddProducts = args.getBoolean("can_add_products")
        }
        // Only changes the button's colours; taps are still handled and lead to the snackbar in
        // `setupListeners`.
        if (!canAddProducts) {
            styleAddProductsButton(binding.addProductsBtn)
        }
        setupToolbar(getString(ResourceIdTable.editOrderTitle), binding.toolbar)
        initOrderHistoryViewModel()
        observeViewModel()
        setupListeners()
        // The adapter must exist before the initial load can deliver its list to
        // `onOrderProductsLoaded`.
        setupProductsRecycler()
        if (!ordersLoaded) {
            viewModel.loadParentOrderProductsWithSupplyChain(orderId)
            observeBackStackEntry()
        }
        logEvent("edit_order", bundleOf("order_id" to orderId.toString()))
    }

    private fun initOrderHistoryViewModel() {
        orderHistoryViewModel = ViewModelProviders.of(this, OrderHistoryViewModelFactory(requireContext())).get(OrderHistoryViewModel::class.java)
    }

    private fun onMinTicketSizeViolated(minTicketSizeError: MinTicketSizeError) {
        onViolatingSupplyChainsFound(minTicketSizeError.violatingSupplyChains)
    }

    private fun onInvoiceValidationViolated(minTicketSizeError: InvoiceValidationError) {
        onViolatingSupplyChainsFound(minTicketSizeError.violatingSupplyChains)
    }

    /**
     * Handles only the first violating supply chain. Its price total comes from the local
     * category, because the server copy does not reflect local edits. The stored max amount is
     * reused when the percentage is unchanged; otherwise the view model updates the percentage and
     * the amount is re-read from `categories` afterwards.
     */
    private fun onViolatingSupplyChainsFound(violatingSupplyChains: List<SupplyChain>) {
        val violatingSupplyChain = violatingSupplyChains.firstOrNull()
        violatingSupplyChain?.let { supplyChain ->
            val oldSupplyChain = categories.firstOrNull { it.id == supplyChain.id }
            supplyChain.supplyChainFooter?.totalPrice = oldSupplyChain?.supplyChainFooter?.totalPrice
            if (oldSupplyChain?.maxTicketSizePercentage == supplyChain.maxTicketSizePercentage) {
                supplyChain.supplyChainFooter?.maxTicketSizeAmount =
                    oldSupplyChain?.supplyChainFooter?.maxTicketSizeAmount ?: 0.0
            } else {
                viewModel.updateSupplyChainPercentage(supplyChain.id, supplyChain.maxTicketSizePercentage)
                supplyChain.supplyChainFooter?.maxTicketSizeAmount =
                    categories.firstOrNull { it.id == supplyChain.id }?.supplyChainFooter?.maxTicketSizeAmount ?: 0.0
            }
            // A null id is passed as 0, so no category with a real id is excluded from the sum.
            val otherSupplyChainsTotal = viewModel.sumOtherSupplyChainTotals(categories, supplyChain.id ?: 0)
            openSupplyChainError(supplyChain, otherSupplyChainsTotal.toString())
        }
    }

    /**
     * A null list is ignored. Each category's footer total is the sum of price times quantity, for
     * example items at 12.5 x 4 and 3.0 x 2 give 56.0.
     */
    private fun onOrderProductsLoaded(list: ArrayList<CategorizedProductsResponse>?) {
        list?.let {
            ordersLoaded = true
            products.clear()
            categories = it
            for (category in categories) {
                products.addAll(category.products)
                category.products.forEach { product ->
                    if (indexOfProduct(selectedProducts, product.id!!, product.bundleType) == -1) {
                        selectedProducts.add(product)
                    }
                }
                val total = category.products.sumOf {
                    (ProductsUtils.getApplicableItemPrice(it) ?: 0.0) * it.quantity.toDouble()
                }
                category.supplyChainFooter = SupplyChainFooter(
                    minTicketSize = category.minTicketSize, totalPrice = total, hasMaxTicketSize = category.hasMaxTicketSize()
                )
            }
            viewModel.applyMaxTicketSizeWarnings(categories)

            // The adapter is cleared, then given a copy of `categories` with every group expanded.
            editOrderAdapter.setList(null)
            categories.forEach { it.isExpanded = true }
            editOrderAdapter.setList(categories.toList())
            // Derived from the adapter's item count minus two entries per category; the same
            // difference feeds the count label below.
            headerOffset = editOrderAdapter.itemCount - it.size * 2
            if (editOrderAdapter.itemCount - it.size > 2) {
                binding.productsCountTv.text =
                    "${(editOrderAdapter.itemCount - it.size * 2)}${getString(ResourceIdTable.productsCountMany)}"
            } else binding.productsCountTv.text = "${(editOrderAdapter.itemCount - it.size * 2)}${getString(ResourceIdTable.productsCountFew)}"
            updateSummary()
        }
    }

    /**
     * Result of the non-V3 validation path; it carries the selected products and the validated
     * invoice to the invoice screen.
     */
    private fun onValidationSucceeded(it: ValidationResponse) {
        logEditInvoice(orderId)
        navigate(
            findNavController(), ViewIds.invoiceFragment, bundleOf(
                "orderId" to orderId, "invoiceProducts" to buildSelectedProducts(),
                "salesCartResponse" to it.invoice, "message" to it.message
            )
        )
    }

    private fun onInvoiceReady(it: InvoiceResponse) {
        // A response without an invoice is dropped silently and the user stays on this screen.
        if (it.invoice == null) return
        val invoiceRequests = buildSelectedProducts().toInvoiceRequests()
        logEditInvoice(orderId)
        navigateWithDirections(
            findNavController(), EditOrderFragmentV2Directions.toEditOrderInvoiceFragmentV3(it.invoice!!, orderId, it.message, invoiceRequests.toTypedArray())
        )
    }

    private fun showCancelConfirmation(message: String) {
        // The confirmation dialog reads its text from a ValidationResponse with code 0 stored
        // under "message".
        val bundle = Bundle()
        bundle.putParcelable("message", ValidationResponse(0, message))
        val cancelOrderConfirmationDialog = CancelOrderConfirmationDialog(listener = object : CancelOrderConfirmationDialog.CancelListener {
            override fun onCancel() {
                orderHistoryViewModel.cancelOrder(getOrderId())
            }
        })
        cancelOrderConfirmationDialog.apply {
            arguments = bundle
            (requireContext() as? AppCompatActivity)?.supportFragmentManager?.let { show(it, tag) }
        }
    }

    private fun showCancellationReasons(message: String) {
        // Clears any reason picked earlier so that an abandoned earlier choice is not sent with
        // this cancellation.
        orderHistoryViewModel.setSelectedReasonId(null)
        CancellationReasonsBottomSheet(cancelReasons, ValidationAction.CANCEL_PARENT.code) { cancelReason ->
            onCancelReasonSelected(message, cancelReason)
        }.run { show(childFragmentManager, tag) }
    }

    /**
     * A null reason still leads to the confirmation dialog, with a null reason id.
     */
    private fun onCancelReasonSelected(message: String, cancelReason: CancelReason?) {
        orderHistoryViewModel.setSelectedReasonId(cancelReason?.id)
        showCancelConfirmation(message)
    }

    /**
     * Confirming the sheet drops the violating supply chains and resubmits, while dismissing it
     * reloads the order from scratch.
     */
    private fun showSupplyChainSheet(violatedSupplyChainList: ArrayList<SupplyChain>, errorText: String) {
        EditOrderSupplyChainBottomSheetDialog(
            { violatingIds -> removeViolatingSupplyChains(violatingIds) },
            { onSupplyChainDismissed() }).apply {
            arguments = Bundle().apply {
                putParcelableArrayList("supplyChains", violatedSupplyChainList)
                putString("error_message", errorText)
            }
        }.run { show((requireContext() as AppCompatActivity).supportFragmentManager, tag) }
    }

    /**
     * Keeps categories whose ids are not listed as violating and rebuilds `products` from them.
     * `categories` itself is left unchanged, and HashMap order decides the new product order.
     * Selected products absent from the rebuilt list go out with quantity 0.
     */
    private fun removeViolatingSupplyChains(violatingSupplyChains: ArrayList<SupplyChain>) {
        val map = HashMap<Int, CategorizedProductsResponse>()
        for (category in categories) {
            map[category.id] = category
        }
        violatingSupplyChains.forEach {
            map.remove(it.id)
        }
        val editedProducts = mutableListOf<CartProduct>()
        for ((_, value) in map) {
            editedProducts.addAll(value.products)
        }
        products.apply {
            clear()
            addAll(editedProducts)
        }
        if (appPreferences.isInvoiceV3Enabled()) viewModel.refreshInvoice(
            orderId, buildSelectedProducts().toInvoiceRequests()
        ) else viewModel.validateParentOrderProducts(orderId, buildSelectedProducts().toCartProducts())
    }

    private fun onSupplyChainDismissed() {
        // Cleared so the reload repopulates the selection only from the server's current order.
        selectedProducts.clear()
        viewModel.loadParentOrderProductsWithSupplyChain(orderId)
    }

    private fun openSupplyChainError(item: SupplyChain, totalPrice: String) {
        val action = EditOrderFragmentV2Directions.toMaxTicketSizeBottomSheet(item, totalPrice)
        navigateWithDirections(findNavController(), action)
        logSupplyChainEvent(item)
    }

    /**
     * Receives products picked on the add-products screen through the saved state handle. Each
     * resume with a value under "add_new_product" adds that product once and then resets the key
     * to null, so a later resume does not add it again.
     */
    private fun observeBackStackEntry() {
        val currentBackStackEntry = findNavController().currentBackStackEntry ?: return
        currentBackStackEntry.lifecycle.addObserver(object : LifecycleEventObserver {

            override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME && currentBackStackEntry.savedStateHandle.get<Any?>("add_new_product") != null) {
                    addProductToOrder(currentBackStackEntry.savedStateHandle.get<Product>("add_new_product"))
                    findNavController().currentBackStackEntry?.savedStateHandle?.set<Product>("add_new_product", null)
                }
            }
        })
    }

    private fun setupListeners() {
        binding.addProductsBtn.setOnClickListener {
            // Logged on every tap, including taps while adding is disabled.
            logEvent("add_products_clicked", bundleOf("sales_order_id" to orderId, "order_type" to "velrerel"))
            if (canAddProducts) {
                val bundle = Bundle()
                val productsIds = ArrayList<Int>()
                val bundlesIds = ArrayList<Int>()
                for (product in buildSelectedProducts()) {
                    // bundle type 2 marks a bundle, everything else is sent as a product
                    if (product.bundleType == 2) {
                        product.id?.let { bundlesIds.add(it) }
                        continue
                    }
                    product.id?.let { productsIds.add(it) }
                }
                bundle.putIntegerArrayList("products_ids", productsIds)
                bundle.putIntegerArrayList("bundles_ids", bundlesIds)
                navigate(findNavController(), ViewIds.addProductsFragment, bundle)
            } else showMinimumSnackbar()
        }
        // Taps within 1000 ms are ignored, which keeps a double tap from sending a second
        // validation request.
        binding.editOrderLayout.setDebouncedClickListener(lifecycleScope, 1000) {
            // Submission goes to the invoice refresh when V3 is enabled, otherwise to parent-order
            // validation; an empty product list shows an error and sends nothing.
            if (products.size > 0) if (appPreferences.isInvoiceV3Enabled()) viewModel.refreshInvoice(
                orderId, buildSelectedProducts().toInvoiceRequests()
            ) else viewModel.validateParentOrderProducts(orderId, buildSelectedProducts().toCartProducts())
            else showMessage(getString(ResourceIdTable.emptyOrderError))
        }
    }

    private fun setupProductsRecycler() {
        editOrderAdapter = EditOrderProductsV2Adapter(appPreferences?.getCurrency() ?: "\u062c.\u0645", listener = { product, fromPacking ->
            onProductQuantityChanged(product, fromPacking)
        })
        binding.productsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.productsRv.adapter = editOrderAdapter
    }

    /**
     * At quantity 0 the matching product (same id and bundleType) is removed from its category. It
     * leaves `selectedProducts` only when it has no salesOrderId, so items from the original order
     * are still sent, as zero-quantity lines.
     */
    private fun onProductQuantityChanged(product: CartProduct, fromPacking: Boolean) {
        if (product.quantity == 0) {
            for (category in categories) {
                for (catProduct in category.products) {
                    if (catProduct.id == product.id && catProduct.bundleType == product.bundleType) {
                        if (product.salesOrderId == null) selectedProducts.remove(product)
                        category.products.remove(catProduct)
                        // Breaking straight after the removal avoids continuing to iterate a list
                        // that was just modified; only the inner loop ends, so other categories
                        // are still scanned.
                        break
                    }
                }
            }
            editOrderAdapter.setList(categories.toList())
        }
        refreshTotals()
    }

    private fun showMinimumSnackbar() {
        val snackBar = Snackbar.make(requireView(), ResourceIdTable.addProductsNotAllowed, Snackbar.LENGTH_LONG).apply {
            setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), ColorRes.snackbarBackground))
            setTextColor(ContextCompat.getColorStateList(requireContext(), ColorRes.snackbarText))
            setActionTextColor(ContextCompat.getColorStateList(requireContext(), ColorRes.snackbarAction))
        }
        snackBar.view.findViewById<TextView>(R.id.snackbar_text).apply {
            isAllCaps = false
        }
        // Requires the snackbar's parent to be a CoordinatorLayout. The bottom margin grows by the
        // add button's layout height plus 20 pixels so the bar sits above the button.
        val params = snackBar.view.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.rightMargin,
            params.bottomMargin + binding.addProductsBtn.layoutParams.height + 20
        )
        snackBar.view.layoutParams = params
        // The action closes the whole edit screen.
        snackBar.setAction(ResourceIdTable.addProductsNotAllowedAction) { closeScreen() }
        snackBar.show()
    }

    private fun addProductToOrder(productOrder: Product?) {
        // A null product is ignored.
        productOrder ?: return
        // Uses the packing unit at the product's selected position and replaces its stock with a
        // new Stock carrying the applicable price and that unit's id.
        productOrder.packingUnit = productOrder.packingUnits?.get(productOrder.selectedPackingUnitPosition)
        productOrder.packingUnit?.stock = Stock()
        productOrder.packingUnit?.stock?.itemPrice = ProductsUtils.getApplicablePrice(productOrder) ?: 0.0
        productOrder.packingUnit?.stock?.packingUnitId = productOrder.packingUnit?.id ?: 0
        productOrder.maximumSalesOrder = productOrder.packingUnit?.maximumAvailableQuantity
        // New items always start at quantity 1 and are handed to the view model, which fetches
        // supply-chain data for the whole list.
        productOrder.quantity = 1
        products.add(productOrder.toCartProduct())
        viewModel.setProducts(products)
        viewModel.fetchSupplyChain(products)
    }

    /**
     * Rebuilds `products` from `categories` and recomputes each footer and the grand total. For
     * example, totals 40.0 and 0.0 give a total of 40.0, and the second category is dropped.
     */
    private fun refreshTotals() {
        var total = 0.0
        products.clear()
        val emptySupplyChains = arrayListOf<CategorizedProductsResponse>()
        categories.forEach { category ->
            products.addAll(category.products)
            var supplyChainTotal = 0.0
            category.products.forEach {
                supplyChainTotal += (ProductsUtils.getApplicableItemPrice(it) ?: 0.0) * it.quantity.toDouble()
            }
            category.supplyChainFooter = SupplyChainFooter(
                minTicketSize = category.minTicketSize, totalPrice = supplyChainTotal, hasMaxTicketSize = category.hasMaxTicketSize()
            )
            total += supplyChainTotal
            // Exactly zero counts as empty, so a category whose remaining items are all priced 0
            // is removed as well.
            if (supplyChainTotal == 0.0) emptySupplyChains.add(category)
        }

        if (emptySupplyChains.isNotEmpty()) emptySupplyChains.forEach { emptyCategory ->
            for (category in categories) {
                if (emptyCategory.id == category.id) {
                    // Only the first category with a matching id is removed per empty entry.
                    categories.remove(category)
                    break
                }
            }
        }
        viewModel.applyMaxTicketSizeWarnings(categories)
        editOrderAdapter.setList(categories.toList())
        binding.totalPriceTv.text = "${FormatUtils.formatPrice(total)} ${appPreferences?.getCurrency()}"
        binding.productsCountTv.text = "${products.size} ${getString(ResourceIdTable.productsLabel)}"
    }

    /**
     * Sums over the flat `products` list, without touching category footers or removing anything.
     */
    private fun updateSummary() {
        var total = 0.0
        products.forEach {
            total += (ProductsUtils.getApplicableItemPrice(it) ?: 0.0) * it.quantity.toDouble()
        }
        binding.totalPriceTv.text = "${FormatUtils.formatPrice(total)} ${appPreferences?.getCurrency()}"
        binding.productsCountTv.text = "${products.size} ${getString(ResourceIdTable.productsLabel)}"
    }

    /**
     * Updates each selected product in place from its match in `products`: quantity, stock (set to
     * the quantity) and line total, for example 7.5 x 2 gives 15.0. Products with no match get
     * quantity and stock 0, which marks them as removed. Each selected id must be non-null.
     */
    private fun buildSelectedProducts(): ArrayList<Product> {
        selectedProducts.forEach { product ->
            product.packingUnitId = product.packingUnit?.id ?: 0
            if (indexOfProduct(products, product.id!!, product.bundleType) != -1) {
                // No break here, so if several entries match, the last one in `products` wins.
                products.forEach { selectedProduct ->
                    if (selectedProduct.id == product.id && selectedProduct.bundleType == product.bundleType) {
                        product.quantity = selectedProduct.quantity
                        product.stock = selectedProduct.quantity
                        product.totalUnitPrice =
                            (ProductsUtils.getApplicableItemPrice(product) ?: 0.0) * product.quantity.toDouble()
                    }
                }
            } else {
                product.quantity = 0
                product.stock = 0
            }
        }
        return selectedProducts.toProducts()
    }

    private fun indexOfProduct(data: ArrayList<CartProduct>, productId: Int, bundleType: Int): Int {
        // Entries with a null id never match; returns -1 when no entry has the same id and
        // bundleType.
        for (i in data.indices) if (data[i].id != null && data[i].id == productId && data[i].bundleType == bundleType) return i
        return -1
    }

    private fun logSupplyChainEvent(supplyChain: SupplyChain) {
        val bundle = bundleOf(
            "source" to "edit_order",
            "order_id" to orderId.toString(),
            "supply_chain_id" to supplyChain.id?.toString(),
            "supply_chain_current_amount" to FormatUtils.formatPrice(supplyChain.supplyChainFooter?.totalPrice),
            "supply_chain_max_amount" to FormatUtils.formatPrice(supplyChain.supplyChainFooter?.maxTicketSizeAmount),
            "supply_chain_percentage" to supplyChain.maxTicketSizePercentage?.toString()
        )
        logEvent("failed_to_proceed", bundle)
    }

    private fun logCheckoutError(error: String) {
        logEvent(
            "proceedToCheckout", bundleOf(
                "order_id" to orderId.toString(), "error_displayed" to true,
                "error_type" to error, "order_type" to "edited"
            )
        )
    }

    private fun logEditInvoice(orderId: Int) {
        logEvent(
            "proceed_to_edit_invoice", bundleOf("order_id" to orderId.toString())
        )
    }

    /**
     * Each product becomes one request with a single packing unit. Its `purchasedItems` comes from
     * `stock`, which `buildSelectedProducts` has just set to the quantity, so that method must run
     * first.
     */
    private fun ArrayList<Product>.toInvoiceRequests(): List<InvoiceProductsRequest> {
        return map { program ->
            InvoiceProductsRequest(
                productId = program.id,
                salesOrderId = program.salesOrderId,
                isBundle = program.isBundle,
                bundleType = program.bundleType,
                packingUnits = listOf(
                    InvoicePackingUnits(
                        id = program.packingUnitId, purchasedItems = program.stock
                    )
                ),
                brandId = program.brandId,
                totalPrice = program.totalUnitPrice
            )
        }
    }

    private fun styleAddProductsButton(btn: Button) {
        btn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.disabledButtonText))
        btn.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), ColorRes.disabledButtonBackground))
    }

    /**
     * Registers every view-model observer on the view lifecycle, so they are dropped when the view
     * is destroyed. It needs `orderHistoryViewModel` to be created already.
     */
    private fun observeViewModel() = viewModel.run {
        getSupplyChainsLiveData().observe(viewLifecycleOwner) { list -> onOrderProductsLoaded(list) }
        getEditAllowedEvent().observe(viewLifecycleOwner) { response -> onValidationSucceeded(response) }
        getInvoiceEditAllowedEvent().observe(viewLifecycleOwner) { response -> onInvoiceReady(response) }
        // The payload is cast to String; this event is only logged and shows no UI.
        getInvoiceErrorEvent().observe(viewLifecycleOwner) { onCheckoutRequested(it as String) }
        getEditNotPermittedEvent().observe(viewLifecycleOwner) { showCantEditSheet(it) }
        // The shown text comes from the view model's current error value, not from the event
        // payload.
        getEditFailureEvent().observe(viewLifecycleOwner) { onFinishedWithError(toErrorMessage(getError().value)) }
        getMinTicketSizeErrorEvent().observe(viewLifecycleOwner) { onMinTicketSizeError(it) }
        getInvoiceMinTicketSizeErrorEvent().observe(viewLifecycleOwner) { onInvoiceValidationError(it) }
        getEditValidationErrorEvent().observe(viewLifecycleOwner) { onOrderMessage(it) }
        // The payload is cast to a list of CancelReason and replaces the stored reasons.
        getSupplyChainListEvent().observe(viewLifecycleOwner) { updateCancelReasons(it as ArrayList<CancelReason>) }
        loadingLiveData.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        orderHistoryViewModel.run {
            getOrderCancelled().observe(viewLifecycleOwner) { onOrderCancelled(it) }
        }
        getMaxTicketSizeValidationErrorEvent().observe(viewLifecycleOwner) { onMinTicketSizeViolated(it) }
        getInvoiceMaxTicketSizeErrorEvent().observe(viewLifecycleOwner) { onInvoiceValidationViolated(it) }
    }

    private fun onCheckoutRequested(it: String) {
        logCheckoutError(it)
    }

    private fun showCantEditSheet(it: String) {
        CantEditOrderBottomSheet().apply {
            show((requireContext() as AppCompatActivity).supportFragmentManager, tag)
        }
    }

    private fun onFinishedWithError(it: String) {
        showMessage(it)
        activity?.onBackPressed()
    }

    private fun onMinTicketSizeError(it: MinTicketSizeError) =
        showSupplyChainSheet(it.violatingSupplyChains, it.errorText)

    private fun onInvoiceValidationError(it: InvoiceValidationError) =
        showSupplyChainSheet(it.violatingSupplyChains, it.errorText)

    private fun onOrderMessage(it: String) {
        // Offers the reasons sheet only when reasons have arrived; either way the cancellation
        // goes through the confirmation dialog.
        if (cancelReasons.isNotEmpty()) {
            showCancellationReasons(it)
        } else showCancelConfirmation(it)
    }

    private fun updateCancelReasons(it: ArrayList<CancelReason>) {
        cancelReasons = it
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) showLoading()
        else hideLoading()
    }

    private fun onOrderCancelled(it: Boolean) {
        // A false value is ignored; on true the screen logs the cancellation and closes.
        if (it) {
            showMessage(getString(ResourceIdTable.orderCancelledMessage))
            logEvent("cancel_order", bundleOf("order_id" to orderId.toString()))
            requireActivity().onBackPressed()
        }
    }

    /**
     * Used by the cancel-confirmation callback to cancel this order.
     */
    fun getOrderId(): Int {
        return orderId
    }
}
