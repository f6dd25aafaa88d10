/*
 * Shows a bundle's products in one of four layouts picked by how many products the bundle has.
 * One, two or three products each get their own layout, where every product shows its quantity,
 * its unit name and its image. Any other count, including an empty list, falls back to a single
 * bundle image. Each show method makes its own layout visible and hides the other three. So after
 * each call exactly one layout is visible, and repeated calls switch between modes without
 * leftovers.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.homemodule.databinding.LayoutBundleImagesWidgetBinding
import com.velrerel.talabatbase.core.models.bundle.BundleProduct

/**
 * Can only be built through the two-argument constructor, so it is meant to be inflated from XML
 * with attributes.
 */
class BundleImagesWidget : ConstraintLayout {
    /**
     * Set by initBinding during construction, so it is ready before any public method can run.
     */
    private lateinit var binding: LayoutBundleImagesWidgetBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initBinding(context, attrs)
    }

    /**
     * The count picks the layout: a list of 2 fills the double layout, while lists of 0 or 4
     * ignore the products and load bundleImage instead. bundleImage is read only in that fallback
     * case.
     */
    fun setBundleProducts(bundleProducts: List<BundleProduct>, bundleImage: String) {
        when (bundleProducts.size) {
            1 -> {
                showSingleProduct(bundleProducts[0])
            }
            2 -> {
                showDoubleProducts(bundleProducts[0], bundleProducts[1])
            }
            3 -> {
                showTripleProducts(bundleProducts[0], bundleProducts[1], bundleProducts[2])
            }
            else -> {
                showBundleImage(bundleImage)
            }
        }
        // Runs after whichever branch was taken, once the visible layout has been switched.
        refreshDrawableState()
    }

    private fun showBundleImage(bundleImage: String) {
        binding.bundleImageLayout.setVisible()
        binding.singleImageLayout.setGone()
        binding.doubleImageLayout.setGone()
        binding.tripleImageLayout.setGone()
        ImageLoader.loadImage(
            bundleImage,
            binding.bundleImageView
        )
    }

    private fun showSingleProduct(singleProduct: BundleProduct) {
        binding.singleImageLayout.setVisible()
        binding.bundleImageLayout.setGone()
        binding.doubleImageLayout.setGone()
        binding.tripleImageLayout.setGone()
        // The quantity is shown as its plain number text, so a quantity of 2 appears as "2".
        binding.singleQuantityTextView.text = singleProduct.quantity.toString()
        binding.singleUnitTextView.text = singleProduct.packingUnitName
        ImageLoader.loadImage(
            singleProduct.image,
            binding.singleImageView
        )
    }

    /**
     * Same pattern as the single layout, with the first product filling the left-hand views and
     * the second the right-hand views of the double layout.
     */
    private fun showDoubleProducts(firstProduct: BundleProduct, secondProduct: BundleProduct) {
        binding.singleImageLayout.setGone()
        binding.doubleImageLayout.setVisible()
        binding.tripleImageLayout.setGone()
        binding.bundleImageLayout.setGone()

        binding.doubleFirstQuantityTextView.text = firstProduct.quantity.toString()
        binding.doubleFirstUnitTextView.text = firstProduct.packingUnitName
        ImageLoader.loadImage(
            firstProduct.image,
            binding.doubleFirstImageView
        )
        binding.doubleSecondQuantityTextView.text = secondProduct.quantity.toString()
        binding.doubleSecondUnitTextView.text = secondProduct.packingUnitName
        ImageLoader.loadImage(
            secondProduct.image,
            binding.doubleSecondImageView
        )
    }

    /**
     * Like the double layout, with one more set of quantity, unit and image views for the third
     * product.
     */
    private fun showTripleProducts(firstProduct: BundleProduct,
                                   secondProduct: BundleProduct,
                                   thirdProduct: BundleProduct
    ) {
        binding.singleImageLayout.setGone()
        binding.doubleImageLayout.setGone()
        binding.tripleImageLayout.setVisible()
        binding.bundleImageLayout.setGone()

        binding.tripleFirstQuantityTextView.text = firstProduct.quantity.toString()
        binding.tripleFirstUnitTextView.text = firstProduct.packingUnitName
        ImageLoader.loadImage(
            firstProduct.image,
            binding.tripleFirstImageView
        )
        binding.tripleSecondQuantityTextView.text = secondProduct.quantity.toString()
        binding.tripleSecondUnitTextView.text = secondProduct.packingUnitName
        ImageLoader.loadImage(
            secondProduct.image,
            binding.tripleSecondImageView
        )
        binding.tripleThirdQuantityTextView.text = thirdProduct.quantity.toString()
        binding.tripleThirdUnitTextView.text = thirdProduct.packingUnitName
        ImageLoader.loadImage(
                thirdProduct.image,
                binding.tripleThirdImageView
        )
    }

    private fun initBinding(
        context: Context,
        attrs: AttributeSet
    ) {
        // attachToParent is true, so the inflated views become children of this ConstraintLayout
        // and the binding's views live inside it.
        val inflater = LayoutInflater.from(context)
        binding = LayoutBundleImagesWidgetBinding
            .inflate(inflater, this, true)
    }
}
