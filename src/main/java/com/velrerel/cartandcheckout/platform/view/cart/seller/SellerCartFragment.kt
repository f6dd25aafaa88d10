/*
 * Shows one seller's cart. On every resume it asks the view model to load the cart for the seller
 * id and name in its arguments, then shows the supply chains it emits, recomputes totals and binds
 * the seller status banner. Quantity changes from the adapter go through the base product flow,
 * update the view model's first supply chain, refresh totals and report an emptied cart. Checkout
 * starts validation; the resulting event either opens cart validation or, when dismissed, opens
 * the notify-me sheet or checks out. Callbacks reach the host only through listeners passed to
 * setListeners.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.cartandcheckout.core.data.models.SellerCartStatusUIModel
import com.velrerel.cartandcheckout.databinding.FragmentSellerCartBinding
import com.velrerel.cartandcheckout.platform.view.adapters.CartRecyclerOuterAdapter
import com.velrerel.cartandcheckout.platform.view.cart.CartFragmentDirections
import com.velrerel.cartandcheckout.platform.view.cart.listeners.CartRemovalListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.MPCartErrorListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.OpenInvoiceListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.ReviewCartEventListener
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import app.res.DrawableIds
import app.util.FormatUtils
import app.prefs.currency
import app.util.setGone
import app.util.setVisible
import app.cart.utils.toProduct
import app.resources.LayoutIds
import ui.toast.ToastHelper

class SellerCartFragment : BaseProductFragment<FragmentSellerCartBinding, SellerCartViewModel>() {

    companion object

    /**
     * Assigned in setupRecyclerView during onViewCreated; updateSellerCart and updateCartProduct
     * read it, so they rely on that having run first.
     */
    private lateinit var supplyChainAdapter: CartRecyclerOuterAdapter

    /**
     * All four listeners stay null until setListeners is called, and each call site uses a safe
     * call, so events fired earlier are silently dropped.
     */
    private var cartRemovalListener: CartRemovalListener? = null
    private var openInvoiceListener: OpenInvoiceListener? = null
    private var reviewCartEventListener: ReviewCartEventListener? = null
    private var cartErrorListener: MPCartErrorListener? = null

    override fun getLayoutId(): Int = LayoutIds.sellerCart

    override fun initViewModel() {
        val viewModelFactory = SellerCartViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory)[SellerCartViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        // Drops any result still stored under the key on the parent, so one left while this
        // fragment is paused is not handled later.
        parentFragment?.clearFragmentResult("request_notify")
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not only the first; a missing seller id falls back to 0 and a
        // missing name to an empty string.
        viewModel.loadSellerCart(sellerId = arguments?.getInt("seller_id") ?: 0, sellerName = arguments?.getString("seller_name") ?: "")
        // Registered again on each resume; the fragment manager keeps one listener per key, so the
        // new one replaces the old rather than adding a second.
        registerResultListener()
    }

    private fun registerResultListener() {
        parentFragment?.setFragmentResultListener("request_notify")
        { _, bundle ->
            viewModel.notifySellerStatus(sellerId = arguments?.getInt("seller_id") ?: 0, sellerStatusType = bundle.getString("seller_status_type") ?: "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so LiveData delivers only once the view is started,
        // after setupRecyclerView has assigned the adapter.
        observeViewModelEvents()
        setupRecyclerView()
        bindClickListeners()
    }

    fun setListeners(cartRemovalListener: CartRemovalListener, openInvoiceListener: OpenInvoiceListener, reviewCartEventListener: ReviewCartEventListener, cartErrorListener: MPCartErrorListener) {
        this.cartRemovalListener = cartRemovalListener
        this.openInvoiceListener = openInvoiceListener
        this.reviewCartEventListener = reviewCartEventListener
        this.cartErrorListener = cartErrorListener
    }

    private fun bindSellerStatus(supply: SupplyChain?) {
        // The banner is driven by the first supply chain only; a null supply or missing status
        // hides it and clears the text.
        binding.sellerStatusLayout.visibility = if (supply?.sellerStatus != null) View.VISIBLE else View.GONE
        binding.sellerStatusText.text = supply?.sellerStatus?.message ?: ""
    }

    private fun observeViewModelEvents() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> if (isLoading) showLoading() else hideLoading() }
        viewModel.supplyChainsEvent.observe(viewLifecycleOwner) { updateSellerCart(supplyChains = it) }
        viewModel.reviewCartEvent.observe(viewLifecycleOwner) { reviewCartEventParams -> reviewCartEventListener?.onReviewCartEventFired(reviewCartEventParams, arguments?.getInt("seller_id") ?: 0, arguments?.getString("seller_name") ?: "") }
        viewModel.invoiceEvent.observe(viewLifecycleOwner) { invoiceResponse -> handleInvoiceResponse(invoice = invoiceResponse) }
        viewModel.validationEvent.observe(viewLifecycleOwner) { event -> handleSellerEvent(event = event) }
        viewModel.cartErrorEvent.observe(viewLifecycleOwner) { cartErrorListener?.onMarketplaceCartError() }
        viewModel.notifyMessageEvent.observe(viewLifecycleOwner) { message -> showNotifyMessage(message = message) }
    }

    private fun setupRecyclerView() {
        // The adapter's fifth callback value is ignored; each change updates the product first and
        // then refreshes the price labels from the updated view model state.
        supplyChainAdapter = CartRecyclerOuterAdapter(supplyChainList = arrayListOf(), currency = preferences.currency) { cartProduct, isRemoved, isIncrementing, remainingAmount, _ ->
            updateCartProduct(product = cartProduct, isRemove = isRemoved, isIncreasing = isIncrementing, minUnitQty = remainingAmount)
            updateTotals()
        }
        binding.cartRecyclerView.adapter = supplyChainAdapter
    }

    private fun bindClickListeners() {
        binding.confirmCartOrderBinding.checkoutButton.setOnClickListener { viewModel.validateCart() }
        binding.sellerLandingView.setOnClickListener {
            val sellerId = arguments?.getInt("seller_id")
            // The seller id is interpolated directly, so missing arguments put the text "null"
            // into the deep link.
            navigateToUri(findNavController(), Uri.parse("myApp://sellerLandingFragment?sellerId=${sellerId}&source=cart"))
        }
    }

    private fun updateSellerCart(supplyChains: ArrayList<SupplyChain>) {
        supplyChainAdapter.updateSupplyChains(supplyChainList = supplyChains)
        binding.rootLayout.setVisible()
        updateTotals()
        // An empty list passes null here, which hides the status banner.
        bindSellerStatus(supplyChains.firstOrNull())
    }

    private fun updateTotals() {
        val totals = viewModel.calculateTotals()
        FormatUtils.apply {
            binding.confirmCartOrderBinding.totalPriceText.text = "${formatNumber(totals.subtotal)} ${preferences.currency}"
            binding.confirmCartOrderBinding.originalPriceText.apply {
                // When subtotal and total differ, the subtotal is the main price and the total is
                // shown struck through; for example subtotal 80 and total 100 show "80" with the
                // currency and a struck "100". Equal values hide the second label.
                if (totals.subtotal == totals.total) {
                    setGone()
                } else {
                    setVisible()
                    text = formatNumber(totals.total)
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

        }
    }

    private fun updateCartProduct(product: CartProduct, isRemove: Boolean, isIncreasing: Boolean, minUnitQty: Int) {
        // Removal analytics are logged from the product as received, before it is converted and
        // passed on.
        if (isRemove) trackRemoveSku(cartProduct = product)
        val addedProduct = product.toProduct()
        // Besides the product, direction and minimum unit quantity, only the seller id, name and
        // first chain's status vary; the other arguments are fixed.
        onProductQuantityChanged(
            addedProduct, isIncreasing, "cart", minUnitQty, -1, -1, null,
            arguments?.getInt("seller_id"), arguments?.getString("seller_name"), null, null, false,
            viewModel.supplyChains.firstOrNull()?.sellerStatus,
        )


        // If no supply chain is loaded, the local list update, adapter refresh and empty check are
        // skipped, although the base quantity change above has already run.
        val supplyChain = viewModel.supplyChains.firstOrNull() ?: return
        val products = supplyChain.cartProducts
        // A quantity of zero removes the product from the first chain's list; any other quantity
        // replaces the existing entry.
        if (product.quantity == 0) viewModel.removeProduct(products, product)
        else viewModel.replaceCartProduct(products, product)
        viewModel.updateProductQuantity(
            cartProduct = product,
            sellerId = arguments?.getInt("seller_id"),
            sellerName = arguments?.getString("seller_name")
        )
        // Only position 0 is refreshed, with the supply chain list as payload, matching the fact
        // that only the first chain is edited above.
        supplyChainAdapter.notifyItemChanged(0, viewModel.supplyChains)

        notifyCartRemovalIfEmpty()
    }

    private fun notifyCartRemovalIfEmpty() {
        // The cart counts as empty when the computed total is exactly 0.0; with no seller id in
        // the arguments the function returns without notifying.
        val isEmpty = viewModel.calculateTotals().total == 0.0
        if (isEmpty) cartRemovalListener?.onCartRemoved(sellerId = arguments?.getInt("seller_id") ?: return, hasPopularSkus = false)
    }

    private fun trackRemoveSku(cartProduct: CartProduct) {
        val bundle = Bundle()
        bundle.putString("product_type", "sku")
        bundle.putString("category_id", "${cartProduct.categoryId}")
        bundle.putString("product_id", "${cartProduct.id}")
        bundle.putString("product_name", cartProduct.name)
        bundle.putString("source", "cart")
        bundle.putString("productsId", "${cartProduct.id}")
        // Only the first packing unit's id is sent; a null packing unit list yields the text
        // "null".
        bundle.putString("unit_id", "${cartProduct.packingUnits?.get(0)?.id}")
        bundle.putString("quantity", "${cartProduct.quantity}")
        bundle.putString("brand_id", "${cartProduct.brandId}")
        logEvent(eventName = "remove_sku_from_cart", bundle = bundle)
    }

    private fun handleSellerEvent(event: SellerCartEvent) {
        when (event) {
            is SellerCartEvent.ValidationRequested -> navigateTo(findNavController(), CartFragmentDirections.toCartValidation(sellerCartValidation = event.validation))

            SellerCartEvent.Dismissed -> {
                // A seller with a status message shows the notify-me sheet instead of checking out
                val supply = viewModel.supplyChains.firstOrNull()
                if (supply?.sellerStatus != null) navigateToNotifyMe(supply = supply)
                else viewModel.checkoutSeller(arguments?.getInt("seller_id") ?: 0, arguments?.getString("seller_name") ?: "")
            }
        }
    }

    private fun navigateToNotifyMe(supply: SupplyChain) {
        navigateTo(
            findNavController(),
            CartFragmentDirections.toSellerCartStatusBottomSheet(
                SellerCartStatusUIModel(
                    sellerId = arguments?.getInt("seller_id") ?: 0,
                    sellerName = arguments?.getString("seller_name") ?: "",
                    messageText = supply.sellerStatus?.message ?: "",
                    statusType = supply.sellerStatus?.type ?: "",
                    notifyMeText = supply.sellerStatus?.notifyMeText ?: "",
                    isNotified = supply.sellerStatus?.isSubscribedNotification == true
                )
            )
        )

    }

    private fun handleInvoiceResponse(invoice: InvoiceResponse) {
        // Nothing happens without an invoice; a null product request list becomes an empty array
        // for the listener.
        if (invoice.invoice == null) return
        val updatedProductsList = viewModel.toInvoiceProductRequests() ?: arrayListOf()
        openInvoiceListener?.onOpenMarketPlaceInvoiceClicked(sellerId = arguments?.getInt("seller_id") ?: 0, sellerName = arguments?.getString("seller_name") ?: "", salesCartResponse = invoice.invoice!!, isMerge = false, showApplyOfferOnLastShipment = false, invoiceProducts = updatedProductsList.toTypedArray())
    }

    private fun showNotifyMessage(message: String) {
        // Empty messages are skipped so no blank toast is shown.
        if (message.isEmpty()) return

        ToastHelper.show(context = requireContext(), message = message, icon = DrawableIds.toastIcon)
    }
}
