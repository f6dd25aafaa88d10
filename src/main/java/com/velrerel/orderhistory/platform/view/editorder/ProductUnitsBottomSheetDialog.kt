/*
 * Shows a bottom sheet that lists a product's packing units, passed as a parcelable list under
 * "units_list", and sends the chosen quantity back to a listener. onCreate reads that list,
 * onCreateView inflates the binding, and onViewCreated fills the header from the first product,
 * starts the upcoming-price countdown, builds the adapter, then creates and observes the view
 * model, in that order. The adapter calls back through ProductUnitsInteractionListener and the
 * notify-me lambda. Both record selectedPosition, and the view model observers later use it to
 * update that row. A one-minute CountDownTimer refreshes the upcoming price tag and is cancelled
 * when the view is destroyed.
 */
package com.velrerel.orderhistory.platform.view.editorder

import app.settings3.EventType
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.orderhistory.databinding.LayoutProductPackingUnitsDialogBinding
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.FirebaseInteractionsViewModelFactory
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsAdapter
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.platform.view.ProductUnitsInteractionListener
import com.velrerel.talabatbase.utility.ProductsUtils
import java.util.concurrent.TimeUnit
import layouts.LayoutRes
import app.prefs.AppPreferences
import app.res.DimenIds
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible

class ProductUnitsBottomSheetDialog(
    private val listener: ProductPackingUnitsListener?,
    private val sourceName: String,
    private val mExcludedProductsIds: ArrayList<Int> = ArrayList()
) : BaseBottomSheetDialog(), ProductUnitsInteractionListener {

    /**
     * Products read from the arguments in onCreate. It stays null when no arguments were given,
     * and onViewCreated then dismisses the dialog.
     */
    private var unitsList: ArrayList<Product>? = null
    private var adapter: ProductPackingUnitsAdapter? = null
    private lateinit var binding: LayoutProductPackingUnitsDialogBinding
    /**
     * Owned by startCountDown. UnitsCountDownTimer sets it back to null when it finishes.
     */
    var countDownTimer: CountDownTimer? = null
    private lateinit var firebaseInteractionsViewModel: FirebaseInteractionsViewModel
    private var canEditUnits: Boolean = false
    /**
     * Index of the adapter row that the latest stock check or notify-me request belongs to. -1
     * means no row is selected yet, and the view model observers ignore events until a row is
     * chosen.
     */
    private var selectedPosition: Int = -1

    /**
     * No-argument constructor for when the fragment is recreated by the system. Its listener
     * ignores quantity changes.
     */
    constructor() : this(
        object : ProductPackingUnitsListener {
            override fun onProductQuantityChanged(
                quantity: Int,
                packingUnitPosition: Int,
                isIncrease: Boolean,
                sourceName: String
            ) {
            }
        },
        ""
    )

    /**
     * Ticks once a minute, going by the interval that startCountDown passes in. When less than a
     * minute is left, or the timer ends, it recomputes the soonest upcoming price change from the
     * dialog's current units.
     */
    class UnitsCountDownTimer(
        millisInFuture: Long,
        private val dialog: ProductUnitsBottomSheetDialog,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            dialog.countDownTimer = null
            dialog.updateUpcomingPrice(ProductsUtils.getAllPackingUnits(dialog.unitsList ?: emptyList()))
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value. For example, 3,720,000 ms gives 62 minutes, so
            // hours 1 and minutes 2, while 59,000 ms gives 0 minutes.
            val totalRemainingMinutes = millisUntilFinished / (1000 * 60)
            val hours = totalRemainingMinutes / 60
            val minutes = totalRemainingMinutes % 60

            // Less than a minute left: stop ticking and refresh the price tag
            if (hours == 0L && minutes < 1) {
                cancel()
                // updateUpcomingPrice may start a fresh timer for the next upcoming change, which
                // replaces this one in countDownTimer.
                dialog.updateUpcomingPrice(ProductsUtils.getAllPackingUnits(dialog.unitsList ?: emptyList()))
            }
        }
    }

    companion object

    /**
     * Shows the price tag and counts down only when the soonest upcoming time is positive. A null
     * or non-positive value hides the tag, and any running timer is left as it is.
     */
    private fun updateUpcomingPrice(packingUnits: List<PackingUnit>) {
        val soonestMillis = ProductsUtils.getSoonestUpcomingMillis(packingUnits)
        if (soonestMillis != null && soonestMillis > 0)  {
            binding.upcomingPriceTagTv.setVisible()
            startCountDown(soonestMillis)
        } else {
            binding.upcomingPriceTagTv.setGone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetDialogTheme)
        if (arguments != null) {
            // Fragment arguments survive recreation, so the list is read here again each time the
            // dialog is restored.
            unitsList = requireArguments().getParcelableArrayList("units_list")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.layout_product_packing_units_dialog, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops a pending tick or finish from calling updateUpcomingPrice and touching binding
        // after the view is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Forwards the product's quantity and its selected packing-unit index to the caller, then
     * closes the sheet.
     */
    override fun onProductQuantityChangedPackingUnit(product: Product, isIncrease: Boolean, sourceName: String) {
        listener!!.onProductQuantityChanged(
            product.quantity,
            product.selectedPackingUnitPosition,
            isIncrease,
            sourceName
        )
        dismiss()
    }

    override fun updateCart(product: Product, sourceName: String) {
        // No implementation required
    }

    override fun isProductOutOfStock(
        product: Product,
        isComplete: Boolean,
        sourceName: String,
        position: Int
    ) {
        // Only a complete out-of-stock marks a row and asks for a stock check. Partial cases are
        // only logged.
        if (isComplete) {
            selectedPosition = position
            firebaseInteractionsViewModel.checkStockStatus(
                product.id ?: 0,
                mExcludedProductsIds.toString(),
                mode = "edited"
            )
        }

        // Bundle type 2 is logged with a "bundle-" prefix, so id 15 becomes "bundle-15" with
        // product_type "dynamic_bundle". Any other type is logged as the plain id with "sku".
        val productId = if (product.bundleType == 2) "bundle-" + product.id else product.id.toString()
        val outOfStockBundle = Bundle()
        outOfStockBundle.putString(
            "product_type", if (product.bundleType == 2) "dynamic_bundle" else "sku")
        outOfStockBundle.putString("category_id", product.categoryId.toString())
        outOfStockBundle.putString("product_id", product.id.toString())
        outOfStockBundle.putString("product_name", product.name)
        outOfStockBundle.putString("eventType", EventType.CONVERSION_EVENT.value)
        outOfStockBundle.putString("productsId", productId)
        outOfStockBundle.putString("source", sourceName)
        outOfStockBundle.putString(
            "unit_id",
            product.packingUnits?.get(product.selectedPackingUnitPosition)?.id.toString()
        )
        outOfStockBundle.putString("quantity", product.quantity.toString())

        if (isComplete) {
            outOfStockBundle.putString("out_type", "complete")
        } else {
            outOfStockBundle.putString("out_type", "partial")
        }
        logEvent("out_of_stock", outOfStockBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // A null or empty list dismisses the sheet before the adapter or view model is created, so
        // the observers are never attached.
        unitsList?.let { units ->
            if (units.isNotEmpty()) {
                binding.productNameTv.text = units[0].name
                if (units[0].image != null) {
                    ImageLoader.loadImage(units[0].image, binding.imageImv)
                }
                // Packing units are gathered across every product in the list, not just the first
                // one shown in the header.
                val allPackingUnits = ProductsUtils.getAllPackingUnits(unitsList ?: emptyList())
                updateUpcomingPrice(allPackingUnits)
                // Must be set before setupAdapter, which passes it to the adapter as
                // isChildPackingUnitPriceEnabled.
                canEditUnits = getPreferences().isChildPackingUnitPriceEnabled()
                setupAdapter()
                initViewModel()
                observeViewModel()
            } else {
                dismiss()
            }
        } ?: dismiss()
    }

    private fun observeViewModel() {
        firebaseInteractionsViewModel.stockStatusEvent.observe(viewLifecycleOwner) { status ->
            onOutOfStockStatusChanged(status)
        }

        firebaseInteractionsViewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            onLoadingStateChanged(isLoading)
        }

        firebaseInteractionsViewModel.outOfStockEvent.observe(viewLifecycleOwner) {
            onStockResetRequested(it)
        }
        // Read again after observers are attached; setupAdapter already received the value read
        // in onViewCreated.
        canEditUnits = getPreferences().isChildPackingUnitPriceEnabled()
    }

    private fun onOutOfStockStatusChanged(status: ProductOutOfStockStatus) {
        if (selectedPosition != -1) {
            // Writes the status into the shared list that the adapter also holds, then redraws
            // only that row.
            unitsList?.get(selectedPosition)?.productOutOfStockStatus = status
            adapter?.notifyItemChanged(selectedPosition)
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Triggered by the view model's outOfStockEvent. It marks the selected row as WillNotify, and
     * nothing happens while no row is selected.
     */
    private fun onStockResetRequested(unit: Unit) {
        if (unitsList != null && unitsList?.size!! > 0) {
            if (selectedPosition != -1) {
                unitsList!![selectedPosition].productOutOfStockStatus =
                    ProductOutOfStockStatus.WillNotify
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * The adapter gets the same ArrayList instance, so the status changes made by the observers
     * show up after notifyItemChanged.
     */
    private fun setupAdapter() {
        adapter = ProductPackingUnitsAdapter(
            productsArr = unitsList,
            listener = this,
            sourceName = sourceName,
            context = requireContext(),
            currency = AppPreferences(requireContext()).getCurrency(),
            isChildPackingUnitPriceEnabled = canEditUnits,
            notifyBackInStockListener = { product, pos -> onProductSelected(product, pos) }
        )
        binding.unitsRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProductUnitsBottomSheetDialog.adapter
        }
    }

    /**
     * Records the row before the request so that the resulting view model events update the right
     * item. A null product id is sent as 0.
     */
    private fun onProductSelected(product: Product, position: Int) {
        selectedPosition = position
        logEvent("notify_me", Bundle().apply { putString("product_id", (product.id ?: 0).toString()); putString("source", sourceName) })
        firebaseInteractionsViewModel.notifyBackInStock(
            product.id ?: 0,
            product.packingUnits?.get(product.selectedPackingUnitPosition)?.id
        )
    }

    /**
     * Forwards the quantity and dismisses only when the excluded-products list is non-empty.
     * Otherwise the sheet stays open.
     */
    private fun onUnitsConfirmed(qty: Int, position: Int, isIncrease: Boolean, needStockCheck: Boolean) {
        if (mExcludedProductsIds.isNotEmpty()) {
            listener?.onProductQuantityChanged(qty, position, isIncrease, sourceName)
            dismiss()
        }
    }

    private fun initViewModel() {
        val context = requireContext()
        val factory = FirebaseInteractionsViewModelFactory(context)
        // Scoped to this dialog, so the view model lives as long as the fragment, not the
        // activity.
        firebaseInteractionsViewModel = ViewModelProvider(
            this, factory
        )[FirebaseInteractionsViewModel::class.java]
    }

    private fun startCountDown(remainingMilliSeconds: Long) {
        // Cancels any earlier timer so that at most one refreshes the tag at a time.
        countDownTimer?.cancel()
        val countDownInterval = TimeUnit.MINUTES.toMillis(1)
        countDownTimer =
            UnitsCountDownTimer(remainingMilliSeconds, this, countDownInterval)
        countDownTimer?.start()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Allows showing after the host's state is saved, but then the transaction can be lost if
        // the state is restored.
        ft.commitAllowingStateLoss()
    }


}
