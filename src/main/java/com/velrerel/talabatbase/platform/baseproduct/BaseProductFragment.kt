/*
 * Base for product-list fragments that keeps a cart bar in step with two cart sources and turns
 * product actions into cart changes, analytics events and deep-link navigation. onViewCreated
 * creates both view models and starts the observers. The FirebaseInteractionsViewModel cart feed
 * fills cartProducts, cartTotal and cartCount through updateCartProducts, and the per-seller sync
 * map fills cartSellerIds through onSellerCartsChanged; both then redraw the bar with
 * refreshNavBar. getCartCount merges the two into one cart count that drives the bar layout,
 * openCart and navigateToCart. The lateinit view models must be set before any other member
 * touches them, and EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.velrerel.talabatbase.platform.baseproduct

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import app.prefs.cbsGuide
import app.prefs.currency
import app.prefs.homeDigitalPaymentGuideEnabled
import app.prefs.isMarketPlaceEnabled
import app.prefs.isNewBundlesEnabled
import app.prefs.loginDetails
import app.prefs.maxOpenCarts
import app.prefs.nativeGuideEnabled
import app.util.setGone
import app.util.setPaddingValues
import app.util.setVisible
import app.res.StringIds
import app.res.ViewIds
import app.settings3.AlternativesData
import app.settings3.AppConfig
import app.settings3.StockStatus
import app.settings3.EventType
import app.settings3.buildAlternativesUri
import app.cart.utils.SellerEligibilityChecker
import marketplace.MarketplaceKind
import marketplace.ShopMode
import cart.events.CartEventsDelegateImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.MaxOpenCartsData
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.delegate.cartEvents.CartEventsDelegate
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModelFactory
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaDialog
import com.velrerel.talabatbase.platform.view.zenneria.ZenneRiaListener
import com.velrerel.talabatbase.platform.view.invoiceuiv3.DigitalWalletOnboardingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses get cart-bar handling, product listeners, max-open-carts checks and cart event
 * bundles from this class. They reach its state through the getters and setters below rather than
 * the private fields.
 */
