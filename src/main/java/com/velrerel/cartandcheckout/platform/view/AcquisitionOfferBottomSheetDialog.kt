/*
 * Shows an acquisition offer in a bottom sheet that opens fully expanded. It fills the reward and
 * item-count texts from the offer response and lists the offer's products through a
 * ProductsAdapter. Any quantity change in that list marks the cart as changed and is forwarded to
 * the host's product listener. The host sets both listeners with setActionListeners, and a missing
 * listener is simply skipped. Closing reports cartChanged to the actions listener once, with
 * closeReported deciding whether onDismiss still needs to report.
 */
package com.velrerel.cartandcheckout.platform.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.databinding.LayoutAquisitionOfferDialogBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.AcquisitionOfferActionsListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import marketplace.MarketplaceKind
import app.res.ResourceIdTable
import app.res.DimenIds
import app.resources.LayoutIds
import app.prefs.currency
import app.util.FormatUtils
import app.prefs.AppPreferences

/**
 * A null offerResponse is tolerated throughout; every read uses safe calls.
 */
class AcquisitionOfferBottomSheetDialog(private var offerResponse: AcquisitionOfferResponse?) : BottomSheetDialogFragment() {

    private lateinit var mViewDataBinding: LayoutAquisitionOfferDialogBinding
    private var productCartListener: ProductCartInteractionListener? = null
    private var actionsListener: AcquisitionOfferActionsListener? = null
    /**
     * Set on the first quantity change and never reset, so it stays true for the sheet's lifetime.
     */
    private var cartChanged = false
    /**
     * Keeps onDismiss from calling onClose a second time after the close button already did.
     */
    private var closeReported = false
    /**
     * Read from preferences in onViewCreated before setupProductsList passes it to the adapter, so
     * that order must be kept.
     */
    private var showCurrencyAfter = false

    /**
     * Fragments are recreated through a no-arg constructor; the offer then holds the defaults of
     * an empty AcquisitionOfferResponse.
     */
    constructor() : this(AcquisitionOfferResponse())

