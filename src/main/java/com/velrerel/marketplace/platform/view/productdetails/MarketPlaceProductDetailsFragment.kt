/*
 * Shows one marketplace product in a Compose screen, lets the user change how many of each unit
 * are in the cart, and logs analytics for opening, closing and quantity changes. In onViewCreated
 * the seller is decoded from the arguments into the view model and loading starts; then the
 * LiveData observers, the Compose content and the fragment result listener are attached. Screen
 * callbacks go through onAddToCartClicked, onRemoveFromCartClicked or the quantity dialog, which
 * update the view model and then log through logOnProductQuantityChangedEvent. Both the system
 * back button and the on-screen back button run navigateBack, and when the view is destroyed a
 * fragment result tells the previous screen whether a quantity change is pending.
 */
package com.velrerel.marketplace.platform.view.productdetails

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.marketplace.R
import com.velrerel.marketplace.databinding.FragmentMarketPlaceProductDetailsBinding
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.utility.ProductsUtils
import app.topbar.NetworkErrorScreen
import com.velrerel.marketplace.platform.view.getDeepLinkListener
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import app.settings3.EventType
import org.greenrobot.eventbus.EventBus
import productdetails.ui.ProductDetailsScreen
import app.util.ToastUtil
import app.util.setGone
import app.util.setVisible
import java.net.URLDecoder

/**
 * The base class is typed with the generic ViewDataBinding and BaseViewModel, so every access
 * casts binding and viewModel to the concrete marketplace types. initViewModel must have set that
 * view model before any of these casts run.
 */
class MarketPlaceProductDetailsFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    private val navArgs: MarketPlaceProductDetailsFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_market_place_product_details

    override fun initViewModel() {
        // isEdit is read from the navigation arguments once, when the view model is built, and the
        // factory gets it together with the context.
        val factory = MarketPlaceProductDetailsViewModelFactory(requireContext(), navArgs.isEdit)
        setViewModel( ViewModelProvider(this, factory)[MarketPlaceProductDetailsViewModel::class.java])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and is enabled from the start. It
        // replaces the default back behaviour for as long as the fragment exists, so every system
        // back press goes through navigateBack and its close-summary event.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view destruction, including when the user navigates forward to the
        // cart. The listener on the previous screen gets the view model's quantityChangePending
        // value under the same key as the request key.
        setFragmentResult(
            "is_product_cart_updated",
            bundleOf("is_product_cart_updated" to (viewModel as MarketPlaceProductDetailsViewModel).quantityChangePending),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("SKU_summary", "SKU_summary_class", Bundle())
        (viewModel as MarketPlaceProductDetailsViewModel).apply {
            // The seller argument is URL-encoded JSON, so it is decoded as UTF-8 before parsing.
            // This must come before loadProductDetails, because resolveSellerId falls back to this
            // seller's id when navArgs.sellerId is -1.
            seller = parseSeller(arguments?.getString("seller")?.let { URLDecoder.decode(it, "UTF-8") })
            loadProductDetails(navArgs.skuId , resolveSellerId())
        }
        observeViewModel()
        setupComposeContent()
        registerCartUpdateListener()
    }

    private fun observeViewModel() {
        with(viewModel as MarketPlaceProductDetailsViewModel) {
            // All observers use viewLifecycleOwner, so they are detached in onDestroyView and are
            // not added twice if the view is recreated.
            loadingLiveData.observe(viewLifecycleOwner, ::toggleLoading)
            errorEvent.observe(viewLifecycleOwner, ::toggleErrorView)
            maxOrderEvent.observe(viewLifecycleOwner, ::showMessage)
            maxQuantityEvent.observe(viewLifecycleOwner, ::showQuantityDialog)
            finishedEvent.observe(viewLifecycleOwner, ::trackOpenSummary)
            cartLiveData.observe(viewLifecycleOwner, ::updateSkuMap)
        }
    }

    private fun setupComposeContent() {
        (binding as FragmentMarketPlaceProductDetailsBinding).composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // matches the fragment's view and not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProductDetailsScreen(
                    product = (viewModel as MarketPlaceProductDetailsViewModel).uiState.value,
                    onAddToCartClicked = ::handleAddToCart,
                    onRemoveFromCartClicked = ::handleRemoveFromCart,
                    onBackPress = ::handleBackPress,
                    sellerFooterState = (viewModel as MarketPlaceProductDetailsViewModel).summary,
                    onGotoCartClicked = ::handleSellerCart,
                )
            }
        }
    }

    private fun handleAddToCart(unit: MPProductDetailsUnit) = onAddToCartClicked(unit)

    private fun handleRemoveFromCart(unit: MPProductDetailsUnit) = onRemoveFromCartClicked(unit)

    private fun handleBackPress() = navigateBack()

    private fun handleSellerCart() = navigateToCart()

    private fun registerCartUpdateListener() {
        // The result bundle is ignored. The arrival of this result alone marks the view model as
        // needing a cart sync.
        setFragmentResultListener("is_max_open_carts_reached") { _, _ ->
            (viewModel as MarketPlaceProductDetailsViewModel).syncWithCartPending = true
        }
    }

    /**
     * The event value is not used; this runs each time finishedEvent emits. A numeric order such
     * as "3" adds both order "3" and position 3, a non-numeric order such as "top" adds only the
     * string, and an empty order or source is left out.
     */
    private fun trackOpenSummary(event: Any) {
        val order = navArgs.productOrder
        val source = navArgs.source
        val prop = bundleOf(
            "product_id" to "${navArgs.skuId}",
        ).apply {
            if (!TextUtils.isEmpty(order)) {
                putString("order", order)
                order.toIntOrNull()?.let { putInt("position", it) }
            }
            if (!TextUtils.isEmpty(source)) {
                putString("source", source)
            }

            val uiModel = (viewModel as MarketPlaceProductDetailsViewModel).uiState.value
            putString("category_id", "${uiModel.categoryId}")
            putString("component_id" ,navArgs.eventComponentId )
            putString("brand_id" ,"${uiModel.brandId}")
            putString("eventType", EventType.CLICKED_EVENT.value)
            putString("productsId" ,"${uiModel.id}")
            // is_error_happen is added only when errorEvent currently holds true; otherwise the
            // key is absent rather than false.
            if ((viewModel as MarketPlaceProductDetailsViewModel).errorEvent.value == true) {
                putBoolean("is_error_happen" , true)
            }
        }
        logEvent("open_sku_summary_page", prop)
    }

    private fun trackCloseSummary() {
        logEvent(
            "close_sku_summary_page",
            bundleOf(
                "product_id" to "${(viewModel as MarketPlaceProductDetailsViewModel).uiState.value.id}",
            ),
        )
    }

    /**
     * Buttons on this screen always change the quantity by 1, and positions are -1 because the
     * product is not shown inside a list here.
     */
    private fun updateCartItem(
        product: Product,
        isIncrease: Boolean,
    ) {
        updateProductInCart(
            product,
            isIncrease,
            "sku_summary_page",
            1,
            itemPosition = -1,
            sectionPosition = -1,
            sellerId = (viewModel as MarketPlaceProductDetailsViewModel).seller?.id,
            sellerName = (viewModel as MarketPlaceProductDetailsViewModel).seller?.name,
            salesOrderId = navArgs.salesOrderId,
            isEdit = navArgs.isEdit , sellerStatus = (viewModel as MarketPlaceProductDetailsViewModel).seller?.sellerStatus,
        )
    }

    /**
     * The arguments are passed by position, so their order must match the base class's
     * logOnProductQuantityChangedEvent; the null and -1 entries are values that this screen does
     * not supply.
     */
    private fun updateProductInCart(
        product: Product, isIncrease: Boolean, sourceName: String, quantity: Int, itemPosition: Int = -1,
        sectionPosition: Int = -1, sellerId: Int?, sellerName: String?, salesOrderId: Int = -1,
        isEdit: Boolean = false, sellerStatus: SellerStatus?,
    ) = logOnProductQuantityChangedEvent(
        product, isIncrease, sourceName, quantity, null, itemPosition, -1, null, sellerId, sellerName, null,
        salesOrderId, isEdit, sellerStatus,
    )

    /**
     * The open-carts limit is checked only when a unit goes from 0 to 1, because that is when a
     * new cart for the seller could open. With no seller id the click does nothing. At the limit
     * the product is passed to onMaxOpenCartsLimitReached and the quantity is not changed; for
     * example, quantity 0 at the limit stops here, while quantity 2 skips the check.
     */
    private fun onAddToCartClicked(unit: MPProductDetailsUnit) {
        if (unit.quantity == 0) {
            val sellerId = resolveSellerId() ?: return
            if (isMaxOpenCartsLimitReached(sellerId)) {
                resolveSellerId()?.let {
                        onMaxOpenCartsLimitReached(
                        product = (viewModel as MarketPlaceProductDetailsViewModel).toProduct(unit),
                        sellerId = it,
                        sellerName = (viewModel as MarketPlaceProductDetailsViewModel).seller?.name ?: "",
                        sourceName = "sku_summary_page",
                        null,
                    )
                }
                return
            }
        }
        (viewModel as MarketPlaceProductDetailsViewModel).incrementQuantity(unit)
        // The selected product is built after incrementQuantity has run, so the logged product is
        // read from the view model after the change.
        updateCartItem((viewModel as MarketPlaceProductDetailsViewModel).toSelectedProduct(unit), true)
    }

    /**
     * No check is made here; whether the quantity can go down is left to decrementQuantity.
     */
    private fun onRemoveFromCartClicked(unit: MPProductDetailsUnit) {
        (viewModel as MarketPlaceProductDetailsViewModel).decrementQuantity(unit)
        updateCartItem((viewModel as MarketPlaceProductDetailsViewModel).toSelectedProduct(unit), false)
    }

    /**
     * This is opened when maxQuantityEvent emits a unit. The dialog gets the current quantity
     * through its arguments and reports the chosen value back through the listener.
     */
    private fun showAddMoreQuantityDialog(
        unit: MPProductDetailsUnit,
        uiModel: MPProductDetailsUIModel,
    ) {
        val dialog =
            AddingMoreQuantityBottomSheetDialog(
                object : AddMoreQuantityListener {
                    override fun onProductQuantityChanged(
                        newQuantity: Int,
                        index: Int,
                        fromUser: Boolean,
                        sourceName: String,
                    ) {
                        // oldQuantity is captured before setQuantity is called, so the increase
                        // flag passed to updateProductInCart compares against the value from
                        // before the dialog.
                        val oldQuantity = unit.quantity
                        val actualQuantity: Int
                        val product: Product
                        // Requests within maxOrderQuantity are applied as given. For example, with
                        // quantity 2 and max 5, choosing 4 sets 4.
                        if (newQuantity <= unit.maxOrderQuantity) {
                            product =
                                Product().apply {
                                    quantity = unit.quantity
                                    id = uiModel.id
                                    name = uiModel.name
                                    image = uiModel.image
                                    brandId = uiModel.brandId
                                    categoryId = uiModel.categoryId
                                }
                            // The result of getQuantityDifference is logged as the quantity, in
                            // place of the fixed 1 that the buttons use.
                            actualQuantity = ProductsUtils.getQuantityDifference(product, newQuantity)
                            (viewModel as MarketPlaceProductDetailsViewModel).setQuantity(unit, newQuantity)
                        } else {
                            // Requested more than allowed: clamp to the max order quantity
                            product =
                                Product().apply {
                                    id = uiModel.id
                                    name = uiModel.name
                                    image = uiModel.image
                                    brandId = uiModel.brandId
                                    categoryId = uiModel.categoryId
                                    // product.quantity holds the current quantity, so the change
                                    // below is the delta from it up to the cap.
                                    quantity = unit.quantity
                                }
                            // Here the requested value is above the cap. For example, with max 5,
                            // choosing 8 computes the change to 5, shows the alert and sets the
                            // quantity to 5.
                            actualQuantity = ProductsUtils.getQuantityDifference(product, unit.maxOrderQuantity)
                            ToastUtil.showShort(context, getString(R.string.max_order_products_alert))
                            (viewModel as MarketPlaceProductDetailsViewModel).setQuantity(unit, unit.maxOrderQuantity)
                        }
                        // The increase flag compares the old quantity with the value actually
                        // applied. With old 2 and a capped request of 8, 2 <= 5 is true; with old
                        // 4 and a request of 1, it is false. An unchanged value counts as an
                        // increase.
                        updateProductInCart(
                            (viewModel as MarketPlaceProductDetailsViewModel).toSelectedProduct(unit),
                            oldQuantity <= minOf(newQuantity, unit.maxOrderQuantity),
                            sourceName = sourceName,
                            quantity = actualQuantity,
                            sellerId = (viewModel as MarketPlaceProductDetailsViewModel).seller?.id,
                            sellerName = (viewModel as MarketPlaceProductDetailsViewModel).seller?.name,
                            sellerStatus = (viewModel as MarketPlaceProductDetailsViewModel).seller?.sellerStatus)
                    }

                    // Nothing needs cleaning up when the dialog's view goes away.
                    override fun onDialogViewDestroyed() = Unit
                },
                "sku_summary_page",
            )
        // The dialog reads its starting value from product_quantity, so this must be set before
        // show.
        dialog.arguments = Bundle().apply { putInt("product_quantity", unit.quantity) }
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * The close event is logged before popping, while uiState still holds the product id.
     */
    private fun navigateBack() {
        trackCloseSummary()
        // Opened from a deep link into a section: go back to that section's details
        if (navArgs.source == "deeplink" && navArgs.sectionId != -1 && resolveSellerId() != null &&
            getDeepLinkListener().shouldOpenSectionOnBack()
        ) {
            findNavController().popBackStack()
            // After popping this screen, the section details screen is opened, so going back from
            // a deep-linked product leads to its section.
            navigateToSectionDetails(navArgs.sectionId)
        } else {
            findNavController().popBackStack()
        }
    }

    private fun navigateToSectionDetails(sectionId: Int) {
        // This is only called from navigateBack after resolveSellerId has returned a value, so the
        // seller segment of the URI is a real id. The -1 and true segments are fixed values for
        // that route.
        openDeepLink(
            findNavController(),
            Uri.parse("myApp://sectionDetailsFragment/$sectionId/${resolveSellerId()}/-1/true/${navArgs.source}"),
        )
    }

    private fun navigateToCart() {
        // In edit mode the cart is not opened. Instead an EventBus message is posted for whoever
        // handles the edit flow.
        if (navArgs.isEdit) {
            EventBus.getDefault().post(MessageEvent("edit_close_catalog_action"))
        } else {
            // The cart deep link uses the seller id from the view model's summary, not the value
            // from resolveSellerId.
            navigateToDeepLink(
                findNavController(),
                Uri.parse(
                    "myApp://cartFragment/${(viewModel as MarketPlaceProductDetailsViewModel).summary?.seller?.id}/seller_flow",
                ),
                null,
            )
        }
    }

    /**
     * -1 means "no seller" at both levels. For example, navArgs.sellerId 7 gives 7; -1 with a
     * parsed seller id of 9 gives 9; -1 with no seller, or with a seller id of -1, gives null.
     */
    private fun resolveSellerId(): Int? =
        (if (navArgs.sellerId != -1) {
            navArgs.sellerId
        } else {
            (viewModel as MarketPlaceProductDetailsViewModel).seller?.id
        }).takeIf { it != -1 }

    /**
     * A missing argument stays null. Malformed JSON is caught, its stack trace is printed and null
     * is returned, so the screen still loads without seller details.
     */
    private fun parseSeller(seller: String?): Seller? =
        try {
            if (seller == null) {
                seller
            } else {
                Gson().fromJson(seller , Seller::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /**
     * The event value is ignored; every maxOrderEvent shows the same failed-to-increase message.
     */
    private fun showMessage(event: Any) {
        ToastUtil.showShort(context, requireContext().getString(R.string.failed_to_increase_product))
    }

    private fun showQuantityDialog(unit: MPProductDetailsUnit) {
        showAddMoreQuantityDialog(unit, (viewModel as MarketPlaceProductDetailsViewModel).uiState.value)
    }

    /**
     * Each cart emission is passed to updateSummary, which feeds the seller footer given to the
     * Compose screen.
     */
    private fun updateSkuMap(map: Map<String, List<Product>?>) {
        (viewModel as MarketPlaceProductDetailsViewModel).updateSummary(map)
    }

    /**
     * The error view's content is set again each time an error is shown. Its retry button calls
     * loadProductDetails again with the same sku and resolved seller id.
     */
    private fun toggleErrorView(showError: Boolean) {
        if (showError) {
            (binding as FragmentMarketPlaceProductDetailsBinding).errorComposeView.setVisible()
            (binding as FragmentMarketPlaceProductDetailsBinding).composeView.setGone()
            (binding as FragmentMarketPlaceProductDetailsBinding).errorComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            (binding as FragmentMarketPlaceProductDetailsBinding).errorComposeView.setContent {
                NetworkErrorScreen(
                    modifier = Modifier.wrapContentHeight(unbounded = true),
                    onNextClicked = {
                        (viewModel as MarketPlaceProductDetailsViewModel).loadProductDetails(navArgs.skuId , resolveSellerId())
                    },
                )
            }
        } else {
            (binding as FragmentMarketPlaceProductDetailsBinding).errorComposeView.setGone()
            (binding as FragmentMarketPlaceProductDetailsBinding).composeView.setVisible()
        }
    }

    /**
     * Loading state is shown through the base class's showLoading and hideLoading, not inside the
     * Compose content.
     */
    private fun toggleLoading(loading: Boolean) =
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
}
