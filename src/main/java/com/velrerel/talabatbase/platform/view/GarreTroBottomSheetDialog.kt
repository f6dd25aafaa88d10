/*
 * Bottom sheet that shows an out-of-stock product next to a suggested replacement and offers three
 * actions: close, browse similar products, or add the replacement. Both products arrive as
 * parcelables in the fragment arguments. They are read in onCreate and rendered in onViewCreated,
 * where the replacement's packing unit is picked first and then drives its name, price, unit and
 * old-price views. Each button handler dismisses the sheet, and opening and closing also log
 * analytics events carrying the product id.
 */
package com.velrerel.talabatbase.platform.view

import app.analytics.AnalyticsDispatcher
import tracking.AnalyticsProviders
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.basemodule.databinding.LayoutGarreTroDialogBinding
import com.velrerel.talabatbase.core.models.Product
import app.prefs.AppPreferences
import resources.R
import app.util.FormatUtils
import app.util.ImageLoader

/**
 * The listener receives the replacement after its quantity is raised; the default does nothing, so
 * a sheet built without one only dismisses on add.
 */
class GarreTroBottomSheetDialog(private val listener: (Product) -> Unit = { }) : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutGarreTroDialogBinding
    private var product: Product? = null
    private var replacementProduct: Product? = null

    // Builds a new dispatcher on every call and adds a fixed app version to the caller's bundle
    // before logging, so the passed bundle is changed in place.
    fun trackEvent(eventName: String, bundle: Bundle) {
        val eventsLogger = AnalyticsDispatcher(AnalyticsProviders.defaultProviders())
        bundle.putString("app_version", "5.4.3")
        eventsLogger.logEvent2(eventName, bundle)
    }

    private fun onCloseClicked(view: View) {
        val bundle = Bundle().apply {
            // With a null product, the string template writes the text "null" as the id.
            putString("product_id", "${product?.id}")
        }
        trackEvent("close_stock_out_recommendation", bundle)
        dismiss()
    }

    private fun onSimilarProductsClicked(view: View) {
        // Dismisses first, then navigates through a deep-link URI that holds the product id.
        dismiss()
        val uri = Uri.parse("myApp://similarProductsFragment/${product?.id}")
        findNavController().navigate(uri)
    }

    private fun onReplaceClicked(view: View) {
        // Increments the replacement's own quantity, so the listener gets that same changed
        // object; with no replacement nothing is sent and the sheet still closes.
        replacementProduct?.apply {
            quantity++
            listener(this)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // The null check keeps requireArguments from throwing when the sheet has no arguments;
        // both products then stay null.
        arguments?.apply {
            product = requireArguments().getParcelable(PRODUCT)
            replacementProduct = requireArguments().getParcelable(PRODUCT_REPLACEMENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_product_replacement_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = Bundle().apply { putString("product_id", product!!.id.toString()) }
        // Logs the open event each time the view is created, before any view is filled.
        trackEvent("open_stock_out_recommendation", bundle)
        product?.image?.let {
            ImageLoader.loadImage(it, binding.productImageImv)
        }
        replacementProduct?.apply {

            // No unit chosen yet: use the default unit, or the first one if it isn't listed
            if(selectedPackingUnitPosition == -1){
                // Example: with units [A, B, C] and a default unit id matching C, indexOfFirst
                // yields 2; with no match or null packingUnits it yields -1 and the next check
                // falls back to 0. The choice is stored on the product, so a later open reuses it.
                selectedPackingUnitPosition =  packingUnits?.indexOfFirst { packingUnit ->
                    packingUnit.id == this.defaultUnit?.id
                } ?: -1

                if (selectedPackingUnitPosition == -1) {
                    selectedPackingUnitPosition = 0
                }
            }
            // Every unit lookup below uses this position; null packingUnits give null text parts
            // and a price of 0.0.
            val position = selectedPackingUnitPosition

            // The format receives four values: name, a comma separator, and the unit's name and
            // description.
            binding.replacementProductLayout.nameTv.text = String.format(
                getString(R.string.replacement_product_format),
                name,
                ",", packingUnits?.get(position)?.name, packingUnits?.get(position)?.description
            )
            binding.replacementProductLayout.priceTv.text =
                FormatUtils.formatPrice(packingUnits?.get(position)?.itemPrice ?: 0.0)
            // The currency is read from preferences each time the view is created.
            binding.replacementProductLayout.currencyTv.text =
                AppPreferences(requireContext()).getCurrency()
            binding.replacementProductLayout.unitTv.text =
                "${getString(R.string.unit_label)}${packingUnits?.get(position)?.name}"
            image?.let {
                ImageLoader.loadImage(
                    it,
                    binding.replacementProductLayout.imageImv
                )
            }

            binding.replacementProductLayout.oldPriceTv.apply {
                // The OR adds strike-through while keeping any flags the view already has.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = FormatUtils.formatPrice(packingUnits?.get(position)?.itemOldPrice ?: 0.0)
                // Text is set to a formatted 0.0 when there is no old price, but the view is then
                // hidden, so only a real old price is ever shown.
                visibility = if (packingUnits?.get(position)?.itemOldPrice == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        binding.closeImv.setOnClickListener(::onCloseClicked)
        binding.similarProductsBtn.setOnClickListener(::onSimilarProductsClicked)
        binding.addReplacementBtn.setOnClickListener(::onReplaceClicked)
    }

    companion object {
        /**
         * Callers must use these keys when they put the two products into the arguments bundle.
         */
        private const val PRODUCT = "product"
        private const val PRODUCT_REPLACEMENT = "product_replacement"
    }
}
