/*
 * Shows one product from the fragment arguments in a full-screen dialog, with its name, image and
 * unit price, and an add button that turns into a plus/minus quantity stepper. When the view is
 * created, the selected packing unit is resolved and clamped, a stored copy of the product is
 * looked up to restore its quantity and unit, and the click handlers are wired. Every handler
 * changes the same Product instance in place and reports it through the constructor callbacks with
 * the source "cbs". Quantities of ten or more are entered in a quantity bottom sheet. Products
 * with several packing units go through a units bottom sheet, and a change reported there starts a
 * fresh lookup.
 */
package com.velrerel.homemodule.platform.view.homecategories

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.LayoutBraleBexDialogBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.BaseProductDialogFragment
import com.velrerel.talabatbase.platform.baseproduct.UnitsBottomSheetDialog
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import app.util.FontSpan
import app.util.ImageLoader
import app.util.ToastUtil
import app.util.gone
import app.util.visible

/**
 * The host receives the changed product, whether the change was an addition, and a source tag;
 * isProductOutOfStock is called with false whenever a stock limit is hit.
 */
class BraleBexDialog(
    val onProductQuantityChanged: (item: Product, isAdded: Boolean, source:String) -> (Unit),
    val isProductOutOfStock: (item: Product, isAdmin: Boolean) -> (Unit)
) : BaseProductDialogFragment<LayoutBraleBexDialogBinding>() {
    /**
     * Holds the product being shown; the click handlers below capture this same instance as it and
     * change its quantity and selectedPackingUnitPosition directly.
     */
    private var braleBex: Product? = null

    /**
     * The framework recreates fragments through this no-argument constructor, so after recreation
     * both callbacks are no-ops: quantity changes and stock limits are reported to nothing.
     */
    constructor():this({ _, _, _ -> }, { _, _ -> })

    override fun getLayoutId() = R.layout.layout_recommended_sku_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
        if (arguments != null) {
            // Without a "recommended_sku" argument braleBex stays null and onViewCreated
            // binds nothing.
            braleBex = requireArguments().getParcelable("recommended_sku")
        }
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires packingUnits to be non-null and to hold at least one unit, because the code
        // below dereferences it with !! and indexes it.
        braleBex?.let {
            // The lookup is started before the unit position is defaulted, so when its callback
            // fires it can overwrite the position and quantity set here.
            loadProductFromFirestore(it)
            // -1 means no unit is chosen yet, so the default unit is picked by id; with unit ids
            // [7, 9] and a default id of 9 the position becomes 1, and an unknown default falls
            // back to 0.
            when (it.selectedPackingUnitPosition) {
                -1 -> {
                    it.selectedPackingUnitPosition =
                        it.packingUnits?.indexOfFirst { u -> u.id == braleBex?.defaultUnit?.id
                        }!!
                    if (it.selectedPackingUnitPosition == -1) {
                        it.selectedPackingUnitPosition = 0
                    }
                }
            }
            when {
                (it.selectedPackingUnitPosition >= it.packingUnits!!.size
                        || it.selectedPackingUnitPosition < 0) -> {
                    // Clamps a stale position, for example position 3 when only 2 units exist,
                    // back to the first unit.
                    it.selectedPackingUnitPosition = 0
                }
            }
            binding.productNameTextView.text = braleBex?.name
            updatePriceAndUnit(it)
            val image: String = it.image!!
            ImageLoader.loadImage(image, binding.productImageView)
            // Adding is only possible when the selected unit has a price.
            binding.addButton.isEnabled =it.packingUnits!![it.selectedPackingUnitPosition].itemPrice != null
            binding.closeButton.setOnClickListener {
                dismiss()
            }

            binding.addButton.setOnClickListener { _ ->
                when {
                    (it.packingUnits!!.size == 1) -> {
                        if (it.quantity < it.packingUnits!![it.selectedPackingUnitPosition].maximumAvailableQuantity) {
                            it.quantity = 1
                            binding.quantityTextView.text = it.quantity.toString()
                            binding.addButton.visibility = View.INVISIBLE
                            it.quantity = it.quantity
                            binding.addToCartLayout.visible()
                            onProductQuantityChanged.invoke(it, true, "cbs")
                        } else {
                            ToastUtil.showShort(context, getString(R.string.you_reached_high_quantity))
                        }
                    }
                    hasAvailableStock(it) -> {
                        showUnitsDialog(it)
                    }
                    else -> {
                        ToastUtil.showShort(context, getString(R.string.you_reached_high_quantity))
                    }
                }
            }

            // Disabling the button blocks repeated taps. Every branch turns it back on, except the
            // sheet branch, where onDialogViewDestroyed re-enables it once the sheet closes.
            binding.plusButton.setOnClickListener { _ ->
                binding.plusButton.isEnabled = false
                when {
                    (it.quantity < it.packingUnits!![it.selectedPackingUnitPosition].maximumAvailableQuantity) -> {
                        when {
                            (it.quantity >= 10) -> {
                                showAddMoreQuantityDialog(it, requireContext())
                            }
                            else -> {
                                it.quantity += 1
                                binding.quantityTextView.text = it.quantity.toString()
                                onProductQuantityChanged.invoke(it, true, "cbs")
                                binding.plusButton.isEnabled = true
                            }
                        }
                    }
                    else -> {
                        binding.plusButton.isEnabled = true
                        ToastUtil.showShort(context, getString(R.string.you_reached_high_quantity))
                        isProductOutOfStock.invoke(it, false)
                    }
                }
            }

            // At quantity 1 or below the product is reset to 0 and the stepper is swapped back for
            // the add button; both branches report isAdded as false.
            binding.minusButton.setOnClickListener { _ ->
                when {
                    (it.quantity > 1) -> {
                        it.quantity -= 1
                        binding.quantityTextView.text = it.quantity.toString()
                    }
                    else -> {
                        binding.addButton.visibility = View.VISIBLE
                        binding.addToCartLayout.visibility = View.GONE
                        it.quantity = 0
                    }
                }
                onProductQuantityChanged.invoke(it, false, "cbs")
            }
        }

    }

    override fun initViewModel() {
        // The view model is scoped to this fragment and handed to the base class through
        // setViewModel.
        val factory = HomeCategoriesViewModelFactory(requireContext())
        val viewModel = ViewModelProviders.of(this, factory)
            .get(HomeCategoriesViewModel::class.java)
        setViewModel(viewModel)
    }

    private fun updatePriceAndUnit(it: Product) {
        // A missing or empty unit name leaves the unit label blank instead of showing only the
        // prefix.
        val unit = braleBex?.packingUnits?.get(it.selectedPackingUnitPosition)?.name
        binding.unitTextView.text = if (unit.isNullOrEmpty()) "" else getString(R.string.unit) + unit
        // Reads the position from braleBex, not from the argument, so the price check and
        // the price text below can use different units when the two differ.
        if (braleBex?.packingUnits!![braleBex?.selectedPackingUnitPosition!!].itemPrice == null) {
            binding.priceTextView.text = getString(R.string.not_avl)
            binding.priceTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.lite_gray))
            binding.unitTextView.gone()
        } else {

            // The price comes from the argument's selected unit, while the null check above uses
            // braleBex's selected unit.
            val price: Double? =
                braleBex?.packingUnits?.get(it.selectedPackingUnitPosition)?.itemPrice
            val priceText = "$price ${appPreferences.getCurrency()}"
            val spannableString =
                SpannableStringBuilder(priceText)
            val span = resources.getDimensionPixelSize(R.dimen.text_app_small)
            val font = ResourcesCompat.getFont(requireContext(), R.font.ibm_medium_font)
            // Both spans cover the last three characters of the text; for a price of 12.5 and a
            // three-character currency string, they style exactly the currency part.
            spannableString.setSpan(
                if (font != null) FontSpan(
                    "",
                    font
                ) else null,
                spannableString.length - 3,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(span),
                priceText.length - 3,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.priceTextView.text = spannableString
            binding.unitTextView.visible()
        }
    }

    private fun loadProductFromFirestore(mProduct: Product) {
        ProductsFirestoreHelper
            .checkProductExists(appPreferences.getLoginDetails()?.id, mProduct.id ?: 0, object :
                ProductsFirestoreHelper.GetProductExist {
                // Runs only when a stored product is found and the view still exists; it then
                // copies the stored unit and quantity into braleBex and shows the stepper instead
                // of the add button.
                override fun getProduct(it: Product?) {
                    if (it != null && view != null) {
                        val realProduct = it
                        braleBex?.selectedPackingUnitPosition =
                            realProduct.selectedPackingUnitPosition
                        updatePriceAndUnit(realProduct)
                        binding.quantityTextView.text = realProduct.quantity.toString()
                        binding.addButton.visibility = View.INVISIBLE
                        braleBex?.quantity = realProduct.quantity
                        binding.addToCartLayout.visible()
                    }
                }
            })
    }

    /**
     * Adds up the units' maximum quantities until the running sum turns positive. For maximums [0,
     * 0, 5] it stops at 5 and returns true; when every maximum is 0 it returns false.
     */
    private fun hasAvailableStock(product: Product): Boolean {
        var remaining = 0
        for (unit in product.packingUnits!!) {
            remaining += unit.maximumAvailableQuantity
            if (remaining > 0) break
        }
        return remaining != 0
    }


    private fun showAddMoreQuantityDialog(product: Product, context: Context) {
        val bottomSheetDialog = AddingMoreQuantityBottomSheetDialog(object :
            AddMoreQuantityListener {
            // This is the only place the plus button is re-enabled after it opened this sheet.
            override fun onDialogViewDestroyed() {
                binding.plusButton.isEnabled = true
            }

            override fun onProductQuantityChanged(
                newQuantity: Int,
                maxQuantity: Int,
                isAdded : Boolean,
                sourceName: String
            ) {
                when {
                    // A quantity above the unit's maximum is capped: with a maximum of 20, an
                    // entry of 25 stores 20, shows a toast and reports the product as out of
                    // stock.
                    newQuantity <= product.packingUnits!![product.selectedPackingUnitPosition].maximumAvailableQuantity -> {
                        product.quantity = newQuantity
                        binding.quantityTextView.text = product.quantity.toString()
                        onProductQuantityChanged.invoke(product, true,"cbs")
                    }
                    else -> {
                        ToastUtil.showShort(
                            this@BraleBexDialog.context,
                            getString(R.string.quantity_is_limited)
                        )
                        product.quantity =
                            product.packingUnits!![product.selectedPackingUnitPosition].maximumAvailableQuantity
                        binding.quantityTextView.text = product.quantity.toString()
                        onProductQuantityChanged.invoke(product, true,"cbs")
                        isProductOutOfStock.invoke(product, false)
                    }
                }
            }
        }, "cbs")

        val args = Bundle()
        // The sheet starts from the product's current quantity.
        args.putInt("product_quantity", product.quantity)
        bottomSheetDialog.arguments = args
        // The context must be an AppCompatActivity, or the cast throws; the sheet is shown on the
        // activity's fragment manager, not on this dialog's child manager.
        bottomSheetDialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            bottomSheetDialog.tag
        )
    }

    /**
     * Assigned in showUnitsDialog before the sheet is shown, so the listener can dismiss it.
     */
    private lateinit var unitsBottomSheetDialog: UnitsBottomSheetDialog

    private fun showUnitsDialog(
        product: Product
    ) {
        unitsBottomSheetDialog = UnitsBottomSheetDialog(
            listener = object : ProductPackingUnitsListener {
                override fun onProductQuantityChanged(
                    newQuantity: Int,
                    maxQuantity: Int,
                    isAdded : Boolean,
                    sourceName: String
                ) {
                    // The reported quantity is ignored; instead the stored product is looked up
                    // again so this dialog shows whatever unit and quantity the sheet saved.
                    loadProductFromFirestore(product)
                    unitsBottomSheetDialog.dismiss()
                }

            },
            sourceName = "sku_summary_page"
        )

        val args = Bundle()
        // Each entry is a copy of the product with a different unit selected, so the sheet can
        // list one row per unit.
        args.putParcelableArrayList("units_list", createPackingUnitProducts(product))
        unitsBottomSheetDialog.arguments = args
        unitsBottomSheetDialog.show(childFragmentManager, unitsBottomSheetDialog.tag)
    }

    /**
     * Creates one copy of [product] per packing unit, each with zero quantity
     * and that packing unit selected.
     */
    private fun createPackingUnitProducts(product: Product): ArrayList<Product> {
        val packingUnitProducts = arrayListOf<Product>()
        product.packingUnits!!.forEachIndexed { index, _ ->
            val packingUnitProduct = Product(product, Product.defaultViewType())
            packingUnitProduct.quantity = 0
            packingUnitProduct.selectedPackingUnitPosition = index
            packingUnitProducts.add(packingUnitProduct)
        }
        return packingUnitProducts
    }

    companion object
}
