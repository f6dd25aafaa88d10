/*
 * Shows a bottom sheet listing one product's packing units, where the user changes quantities per
 * unit and sees stock and offer-progress state. onCreate builds two view models and asks the units
 * one to sync the "units_list" argument. The synced list comes back through unitsSyncEvent, which
 * stores packingUnits, logs analytics and binds the header, the adapter and a countdown to the
 * next price change. Quantity changes from the adapter go to the listener and, depending on
 * isEdit, isEditSearch and sellerId, to the Firebase interactions view model. selectedPosition
 * ties a stock check or notify request to the row whose status is updated later.
 */
package com.velrerel.talabatbase.platform.baseproduct

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.databinding.LayoutPackingUnitsDialogBinding
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModelFactory
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsAdapter
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.platform.view.ProductUnitsInteractionListener
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent
import offer.progress.OfferProgressEvent
import app.prefs.AppPreferences
import bramefen.ProductBundleAnalytics
import app.res.DimenIds
import app.res.LayoutIds
import app.settings3.EventType
import app.settings3.ProgressAnimationType
import app.util.ImageLoader
import app.util.setBindingGone
import app.util.setGone
import app.util.setVisible
import java.util.concurrent.TimeUnit

/**
 * When offerProgressEvent is null, the offer-page progress views observe nothing. When sellerId is
 * null, the add-to-cart hook is not given to the adapter and quantity changes use the seller-less
 * view model call.
 */
