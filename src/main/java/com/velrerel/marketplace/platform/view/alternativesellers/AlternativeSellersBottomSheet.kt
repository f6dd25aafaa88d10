/*
 * Shows a bottom sheet of alternative sellers for one product and hosts a Compose screen inside
 * it, with a view model that holds all seller and cart state. The view model is built in onCreate,
 * and onViewCreated then wires the dialog, sets the open-carts filter, sets the Compose content,
 * registers observers and finally starts the load. Taps on the Compose screen go to the view model
 * or to this fragment's navigation and analytics methods. The view model answers through LiveData
 * events that drive loading, extra dialogs, toasts, analytics and dismissal. On dismiss, two flags
 * from the view model are posted as a fragment result.
 */
package com.velrerel.marketplace.platform.view.alternativesellers

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.marketplace.databinding.AlternativeSellersBottomSheetBinding
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.delegate.cartEvents.CartEventsDelegate
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaDialog
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaListener
import com.velrerel.talabatbase.utility.ProductsUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.cart.sellers.ProductCartScreen
import resources.R
import cart.events.CartEventsDelegateImpl
import marketplace.MarketplaceKind
import marketplace.CartUpdateEvent
import ui.toast.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own CartEventsDelegate by forwarding to CartEventsDelegateImpl, and passes itself to
 * the Compose screen as the ProductCartInteractionListener; only quantity changes and
 * product-details navigation do work here.
 */
