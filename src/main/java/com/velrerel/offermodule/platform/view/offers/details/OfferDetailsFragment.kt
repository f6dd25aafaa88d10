/*
 * Shows the details of one offer. On view creation it wires the view model's live data, click
 * handlers and an analytics event. Each cart update from the base class stores the totals, asks
 * the view model to load the offer when no state is held, and refills the view model's product
 * list. A loaded rule of one of three kinds drives the header, the message and a product grid, and
 * its minimum value and item count feed a progress state sent back to the view model. Quantity
 * changes recompute that progress through ProductsUtils, and onStop clears the state and products
 * so the next cart update reloads them.
 */
package com.velrerel.offermodule.platform.view.offers.details

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.R
import app.util.FormatUtils
import app.util.hideAnimated
import app.util.setVisible
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.databinding.FragmentOfferDetailsBinding
import com.velrerel.talabatbase.core.models.CartProgress
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.utility.ProductsUtils
import offers.LayoutRes
import elvoro.OfferRule2
import marketplace.MarketplaceKind as ProductSourceType
import app.prefs.currency

class OfferDetailsFragment : BaseProductFragment<FragmentOfferDetailsBinding, OfferDetailsViewModel>() {

    val args: OfferDetailsFragmentArgs by navArgs()

    /**
     * Latest totals from updateCartProducts; loadOffers passes them on to setCartTotals.
     */
    private var cartTotal: Double = 0.0
    private var currencySymbol: String = ""
    private var productCount: Int = 0

    /**
     * Local copy of the view model's products, refilled in loadOffers; showOfferProgress writes
     * offer availability into it and reads isOutOfStock back from it.
     */
    private val productsList: ArrayList<Product> = arrayListOf()
    /**
     * Previous progress value, so the achieved animation plays only on the move to 100, not again
     * while progress stays there.
     */
    private var lastProgress = 0

    /**
     * -1 means no product tapped yet; both stock status handlers do nothing until a position is
     * stored.
     */
    private var selectedPosition: Int = -1

    override fun getLayoutId(): Int = LayoutRes.fragment_offer_details

    /**
     * Always passes false as the last flag, unlike the quantity change path, which computes
     * formCartUpdate.
     */
    private fun updateOfferProgress(minimumGmv: Double, minimumSkus: Int, cartProgress: CartProgress, isBundle: Boolean) {
        viewModel.setOfferProgress(
            OfferProgressState.OfferProgress(minimumGmv, minimumSkus, cartProgress, isBundle, false)
        )
    }

    /**
     * Returns (minimum value, minimum count) from the current success state's rule. OneBrandRule
     * supplies minimumGmv and minimumCount, and the two group rules supply value and count. No
     * success state or any other rule gives (0.0, 0), which callers read as nothing to track.
     */
    private fun getOfferProgress(): Pair<Double, Int> {
        return when (val rule = (viewModel.successStateLiveData.value as? OfferDetailsState.OfferDetailsSuccess)?.uniqueOfferRule) {
            is OfferRule2.BundleGroupRule -> Pair(rule.value, rule.count)
            is OfferRule2.OneBrandRule -> Pair(rule.minimumGmv, rule.minimumCount)
            is OfferRule2.SkuGroupRule -> Pair(rule.value, rule.count)
            else -> Pair(0.0, 0)

        }
    }