class UnitsBottomSheetDialog(
    private val offerProgressEvent: OfferProgressEvent? = null,
    private var listener: ProductPackingUnitsListener?,
    private val maxOpenCartsLimitListener: MaxOpenCartsLimitListener? = null,
    private var sourceName: String,
    private var productPosition: Int = -1,
    private var isEditSearch: Boolean = false,
    private val isEdit: Boolean = false,
    private val sellerId: Int? = null,
    private val sellerName: String? = null
) : BaseBottomSheetDialog(), ProductUnitsInteractionListener {
    private var sourceFlag = false
    /**
     * Stays null until unitsSyncEvent delivers a list. Element 0 supplies the header name and
     * image, and rows are addressed by adapter position.
     */
    private var packingUnits: List<Product>? = null
    private var adapter: ProductPackingUnitsAdapter? = null
    /**
     * Read from preferences in observeViewModels and handed to the adapter as
     * isChildPackingUnitPriceEnabled.
     */
    private var isCartEnabled = false
    private lateinit var firebaseInteractionsViewModel: FirebaseInteractionsViewModel
    private lateinit var unitsSyncViewModel: UnitsSyncViewModel

    private lateinit var binding: LayoutPackingUnitsDialogBinding
    private var countDownTimer: CountDownTimer? = null

    /**
     * Holds the last product reported by the adapter. For the "popular_skus_cart_section" source,
     * its quantity and unit position are sent only when the sheet is dismissed.
     */
    private var selectedProduct: Product = Product()
    /**
     * A value of -1 means no row has been picked, and the stock status callbacks ignore events
     * while it is -1.
     */
    private var selectedPosition = -1

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, and it
     * is only used to post and remove dismissRunnable.
     */
    private val handler = Handler()
    /**
     * Kept as a single instance so that removeCallbacks in cancelDismissAnimation can find the
     * same runnable that postDelayed queued.
     */
    private val dismissRunnable = Runnable { onAnimationDelayed() }

    /**
     * FragmentManager needs a no-argument constructor to recreate a fragment. This one supplies
     * eight fresh events, a listener that does nothing, an empty sourceName and position 0.
     */
    constructor() : this(
        OfferProgressEvent(
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent()
        ),
        object : ProductPackingUnitsListener {
            override fun onProductQuantityChanged(
                quantity: Int,
                selectedPackingUnitPosition: Int,
                isIncrease: Boolean,
                sourceName: String
            ) {
            }
        },
        null,
        "",
        0
    )

    /**
     * Runs once the progress-bar animation time has passed, and clears the animation status so
     * that onAnimationLayerVisible hides the animation layer.
     */
    private fun onAnimationDelayed() {
        cancelDismissAnimation()
    }

    /**
     * The inner timer's onFinish calls this with null, so a finished timer is not cancelled again
     * later.
     */
    fun setCountDownTimer(countDownTimer: CountDownTimer?) {
        this.countDownTimer = countDownTimer
    }

    /**
     * The tag and countdown appear only when the soonest upcoming time is positive. A null or
     * non-positive value hides the tag and leaves any running timer alone.
     */
    private fun updateUpcomingPriceTag(packingUnits: List<PackingUnit>) {
        val upcomingTime = ProductsUtils.getSoonestUpcomingMillis(packingUnits)
        if (upcomingTime != null && upcomingTime > 0) {
            binding.upcomingPriceTagTv.setVisible()
            startCountDown(upcomingTime)
        } else {
            binding.upcomingPriceTagTv.setGone()
        }
    }

    /**
     * Logs the packing-unit view only when the list is non-empty and its first element has
     * discount tiers. Both the list and that first element are passed to the analytics helper.
     */
    private fun initPriceTracking() {
        if ((packingUnits?.size ?: 0) != 0 && ProductsUtils.hasDiscountTiers(packingUnits?.get(0))) {
            ProductBundleAnalytics.logPackingUnitView(
                packingUnits,
                packingUnits?.get(0)
            ) { name, params -> logEvent(name, params) }
        }
    }

    /**
     * A null or empty list closes the sheet instead of binding.
     */
    private fun bindProductDetails() {
        if (!packingUnits.isNullOrEmpty()) {
            binding.productNameTxv.text = packingUnits!![0].name
            packingUnits!![0].image?.let {
                ImageLoader.loadImage(it, binding.imageImv)
            }
            setupAdapter()
            updateUpcomingPriceTag(ProductsUtils.getAllPackingUnits(packingUnits ?: emptyList()))
        } else {
            dismiss()
        }
        // With exactly one unit there is nothing to choose, so the "choose" label and the divider
        // are hidden.
        if (packingUnits?.size == 1) {
            binding.choosePackingUnitsTxv.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again when it is recreated.
     */
    private fun observeViewModels() {
        with(unitsSyncViewModel) {
            unitsSyncEvent.observe(viewLifecycleOwner, ::onPackingUnitsLoaded)
        }

        with(firebaseInteractionsViewModel) {
            stockStatusEvent.observe(viewLifecycleOwner, ::onOutOfStockStatusChanged)
            loading.observe(viewLifecycleOwner, ::onProgressVisibilityChanged)
            outOfStockEvent.observe(viewLifecycleOwner, ::onOutOfStockReset)
        }

        // The "== true" comparison turns a null preference into false.
        isCartEnabled = AppPreferences(requireContext()).isChildPackingUnitPriceEnabled() == true
    }

    /**
     * Analytics are logged before binding, so the view event is recorded even when
     * bindProductDetails dismisses on an empty list.
     */
    private fun onPackingUnitsLoaded(packingUnits: List<Product>) {
        this.packingUnits = packingUnits
        initPriceTracking()
        bindProductDetails()
    }

    /**
     * Writes the new status into the row that started the check and redraws only that row.
     */
    private fun onOutOfStockStatusChanged(productOutOfStockStatus: ProductOutOfStockStatus) {
        if (selectedPosition != -1) {
            packingUnits?.get(selectedPosition)?.productOutOfStockStatus = productOutOfStockStatus
            adapter?.notifyItemChanged(selectedPosition)
        }
    }

    private fun onProgressVisibilityChanged(inProgress: Boolean) {
        if (inProgress) {
            showProgress()
        } else {
            dismissProgress()
        }
    }

    /**
     * After a back-in-stock request, the selected row switches to WillNotify. Nothing happens if
     * the list is empty or no row is selected.
     */
    private fun onOutOfStockReset(unit: Unit) {
        if (packingUnits?.size != null && packingUnits!!.size > 0) {
            if (selectedPosition != -1) {
                packingUnits!![selectedPosition]
                    .productOutOfStockStatus = ProductOutOfStockStatus.WillNotify
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
    }

    private fun onAnimationLayerVisible(isVisible: Boolean) {
        binding.animationLayer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Opens the cart through a deep-link URI on the hosting navigation graph, then closes the
     * sheet.
     */
    private fun onShowCartClicked(view: View) {
        val uri = Uri.parse("myApp://cartFragment")
        findNavController().navigate(uri)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * This and onRestCartTextChanged both show the discount and remaining lines and hide success.
     * Each one only replaces its own text, and null values are ignored.
     */
    private fun onDiscountTextChanged(discountText: Spannable?) {
        if (discountText != null) {
            binding.cartProgress.discountCartProgressTxv.setVisible()
            binding.cartProgress.successCartProgressTxv.setGone()
            binding.cartProgress.restCartProgressTxv.setVisible()
            binding.cartProgress.discountCartProgressTxv.text = discountText
        }
    }

    private fun onRestCartTextChanged(restCartText: Spannable?) {
        if (restCartText != null) {
            binding.cartProgress.discountCartProgressTxv.setVisible()
            binding.cartProgress.successCartProgressTxv.setGone()
            binding.cartProgress.restCartProgressTxv.setVisible()
            binding.cartProgress.restCartProgressTxv.text = restCartText
        }
    }

    /**
     * Success text replaces the other two lines only while the tracked offer progress is exactly
     * 100. Otherwise the update is dropped.
     */
    private fun onSuccessTextChanged(successText: Pair<Spannable, Boolean>?) {
        if (successText != null && offerProgressEvent?.trackingOfferProgress?.value?.first == 100) {
            binding.cartProgress.successCartProgressTxv.setVisible()
            binding.cartProgress.restCartProgressTxv.setGone()
            binding.cartProgress.discountCartProgressTxv.setGone()
            binding.cartProgress.successCartProgressTxv.text = successText.first
        }
    }

    /**
     * first is the progress percent and second picks the animation type. NONE sets the bar
     * directly.
     */
    private fun onOfferProgressUpdated(it: Pair<Int, Int>) {
        when (it.second) {
            // Plays the celebration only if the bar is not already at 100, so repeated celebration
            // events do not replay it. isFromCartUpdate is reset afterwards.
            ProgressAnimationType.CELEBRATION.value -> {
                if (binding.cartProgress.cartProgressBar.progress != 100) {
                    binding.animationOfferAchieved.visibility = View.VISIBLE
                    binding.animationOfferAchieved.playAnimation()
                    binding.cartProgress.cartProgressBar.progress = 100
                    offerProgressEvent?.isFromCartUpdate?.value = false
                }
            }

            // Runs only on a first open that follows a cart update, and then clears isFirstOpen so
            // it cannot run twice. The duration is 100 ms per percent, so going from 40 to 70
            // gives 3000 ms. The dismiss is scheduled for the same time, so the animation layer
            // hides when the bar stops.
            ProgressAnimationType.FIRST_ADD.value -> {
                if (offerProgressEvent?.isFirstOpen?.value == true && offerProgressEvent?.isFromCartUpdate?.value == true) {
                    val newProgress = it.first
                    val animationDuration =
                        (newProgress - binding.cartProgress.cartProgressBar.progress) * 100
                    val progressAnimator =
                        ObjectAnimator.ofInt(
                            binding.cartProgress.cartProgressBar, "progress",
                            newProgress
                        )
                    progressAnimator.duration = animationDuration.toLong()
                    progressAnimator.start()
                    scheduleDismissAnimation(animationDuration.toLong())
                    offerProgressEvent?.isFirstOpen?.value = false
                }
            }

            ProgressAnimationType.NONE.value -> {
                binding.cartProgress.cartProgressBar.progress = it.first
            }
        }
    }

    /**
     * The add-to-cart hook is only passed when sellerId is set, which is what lets onAddToCart use
     * sellerId!!. addMultiplePackingUnits must already have been read in onCreate.
     */
    private fun setupAdapter() {
        adapter =
            ProductPackingUnitsAdapter(
                packingUnits,
                this,
                sourceName,
                requireContext(),
                AppPreferences(requireContext()).getCurrency(),
                if (sellerId != null) ::onAddToCart else null,
                isChildPackingUnitPriceEnabled = isCartEnabled,
                enableAddMultiplePackingUnitsToCart = addMultiplePackingUnits,
                notifyBackInStockListener = ::onProductSelected
            )
        binding.packingUnitsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.packingUnitsRv.adapter = adapter
    }

    /**
     * When the open-carts limit is reached, the product goes to the limit listener and the sheet
     * closes without calling callback, so the add does not go ahead. A null limit listener makes
     * the check false, and the add continues.
     */
    private fun onAddToCart(product: Product, callback: () -> Unit) {
        if (maxOpenCartsLimitListener?.isMaxOpenCartsLimitReached(sellerId!!) == true) {
            maxOpenCartsLimitListener.onMaxOpenCartsLimitReached(
                product,
                sellerId!!,
                sellerName.orEmpty(),
                sourceName
            )
            dismiss()
        } else {
            callback()
        }
    }

    /**
     * Records the row position first, so the later stockStatusEvent or outOfStockEvent updates the
     * right row. A null product id becomes 0, and the unit id is taken at
     * selectedPackingUnitPosition.
     */
    private fun onProductSelected(product: Product, position: Int) {
        this.selectedPosition = position
        onNotifyMeClicked(product.id ?: 0)
        val selectedPackingUnitId =
            product.packingUnits?.get(product.selectedPackingUnitPosition)?.id
        firebaseInteractionsViewModel.notifyBackInStock(product.id ?: 0, selectedPackingUnitId)
    }

    /** Logs the retailer's ask to be told when the product is back in stock. */
    private fun onNotifyMeClicked(productId: Int) {
        logEvent("notify_me", Bundle().apply {
            putString("product_id", productId.toString())
            putString("source", sourceName)
        })
    }

    /**
     * Both view models are scoped to this dialog. This must run before onCreate calls
     * syncUnitsForSeller.
     */
    private fun initViewModels() {
        with(requireContext()) {
            firebaseInteractionsViewModel =
                ViewModelProviders.of(
                    this@UnitsBottomSheetDialog,
                    FirebaseInteractionsViewModelFactory(this)
                )
                    .get(FirebaseInteractionsViewModel::class.java)

            unitsSyncViewModel =
                ViewModelProvider(
                    this@UnitsBottomSheetDialog,
                    UnitsSyncViewModelFactory(this, isEdit)
                ).get(UnitsSyncViewModel::class.java)
        }
    }

    /**
     * Setting the status to true shows the animation layer through its observer until
     * dismissRunnable sets it back.
     */
    private fun scheduleDismissAnimation(animationDuration: Long) {
        handler.postDelayed(dismissRunnable, animationDuration)
        offerProgressEvent?.statusTrackingOfferProgressAnimation?.value = true
    }

    /**
     * Any earlier timer is cancelled first, so only one countdown ticks at a time. A new timer
     * ticks once a minute.
     */
    private fun startCountDown(upcomingPriceMillis: Long) {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        countDownTimer = PackingUnitsCountDownTimer(
            upcomingPriceMillis,
            TimeUnit.MINUTES.toMillis(1L)
        )

        countDownTimer?.start()
    }

    private fun cancelDismissAnimation() {
        handler.removeCallbacks(dismissRunnable)
        offerProgressEvent?.statusTrackingOfferProgressAnimation?.value = false
    }

    /**
     * Only a complete stock-out stores the position and asks for a fresh stock status. The
     * analytics event is logged in both cases.
     */
    override fun isProductOutOfStock(
        product: Product,
        isComplete: Boolean,
        sourceName: String,
        position: Int
    ) {
        if (isComplete) {
            this.selectedPosition = position

            firebaseInteractionsViewModel.checkStockStatus(productId = product.id ?: 0)
        }

        // bundleType 2 marks a dynamic bundle, whose id gets a prefix. For example, id 15 becomes
        // "bundle-15", while other products use the plain id.
        val productsId =
            if (product.bundleType == 2) {
                "bundle-" + product.id
            } else {
                product.id.toString()
            }

        val params = Bundle()
        if (product.bundleType == 2) {
            params.putString("product_type", "dynamic_bundle")
        } else {
            params.putString("product_type", "sku")
        }
        params.putString("category_id", product.categoryId.toString())
        params.putString("product_id", product.id.toString())
        params.putString("product_name", product.name)
        params.putString(
            "eventType",
            EventType.CONVERSION_EVENT.value
        )
        params.putString("productsId", productsId)
        params.putString("source", sourceName)
        // When the product has no packing-unit list, the safe-call chain yields null, and toString
        // turns it into the text "null".
        params.putString(
            "unit_id",
            product.packingUnits?.get(product.selectedPackingUnitPosition)?.id.toString()
        )
        params.putString("quantity", product.quantity.toString())

        if (isComplete) {
            params.putString("out_type", "complete")
        } else {
            params.putString("out_type", "partial")
        }

        logEvent("out_of_stock", params)
    }

    /**
     * The style is set before the dialog is created. Without arguments no sync is requested, and
     * addMultiplePackingUnits stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetStyle)
        initViewModels()
        if (arguments != null) {
            val unitsList =
                requireArguments().getParcelableArrayList<Product>(
                    "units_list"
                )
            unitsSyncViewModel.syncUnitsForSeller(sellerId, unitsList)
            addMultiplePackingUnits = requireArguments()
                .getBoolean("add_multiple_packing_units_to_cart", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.layoutPackingUnitsDialog,
            container, false
        )
        return binding.root
    }

    /**
     * The field is declared here but assigned in onCreate, which runs before setupAdapter reads
     * it.
     */
    private var addMultiplePackingUnits = false

    /**
     * The countdown is cancelled before the view goes away, because its callbacks write to
     * binding.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * For the "popular_skus_cart_section" source, quantity changes are held back during use and
     * reported once here, using the last selectedProduct.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (sourceName == "popular_skus_cart_section") {
            listener!!.onProductQuantityChanged(
                selectedProduct.quantity,
                selectedProduct.selectedPackingUnitPosition,
                sourceFlag,
                sourceName
            )
        }
        super.onDismiss(dialog)
    }

    override fun updateCart(product: Product, sourceName: String) {}
    /**
     * For any other source, the listener hears every change right away. With isEdit nothing else
     * happens. With isEditSearch the sheet closes. Otherwise the seller or plain quantity call is
     * made. Expand analytics are logged for every source.
     */
    override fun onProductQuantityChangedPackingUnit(
        product: Product,
        isIncrease: Boolean,
        sourceName: String
    ) {
        selectedProduct = product
        if (sourceName != "popular_skus_cart_section") {
            listener!!.onProductQuantityChanged(
                product.quantity,
                product.selectedPackingUnitPosition,
                isIncrease,
                sourceName
            )
            if (!isEdit) {
                if (!isEditSearch) {
                    if (sellerId != null) {
                        firebaseInteractionsViewModel.changeProductQuantityForSeller(
                            product,
                            sellerId,
                            sellerName.orEmpty()
                        )
                    } else {
                        firebaseInteractionsViewModel.changeProductQuantity(product)
                    }
                } else {
                    dismiss()
                }
            }
        }
        ProductBundleAnalytics.logExpandPackingUnit(product, isIncrease) { name, params -> logEvent(name, params) }
    }

    /**
     * On the offer page, each event's current value is assigned back to itself after observing, so
     * the new observers redraw the state captured before the sheet opened. Progress is re-posted
     * with NONE so the bar jumps without animating.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        val isOfferPage = sourceName == "offer_page"

        if (isOfferPage) {
            binding.cartOfferProgressLayout.setVisible()
            binding.cartProgress.showCartLayout.setBindingGone()
            offerProgressEvent?.discountCartProgress?.observe(
                viewLifecycleOwner,
                ::onDiscountTextChanged
            )
            offerProgressEvent?.restCart?.observe(viewLifecycleOwner, ::onRestCartTextChanged)
            offerProgressEvent?.successText?.observe(
                viewLifecycleOwner,
                ::onSuccessTextChanged
            )
            offerProgressEvent?.trackingOfferProgress?.observe(
                viewLifecycleOwner,
                ::onOfferProgressUpdated
            )
            offerProgressEvent?.statusTrackingOfferProgressAnimation?.observe(
                viewLifecycleOwner,
                ::onAnimationLayerVisible
            )
            offerProgressEvent?.discountCartProgress?.value =
                offerProgressEvent?.discountCartProgress?.value
            offerProgressEvent?.restCart?.value = offerProgressEvent?.restCart?.value
            offerProgressEvent?.trackingOfferProgress?.value?.first?.let {
                offerProgressEvent?.trackingOfferProgress?.value =
                    it to ProgressAnimationType.NONE.value
            }
            offerProgressEvent?.successText?.value = offerProgressEvent?.successText?.value
        }
        observeViewModels()
        binding.showCartLayout.showCartBtn.setOnClickListener(::onShowCartClicked)
        binding.closeBtn.setOnClickListener(::onCloseClicked)
    }

    /**
     * commitAllowingStateLoss lets the sheet be shown even after the manager has saved its state,
     * without throwing. The cost is that the transaction can be lost if the state is later
     * restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    companion object

    /**
     * An inner class, so its callbacks can read packingUnits and call the dialog's methods.
     */
    private inner class PackingUnitsCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Both parts of the condition hold only below 60000 ms. For example, 45000 ms gives 0
            // minutes and fires, while 90000 ms gives 1 and waits.
            val minutesRemaining = (millisUntilFinished / 60000) / 60
            // Less than one minute left: refresh the price tag early
            if ((millisUntilFinished / 60000) % 60 < 1 && minutesRemaining == 0L) {
                cancel()
                updateUpcomingPriceTag(ProductsUtils.getAllPackingUnits(packingUnits ?: emptyList()))
            }
        }

        /**
         * Drops the reference to this timer before refreshing, which may start a new countdown for
         * the next upcoming price.
         */
        override fun onFinish() {
            setCountDownTimer(null)
            updateUpcomingPriceTag(ProductsUtils.getAllPackingUnits(packingUnits ?: emptyList()))
        }
    }
}