abstract class BaseProductFragment<V : ViewDataBinding, P : BaseViewModel> : BaseFragment<P, V>(), ProductCartInteractionListener,
    MaxOpenCartsLimitListener, CartEventsDelegate {
    private lateinit var baseProductViewModel: BaseProductViewModel
    /**
     * Starts as MARKET_PLACE until setSourceType is called. Subclasses can also override
     * getSourceType, which every check here reads instead of this field.
     */
    private var sourceType: ShopMode = ShopMode.MARKET_PLACE
    private lateinit var firebaseInteractionsViewModel: FirebaseInteractionsViewModel
    /**
     * Null until onViewCreated, so every view lookup before then returns null and the nav bar
     * methods do nothing.
     */
    private var fragmentView: View? = null
    /**
     * Read once in onViewCreated, so it only has effect when set before the view is created.
     */
    private var skipInitialCartLoad = false
    private var flowEnabled: Boolean = false
    /**
     * True while the digital wallet onboarding can still be shown on a first retailer add. It is
     * reloaded from preferences on each view creation and cleared once the onboarding is shown.
     */
    private var digitalWalletOnboardingPending: Boolean = false

    /**
     * Number of product entries in the retailer cart, set from the list size in
     * updateCartProducts; it is not a sum of quantities.
     */
    private var cartCount: Int = 0
    private val cartEventsDelegate = CartEventsDelegateImpl()
    private var cartTotal: Double = 0.0
    private var cartProducts = arrayListOf<Product>()
    /**
     * Ids of sellers whose synced cart list is not empty, in the map's key order; navigateToCart
     * uses the last one.
     */
    private var cartSellerIds: List<String> = emptyList()

    /**
     * A single lazy instance, so observeCartState can remove exactly this observer before adding
     * it again.
     */
    private val observer by lazy {
        Observer<Map<String, List<Product>>> { map ->
            onSellerCartsChanged(map)
        }
    }

    /**
     * Lets another screen ask for a cart reload through the fragment result key is_cart_updated.
     */
    private fun registerCartUpdateListener() {
        // The result is read under is_velrerel_cart_updated. A missing key reads as false, so no
        // reload happens.
        setFragmentResultListener("is_cart_updated") { key, result ->
            val isCartUpdated = result.getBoolean("is_velrerel_cart_updated")
            if (isCartUpdated) updateCart()
        }
    }

    fun setCartCount(newVal: Int) {
        cartCount = newVal
    }

    fun setCartTotal(newVal: Double) {
        cartTotal = newVal
    }

    open fun setSourceType(sourceType: ShopMode) {
        this.sourceType = sourceType
    }

    fun setSkipInitialCartLoad(skip: Boolean) {
        this.skipInitialCartLoad = skip
    }

    fun setFirebaseInteractionsViewModel(viewModel: FirebaseInteractionsViewModel) {
        this.firebaseInteractionsViewModel = viewModel
    }

    /**
     * A value set here before the view is created is replaced by the preference read in
     * observeViewModelEvents.
     */
    fun setDigitalWalletOnboardingPending(value: Boolean) {
        digitalWalletOnboardingPending = value
    }

    /**
     * VELREREL mode, or no content at all, falls back to the base cart handling.
     */
    override fun openCart() {
        // With the default hasCartContent, getCartCount is at least 1 here, so navigateToCart
        // always receives a count it can turn into a cart or summary link.
        if (getSourceType() != ShopMode.VELREREL && hasCartContent()) {
            navigateToCart()
        } else super.openCart()
    }

    /**
     * Redraws the bottom cart bar from cartCount, cartTotal and cartSellerIds. It is called after
     * every cart update and seller map change, so it must stay cheap and idempotent.
     */
    open fun refreshNavBar() {
        if (getSourceType() == ShopMode.HIDDEN) {
            hideNavBarLayout()
            return
        } else {
            // In every mode except HIDDEN, x_less_layout is hidden before the bar is shown.
            fragmentView?.findViewById<RelativeLayout>(ViewIds.x_less_layout)?.setGone()
        }

        // Without a view or a cl_navbar there is nothing to draw, so all the visibility changes
        // below are skipped.
        val navBarLayout = fragmentView?.findViewById<ConstraintLayout>(ViewIds.cl_navbar) ?: return
        navBarLayout.setVisible()

        val emptyCartImg = fragmentView?.findViewById<AppCompatImageButton>(ViewIds.ivEmptyCart)
        val navbarContentLayout = fragmentView?.findViewById<ConstraintLayout>(ViewIds.cl_navbar_content)
        val navBarTotalCountTv = navBarLayout.findViewById<AppCompatTextView>(ViewIds.navBarTotalCount)
        val navBarTotalSellerTv = navBarLayout.findViewById<View>(ViewIds.tv_navBarTotalSeller)
        val navBarTotalPriceTv = navBarLayout.findViewById<AppCompatTextView>(ViewIds.navBarTotalPrice)

        //if marketplace is enabled
        if (hasCartContent() && getSourceType() == ShopMode.MARKET_PLACE) {

            // From here on, in marketplace mode the bar is drawn with content rather than the
            // empty-cart image.
            emptyCartImg?.setGone()
            navbarContentLayout?.setVisible()

            // A count of 1 means one cart only: either retailer items with no seller carts, or one
            // seller cart with no retailer items. For example, cartSellerIds ["7"] with cartCount
            // 0 gives 0 + 1 seller = 1, so the first seller's products are summed.
            if (getCartCount() == 1) {
                navBarTotalSellerTv?.setGone()
                if(hasCartItems()) bindNavBarCartSummary(
                    emptyCartImg,
                    navbarContentLayout,
                    navBarTotalSellerTv!!,
                    navBarTotalCountTv!!,
                    navBarTotalPriceTv!!
                )
                else bindNavBarDistinctProducts(
                    navBarTotalSellerTv,
                    navBarTotalCountTv!!,
                    navBarTotalPriceTv!!
                )
            } else {
                // More than one cart, for example 2 seller carts plus retailer items gives 3,
                // shows the cart count as text instead of a price.
                bindNavBarSellerCount(navBarTotalSellerTv, navBarTotalCountTv, navBarTotalPriceTv!!)
            }
        } else {
            // Outside marketplace mode, or with no content, only the retailer cart counts; an
            // empty retailer cart shows the empty-cart image and hides the content.
            if (hasCartItems()) bindNavBarCartSummary(
                emptyCartImg,
                navbarContentLayout,
                navBarTotalSellerTv!!,
                navBarTotalCountTv!!,
                navBarTotalPriceTv!!
            ) else {
                emptyCartImg?.setVisible()
                navbarContentLayout?.setGone()
            }
        }
    }

    /**
     * Shows the retailer cart as an entry count plus the formatted cartTotal followed by the
     * currency from preferences, and hides the seller label.
     */
    private fun bindNavBarCartSummary(emptyCartImg : AppCompatImageButton?,
                                      navbarContentLayout : ConstraintLayout?,
                                      navBarTotalSellerTv : View ,
                                      navBarTotalCountTv : AppCompatTextView,
                                      navBarTotalPriceTv : AppCompatTextView){
        emptyCartImg?.setGone()
        navbarContentLayout?.setVisible()
        navBarTotalSellerTv.setGone()
        navBarTotalCountTv.setVisible()
        navBarTotalCountTv.text = "${cartCount}"
        navBarTotalPriceTv.text =
            "${FormatUtils.formatPrice(cartTotal)} ${appPrefs().currency}"
    }

    /**
     * Fills the price field with the txt_sellers string formatted with getCartCount, which
     * includes the retailer cart when it has items, and blanks the count field.
     */
    private fun bindNavBarSellerCount(
        navBarTotalSellerTv: View?,
        navBarTotalCountTv: AppCompatTextView?,
        navBarTotalPriceTv: AppCompatTextView
    ) {
        navBarTotalSellerTv?.setVisible()
        navBarTotalCountTv?.setGone()
        navBarTotalCountTv?.text = ""
        navBarTotalPriceTv.text = getString(StringIds.txt_sellers, getCartCount().toString())
    }

    /**
     * Summarises the single seller cart from the sync map, using the first id in cartSellerIds.
     */
    private fun bindNavBarDistinctProducts(
        navBarTotalSellerTv: View?,
        navBarTotalCountTv: AppCompatTextView,
        navBarTotalPriceTv: AppCompatTextView,
    ) {
        // A missing sync value, an empty cartSellerIds or an unknown seller key all give an empty
        // list, which shows a count of 0 and a formatted price of 0.
        val state = baseProductViewModel.productsSyncState.value
            ?.let { it[cartSellerIds.firstOrNull()] }
            ?: emptyList()

        // Keeps the first product for each id because Set.add returns false for an id already
        // seen; all null ids count as one id. Ids [5, 5, 8] give 2.
        val distinctProducts = state
            .let { sellerProducts ->
                val seen = mutableSetOf<Int?>()
                sellerProducts.filter { product ->
                    seen.add(product.id)
                }
            }
        val distinctProductsCount = distinctProducts.size
        // The price sums every entry, including repeated ids. Entries at 2.5 x 2 and 1.0 x 3 give
        // 8.0.
        val totalPrice = state.sumOf { it.unitPrice * it.quantity }
        navBarTotalSellerTv?.setGone()
        navBarTotalCountTv.setVisible()
        navBarTotalCountTv.text = "$distinctProductsCount"
        navBarTotalPriceTv.text =
            "${FormatUtils.formatPrice(totalPrice)} ${appPrefs().currency}"
    }

    /**
     * Both cart taps log a Cart event whose status tells whether the bar or the empty-cart button
     * was used, then go through openCart.
     */
    private fun bindNavBarClickListeners() {
        fragmentView?.findViewById<ConstraintLayout>(ViewIds.cl_navbar)?.apply {
            setOnClickListener {
                val navBarBundleViewCart = Bundle().apply {
                    putString("status", "not empty")
                }
                logEvent("Cart", navBarBundleViewCart)
                openCart()
            }
            // This lookup runs inside the cl_navbar apply block, so the empty-cart button gets its
            // listener only when the bar itself is found.
            fragmentView?.findViewById<AppCompatImageButton>(ViewIds.ivEmptyCart)?.setOnClickListener {
                val navBarBundleEmptyCart = Bundle().apply {
                    putString("status", "empty")
                }
                logEvent("Cart", navBarBundleEmptyCart)
                openCart()
            }
        }
    }

    /**
     * Both view models are scoped to this fragment through their factories. This must run before
     * any getter or observer touches the lateinit fields, or those throw
     * UninitializedPropertyAccessException.
     */
    private fun initViewModels() {
        setFirebaseInteractionsViewModel(
            ViewModelProvider(
                this,
                FirebaseInteractionsViewModelFactory(requireContext())
            )[FirebaseInteractionsViewModel::class.java]
        )
        baseProductViewModel =
            ViewModelProvider(this, BaseProductViewModelFactory(requireContext()))[BaseProductViewModel::class.java]
    }

    /**
     * Shows the onboarding sheet, then clears the pending flag, the preference and the view
     * model's onboarding type, so it appears at most once.
     */
    private fun showDigitalWalletOnboarding() {
        val fragmentDigitalWallet = DigitalWalletOnboardingFragment()
        fragmentDigitalWallet.show(
            childFragmentManager, "digital_onboarding"
        )
        digitalWalletOnboardingPending = false
        appPrefs().setHomeDigitalPaymentGuide(false)
        baseProductViewModel.updateOnBoardingTypes(listOf(OnBoardingType.HOME_DIGITAL_PAYMENT))
    }

    /**
     * Asks the interactions view model for the product's stock status; a product with a null id is
     * checked as id 0.
     */
    fun checkAlternatives(
        product: Product,
        excludedProducts: String? = null,
        shouldShowAlternativeSellersCurrently: Boolean = false,
        mode: String = "new"
    ) {
        getFirebaseInteractionsViewModel().checkStockStatus(
            product.id ?: 0,
            excludedProducts,
            shouldShowAlternativeSellersCurrently,
            mode
        )
    }

    /**
     * Only RecyclerView stops clipping to padding. The float padding is truncated, so 12.7 px
     * becomes 12.
     */
    fun applyBottomPadding(view: View, paddingInPx: Float) {
        when (view) {
            is RecyclerView -> view.clipToPadding = false
        }
        view.setPaddingValues(bottom = paddingInPx.toInt())
    }

    /**
     * The onboarding fires only when it is pending and an increase has just taken the product to
     * quantity 1, meaning its first unit.
     */
    fun showOnboardingOnFirstIncrease(isIncrease: Boolean, productQuantity: Int) {
        if (digitalWalletOnboardingPending && isIncrease && productQuantity == 1) {
            showDigitalWalletOnboarding()
        }
    }

    /**
     * Nothing happens unless the flag is exactly true and login details exist. The user's phone
     * number and name are placed unescaped into the deep-link path.
     */
    fun openInaccurateLocation(isInaccurateLocation: Boolean?) {
        var user = appPrefs().loginDetails
        if (isInaccurateLocation == true && user != null) {
            val deepLink = Uri.parse(
                "myApp://" +
                        "locationFragment/${user.phoneNumber}/${user.name}/${isInaccurateLocation}"
            )
            navigateUri(findNavController(), deepLink)
        }
    }

    /**
     * Replaces the product's ignore list with the ids of the given cart products and returns the
     * same instance it changed. A cart product with a null id throws here.
     */
    fun withIgnoredProducts(mProduct: Product, cartProducts: ArrayList<Product>): Product {
        val ids = ArrayList<Int>().apply {
            cartProducts.forEach {
                add(it.id!!)
            }
        }
        mProduct.ignoreProductsId.clear()
        mProduct.ignoreProductsId.addAll(ids)
        return mProduct
    }

    fun getBaseProductViewModel(): BaseProductViewModel {
        return baseProductViewModel
    }

    open fun getSourceType(): ShopMode {
        return sourceType
    }

    fun getFirebaseInteractionsViewModel(): FirebaseInteractionsViewModel {
        return firebaseInteractionsViewModel
    }

    /**
     * Returns the live list, which updateCartProducts clears and refills, so callers see later
     * changes.
     */
    fun getCartProducts2(): ArrayList<Product> {
        return cartProducts
    }

    /**
     * Open so subclasses can change when openCart takes the cart route.
     */
    open fun hasCartContent(): Boolean {
        return getCartCount() > 0
    }

    fun hideNavBarLayout(){
        fragmentView?.findViewById<ConstraintLayout>(ViewIds.cl_navbar)?.setGone()
    }

    fun getFlowEnabled(): Boolean {
        return flowEnabled
    }

    fun getSkipInitialCartLoad(): Boolean {
        return skipInitialCartLoad
    }

    /**
     * Builds the update_cart bundle through the cart events delegate. A missing seller name is
     * logged as examplemart and a missing flow type as seller.
     */
    fun logOnProductQuantityChangedEvent(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int,
        optionalBundle: Bundle? = null,
        rankNumber: Int = -1,
        originalOutOfStockProductId: Int = -1,
        eventComponentId: Int? = null,
        sellerId: Int? = null,
        sellerName: String? = null,
        flowType: String?=null,
        salesOrderId: Int?=null,
        isEditing: Boolean = false,
        sellerStatus: SellerStatus? = null
    ) {
        logEvent(
            "update_cart",
            getBundleOnProductQuantityChangedEvent(
                product = product,
                isIncrease = isIncrease,
                sourceName = sourceName,
                stepQuantity = stepQuantity,
                optionalBundle = optionalBundle,
                rankNumber = rankNumber,
                originalOutOfStockProductId = originalOutOfStockProductId,
                eventComponentId = eventComponentId,
                sellerId = sellerId,
                sellerName = sellerName ?: "examplemart",
                salesOrderId = salesOrderId,
                flowType = flowType ?: "seller",
                isEditing = isEditing,
                sellerStatus = sellerStatus
            )
        )
    }

    /**
     * Delegates to SellerEligibilityChecker with the current non-empty seller cart ids and the
     * maxOpenCarts preference, so the answer follows the latest sync map.
     */
    override fun isMaxOpenCartsLimitReached(sellerId: Int): Boolean {
        return SellerEligibilityChecker.isSellerEligible(
            sellerId,
            cartSellerIds,
            appPrefs().maxOpenCarts
        )
    }

    override fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String) {
        logOutOfStockEvent(product = product, isComplete = isComplete, sourceName = sourceName)
    }

    /**
     * Logs out_of_stock with product, unit, quantity, source and completeness fields. Nullable
     * fields such as categoryId or brandId are written as the text null.
     */
    fun logOutOfStockEvent(
        product: Product,
        isComplete: Boolean,
        sourceName: String,
        optionalBundle: Bundle? = null
    ) {
        // dynamic bundles (bundle type 2) are reported with a "bundle-" prefix
        val productId =
            if (product.bundleType == 2) "bundle-${product.id}" else "${product.id}"

        // A caller's bundle is filled in place, so keys it already has with the same names are
        // overwritten.
        val outOfStockProductBundle = optionalBundle ?: Bundle()
        if (product.bundleType == 2)
            outOfStockProductBundle.putString("product_type", "dynamic_bundle")
        else outOfStockProductBundle.putString("product_type", "sku")
        outOfStockProductBundle.putString("category_id", "${product.categoryId}")
        outOfStockProductBundle.putString("product_id", "${product.id}")
        outOfStockProductBundle.putString("product_name", product.name)
        // The unit id comes from the packing unit at selectedPackingUnitPosition; null
        // packingUnits gives the text null.
        outOfStockProductBundle.putString("unit_id", "${product.packingUnits?.get(product.selectedPackingUnitPosition)?.id}")
        outOfStockProductBundle.putString("quantity", "${product.quantity}")
        outOfStockProductBundle.putString("brand_id", "${product.brandId}")
        outOfStockProductBundle.putString("source", sourceName)
        outOfStockProductBundle.putString("eventType", EventType.CONVERSION_EVENT.value)
        outOfStockProductBundle.putString("productsId", productId)
        if (isComplete) outOfStockProductBundle.putString("out_type", "complete")
        else outOfStockProductBundle.putString("out_type", "partial")

        logEvent("out_of_stock", outOfStockProductBundle)
    }

    /**
     * Marks the row at position as an unavailable bundle for either model type and redraws only
     * that row. A null list or an out-of-range position does nothing, and rows of other types are
     * redrawn unchanged.
     */
    fun updateOutOfStockItem(position: Int, productsList : List<Any>? , adapter: RecyclerView.Adapter<*>?){

        productsList?.getOrNull(position)?.apply {
            when (this){
                is Product -> this.productOutOfStockStatus =
                    ProductOutOfStockStatus.NotAvailableBundle
                is NewBundleVersion -> this.outOfStockStatusId = StockStatus.NOT_AVAILABLE_BUNDLE.value
            }

            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * The event component id is added as a fourth path segment only when present.
     */
    override fun navigateToBundleDetails(bundleId: Int, bundlePosition: Int, sourceName: String, eventComponentId: Int?) {
        var bundleDetailsUri = if (eventComponentId != null) {
            Uri.parse("myApp://bundleDetailsFragment/${bundleId}/${sourceName}/${bundlePosition}/${eventComponentId}")
        } else {
            Uri.parse("myApp://bundleDetailsFragment/${bundleId}/${sourceName}/${bundlePosition}")
        }

        navigateUriWithExtras(findNavController(), bundleDetailsUri, navigationExtras())
    }

    /**
     * The new-bundles preference picks the destination. Unlike the other routes, eventComponentId
     * is always written into the path, so null becomes the text null.
     */
    override fun navigateToDynamicBundleDetails(dynamicBundleId: Int, bundlePosition: Int, sourceName: String, eventComponentId: Int?) {
        var dynamicBundleDetailsUri =
            if (appPrefs()?.isNewBundlesEnabled == true) Uri.parse("myApp://newDynamicBundleDetailsFragment/${dynamicBundleId}/${sourceName}/${bundlePosition}/${eventComponentId}")
            else Uri.parse("myApp://dynamicBundleDetailsFragment/${dynamicBundleId}/${sourceName}/${bundlePosition}/${eventComponentId}")

        navigateUriWithExtras(findNavController(), dynamicBundleDetailsUri, navigationExtras())
    }

    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?
    ) {
        var productDetailsUri = if (eventComponentId != null) {
            Uri.parse("myApp://productDetailsFragment/${productId}/${sourceName}/${productOrder}/${eventComponentId}")
        } else {
            Uri.parse("myApp://productDetailsFragment/${productId}/${sourceName}/${productOrder}")
        }

        navigateUriWithExtras(findNavController(), productDetailsUri, navigationExtras())
    }

    /**
     * Registration here pairs with unregister in onDestroyView, so each view lifetime registers
     * once and onMessageEvent runs only while a view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the blocked add as currentCart so the dialog's new-order action can replay it, then
     * asks the view model for details. The dialog itself opens from oldestSellerEvent.
     */
    override fun onMaxOpenCartsLimitReached(
        product: Product,
        sellerId: Int,
        sellerName: String,
        sourceName: String,
        componentId: Int?
    ) {
        getFirebaseInteractionsViewModel().currentCart = MaxOpenCartsData(
                product = Product(product, 0),
                sellerId = sellerId,
                sellerName = sellerName,
                sourceName = sourceName,
                eventComponentId = componentId
            )
        getFirebaseInteractionsViewModel().loadSynoNexDetails()
    }

    /**
     * Runs on the main thread; only show_cart events reload the cart, and all other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == "show_cart") {
            getFirebaseInteractionsViewModel().reloadCart()
        }
    }

    /**
     * Every quantity change is logged first, then sent to the seller or retailer cart path in the
     * interactions view model.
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
        status: SellerStatus?,
        type: MarketplaceKind?
    ) {
        logOnProductQuantityChangedEvent(
            product = product,
            isIncrease = isIncrease,
            sourceName = sourceName,
            stepQuantity = stepQuantity,
            optionalBundle = null,
            rankNumber = rankNumber,
            originalOutOfStockProductId = originalOutOfStockProductId,
            eventComponentId = eventComponentId,
            sellerId = sellerId,
            sellerName = sellerName,
            flowType = flowType,
            isEditing = isEditing,
            sellerStatus = status,
            salesOrderId = salesOrderId
        )
        // Both null and -1 mean no seller, so such changes go to the retailer cart.
        val hasSeller = sellerId != null && sellerId != -1
        if (hasSeller) {
            getFirebaseInteractionsViewModel().changeProductQuantityForSeller(
                product,
                sellerId ?: -1,
                sellerName ?: ""
            )
        } else {
            getFirebaseInteractionsViewModel().changeProductQuantity(product)
        }

        // Only retailer-cart changes can trigger the digital wallet onboarding.
        if (!hasSeller) showOnboardingOnFirstIncrease(isIncrease, product.quantity)
    }

    /**
     * Logs the alternatives request with the retailer trigger, then opens the alternatives screen
     * with the same ids and search flags.
     */
    override fun onShowAlternativesClicked(
        productId: Int,
        packingUnitId: Int?,
        excludedProductIds: String?,
        isSkusSearch: Boolean,
        isSellersSearch: Boolean
    ) {
        showAlternativesInStock(productId, "retailer", isSellersSearch)
        navigateToAlternatives(
            AlternativesData(
                productId,
                isSkusSearch,
                isSellersSearch,
                packingUnitId,
                excludedProductIds
            )
        )
    }

    /**
     * Order matters: fragmentView must be set before any nav bar refresh, and the view models must
     * exist before observers are attached or reloadCart is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentView = this.view
        initViewModels()
        bindNavBarClickListeners()
        observeViewModelEvents()

        // setSkipInitialCartLoad lets a subclass skip the first cart reload, for example when it
        // loads the cart itself.
        if (!skipInitialCartLoad) {
            getFirebaseInteractionsViewModel().reloadCart()
        }
        // Seller cart sync is observed only when marketplace or cart sync is enabled; otherwise
        // cartSellerIds stays empty.
        if (appPrefs().isMarketPlaceEnabled || AppConfig.isCartSyncEnabled()){
            observeCartState()
        }
        registerCartUpdateListener()
    }

    /**
     * Removing first keeps a single registration of the lazy observer even when this is called
     * again, for example by a subclass.
     */
    fun observeCartState() {
        baseProductViewModel.productsSyncState.removeObserver(observer)
        baseProductViewModel.productsSyncState.observe(viewLifecycleOwner, observer)
    }

    override fun updateCart() {
        getFirebaseInteractionsViewModel().reloadCart()
    }

    /**
     * Replaces the retailer cart contents and total. The count becomes the number of entries, so
     * two products with quantity 3 each give 2.
     */
    open fun updateCartProducts(products: List<Product>, total: Double) {
        cartProducts.clear()
        cartProducts.addAll(products)
        cartTotal = total
        cartCount = products.size
        refreshNavBar()
    }

    /**
     * buildAlternativesUri can return null, and then no navigation happens.
     */
    fun navigateToAlternatives(data: AlternativesData) {
        val uri = buildAlternativesUri(data, appPrefs().nativeGuideEnabled)
        uri?.let { navigateUri(findNavController(), it) }
    }

    fun setBaseProductViewModel(baseProductViewModel: BaseProductViewModel) {
        this.baseProductViewModel = baseProductViewModel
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
            sellerStatus
        )
    }

    /**
     * Connects the four interactions view model streams to their handlers for the view's lifetime,
     * then reloads the two onboarding flags from preferences.
     */
    private fun observeViewModelEvents() {
        getFirebaseInteractionsViewModel().visibleProductEvent.observe(viewLifecycleOwner) {
            handleAlternativesRequest(it)
        }
        getFirebaseInteractionsViewModel().cartLiveData.observe(viewLifecycleOwner) {
            handleCartResponse(it)
        }
        getFirebaseInteractionsViewModel().loading.observe(viewLifecycleOwner) {
            handleLoadingChanged(it)
        }

        getFirebaseInteractionsViewModel().oldestSellerEvent.observe(viewLifecycleOwner) {
            handleOldestSellerCart(it)
        }

        // These preference reads run on each view creation and override values set earlier through
        // the setters.
        flowEnabled = appPrefs()?.cbsGuide ?: false
        digitalWalletOnboardingPending = appPrefs().homeDigitalPaymentGuideEnabled
    }

    private fun handleAlternativesRequest(it: AlternativesData) {
        showAlternativesInStock(it.productId, "auto", it.hasAlternativeSellers)
        navigateToAlternatives(it)
    }

    private fun handleCartResponse(it: CartFireStoreResponse) {
        updateCartProducts(it.products, it.total)
    }

    private fun handleLoadingChanged(it: Boolean) {
        if (it) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun handleOldestSellerCart(it: OldestSellerCartDetails?) {
        showCartLimitDialog(it)
    }

    /**
     * Two or more carts open the summary. One cart opens the retailer cart when it has items,
     * otherwise the cart of the last seller in cartSellerIds.
     */
    private fun navigateToCart() {
        val deepLink =
            Uri.parse(
                when {
                getCartCount() > 1 -> "myApp://cartSummary/"
                getCartCount() == 1 ->
                    if(hasCartItems()) {
                        "myApp://cartFragment/seller_flow"
                    } else {
                        "myApp://cartFragment/${cartSellerIds.last()}/seller_flow"
                    }
                else -> ""
            }
            )
        navigateUriWithExtras(findNavController(), deepLink, null)
    }

    /**
     * Opens the open-carts limit dialog named after the oldest seller. Choosing a new order sends
     * the is_max_open_carts_reached result and replays the stored add.
     */
    private fun showCartLimitDialog(oldestSellerCartDetails: OldestSellerCartDetails?) {
        val onListener: ZenneRiaListener = (object : ZenneRiaListener {
            override fun onNewOrderClicked() {
                setFragmentResult("is_max_open_carts_reached", bundleOf())
                // The stored product is increased by one in place before it is replayed.
                getFirebaseInteractionsViewModel().currentCart = getFirebaseInteractionsViewModel().currentCart?.copy(
                        product = getFirebaseInteractionsViewModel().currentCart?.product?.apply {
                            quantity++
                        }
                    )

                // The replay is a seller-flow increase of one step, so it goes through the same
                // logging and seller cart path as a normal tap. A stored cart with a null product
                // throws.
                getFirebaseInteractionsViewModel().currentCart?.let { cart ->
                    onProductQuantityChanged(
                        product = cart.product!!,
                        isIncrease = true,
                        sourceName = cart.sourceName ?: "",
                        stepQuantity = 1,
                        rankNumber = -1,
                        eventComponentId = cart.eventComponentId,
                        sellerId = cart.sellerId,
                        sellerName = cart.sellerName ?: "",
                        flowType = "seller"
                    )
                }
                // Clearing the stored request stops a second tap from replaying it again.
                getFirebaseInteractionsViewModel().currentCart = null
            }
        })

        val dialog: ZenneRiaDialog =
            ZenneRiaDialog.newInstance(oldestSellerCartDetails?.sellerName ?: "")
        dialog.setListener(onListener)
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Logs show_alternatives_in_stock; the trigger is retailer for a user tap and auto for a view
     * model event.
     */
    private fun showAlternativesInStock(
        productId: Int,
        trigger: String,
        isSellersRecommendationSearch: Boolean
    ) {
        val bundle = bundleOf(
            "out_of_stock_product_id" to "$productId",
            "trigger" to trigger,
            "seller_recommendations" to isSellersRecommendationSearch
        )
        logEvent("show_alternatives_in_stock", bundle)
    }

    /**
     * Sellers with empty product lists are dropped before the ids are kept. {"3": [a], "9": []}
     * leaves ["3"].
     */
    private fun onSellerCartsChanged(map: Map<String, List<Product>>) {
        val filtered = map
            .filter { it.value.isNotEmpty() }

        cartSellerIds = filtered.keys.toList()

        refreshNavBar()
    }

    private fun hasCartItems(): Boolean = cartCount > 0

    /**
     * Counts each non-empty seller cart when marketplace is enabled, plus one for a non-empty
     * retailer cart. Two sellers and cartCount 4 give 3; with marketplace disabled the result is 0
     * or 1.
     */
    private fun getCartCount(): Int {
        val market = if (appPrefs().isMarketPlaceEnabled) cartSellerIds.size else 0
        val hasNormalProducts = if (hasCartItems()) 1 else 0
        return market + hasNormalProducts
    }

    /**
     * Puts one unit of [product] in the retailer's cart (or keeps the quantity it already has), as
     * its add button does; an out-of-stock product's alternative is logged against that product
     * ([productPage]) and its place in [listName].
     */
    fun addProductToCart(
        product: Product,
        isOutOfStockAlternatives: Boolean = false,
        listName: String = "",
        positionAtAllTalabatProducts: Int = -1,
        productPage: Int = -1
    ) {
        if (product.quantity < 1) product.quantity = 1
        onProductQuantityChanged(
            product, true, listName,
            rankNumber = positionAtAllTalabatProducts,
            originalOutOfStockProductId = if (isOutOfStockAlternatives) productPage else -1
        )
    }
}