    private fun buildOfferMessage(
        minimumValue: Double,
        skuCount: Int,
        isBundle: Boolean
    ): SpannableStringBuilder {
        // The value threshold wins over the count. For example, value 150.0 with count 3 gives the
        // GMV message, value 0 with count 3 the SKU message, and value 0 with count 1 the generic
        // text.
        return when {
            minimumValue > 0 -> {
                val gmv = FormatUtils.formatDouble(minimumValue) + " " + currencySymbol
                val msg = if (isBundle) {
                    getString(R.string.bundle_offer_gmv, gmv)
                } else {
                    getString(R.string.offer_gmv, gmv)
                }
                // Only the formatted amount with its currency symbol is set in the bold font
                // inside the message.
                SpannableStringBuilder(
                    FormatUtils.applyBoldFont(requireContext(), SpannableStringBuilder(msg), msg, arrayListOf(gmv), R.font.bold_font)
                )
            }
            skuCount > 1 -> {
                val msg = if (isBundle) {
                    // Bundles use a plural resource for the count, while the plain offer passes
                    // the raw count into its format string.
                    val countStr = resources.getQuantityString(R.plurals.bundle_item, skuCount, skuCount)
                    getString(R.string.bundle_offer_sku, countStr)
                } else {
                    getString(R.string.offer_sku, skuCount)
                }
                SpannableStringBuilder(msg)
            }
            else -> {
                val msg = if (isBundle) {
                    getString(R.string.bundle_offer)
                } else {
                    getString(R.string.buy_and_get)
                }
                SpannableStringBuilder(msg)
            }
        }
    }

    override fun initViewModel() {
        // The factory gets the context and whether the current language is "ar".
        setViewModel(
            ViewModelProviders.of(
                this,
                OfferDetailsViewModelFactory(requireContext(), isLanguage("ar"))
            )
                .get(OfferDetailsViewModel::class.java)
        )
    }

    private fun logOfferView() {
        val params = Bundle()

        params.putInt("offer_id", args.offerId)

        val rankHome = args.rankHomePage

        // -1 means no homepage rank and is logged as the text "null".
        if (rankHome == -1) {
            params.putString("rank_homepage", "null")
        } else {
            params.putString("rank_homepage", rankHome.toString())
        }

        // Only source codes 1 and 2 have names, and any other value is logged as "null".
        when (args.source) {
            1 ->
                params.putString("source", "homepage")
            2 ->
                params.putString("source", "offerspage")
            else -> {
                params.putString("source", "null")
            }
        }

        if (args.isPelteTia) {
            logEvent("Cash_Bonus_Offer_Details", params)
        } else {
            logEvent("offer_details", params)
        }
    }

    /**
     * Builds a new Product from each item with 0 as the second argument, so the adapter holds
     * different objects from offerCartProgress.products.
     */
    private fun copyProducts(products: List<Product>): List<Product> {
        return products.map { product ->
            Product(product, 0)
        }
    }