@Instrumented
class AlternativeSellersBottomSheet :
    BaseBottomSheetDialog(),
    CartEventsDelegate,
    ProductCartInteractionListener {

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AlternativeSellersBottomSheetBinding
    /**
     * Assigned in onCreate, so observers, the Compose content and onDismiss can all read it.
     */
    lateinit var mViewModel: AlternativeSellersViewModel

    /**
     * Builds the analytics bundle; this class's own getBundleOnProductQuantityChangedEvent passes
     * every argument through to it unchanged.
     */
    private val cartEventsDelegate = CartEventsDelegateImpl()
    /**
     * Navigation arguments read lazily from the fragment arguments on first access.
     */
    private val navArgs by navArgs<AlternativeSellersBottomSheetArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so requireContext in the factory does not throw.
        initViewModel()
        // DialogFragment applies the style only if setStyle runs before the dialog is created,
        // which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root becomes the dialog content.
        binding = AlternativeSellersBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A parent listening on "is_cart_updated" gets both booleans however the sheet closes,
        // whether through close, navigation, the reached-max event or an outside tap.
        setFragmentResult(
            "is_cart_updated",
            bundleOf(
                "is_cart_updated" to mViewModel.isCartUpdated(),
                "is_velrerel_cart_updated" to mViewModel.isSellersLoaded()
            )
        )
    }

    /**
     * The dialog is shown only after onViewCreated, so the show listener set here still fires; the
     * quantity filter and the observers are set up before loadAlternatives starts the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog(dialog)
        loadSellerData()
        setupComposeContent()
        observeViewModel()
        loadAlternatives()
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it is removed when the sheet's view is
     * destroyed and runs on the main thread.
     */
    private fun observeViewModel() {
        mViewModel.getLoadingLiveData().observe(viewLifecycleOwner) {
            handleLoadingState(it)
        }
        mViewModel.getOldestSellerEvent().observe(viewLifecycleOwner) {
            handleCartLimitReached(it)
        }
        mViewModel.getMaxQuantityReachedEvent().observe(viewLifecycleOwner) {
            showAddMoreQuantityDialog(it)
        }
        mViewModel.getAddToCartEvent().observe(viewLifecycleOwner) {
            handleCartUpdate(it)
        }
        mViewModel.getErrorEvent().observe(viewLifecycleOwner) {
            showErrorMessage(it)
        }
        mViewModel.getProductEvent().observe(viewLifecycleOwner) {
            onProductSelected(it)
        }
        mViewModel.getReachedMaxQuantityEvent().observe(viewLifecycleOwner) {
            handleDismiss(it)
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    /**
     * first is the oldest cart's seller details and may be null; second is the seller whose item
     * was being added.
     */
    private fun handleCartLimitReached(pair: Pair<OldestSellerCartDetails?, PeltaVoModel>) {
        showZenneRiaDialog(
            oldestSellerCartDetails = pair.first,
            seller = pair.second
        )
    }

    /**
     * salesOrderId and isEditing are not passed, so they take the defaults declared on
     * CartEventsDelegate.
     */
    private fun handleCartUpdate(event: CartUpdateEvent) {
        logEvent(
            "update_cart",
            getBundleOnProductQuantityChangedEvent(
                product = event.product,
                isIncrease = event.isIncrease,
                sourceName = event.sourceName,
                stepQuantity = event.stepQuantity,
                optionalBundle = event.optionalBundle,
                rankNumber = event.rankNumber,
                originalOutOfStockProductId = event.originalOutOfStockProductId,
                eventComponentId = event.eventComponentId,
                flowType = event.flowType,
                sellerId = event.sellerId,
                sellerName = event.sellerName,
                sellerRank = event.sellerRank,
                sellerStatus = event.sellerStatus
            ),
        )
    }

    /**
     * The Unit payload only signals the event; the toast text is always the same generic error.
     */
    private fun showErrorMessage(unit: Unit) {
        ToastHelper.show(
            requireContext(),
            getString(R.string.error_message),
            R.drawable.ic_error,
            true,
        )
    }

    /**
     * The sheet is fully expanded first, then the selection, which may be null, goes to the view
     * model.
     */
    private fun onProductSelected(model: SellerProductUiModel?) {
        expandSheet()
        mViewModel.onProductSelected(model)
    }

    /**
     * dismiss also runs onDismiss, so the cart flags are posted here too.
     */
    private fun handleDismiss(unit: Unit) {
        dismiss()
    }

    /**
     * Finds the Material sheet container and sets its behavior to expanded; each step is a
     * nullable cast, so nothing happens if the dialog or view does not match.
     */
    private fun expandSheet() {
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { it as? FrameLayout }
            ?.let { container -> BottomSheetBehavior.from(container) }
            ?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun loadAlternatives() {
        if (!getArgs().hasSellers) {
            dismiss()
        }
        // All four values come from the navigation arguments.
        mViewModel.loadAlternatives(
            getArgs().productId,
            getArgs().packingUnitId,
            getArgs().hasSkus,
            getArgs().hasSellers
        )
    }

    private fun getArgs(): AlternativeSellersBottomSheetArgs {
        return navArgs
    }

    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?
    ) {
        // With productId 42, sourceName "home" and productOrder 3 the link ends in /42/home/3; the
        // sheet is dismissed after navigating.
        val uri = Uri.parse("myApp://productDetailsFragment/$productId/$sourceName/$productOrder")
        findNavController().navigate(uri)
        dismiss()
    }

    private fun onCloseClicked() {
        // When the controller is a NavHostController the pop goes through the New Relic
        // NavigationController helper, otherwise through the plain popBackStack; both remove this
        // sheet's destination.
        if (findNavController() is NavHostController)
            NavigationController.popBackStack(findNavController() as NavHostController)
        else
            findNavController().popBackStack()
    }

    private fun onContinueWithSellerClicked(peltaVoModel: PeltaVoModel) {
        // Passes two fixed source strings and the chosen seller's id to the generated destination.
        navigateSafely(
            findNavController(),
            AlternativeSellersBottomSheetDirections.create(
                "source_marketplace",
                "out_of_stock_alternatives_skus_cart",
                peltaVoModel.id
            )
        )
    }

    private fun onNotifyMeClick() {
        // The analytics event is logged before the view model request is made.
        trackNotifyMe(getArgs().productId)
        mViewModel.notifyBackInStock(getArgs().productId, getArgs().packingUnitId)
    }

    private fun trackNotifyMe(productId: Int) {
        logEvent("notify_me", bundleOf("product_id" to productId.toString(), "source" to "marketplace_cbs"))
    }

    private fun onPackingUnitSelected(packingUnit: SellerPackingUnitUiModel) {
        mViewModel.selectPackingUnit(packingUnit)
    }

    /**
     * Opens a quantity picker for one seller and turns the picked number into a capped quantity
     * update.
     */
    private fun showAddMoreQuantityDialog(peltaVoModel: PeltaVoModel) {
        val addingMoreQuantityBottomSheetDialog = AddingMoreQuantityBottomSheetDialog(
            listener = object : AddMoreQuantityListener {
                override fun onProductQuantityChanged(
                    quantity: Int,
                    maxQuantity: Int,
                    isIncrease: Boolean,
                    sourceName: String
                ) {
                    // The step is computed by ProductsUtils from a temporary Product holding the
                    // seller's current quantity; for example, with current quantity 2,
                    // maximumSalesOrder 5 and a pick of 8, the target becomes 5 and the step is
                    // the difference from 2 to 5.
                    val diff =
                        if (quantity <= peltaVoModel.maximumSalesOrder)
                            ProductsUtils.getQuantityDifference(
                                Product().apply { this.quantity = peltaVoModel.quantity },
                                quantity,
                            )
                        else
                            ProductsUtils.getQuantityDifference(
                                Product().apply { this.quantity = peltaVoModel.quantity },
                                peltaVoModel.maximumSalesOrder
                            )
                    // newQuantity is capped the same way, so the view model never receives more
                    // than maximumSalesOrder.
                    mViewModel.updateSellerQuantity(
                        peltaVoModel = peltaVoModel,
                        newQuantity = quantity.coerceAtMost(peltaVoModel.maximumSalesOrder),
                        stepQuantity = diff
                    )
                }

                override fun onDialogViewDestroyed() {
                    //Ignored
                }
            },
            sourceName = "marketplace_cbs"
        )
        // The picker receives the current quantity under "product_quantity".
        addingMoreQuantityBottomSheetDialog.arguments = bundleOf().apply {
            putInt(
                "product_quantity",
                peltaVoModel.quantity
            )
        }
        // Shown through the child fragment manager, so it belongs to this sheet; the tag is the
        // picker's own.
        addingMoreQuantityBottomSheetDialog.show(
            childFragmentManager,
            addingMoreQuantityBottomSheetDialog.tag
        )
    }

    private fun showZenneRiaDialog(
        oldestSellerCartDetails: OldestSellerCartDetails?,
        seller: PeltaVoModel
    ) {
        // An empty name is passed when there are no oldest-cart details.
        ZenneRiaDialog.newInstance(
            oldestSellerCartDetails?.sellerName ?: ""
        ).apply {
            setListener(
                object : ZenneRiaListener {
                    override fun onNewOrderClicked() {
                        // this@ is needed because inside apply the receiver is the dialog; the
                        // coroutine uses the sheet's lifecycleScope.
                        this@AlternativeSellersBottomSheet.lifecycleScope.launch {
                            // Waits 500 ms on the main thread; if the sheet is destroyed
                            // meanwhile, the coroutine is cancelled and neither call below runs.
                            delay(500)
                            // The open-carts check is switched off before adding, so the new
                            // seller's item starts a new cart instead of hitting the limit again.
                            mViewModel.setQuantityFilter(0)
                            // The filter stays at 0 afterwards; only loadSellerData in
                            // onViewCreated sets it back to the preference value.
                            mViewModel.increaseSellerQuantity(seller)
                        }
                    }
                },
            )
            // Inside apply, tag is the ZenneRiaDialog's own tag.
            show(
                this@AlternativeSellersBottomSheet.childFragmentManager,
                tag
            )
        }
    }

    private fun setupDialog(dialog: Dialog?) {
        // The dialog may be null, in which case nothing is configured.
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            // The sheet opens fully expanded instead of in its collapsed peek state.
            setOnShowListener {
                onDialogShown(it)
            }
        }
    }

    private fun onDialogShown(di: DialogInterface) {
        expandSheet()
    }

    private fun initViewModel() {
        val factory = AlternativeSellersViewModelFactory(requireContext())
        // Scoped to this fragment, so the same view model is returned for as long as the
        // fragment's ViewModelStore lives.
        mViewModel =
            ViewModelProvider(
                this@AlternativeSellersBottomSheet,
                factory
            )[AlternativeSellersViewModel::class.java]
    }

    private fun loadSellerData() {
        // The limit on open carts comes from stored preferences.
        mViewModel.setQuantityFilter(getPreferences().getMaxOpenCarts())
    }

    private fun setupComposeContent() {
        binding.composeView.apply {
            // The composition is disposed with the view lifecycle, matching the view's recreation
            // in this dialog fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Add and remove go straight to the view model, while navigation, notify-me and
                // close run through this fragment.
                ProductCartScreen(
                    uiState = mViewModel.getUiState(),
                    sellersCartsUiState = mViewModel.getCartManager(),
                    listener = this@AlternativeSellersBottomSheet,
                    onContinueWithSeller = ::onContinueWithSellerClicked,
                    onPackingUnitSelected = ::onPackingUnitSelected,
                    onAddToCart = mViewModel::increaseSellerQuantity,
                    onRemoveFromCart = mViewModel::decreaseSellerQuantity,
                    onNotifyMeClick = ::onNotifyMeClick,
                    onCloseClicked = ::onCloseClicked,
                )
            }
        }
    }

    override fun getBundleOnProductQuantityChangedEvent(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int,
        optionalBundle: Bundle?,
        rankNumber: Int,
        originalOutOfStockProductId: Int,
        eventComponentId: Int?,
        flowType: String?,
        sellerId: Int?,
        sellerName: String?,
        sellerRank: Int?,
        salesOrderId: Int?,
        isEditing: Boolean,
        sellerStatus: SellerStatus?
    ): Bundle {
        // Argument order must match the delegate's parameter list exactly, since the arguments are
        // positional.
        return cartEventsDelegate.getBundleOnProductQuantityChangedEvent(
            product,
            isIncrease,
            sourceName,
            stepQuantity,
            optionalBundle,
            rankNumber,
            originalOutOfStockProductId,
            eventComponentId,
            flowType,
            sellerId,
            sellerName,
            sellerRank,
            salesOrderId,
            isEditing,
            sellerStatus,
        )
    }

    override fun onProductQuantityChanged(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int,
        rankNumber: Int,
        originalOutOfStockProductId: Int,
        eventComponentId: Int?,
        sellerId: Int?,
        sellerName: String?,
        flowType: String?,
        salesOrderId: Int?,
        isEditing: Boolean,
        sellerStatus: SellerStatus?,
        productSourceType: MarketplaceKind?
    ) {
        // Logs the analytics event first, then marks sellers as loaded, which onDismiss reports as
        // "is_velrerel_cart_updated", then hands the change to the view model.
        logEvent(
            "update_cart",
            getBundleOnProductQuantityChangedEvent(
                product,
                isIncrease,
                sourceName,
                stepQuantity,
                rankNumber = rankNumber,
                originalOutOfStockProductId = originalOutOfStockProductId,
                eventComponentId = eventComponentId,
                flowType = flowType,
                sellerId = sellerId,
                sellerName = sellerName,
                sellerStatus = sellerStatus
            ),
        )
        mViewModel.setSellersLoaded(true)
        mViewModel.changeCartProductQuantity(
            product,
            sellerId,
            sellerName
        )
    }

    /**
     * Bundle navigation and the remaining listener callbacks below do nothing in this sheet.
     */
    override fun navigateToBundleDetails(
        bundleId: Int,
        bundlePosition: Int,
        sourceName: String,
        eventComponentId: Int?
    ) {
        //ignored
    }

    override fun navigateToDynamicBundleDetails(
        bundleId: Int,
        bundlePosition: Int,
        sourceName: String,
        eventComponentId: Int?
    ) {
        //ignored
    }

    override fun updateCart() {
        //ignored
    }

    override fun isProductOutOfStock(
        product: Product,
        isComplete: Boolean,
        sourceName: String
    ) {
        //ignored
    }
}
