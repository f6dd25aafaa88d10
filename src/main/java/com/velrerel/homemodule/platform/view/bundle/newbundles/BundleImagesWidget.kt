/*
 * Custom ConstraintLayout that shows up to three bundle products, each as a quantity, a packing
 * unit name and an image, in one of three prebuilt sub-layouts. The binding is inflated and
 * attached to this view during construction, so it is ready before setupView runs. setupView picks
 * a sub-layout by list size and calls the matching bind method. That method shows its own
 * sub-layout, hides the other two and fills its fields, loading images through ImageLoader.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.velrerel.homemodule.databinding.LayoutBundleImagesWidgetBinding
import com.velrerel.talabatbase.core.models.bundle.BundleProduct
import com.velrerel.utility.makeGone
import com.velrerel.utility.show

import utils.ImageLoader

class BundleImagesWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init by inflateBinding; every bind method reads it, so it is always set
     * before setupView can run.
     */
    private lateinit var binding: LayoutBundleImagesWidgetBinding

    init {
        inflateBinding(context, attrs)
    }

    private fun bindDoubleImages(
        firstItem: BundleProduct,
        secondItem: BundleProduct
    ) {
        // The other two layouts are hidden on each call because setupView may run again on the
        // same widget with a different count; without this, a layout from the earlier call would
        // stay visible.
        binding.singleImageLayout.makeGone()
        binding.doubleImageLayout.show()
        binding.tripleImageLayout.makeGone()

        with(binding) {
            doubleFirstQuantityText.text = firstItem.quantity.toString()
            doubleFirstNameText.text = firstItem.packingUnitName
            ImageLoader.loadImage(firstItem.image, doubleFirstImageView)

            doubleSecondQuantityText.text = secondItem.quantity.toString()
            doubleSecondNameText.text = secondItem.packingUnitName
            ImageLoader.loadImage(secondItem.image, doubleSecondImageView)
        }
    }

    /**
     * Used only for a list of exactly one product; afterwards only the single layout is visible.
     */
    private fun bindSingleImage(bundleProduct: BundleProduct) {
        binding.singleImageLayout.show()
        binding.doubleImageLayout.makeGone()
        binding.tripleImageLayout.makeGone()

        with(binding) {
            singleQuantityText.text = bundleProduct.quantity.toString()
            singleNameText.text = bundleProduct.packingUnitName
            ImageLoader.loadImage(bundleProduct.image, singleImageView)
        }
    }

    /**
     * Handles every count except one and two, filling the three rows in list order.
     */
    private fun bindTripleImages(
            firstItem: BundleProduct,
            secondItem: BundleProduct,
            thirdItem: BundleProduct
        ) {
            binding.singleImageLayout.makeGone()
            binding.doubleImageLayout.makeGone()
            binding.tripleImageLayout.show()

            with(binding) {
                tripleFirstQuantityText.text = firstItem.quantity.toString()
                tripleFirstNameText.text = firstItem.packingUnitName
                ImageLoader.loadImage(firstItem.image, tripleFirstImageView)

                tripleSecondQuantityText.text = secondItem.quantity.toString()
                tripleSecondNameText.text = secondItem.packingUnitName
                ImageLoader.loadImage(secondItem.image, tripleSecondImageView)

                tripleThirdQuantityText.text = thirdItem.quantity.toString()
                tripleThirdNameText.text = thirdItem.packingUnitName
                ImageLoader.loadImage(thirdItem.image, tripleThirdImageView)
            }
        }


    private fun inflateBinding(
        context: Context,
        attributes: AttributeSet
    ) {
        val layoutInflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated root is added as a child of this widget and no
        // addView call is needed.
        binding = LayoutBundleImagesWidgetBinding.inflate(
            layoutInflater,
            this,
            true
        )

    }

    /**
     * The list size chooses the layout. With four or more products only the first three are shown,
     * and because the triple branch reads indexes 0 to 2 it needs at least three entries.
     */
    fun setupView(bundleProducts: List<BundleProduct>) {
        // Any count other than one or two uses the triple layout
        when (bundleProducts.size) {
            1 ->
                bindSingleImage(
                    bundleProduct = bundleProducts[0]
                )
            2 -> bindDoubleImages(
                firstItem = bundleProducts[0],
                secondItem = bundleProducts[1]
            )
            else -> bindTripleImages(
                firstItem = bundleProducts[0],
                secondItem = bundleProducts[1],
                thirdItem = bundleProducts[2]
            )
        }

        // Runs after the visibility changes, whichever layout was chosen.
        refreshDrawableState()
    }
}
