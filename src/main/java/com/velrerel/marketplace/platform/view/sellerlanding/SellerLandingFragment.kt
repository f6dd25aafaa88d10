package com.velrerel.marketplace.platform.view.sellerlanding

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.seller.landing.SellerLandingContent
import app.ui.resources.MenuIds
import app.ui.resources.MoreViewIds
import com.google.gson.Gson
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.marketplace.databinding.FragmentSellerLandingBinding
import com.velrerel.marketplace.platform.view.hostActivity
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import extensions.orFalse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import marketplace.MarketplaceKind
import marketplace.ShopMode
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

/**
 * The base class is declared with generic binding and view model types, so the concrete view model
 * and binding are obtained by casting.
 */
class SellerLandingFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    private val args: SellerLandingFragmentArgs by navArgs()
    /**
     * Returned by getSourceType. It starts as HIDDEN, and no code here assigns it.
     */
    private var shopMode: ShopMode = ShopMode.HIDDEN

    /**
     * The cast is valid only after initViewModel has attached a SellerLandingViewModel; any other
     * type would throw ClassCastException.
     */
    private val sellerLandingViewModel: SellerLandingViewModel
        get() = baseViewModel as SellerLandingViewModel

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
     * onViewCreated calls this before loadSellerData so that loading and load-complete events are
     * not missed.
     */
    private fun observeViewModel() {
        sellerLandingViewModel.loading().observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Each SKU emission recomputes the footer. This observer stays for the view's lifetime,
        // unlike the temporary cart observer.
        sellerLandingViewModel.getSkuLiveData().observe(viewLifecycleOwner) {
            sellerLandingViewModel.updateFooter(it)
        }

        // Any emission triggers back navigation, whatever its value.
        sellerLandingViewModel.getSellerEvent().observe(viewLifecycleOwner) {
            onBackPressed()
        }

        sellerLandingViewModel.getLoadCompleteEvent().observe(viewLifecycleOwner) {
            trackViewSeller()
        }
    }

    /**
     * When the seller or its status is missing, orFalse makes the closed and busy flags false.
     * conditions_achieved is null when there is no footer state.
     */
    private fun trackGoToCart() {
        logEvent(
            "go_to_cart",
            bundleOf(
                "source" to "seller_page",
                "seller_name" to sellerLandingViewModel.getSeller()?.name,
                "seller_id" to sellerLandingViewModel.getSeller()?.id,
                "conditions_achieved" to sellerLandingViewModel.getFooterState()
                    ?.meetsMinimumOrder(),
                "is_seller_closed" to sellerLandingViewModel.getSeller()?.sellerStatus
                    ?.isClosed.orFalse(),
                "is_seller_busy" to sellerLandingViewModel.getSeller()?.sellerStatus
                    ?.isBusy.orFalse(),
            )
        )
    }

    /**
     * Seller name and id come from the discounted-products model, not from getSeller.
     */
    private fun trackViewAllDiscounted() {
        logEvent(
            "view_all_discounted_products",
            bundleOf(
                "source" to "seller_landing_discounted_products",
                "seller_name" to sellerLandingViewModel.getUiState()
                    .value.sellerDiscountProducts.peltaVoModel?.name,
                "seller_id" to sellerLandingViewModel.getUiState()
                    .value.sellerDiscountProducts.peltaVoModel?.id,
            )
        )
    }

    /**
     * The section id and rank are put into the bundle as strings through string templates.
     */
    private fun trackViewSection(section: Section) {
        logEvent(
            "view_section",
            bundleOf(
                "section_id" to "${section.id}",
                "section_name" to section.name,
                "seller_id" to sellerLandingViewModel.getUiState()
                    .value
                    .sellerSections
                    .seller?.id,
                "seller_name" to sellerLandingViewModel.getUiState()
                    .value
                    .sellerSections
                    .seller?.name,
                "flow_type" to "seller",
                "section_rank" to "${sellerLandingViewModel.getSectionPosition(section)}",
            )
        )
    }

    /**
     * The name falls back to an empty string and the id to the navigation argument, so the event
     * still carries an id when the seller failed to load.
     */
    private fun trackViewSeller() {
        val arguments = Bundle()
        arguments.putString(
            "seller_name",
            sellerLandingViewModel.getUiState().value
                .sellerSections.seller?.name ?: ""
        )
        arguments.putInt(
            "seller_id",
            sellerLandingViewModel.getUiState().value
                .sellerSections.seller?.id ?: args.sellerId
        )
        arguments.putString("source", args.source)

        arguments.putBoolean(
            "is_seller_closed",
            sellerLandingViewModel.getUiState().value
                .sellerSections.seller?.sellerStatus?.isClosed.orFalse()
        )
        arguments.putBoolean(
            "is_seller_busy",
            sellerLandingViewModel.getUiState().value
                .sellerSections.seller?.sellerStatus?.isBusy.orFalse()
        )

        // The key is added only when the error LiveData holds a value, so a successful load sends
        // no is_error_happen entry rather than false.
        if (sellerLandingViewModel.errorLiveData().value != null) {
            arguments.putBoolean("is_error_happen", true)
        }
        logEvent("view_seller", arguments)

    }

    /**
     * The source check ignores case. In the deep-link case it tries to pop back to
     * MoreViewIds.popUpDestination and keep it. If that destination is not on the back stack,
     * popBackStack returns false, so the current screen is popped and home is opened instead.
     */
    private fun onBackPressed() {
        if (args.source
                .equals("deeplink", true) && hostActivity().isStartedFromDeeplink()
        ) {
            if (!findNavController().popBackStack(MoreViewIds.popUpDestination, false)) {
                findNavController().popBackStack()
                navigateToHome()
            }

        } else {
            findNavController().popBackStack()

        }
    }

    /**
     * The last three path segments are the sales order id, a literal true and the edit flag.
     */
    private fun onSectionClicked(section: Section) {
        trackViewSection(section)
        // Seller id and the encoded seller name are inserted into the path; when no seller is
        // loaded they appear as the text "null".
        navigateToUri(
            findNavController(), Uri.parse(
                "myApp://sectionDetailsFragment/${section.id}/${Uri.encode(section.name)}/" +
                    "${sellerLandingViewModel.getUiState().value.sellerSections.seller?.id}/" +
                    "${Uri.encode(sellerLandingViewModel.getUiState().value.sellerSections.seller?.name)}/" +
                    "${args.salesOrderId}/true/${args.isEdit}"
            )
        )
    }

    /**
     * The whole seller object is serialised with Gson and URL-encoded as UTF-8 so that it fits in
     * one query parameter.
     */
    private fun onSearchClicked() {
        val uri = Uri.parse(
            "myApp://searchFragment?source=seller_page&isMarketPlace=true&sellerJson=" +
                URLEncoder.encode(
                    Gson().toJson(sellerLandingViewModel.getSeller()),
                    "UTF-8"
                )
        )
        navigateToUri(findNavController(), uri)
    }

    /**
     * When no discount seller is loaded, the id passed to the directions is 0.
     */
    private fun onViewAllSellerDiscountedProductsClicked() {
        trackViewAllDiscounted()
        navigate(
            findNavController(),
            SellerLandingFragmentDirections.actionSellerLandingFragmentToSellerSkuDiscountsFragment(
                sellerLandingViewModel.getUiState().value
                    .sellerDiscountProducts.peltaVoModel?.id ?: 0,
                args.isEdit,
                args.salesOrderId,
                args.excludeDiscountProductIds
            )
        )
    }

    /**
     * Edit mode skips both the go_to_cart event and the navigation, and only posts the EventBus
     * message.
     */
    private fun openSellerCart() {
        if (args.isEdit) {
            EventBus.getDefault().post(MessageEvent("edit_close_catalog_action"))
        } else {
            trackGoToCart()
            navigateToUri(
                findNavController(),
                Uri.parse(
                    "myApp://cartFragment/" +
                        "${sellerLandingViewModel.getUiState().value.sellerSections.seller?.id}" +
                        "/seller_flow"
                ),
                null
            )
        }
    }

    private fun setupContent() {
        // This cast assumes the layout from getLayoutId inflates FragmentSellerLandingBinding.
        val content = (viewBinding() as FragmentSellerLandingBinding).composeView
        // Ties disposal of the composition to the view tree's lifecycle, so it is released
        // together with the fragment's view.
        content.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The fragment passes itself as the cart interaction and open-carts-limit listeners, so
        // product events come back to its overrides.
        content.setContent {
            SellerLandingContent(
                sellerData = sellerLandingViewModel.getUiState().value,
                footerState = sellerLandingViewModel.getFooterState(),
                hideTopBarImage = args.isEdit,
                onSectionItemClicked = ::onSectionClicked,
                productCartInteractionListener = this,
                maxOpenCartsLimitListener = this,
                onNavigateToAllProducts = ::syncWithMarketPlaceCart,
                onBackPress = ::onBackPressed,
                sellerGotoCartClicked = ::openSellerCart,
                onEndIconClick = ::onSearchClicked,
                onViewAllSellerDiscountedProductsClicked = ::onViewAllSellerDiscountedProductsClicked
            )
        }
    }

    /**
     * The SKU map is keyed by seller id as a string: for seller 42 the lookup key is "42", and a
     * missing entry syncs an empty list. Each call adds a new observer. A newly attached LiveData
     * observer receives the latest value, so syncing starts at once if a value already exists.
     */
    private fun syncWithMarketPlaceCart() {
        val cartObserver = Observer<Map<String, List<Product>?>> {
            sellerLandingViewModel.syncCart(it["${sellerLandingViewModel.getSeller()?.id}"].orEmpty())
        }
        sellerLandingViewModel.getSkuLiveData().observe(viewLifecycleOwner, cartObserver)
        // Cart updates are only followed for five seconds
        viewLifecycleOwner.lifecycleScope.launch {
            // If the view is destroyed before five seconds, the coroutine is cancelled, and the
            // lifecycle-bound observer is removed with the view anyway.
            delay(5_000)
            sellerLandingViewModel.getSkuLiveData().removeObserver(cartObserver)
        }
    }

    override fun getSourceType(): ShopMode = shopMode

    override fun getLayoutId(): Int = MenuIds.sellerLanding

    /**
     * The provider is scoped to this fragment. The factory receives the context and edit flag.
     */
    override fun initViewModel() {
        attachViewModel(
            ViewModelProvider(
                this, SellerLandingViewModelFactory(requireContext(), args.isEdit)
            ).get(SellerLandingViewModel::class.java)
        )
    }

    /**
     * Each query piece ends with "&" so that joining them gives seller, skuId, source,
     * productOrder, sales_order_id, isEdit and eventComponentId. A null eventComponentId appears
     * as the text "null". The local val args shadows the property, which is why this.args is used.
     */
    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?,
    ) {
        val seller =
            "seller=${
                URLEncoder.encode(
                    Gson().toJson(sellerLandingViewModel.getSeller()),
                    "UTF-8"
                )
            }&skuId=${productId}&"
        val source = "source=$sourceName&productOrder=$productOrder&"
        val args = "sales_order_id=${this.args.salesOrderId}&isEdit=${this.args.isEdit}"
        val eventId = "&eventComponentId=${eventComponentId}"
        val uri = Uri.parse(
            "myApp://marketPlaceProductDetailsFragment?$seller$source$args$eventId"
        )
        navigateToUri(findNavController(), uri, buildNavOptions())
    }

    /**
     * Registered with the fragment as lifecycle owner, so system back is routed to onBackPressed
     * only while the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * In edit mode the product is first updated in the view model. The caller's seller id, name,
     * sales order and editing values are then replaced with the view model seller and navigation
     * arguments.
     */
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
        productSourceType: MarketplaceKind?,
    ) {
        if (args.isEdit) {
            sellerLandingViewModel.updateProduct(product)
            super.onProductQuantityChanged(
                product = product,
                isIncrease = isIncrease,
                sourceName = sourceName,
                stepQuantity = stepQuantity,
                rankNumber = rankNumber,
                originalOutOfStockProductId = originalOutOfStockProductId,
                eventComponentId = eventComponentId,
                sellerId = sellerLandingViewModel.getSeller()?.id,
                sellerName = sellerLandingViewModel.getSeller()?.name,
                flowType = flowType,
                salesOrderId = args.salesOrderId,
                isEditing = args.isEdit,
                sellerStatus,
                productSourceType,
            )
        } else {
            // Outside edit mode the caller's values are passed on, but the seller status comes
            // from the discount products' seller instead of the sellerStatus argument.
            val seller =
                sellerLandingViewModel.getUiState().value.sellerDiscountProducts.peltaVoModel
            super.onProductQuantityChanged(
                product = product,
                isIncrease = isIncrease,
                sourceName = sourceName,
                stepQuantity = stepQuantity,
                rankNumber = rankNumber,
                originalOutOfStockProductId = originalOutOfStockProductId,
                eventComponentId = eventComponentId,
                sellerId = sellerId,
                sellerName = sellerName,
                flowType = flowType,
                salesOrderId = salesOrderId,
                isEditing = isEditing,
                seller?.sellerStatus,
                productSourceType,
            )
        }
    }

    /**
     * Re-syncs the cart each time the screen returns, because the cart may have changed on other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        syncWithMarketPlaceCart()
    }

    /**
     * Seller info is set before the observers, content and load run, so loadSellerData works with
     * the requested seller id and the excluded discount ids.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sellerLandingViewModel.setSellerInfo(sellerId = args.sellerId, excludeDiscountProductIds = args.excludeDiscountProductIds)
        observeViewModel()
        setupContent()
        sellerLandingViewModel.loadSellerData()
    }
}