    /**
     * Runs from the show listener so the sheet opens fully expanded rather than at its collapsed
     * height.
     */
    private fun expandSheet(di: DialogInterface) {
        val dialogView = (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(dialogView as FrameLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * closeReported must be true before dismiss(), because dismissal triggers onDismiss.
     */
    private fun onCloseClicked(view: View) {
        actionsListener?.onClose(cartChanged)
        closeReported = true
        dismiss()
    }

    /**
     * closeReported stays false here, so the dismissal that follows also reports
     * onClose(cartChanged) after onOpenHome.
     */
    private fun onOpenHomeClicked(view: View) {
        actionsListener?.onOpenHome()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layout_aquisition_offer_dialog, container, false)
        return mViewDataBinding.root
    }

    /**
     * Covers dismissals that bypass the close button, such as a swipe or a tap outside, so the
     * host still learns whether the cart changed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!closeReported) actionsListener?.onClose(cartChanged)
        super.onDismiss(dialog)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Expansion is applied every time the dialog is shown, not just once.
        dialog?.setOnShowListener { di ->
            expandSheet(di)
        }

        val currency: String
        with(AppPreferences(requireContext())){
            setSession(false)

            currency = this.currency
            showCurrencyAfter = isChildPackingUnitPriceEnabled()

        }

        // A null type is not equal to "Percentage", so a missing reward type counts as a fixed
        // amount. For example, a Percentage reward with a formatted amount of 10 gives "10%",
        // while any other type gives "10 " followed by the currency.
        val currencySuffixReward = if (offerResponse?.reward?.type.equals("Percentage")) "%" else " $currency"
        val amountReward = offerResponse?.reward?.let { FormatUtils.formatDouble(it.amountValue) }
        val formattedAmountReward = "$amountReward$currencySuffixReward"
        // Only percentage rewards get the "%" inline; fixed rewards show the currency in the
        // separate currencyTxv made visible below.
        mViewDataBinding.rewardAmountTxv.text = amountReward + if (offerResponse?.reward?.type.equals("Percentage")) "%" else ""
        mViewDataBinding.currencyTxv.visibility = if (!offerResponse?.reward?.type.equals("Percentage")) View.VISIBLE else View.GONE
        mViewDataBinding.currencyTxv.text = currency
        // Counts from 3 to 10 take their own plural form of the items label
        val remainingItemsText = "${offerResponse?.remainingItemsCount} ${getString(if(offerResponse?.remainingItemsCount in 3..10) ResourceIdTable.items_count_few else ResourceIdTable.items_count_other )}"
        // A null count is not in 3..10, so it falls back to the "other" plural form.
        val itemsCountText = "${offerResponse?.itemsCount} ${getString(if(offerResponse?.itemsCount in 3..10) ResourceIdTable.items_count_few else ResourceIdTable.items_count_other )}"

        mViewDataBinding.remainingItemsTxv.text = getString(ResourceIdTable.remaining_items_message, remainingItemsText)
        mViewDataBinding.offerDetailsTxv.text = getString(ResourceIdTable.offer_items_reward_message, itemsCountText, formattedAmountReward)

        // Called after showCurrencyAfter is read, since the adapter receives that flag at
        // construction.
        setupProductsList(currency)
        mViewDataBinding.closeBtn.setOnClickListener(::onCloseClicked)
        mViewDataBinding.openHomeBtn.setOnClickListener(::onOpenHomeClicked)
    }

    private fun setupProductsList(currency: String) {
        val adapter = ProductsAdapter(
            currency,
            productCartInteractionListener = object : ProductCartInteractionListener {
                override fun onProductQuantityChanged(
                    product: Product,
                    isDecrementActionAllowed: Boolean,
                    sourceName: String,
                    action: Int,
                    shippingDeliveryType: Int,
                    promotionType: Int,
                    promotionId: Int?,
                    promotionEntityId: Int?,
                    originalSellerId: String?,
                    brandTracking: String?,
                    linkedProductId: Int?,
                    hasSellerPromo: Boolean,
                    sellerStatus: SellerStatus?,
                    kind: MarketplaceKind?
                ) {
                    // Only some arguments are forwarded; the promotion, seller and kind values are
                    // dropped, and brandTracking is passed on as flowType.
                    cartChanged = true
                    // Forward the change to the host's listener
                    productCartListener?.onProductQuantityChanged(
                        product,
                        isDecrementActionAllowed,
                        sourceName,
                        action,
                        shippingDeliveryType,
                        flowType = brandTracking
                    )
                }

                // Navigation, stock, cart-update and bundle callbacks do nothing inside this
                // sheet.
                override fun navigateToProductDetails(
                    productId: Int,
                    sourceName: String,
                    sectionId: Int,
                    promotionCampaignId: Int?,
                    promotionEntityId: Int?
                ) {
                }

                override fun isProductOutOfStock(
                    product: Product,
                    b: Boolean,
                    sourceName: String
                ) {
                }
                override fun updateCart() {
                }

                override fun navigateToBundleDetails(productId: Int, campaignId: Int, sourceName: String, sectionId: Int?) {
                }

                override fun navigateToDynamicBundleDetails(promoId: Int, collectionId: Int, sourceName: String, sectionId: Int?) {

                }
            },
            addedAt = "first_offer_popup",
            childPackingUnitPriceEnabled = showCurrencyAfter
        )
        mViewDataBinding.productsRv.adapter = adapter
        // A null product list yields an empty adapter; each offer product is wrapped with
        // Product(product, 0).
        adapter.replaceItems(offerResponse?.products?.map { product -> Product(product, 0) }.orEmpty())
    }

    /**
     * The host calls this after creating the sheet; until then, quantity changes and close events
     * reach no listener.
     */
    fun setActionListeners(listener: ProductCartInteractionListener, acquisitionOfferActionsListener: AcquisitionOfferActionsListener){
        this.productCartListener = listener
        this.actionsListener = acquisitionOfferActionsListener
    }
}