    private fun observeViewModel() {

        // All observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.successStateLiveData.observe(viewLifecycleOwner, ::handleOfferState)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::handleLoadingState)
        viewModel.statusLiveData?.observe(viewLifecycleOwner, ::setAnimationLayerVisibility)

        // offerProgress exists only after initOfferCartEvents, which onViewCreated calls before
        // this method.
        viewModel.getOfferCartEvents()?.offerProgress?.apply {
            observe(viewLifecycleOwner, ::handleProgressChanged)
        }
        // Answers to checkStockStatus from onProductSelected, applied to the stored selected row.
        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner)
        { updateSelectedProductStatus(it) }

        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner)
        { resetSelectedProductStatus(it)}
    }

    private fun resetSelectedProductStatus(unit: Unit) {
        val adapter = productsAdapter
        // Runs only when an adapter exists, holds data and a row has been selected.
        if (adapter != null && adapter.data.size > 0 && selectedPosition != -1) {
            adapter.data[selectedPosition].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    private fun handleOfferState(offerState: OfferDetailsState?) {
        when (offerState) {
            is OfferDetailsState.OfferDetailsSuccess -> {
                // The header is applied first, and the product grid and progress appear only when
                // the state carries cart progress.
                applyOfferRule(offerState.uniqueOfferRule)
                offerState.offerCartProgress?.apply {
                    showOfferProgress(
                        this,
                        offerState.uniqueOfferRule is OfferRule2.BundleGroupRule,
                        getOfferProgress().second
                    )
                }
            }
            // A null state, as set in onStop, changes nothing on screen.
            null -> return
        }
    }

    private fun handleLoadingState(isLoading: Boolean?) {
        isLoading?.apply(::setProgressBar)
    }

    private fun setAnimationLayerVisibility(it: Boolean?) {
        binding.animationLayer.visibility = if(it!!) View.VISIBLE else View.GONE
    }

    private fun handleProgressChanged(progress: Int) {
        // isFromCartUpdate is set true in onProductQuantityChanged just before recalculation. For
        // example, progress 80 then 100 after a quantity change plays the animation, but 100 then
        // 100 does not.
        if (viewModel.getOfferCartEvents()?.isFromCartUpdate?.value == true) {
            if (progress == 100 && lastProgress != 100) {
                binding.animationOfferAchieved.visibility = View.VISIBLE
                binding.animationOfferAchieved.playAnimation()
            }
        }
        // Reset after every emission, so a later update that does not come from the cart cannot
        // trigger the animation.
        viewModel.getOfferCartEvents()?.isFromCartUpdate?.value = false
        lastProgress = progress
    }

    private fun setProgressBar(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun updateSelectedProductStatus(status: ProductOutOfStockStatus) {
        val adapter = productsAdapter
        if (adapter != null && adapter.data.size > 0 && selectedPosition != -1) {
            adapter.data[selectedPosition].productOutOfStockStatus = status
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    private var productsAdapter: ProductsAdapter? = null

    private fun showOfferProgress(
        offerCartProgress: OfferCartProgress,
        isBundle: Boolean,
        minimumProductsRequired: Int
    ) {

        // Falls back to a fixed symbol when preferences or the stored currency are missing.
        val currency = appPreferences?.currency ?: "ج.م"

        // A new adapter replaces the previous one on each call, and tapping a product goes to
        // onProductSelected.
        productsAdapter = ProductsAdapter(
            currency, this,  "offer_page",
            productsListener = { product: Product, position: Int ->
                onProductSelected(product, position)
            },
            )
        binding.productsLayout.productsRecycler.adapter = productsAdapter
        productsAdapter?.replaceItems(copyProducts(offerCartProgress.products))

        // Logs a warning when fewer products are available than the minimum count, or none at all.
        // For example, minimum 3 with 2 available warns, and minimum 0 with 0 available also
        // warns.
        if (offerCartProgress.numberOfAvailable < minimumProductsRequired || offerCartProgress.numberOfAvailable == 0) {
            val isOneBrand =
                (viewModel.successStateLiveData.value as? OfferDetailsState.OfferDetailsSuccess)?.uniqueOfferRule is OfferRule2.OneBrandRule
            val isBundle =
                (viewModel.successStateLiveData.value as? OfferDetailsState.OfferDetailsSuccess)?.uniqueOfferRule is OfferRule2.BundleGroupRule

            // OneBrandRule is checked before BundleGroupRule, and any other rule gets the generic
            // name.
            val warningTypeEventName = when {
                isOneBrand -> {
                    "brand_offer_warning"
                }
                isBundle -> {
                    "bundle_offer_warning"
                }
                else -> {
                    "offer_warning"
                }
            }
            logEvent(warningTypeEventName, bundleOf("offer_id" to args.offerId))
        }

        // logging dimmed (unavailable) products
        val dimmedProducts: MutableList<Int> = mutableListOf()
        // Collects ids of unavailable products, with a null id recorded as 0. The event below is
        // logged even when the list is empty.
        offerCartProgress.products.forEach { product ->
            if (!product.availability) {
                dimmedProducts.add(product.id ?: 0)
            }
            // Matches by id against the local list, and products absent from it are left as they
            // are.
            val index = productsList.indexOfFirst { it.id == product.id }
            if (index != -1) {
                productsList[index].availability = product.availability
                product.isOutOfStock = productsList[index].isOutOfStock
            }
        }

        logEvent(
            "view_dimmed_SKU",
            bundleOf("offer_id" to args.offerId, "dimmed_skus" to dimmedProducts)
        )


        val (rawMinimumValue, minimumSkuCount) = getOfferProgress()
        val validMinimumValue = rawMinimumValue
        val validMinimumSkuCount = minimumSkuCount

        // Rules without any minimum value or count produce no progress state.
        if (validMinimumValue == 0.0 && validMinimumSkuCount == 0) {
            return
        }

        // Uses the isBundle argument passed by handleOfferState.
        updateOfferProgress(
            validMinimumValue, validMinimumSkuCount,
            offerCartProgress.cartProgress, isBundle
        )

    }

    private fun onProductSelected(product: Product, position: Int) {
        // Stored so the stock status answer for this product updates the same row.
        selectedPosition = position
        navigateToProductDetails(product.id ?: 0, "offer_page", position, null, null)
        getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
    }

    /**
     * Bundles go through updateOutOfStockItem with the adapter's data, and other products change
     * quantity through the interactions view model.
     */
    private fun onProductAction(product: Product, position: Int, isRemove: Boolean) {
        selectedPosition = position
        if (product.isBundle) {
            updateOutOfStockItem(position, productsAdapter?.data, productsAdapter)
        } else {
            getFirebaseInteractionsViewModel().changeProductQuantity(product)
        }
    }


    private fun showOfferHeader(
        minimumValue: Double,
        skuCount: Int,
        groupName: String? = null,
        isBundle: Boolean = false
    ) {
        // Refreshes cart totals and products before the header is filled in.
        loadOffers()
        binding.backToHomeBtn.hideAnimated()
        setVisible(binding.productsContainer)
        // Only SkuGroupRule passes a group name, and a name takes precedence over the bundle
        // title.
        val title = when {
            groupName != null -> getString(R.string.brand) + " $groupName"
            isBundle -> getString(R.string.bundle_whole_offer)
            else -> getString(R.string.title_offers)
        }

        binding.productsLayout.offerHeader.text = title


        binding.productsLayout.offerMessage.text = buildOfferMessage(minimumValue, skuCount, isBundle)

    }

    private fun applyOfferRule(rule: OfferRule2?) {
        // In this mode the button shows the wallet text and no offer header is built.
        if (args.isPelteTia) {
            binding.backToHomeBtn.text = getString(R.string.go_to_wallet)
            setVisible(binding.backToHomeBtn)
            return
        }
        when (rule) {
            is OfferRule2.SkuGroupRule -> showOfferHeader(rule.value, rule.count, rule.name)
            is OfferRule2.OneBrandRule -> showOfferHeader(rule.minimumGmv, rule.minimumCount)

            is OfferRule2.BundleGroupRule -> showOfferHeader(rule.value, rule.count, isBundle = true)
            else -> {
                // A null or unrecognised rule shows only the back button.
                setVisible(binding.backToHomeBtn)
            }

        }
    }

    private fun setupClickListeners() {
        binding.apply {
            noOpView.setOnClickListener(::onNoOpClick)
            backToHomeBtn.setOnClickListener(::onBackToHomeClick)
        }
    }

    private fun onNoOpClick(unit: View) {
        // no action
    }

    private fun onBackToHomeClick(unit: View) {
        // This mode logs its own event and opens the wallet deep link, while the other mode logs a
        // redirect and closes the screen.
        if (args.isPelteTia) {
            logEvent("Wallet_Offer_Redirect", bundleOf("offer_id" to args.offerId))
            val uri = Uri.parse("myApp://walletFragment")
            navigateUri(findNavController(), uri)
        } else {
            logEvent("offer_redirect", bundleOf())
            closeScreen()
        }

    }

    private fun hasOfferRule(): Boolean {
        // Recognises the same three rule types that getOfferProgress maps to thresholds.
        val rule = (viewModel.successStateLiveData.value as?
                OfferDetailsState.OfferDetailsSuccess)?.uniqueOfferRule
        return rule is OfferRule2.BundleGroupRule ||
                rule is OfferRule2.SkuGroupRule ||
                rule is OfferRule2.OneBrandRule
    }

    private fun loadOffers() {
        // Totals go to the view model first, then the local list is refilled from the view model's
        // products.
        viewModel.setCartTotals(cartTotal, productCount)
        with(productsList) {
            clear()
            addAll(viewModel.getProducts())
        }
        binding.fragmentGeneralOfferProgress.visibility = View.VISIBLE
        // Calls the base implementation directly, since this class's override would call
        // loadOffers again.
        super.updateCartProducts(viewModel.getProducts(), cartTotal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarTitle = getString(R.string.offer_details)
        setupToolbar(toolbarTitle, binding.toolbar)

        currencySymbol = appPreferences?.currency ?: "ج.م"
        // Must run before observeViewModel so the offer progress live data exists to be observed.
        viewModel.initOfferCartEvents()
        setupClickListeners()
        observeViewModel()
        logOfferView()
        applyBottomPadding(binding.scrollContentLayout, resources.getDimension(R.dimen.margin_200))
    }

    override fun onProductQuantityChanged(
        product: Product, isChanged: Boolean, sourceName: String, stepQuantity: Int, rankNumber: Int,
        originalOutOfStockProductId: Int, eventComponentId: Int?,
        sellerId: Int?, sellerName: String?, flowType: String?, salesOrderId: Int?,
        isEditing: Boolean, sellerStatus: SellerStatus?, productSourceType: ProductSourceType?) {

        super.onProductQuantityChanged(
            product, isChanged, sourceName, stepQuantity,
            rankNumber, originalOutOfStockProductId, eventComponentId,
            sellerId, sellerName, flowType,
            salesOrderId, isEditing, sellerStatus, productSourceType
        )
        // Quantity changes before any offer state loads only update the cart through the base
        // class.
        if (viewModel.successStateLiveData.value == null) {
            return
        }
        val (minimumValue, minimumSkuCount) = getOfferProgress()
        if (minimumValue == 0.0 && minimumSkuCount == 0) {
            return
        }

        val isBundle =
                (viewModel.successStateLiveData.value as?
                        OfferDetailsState.OfferDetailsSuccess)?.uniqueOfferRule is OfferRule2.BundleGroupRule

        // Returns without recalculating when the success state has no cart progress.
        val offerProgress = (viewModel.successStateLiveData.value as?
                OfferDetailsState.OfferDetailsSuccess)?.offerCartProgress ?: return


        val cartProgress = offerProgress.cartProgress ?: return

        // Marks the coming progress emission as cart-driven for handleProgressChanged.
        viewModel.getOfferCartEvents()?.isFromCartUpdate?.value = true
        ProductsUtils.updateCartProgress(product,
                isChanged, isBundle, stepQuantity, cartProgress,

                object: ProductsUtils.CartOfferProgressListener{
                    override fun onCalculateCartOfferProgress(cartProgress: CartProgress) {
                        // formCartUpdate is true only when the quantity changed and the product
                        // now has quantity 1.
                        viewModel.setOfferProgress(
                                OfferProgressState.OfferProgress(
                                        minimumValue, minimumSkuCount, cartProgress, isBundle,
                                        formCartUpdate = isChanged && product.quantity == 1
                                )
                        )
                    }

                })
    }

    override fun updateCartProducts(products: List<Product>, totalCart: Double) {
        this.cartTotal = totalCart
        this.productCount = products.size

        // The first cart update, or the first after onStop cleared the state, requests the offer
        // details.
        if (viewModel.successStateLiveData.value == null) {
            viewModel.loadFlashOfferDetails(args.offerId, args.isPelteTia)
        }
        // Replaces the view model's product list in place with the cart's products.
        with(viewModel.getProducts()) {
            clear()
            addAll(products)
        }
        // The header and products are refreshed here only once a supported rule has loaded;
        // otherwise handleOfferState builds them when the state arrives.
        if (hasOfferRule()) {
            loadOffers()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when cart products are already known. After onStop clears them, the reload
        // waits for the next cart update.
        if (viewModel.getProducts().isNotEmpty()) {
            viewModel.loadFlashOfferDetails(args.offerId, args.isPelteTia)
        }
    }

    override fun onStop() {
        // Clearing the state and products makes the next cart update request the details again,
        // and the animation is cancelled before the base onStop runs.
        viewModel.successStateLiveData.value = null
        viewModel.getProducts().clear()
        binding.animationOfferAchieved.cancelAnimation()
        super.onStop()
    }

}
