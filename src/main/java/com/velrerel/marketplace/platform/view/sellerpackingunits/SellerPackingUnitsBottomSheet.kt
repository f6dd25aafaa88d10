/*
 * Shows one product's sellers and packing units in a bottom sheet. It renders a Compose screen
 * from the view model's state, and the screen's callbacks go back into the view model. When the
 * view is created, the product comes from the navigation arguments, or is loaded by id when only
 * an id was passed; the sheet closes when neither is available or loading fails. Observed view
 * model events drive the loading indicator, the dialog for a cart held by another seller, the
 * quantity picker, toasts and analytics. On dismissal the view model's cart-change flags go back
 * to the caller as a fragment result.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.marketplace.databinding.SellerPackingUnitsDialogBinding
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.delegate.cartEvents.CartEventsDelegate
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaDialog
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaListener
import com.velrerel.talabatbase.utility.ProductsUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.settings3.AppConfig
import app.res.DrawableIds
import app.res.ResourceIdTable
import resources.StyleIds
import app.cart.seller.PackingUnitScreen
import cart.events.CartEventsDelegateImpl
import ui.toast.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Instrumented
class SellerPackingUnitsBottomSheet : BaseBottomSheetDialog(), CartEventsDelegate {
    /**
     * Assigned in onCreateView, so reading it before the view is inflated throws.
     */
    private lateinit var binding: SellerPackingUnitsDialogBinding

    private val viewModel: SellerPackingUnitsViewModel by viewModels { SellerPackingUnitsViewModelFactory(requireContext()) }
    private val args: SellerPackingUnitsBottomSheetArgs by navArgs()
    /**
     * Prefers the product from the navigation arguments and falls back to the latest productEvent
     * value. It stays null until a product was passed or finished loading, and the methods that
     * read it do nothing in that case.
     */
    private val sellerProduct: SellerProductUiModel? get() = args.product ?: viewModel.productEvent.value
    /**
     * The getBundleOnProductQuantityChangedEvent override at the end of the class forwards to this
     * instance.
     */
    private val cartEventsDelegate: CartEventsDelegate = CartEventsDelegateImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a dialog fragment's style must be chosen before its dialog is
        // created.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SellerPackingUnitsDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both flags are read from the view model at dismissal time and delivered under the same
        // key, so a parent listening for "is_cart_updated" gets both in one bundle.
        setFragmentResult("is_cart_updated", bundleOf(
            "is_cart_updated" to viewModel.quantityChanged,
            "is_velrerel_cart_updated" to viewModel.velrerelSellerAdded
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dialog fragments already have their dialog by onViewCreated, so the show listener is
        // attached before the sheet appears.
        setupDialogShowListener(dialog)
        // Runs before the refresh or load call below, so these view model fields are already set
        // when that work starts.
        initViewModelData()
        setupComposeContent()

        // Three cases. A passed product is refreshed at once. A passed id is loaded, and the
        // result arrives through productEvent. The id -1 means nothing was passed, so the sheet
        // closes.
        args.product?.let {
            viewModel.refreshProductPackingUnit(it, args.soldAmountByLastDayCount)
        } ?: run {
            if (args.productId != -1) {
                viewModel.loadProductDetails(args.productId)
            } else {
                dismiss()
            }
        }

        // Observers are added after the load has started. LiveData hands its latest value to a new
        // active observer, so a product loaded in between still reaches the productEvent observer.
        observeViewModel()
        // With only an id passed, sellerProduct is still null here, so this call does nothing and
        // the productEvent observer sends the event later.
        sendViewProductSellersEvent()
    }

    private fun setupComposeContent() {
        binding.composeView.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PackingUnitScreen(
                    uiState = viewModel.uiState,
                    onContinueWithSeller = { onContinueWithSellerClicked(it) },
                    onPackingUnitSelected = { onPackingUnitSelected(it) },
                    onAddToCart = { viewModel.addSellerToCart(it) },
                    onRemoveFromCart = { viewModel.removeSellerFromCart(it) },
                    onCloseClicked = { onCloseClicked() }
                )
            }
        }
    }

    private fun setupDialogShowListener(dialog: Dialog?) {
        dialog?.setCanceledOnTouchOutside(true)
        // Covers a product that is known before the sheet shows. A product loaded later is
        // expanded from the productEvent observer instead.
        dialog?.setOnShowListener {
            expandIfMultiplePackingUnits()
        }
    }

    private fun initViewModelData() {
        viewModel.lastAddedPackingUnitId = getPreferences().getDefaultPackingUnitId()
        viewModel.cartSource = args.sourceName
        viewModel.previousPackingUnitId = args.componentId
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData().observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // The pair holds the details of the cart already in progress and the seller the user tried
        // to add.
        viewModel.oldestSellerCartEvent.observe(viewLifecycleOwner) {
            showZenneRiaDialog(it.first, it.second)
        }
        viewModel.maxQuantityReachedEvent.observe(viewLifecycleOwner) {
            showAddMoreQuantityDialog(it)
        }
        viewModel.cartChangeLiveData.observe(viewLifecycleOwner) {
            // salesOrderId and isEditing are not passed, so the interface's default values apply.
            logAnalyticsEvent(
                "update_cart",
                getBundleOnProductQuantityChangedEvent(
                    it.product, it.isIncrease, it.sourceName, it.stepQuantity, it.optionalBundle, it.rankNumber,
                    it.originalOutOfStockProductId, it.eventComponentId, it.flowType, it.sellerId, it.sellerName,
                    it.sellerRank, sellerStatus = it.sellerStatus
                )
            )
        }
        viewModel.maxAvailableReachedEvent.observe(viewLifecycleOwner) {
            ToastHelper.show(requireContext(), getString(ResourceIdTable.maxAvailableQuantityMessage), DrawableIds.toastIcon, true)
        }
        // A loaded product expands the sheet if needed, fills the packing unit state and logs the
        // sellers view, in that order.
        viewModel.productEvent.observe(viewLifecycleOwner) {
            expandIfMultiplePackingUnits()
            viewModel.refreshProductPackingUnit(it, args.soldAmountByLastDayCount)
            sendViewProductSellersEvent()
        }
        // Any product load error closes the sheet, whatever the error.
        viewModel.productErrorEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun expandIfMultiplePackingUnits() {
        val dialog = dialog as? BottomSheetDialog
        // Finds the Material sheet container by its id. If the dialog is not a BottomSheetDialog
        // or the container is missing, nothing changes.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            sellerProduct?.let { product ->
                val packingUnit = product.packingUnits.find { unit -> unit.isDefault } ?: product.packingUnits.first()
                // The in-house seller is counted together with the marketplace sellers
                val sellersCount = packingUnit.sellers.count() + if (packingUnit.velrerelSeller != null) 1 else 0
                // Example: two marketplace sellers plus the in-house seller give 3, so the sheet
                // expands. One seller and no in-house seller give 1, so the sheet keeps its
                // starting state.
                if (sellersCount > 1) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun sendViewSellerEvent() {
        // Fixed payload with a null seller id, sent only from the id -1 branch of
        // onContinueWithSellerClicked.
        logAnalyticsEvent(
            "view_seller",
            bundleOf(
                "source" to "product_sellers",
                "seller_name" to "acmemart",
                "seller_id" to null,
                "is_seller_closed" to false
            )
        )
    }

    private fun sendViewProductSellersEvent() {
        sellerProduct?.let { product ->
            val sellersCount = product.countSellersWithoutOutOfStock()
            val bundle = Bundle().apply {
                // seller_count leaves out out-of-stock sellers, which are reported separately in
                // oos_sellers.
                putInt("seller_count", sellersCount)
                putInt("oos_sellers", product.countSellersWithOutOfStock())
                putInt("packing_unit_count", product.packingUnits.size)

                putString("product_type", "product")
                // Ids are sent as strings through toString, so a null id would be sent as the
                // string "null".
                putString("product_id", product.productId.toString())
                putString("category_id", product.categoryId.toString())
                putString("brand_id", product.brandId.toString())
            }
            logAnalyticsEvent("view_product_sellers", bundle)
        }
    }

    private fun onCloseClicked() {
        with(findNavController()) {
            // A NavHostController is popped through the instrumentation's NavigationController;
            // any other controller pops directly.
            if (this is NavHostController) {
                NavigationController.popBackStack(this)
            } else {
                popBackStack()
            }
        }
    }

    private fun onContinueWithSellerClicked(peltaVoModel: PeltaVoModel) {
        // In the alternate flavor, the -1 case does nothing. Otherwise it logs view_seller and
        // opens the module loading dialog, leaving this sheet open, while the other branch
        // dismisses it after navigating.
        if (peltaVoModel.id == -1) {
            if (AppConfig.isAlternateFlavor) return
            sendViewSellerEvent()
            navigate(
                findNavController(),
                SellerPackingUnitsDirections.toModuleLoadingDialog("acmemart")
            )
        } else {
            navigate(
                findNavController(),
                SellerPackingUnitsDirections.toSellerLandingFragment(peltaVoModel.id)
            )
            dismiss()
        }
    }

    private fun onPackingUnitSelected(packingUnit: SellerPackingUnitUiModel) {
        viewModel.selectPackingUnit(packingUnit)
    }

    private fun showAddMoreQuantityDialog(seller: PeltaVoModel) {
        AddingMoreQuantityBottomSheetDialog(object : AddMoreQuantityListener {
            override fun onProductQuantityChanged(quantity: Int, unusedQuantity: Int, unusedFlag: Boolean, sourceName: String) {
                // Caps the picked quantity at the seller's maximumSalesOrder. Example: current
                // quantity 2, maximum 5, picked 7: the difference is computed from 2 to 5 and the
                // seller is updated to 5. Picking 3 uses 3 for both.
                val differenceQuantity = if (quantity <= seller.maximumSalesOrder)
                    ProductsUtils.getQuantityDifference(Product().apply { this.quantity = seller.quantity }, quantity)
                else
                    ProductsUtils.getQuantityDifference(Product().apply { this.quantity = seller.quantity }, seller.maximumSalesOrder)
                viewModel.updateSellerQuantity(seller, quantity.coerceAtMost(seller.maximumSalesOrder), differenceQuantity)
            }

            override fun onDialogViewDestroyed() {}
        }, "marketplace_cbs").also {
            it.arguments = Bundle().apply {
                // The picker receives the seller's current quantity as its starting value.
                putInt("product_quantity", seller.quantity)
            }
            it.show(childFragmentManager, it.tag)
        }
    }

    private fun showZenneRiaDialog(oldestSellerCartDetails: OldestSellerCartDetails?, seller: PeltaVoModel) {
        // An empty seller name is shown when no details of the existing cart are available.
        ZenneRiaDialog.newInstance(oldestSellerCartDetails?.sellerName ?: "").apply {
            setListener(object : ZenneRiaListener {
                override fun onNewOrderClicked() {
                    // Runs in this sheet's lifecycleScope, so the coroutine is cancelled if the
                    // sheet is destroyed. After a 500 ms pause, the sellers are refreshed and then
                    // the seller is added.
                    this@SellerPackingUnitsBottomSheet.lifecycleScope.launch {
                        delay(500L)
                        this@SellerPackingUnitsBottomSheet.viewModel.refreshPackingUnitSellers()
                        this@SellerPackingUnitsBottomSheet.viewModel.addSellerToCart(seller)
                    }
                }
            })
            show(this@SellerPackingUnitsBottomSheet.childFragmentManager, tag)
        }
    }

    /**
     * Satisfies CartEventsDelegate by passing every argument unchanged to cartEventsDelegate.
     */
    override fun getBundleOnProductQuantityChangedEvent(
        product: Product, isIncrease: Boolean, sourceName: String, stepQuantity: Int,
        optionalBundle: Bundle?, rankNumber: Int, originalOutOfStockProductId: Int, eventComponentId: Int?,
        flowType: String?, sellerId: Int?, sellerName: String?, sellerRank: Int?,
        salesOrderId: Int?, isEditing: Boolean, sellerStatus: SellerStatus?,
    ): Bundle = cartEventsDelegate.getBundleOnProductQuantityChangedEvent(
        product, isIncrease, sourceName, stepQuantity, optionalBundle, rankNumber,
        originalOutOfStockProductId, eventComponentId, flowType, sellerId, sellerName,
        sellerRank, salesOrderId, isEditing, sellerStatus
    )
}
