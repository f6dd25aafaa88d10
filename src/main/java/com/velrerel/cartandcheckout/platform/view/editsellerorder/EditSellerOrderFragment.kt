/*
 * Shows and edits the products of one seller's existing order, with the view model holding the
 * order state and this fragment rendering it and routing navigation. Unless the view model already
 * holds a supply chain, the edit is submitted for the order id; each supply chain it then emits is
 * redrawn in the list and the footer. Tapping the save layout validates the order. A Dismissed
 * validation fetches the invoice, and the invoice event opens the invoice screen. Adding products
 * syncs the edited SKUs and leaves through a deep link. The fragment result
 * "refresh_edit_seller_products" resubmits the edit. The status bar is recoloured in onStart and
 * restored in onStop.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import cartsummary.CartSummaryHeader
import cartsummary.HeaderAction
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cart.CartHeaderUiState
import app.res.ColorRes2
import app.extensions.toArrayList
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import com.velrerel.cartandcheckout.databinding.FragmentEditSellerOrderBinding
import com.velrerel.cartandcheckout.platform.view.adapters.CartRecyclerOuterAdapter
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartEvent
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.newrelic.agent.android.instrumentation.Instrumented
import layouts.LayoutIds

@Instrumented
class EditSellerOrderFragment : BaseFragment<EditSellerOrderViewModel, FragmentEditSellerOrderBinding>() {

    private val navArgs: EditSellerOrderFragmentArgs by navArgs()
    /**
     * Captured in onStart before the colour is overwritten and written back in onStop; it stays
     * null if there was no activity at start, and then nothing is restored.
     */
    private var originalStatusBarColor: Int? = null

    // Braced, or the parser takes the next line's `override` for the companion's name.
    companion object {}

    override fun getLayoutId(): Int = LayoutIds.fragmentEditSellerOrder

    override fun initViewModel() {
        val factory = EditSellerOrderViewModelFactory(requireContext())
        // ViewModelProvider scoped to this fragment returns the same view model while the
        // fragment's store lives, so the factory is only used for the first creation.
        viewModel = ViewModelProvider(this, factory).get(EditSellerOrderViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of the fragment, after the superclass has finished.
        viewModel.reloadSkus()
    }

    override fun onStart() {
        super.onStart()
        originalStatusBarColor = activity?.window?.statusBarColor
        setStatusBarColorRes(ColorRes2.statusBar)
        // onStop sets this back to true, not to whatever value it held before.
        setLightStatusBars(false)
    }

    override fun onStop() {
        super.onStop()
        originalStatusBarColor?.let { requireActivity().window.statusBarColor = it }
        setLightStatusBars(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null supply chain means the view model already loaded this order, so the edit is
        // not submitted again when only the view is recreated.
        if (viewModel.supplyChain.value == null) {
            viewModel.submitInvoiceEdit(navArgs.orderId)
        }
        setupSummaryView()
        // The adapter must be set before observeViewModel, because renderSupplyChain casts
        // binding.itemsList.adapter and would throw on null.
        setupProductAdapter()
        setupClickListeners()
        observeViewModel()
        registerRefreshListener()
        openEditOrderScreen()
    }

    private fun setupSummaryView() {
        binding.confirmCartOrderBinding.addProductsLayout.visibility = View.VISIBLE
        // The save layout stays hidden until renderSupplyChain finds unsaved changes.
        binding.confirmCartOrderBinding.showCartLayout.visibility = View.GONE
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A single card with sellerId -1, marked selected, labelled with the seller name
                // from the navigation arguments; the selection callback below does nothing.
                val cartHeaderUiState = CartHeaderUiState(
                    sellersList = listOf(
                        CartSummaryCardUIModel(
                            sellerId = -1,
                            false,
                            sellerName = navArgs.sellerName,
                            "",
                            emptyList(),
                            0,
                            0.0,
                            allConditionsMet = true,
                            selected = true
                        )
                    ),
                    cartHeaderName = navArgs.sellerName
                )
                CartSummaryHeader(
                    uiState = cartHeaderUiState,
                    onSellerSelected = { _, _ -> },
                    headerAction = HeaderAction.CLOSE,
                    onClosesClicked = ::onCloseClicked
                )
            }
        }
    }

    private fun openEditOrderScreen() {
        // Logged once per onViewCreated, so it repeats whenever the view is recreated.
        logEvent("edit_order",  Bundle().apply {
            putString("order_id", navArgs.orderId.toString())
            putString("source", "marketplace")
        })
    }

    private fun openEditInvoiceScreen() {
        // Called before the invoice null check in navigateToEditInvoice, so the event is logged
        // even when no navigation follows.
        logEvent("proceed_to_edit_invoice",  Bundle().apply {
            putString("order_id", navArgs.orderId.toString())
            putString("source", "marketplace")
        })
    }

    private fun onCloseClicked() {
        findNavController().navigateUp()
    }

    /**
     * Forwards a quantity change of a cart product to the view model.
     * Only the delete flag is used; the other callback values are ignored.
     */
    private fun onProductQuantityChanged(
        cartProduct: CartProduct,
        isDelete: Boolean,
        isIncrease: Boolean,
        stepQuantity: Int,
        supplyChainId: Int,
    ) {
        viewModel.updateCartProduct(cartProduct, isDelete)
    }

    private fun setupClickListeners() {
        binding.confirmCartOrderBinding.showCartLayout.setOnClickListener { onShowCartClicked(it) }
        binding.confirmCartOrderBinding.addProductsLayout.setOnClickListener { onAddProductsClicked(it) }
    }

    private fun onShowCartClicked(view: View) {
        // The outcome arrives later through validationEvent, handled in observeValidationEvent.
        viewModel.validateOrder()
    }

    private fun onAddProductsClicked(view: View) {
        // Does nothing, and logs nothing, until the view model has a seller.
        val seller = viewModel.marketPlaceSeller ?: return
        logEvent("add_products_clicked",
            bundleOf(
                "sales_order_id" to navArgs.orderId,
                "order_type" to "marketplace"
            )
        )
        // Results of the sync arrive through skusSyncState and are handled by applySellerProducts.
        viewModel.syncEditedSkus()
        val navController = findNavController()
        val uri = Uri.parse("myApp://sellerLandingFragment?sellerId=${seller.id}&source=edit&salesOrderId=${navArgs.orderId}&isEdit=true&excludeDiscountProductIds=${viewModel.nonDiscountedProductIds}")
        navigateToUri(navController, uri)
    }

    private fun observeViewModel() {
        observeLoadingState()
        observeSupplyChain()
        observeInvoice()
        observeValidationEvent()
        observeSkusSync()
        observeRefreshEvent()
    }

    private fun observeSkusSync() {
        viewModel.skusSyncState.observe(viewLifecycleOwner, ::applySellerProducts)
    }

    /**
     * The map is keyed by the seller id as a string; when that key is missing or null,
     * updateProducts receives an empty list.
     */
    private fun applySellerProducts(skus: Map<String, List<Product>?>) {
        val seller = viewModel.marketPlaceSeller ?: return
        val sellerId = seller.id ?: return
        val currentProducts = skus[sellerId.toString()]
        val updatedProducts = currentProducts?.map { product ->
            val unit = product.packingUnits?.find { it.id == product.selectedPackingUnitId }
            // apply changes the existing Product objects, so the mapped list holds the same
            // instances. A unit price of 2.5 with quantity 4 gives totalUnitPrice 10.0.
            product.apply {
                productQuantityCap = unit?.maximumAvailableQuantity ?: 0
                packingUnits = listOfNotNull(unit).toArrayList()
                packingUnitId = unit?.id ?: 0
                unitPrice = unit?.itemPrice ?: 0.0
                totalUnitPrice = (unit?.itemPrice ?: 0.0) * quantity
                this.isProductQuantityCapped = true
            }
        }
        viewModel.updateProducts(updatedProducts ?: emptyList())
    }

    private fun observeRefreshEvent() {
        // A refresh event leaves this screen by popping the back stack.
        viewModel.refreshEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    private fun observeInvoice() {
        viewModel.invoiceEvent.observe(viewLifecycleOwner, ::navigateToEditInvoice)
    }

    private fun observeValidationEvent() {
        viewModel.validationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SellerCartEvent.ValidationRequested -> navigateToValidation(event.validation)
                // The invoice fetched here comes back through invoiceEvent and leads to
                // navigateToEditInvoice.
                SellerCartEvent.Dismissed -> viewModel.fetchInvoice(navArgs.orderId)
            }
        }
    }

    private fun observeLoadingState() {
        viewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
    }

    private fun observeSupplyChain() {
        // Null values are ignored, so the list keeps its last rendering.
        viewModel.supplyChain.observe(viewLifecycleOwner) { it?.let(::renderSupplyChain) }
    }

    private fun renderSupplyChain(supplyChain: SupplyChain) {
        // Products with quantity 0 are hidden from the list only; a null product list stays null.
        val updatedCartProducts = supplyChain.cartProducts?.filter { it.quantity != 0 }?.toArrayList()
        val updatedSupplyChain = supplyChain.copy(cartProducts = updatedCartProducts)
        val productAdapter = binding.itemsList.adapter as CartRecyclerOuterAdapter
        productAdapter.updateSupplyChains(supplyChainList = arrayListOf(updatedSupplyChain))
        binding.confirmCartOrderBinding.showCartLayout.visibility =
            if (viewModel.hasUnsavedChanges()) View.VISIBLE else View.GONE
        // Uses the footer total of the unfiltered supply chain, followed by a space and the view
        // model's currency code.
        binding.confirmCartOrderBinding.totalText.text =
            FormatUtils.formatNumber(supplyChain.supplyChainFooter?.totalPrice) + " " + viewModel.currencyCode
    }

    private fun navigateToEditInvoice(invoiceResponse: InvoiceResponse) {
        openEditInvoiceScreen()
        // Navigation happens only when the response holds an invoice; isEdit is the inverse of the
        // isNewOrder argument.
        invoiceResponse.invoice?.let { invoice ->
            navigate(findNavController(),
                EditSellerOrderFragmentDirections.toDraleFenOrderInvoice(
                    orderId = navArgs.orderId,
                    products = viewModel.mpEditInvoiceProducts.toTypedArray(),
                    salesCartResponse = invoice,
                    isEdit = !navArgs.isNewOrder
                )
            )
        }
    }

    private fun navigateToValidation(model: SellerValidationUIModel){
        navigate(findNavController(),
            EditSellerOrderFragmentDirections.toCartValidationBottomSheet(model)
        )
    }

    private fun setStatusBarColorRes(@ColorRes colorResId: Int) {
        // requireActivity throws when the fragment is detached, whereas setLightStatusBars
        // silently skips that case.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), colorResId)
    }

    private fun setLightStatusBars(isLight: Boolean) {
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView).apply {
                // True requests dark status bar icons for a light background; false requests light
                // icons.
                isAppearanceLightStatusBars = isLight
            }
        }
    }

    private fun setupProductAdapter() {
        // The adapter starts empty and reads the currency code once; later supply chains replace
        // its contents through updateSupplyChains.
        binding.itemsList.adapter = CartRecyclerOuterAdapter(
            supplyChainList = ArrayList(),
            currency = viewModel.currencyCode,
            listener = ::onProductQuantityChanged,
        )
    }

    private fun registerRefreshListener() {
        setFragmentResultListener("refresh_edit_seller_products") { _, _ ->
            viewModel.submitInvoiceEdit(navArgs.orderId, viewModel.buildEditProducts())
        }
    }

}
