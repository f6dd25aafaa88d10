/*
 * Shows offer artwork in one of four sub-layouts, only one of them visible at a time: a general
 * icon, or one, two or three loaded images. Construction inflates the binding, reads the styled
 * XML attributes for offer type, image count and up to three image strings, and passes them to
 * applyOfferLayout. Every offer setter also goes through applyOfferLayout, which checks the offer
 * type first and the image count second. PRODUCTS, BRAND and CATEGORY use the count, GENERAL and
 * BUNDLE always show the icon, and any other type hides all four layouts.
 */
package com.velrerel.offermodule.platform.view.custom.customofferimage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.velrerel.offermodule.databinding.CustomOfferImageBinding
import app.settings3.DiscountType
import he.NetworkProvider
import he.OfferImageColors
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible

class CustomOfferImage(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned only inside readAttributes, which runs from init, so the public setters find it
     * already inflated.
     */
    private lateinit var mViewDataBinding: CustomOfferImageBinding

    init {
        // readAttributes inflates the binding before it applies the XML attributes, so this call
        // must come before any use of mViewDataBinding.
        readAttributes(context, attrs)
    }

    /**
     * Each show method hides the other three layouts, so switching from one image count to another
     * never leaves two layouts visible.
     */
    private fun showDoubleOffer(offerImg: String?, offerImgTwo: String?) {
        mViewDataBinding.generalOfferLayout.setGone()
        mViewDataBinding.singleOfferLayout.setGone()
        mViewDataBinding.doubleOfferLayout.setVisible()
        mViewDataBinding.tripleOfferLayout.setGone()
        // A null image string is passed to ImageLoader as an empty string, so the loader never
        // receives null.
        ImageLoader.loadImage(offerImg ?: "", mViewDataBinding.doubleOfferFirstImg)
        ImageLoader.loadImage(offerImgTwo ?: "", mViewDataBinding.doubleOfferSecondImg)
    }

    private fun showSingleOffer(offerImg: String?) {
        mViewDataBinding.generalOfferLayout.setGone()
        mViewDataBinding.singleOfferLayout.setVisible()
        mViewDataBinding.doubleOfferLayout.setGone()
        mViewDataBinding.tripleOfferLayout.setGone()
        ImageLoader.loadImage(offerImg ?: "", mViewDataBinding.singleOfferImg)
    }

    private fun showTripleOffer(
        offerImg: String?,
        offerImgTwo: String?,
        offerImgThree: String?
    ) {
        mViewDataBinding.generalOfferLayout.setGone()
        mViewDataBinding.singleOfferLayout.setGone()
        mViewDataBinding.doubleOfferLayout.setGone()
        mViewDataBinding.tripleOfferLayout.setVisible()
        ImageLoader.loadImage(offerImg ?: "", mViewDataBinding.tripleOfferFirstImg)
        ImageLoader.loadImage(offerImgTwo ?: "", mViewDataBinding.tripleOfferSecondImg)
        ImageLoader.loadImage(offerImgThree ?: "", mViewDataBinding.tripleOfferThirdImg)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated hierarchy to this view, so the binding's views become
        // children of this ConstraintLayout.
        mViewDataBinding = CustomOfferImageBinding.inflate(inflater, this, true)
        // defStyleAttr and defStyleRes are both 0, so values come only from the XML attributes and
        // the theme.
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                NetworkProvider.CUSTOM_OFFER_IMAGE, 0, 0
            )
        val offerImg = typedArray.getString(NetworkProvider.OFFER_IMAGE)
        val offerImgTwo = typedArray.getString(NetworkProvider.OFFER_IMAGE_TWO)
        val offerImgThree = typedArray.getString(NetworkProvider.OFFER_IMAGE_THREE)
        // A missing type or count reads as 0. For PRODUCTS, BRAND and CATEGORY, a count of 0 falls
        // into the icon branch.
        applyOfferLayout(
            offerType = typedArray.getInteger(NetworkProvider.OFFER_TYPE, 0),
            imageCount = typedArray.getInteger(NetworkProvider.IMAGE_COUNT, 0),
            offerImg = offerImg,
            offerImgTwo = offerImgTwo,
            offerImgThree = offerImgThree
        )
        // All values have already been copied into locals or arguments, so recycling here loses
        // nothing.
        typedArray.recycle()
    }

    /**
     * The image arguments default to empty strings, so callers pass only as many images as
     * imageCount uses.
     */
    private fun applyOfferLayout(
        offerType: Int,
        imageCount: Int,
        offerImg: String? = "",
        offerImgTwo: String? = "",
        offerImgThree: String? = ""
    ) {
        // Example: a BRAND code with imageCount 2 calls showDoubleOffer, while the same type with
        // imageCount 4 shows the icon using OfferImageColors.BRAND.
        if (offerType == DiscountType.PRODUCTS.code()) {
            when (imageCount) {
                1 -> showSingleOffer(offerImg)
                2 -> showDoubleOffer(offerImg, offerImgTwo)
                3 -> showTripleOffer(offerImg, offerImgTwo, offerImgThree)
                else -> {
                    mViewDataBinding.generalOfferLayout.setVisible()
                    mViewDataBinding.singleOfferLayout.setGone()
                    mViewDataBinding.doubleOfferLayout.setGone()
                    mViewDataBinding.tripleOfferLayout.setGone()
                    mViewDataBinding.iconImage.setImageResource(OfferImageColors.PRODUCTS)
                }
            }
        } else if (offerType == DiscountType.BRAND.code()) {
            when (imageCount) {
                1 -> showSingleOffer(offerImg)
                2 -> showDoubleOffer(offerImg, offerImgTwo)
                3 -> showTripleOffer(offerImg, offerImgTwo, offerImgThree)
                else -> {
                    mViewDataBinding.generalOfferLayout.setVisible()
                    mViewDataBinding.singleOfferLayout.setGone()
                    mViewDataBinding.doubleOfferLayout.setGone()
                    mViewDataBinding.tripleOfferLayout.setGone()
                    mViewDataBinding.iconImage.setImageResource(OfferImageColors.BRAND)
                }
            }
        } else if (offerType == DiscountType.CATEGORY.code()) {
            when (imageCount) {
                1 -> showSingleOffer(offerImg)
                2 -> showDoubleOffer(offerImg, offerImgTwo)
                3 -> showTripleOffer(offerImg, offerImgTwo, offerImgThree)
                else -> {
                    mViewDataBinding.generalOfferLayout.setVisible()
                    mViewDataBinding.singleOfferLayout.setGone()
                    mViewDataBinding.doubleOfferLayout.setGone()
                    mViewDataBinding.tripleOfferLayout.setGone()
                    mViewDataBinding.iconImage.setImageResource(OfferImageColors.CATEGORY)
                }
            }
        } else if (offerType == DiscountType.GENERAL.code()) {
            // GENERAL ignores imageCount and all image arguments.
            mViewDataBinding.generalOfferLayout.setVisible()
            mViewDataBinding.singleOfferLayout.setGone()
            mViewDataBinding.doubleOfferLayout.setGone()
            mViewDataBinding.tripleOfferLayout.setGone()
            mViewDataBinding.iconImage.setImageResource(OfferImageColors.GENERAL)
        } else if (offerType == DiscountType.BUNDLE.code()) {
            mViewDataBinding.generalOfferLayout.setVisible()
            mViewDataBinding.singleOfferLayout.setGone()
            mViewDataBinding.doubleOfferLayout.setGone()
            mViewDataBinding.tripleOfferLayout.setGone()
            mViewDataBinding.iconImage.setImageResource(OfferImageColors.BUNDLE)
        } else {
            // For an unrecognised type, all four layouts are hidden and iconImage keeps whatever
            // drawable it had before.
            mViewDataBinding.generalOfferLayout.setGone()
            mViewDataBinding.singleOfferLayout.setGone()
            mViewDataBinding.doubleOfferLayout.setGone()
            mViewDataBinding.tripleOfferLayout.setGone()
        }
    }

    // An image count outside 1..3 falls back to the offer type's default icon
    fun setGeneralOffer() {
        // For GENERAL, the count of 4 has no effect, because that branch never reads imageCount.
        applyOfferLayout(offerType = DiscountType.GENERAL.code(), imageCount = 4)
        // Called after the visibility changes, so drawable state is recomputed for the new layout.
        refreshDrawableState()
    }

    fun setOfferType(offerType: Int) {
        // A count of 4 forces the icon branch for PRODUCTS, BRAND and CATEGORY, whatever images
        // were shown before.
        applyOfferLayout(offerType = offerType, imageCount = 4)
        refreshDrawableState()
    }

    fun setSingleImageOffer(offerType: Int, offerImg: String?) {
        applyOfferLayout(offerType = offerType, imageCount = 1, offerImg = offerImg)
        refreshDrawableState()
    }

    fun setDoubleImageOffer(offerType: Int, offerImg: String?, offerImgTwo: String?) {
        applyOfferLayout(
            offerType = offerType,
            imageCount = 2,
            offerImg = offerImg,
            offerImgTwo = offerImgTwo
        )
        refreshDrawableState()
    }

    fun setTripleImageOffer(
        offerType: Int,
        offerImg: String?,
        offerImgTwo: String?,
        offerImgThree: String?
    ) {
        applyOfferLayout(
            offerType = offerType,
            imageCount = 3,
            offerImg = offerImg,
            offerImgTwo = offerImgTwo,
            offerImgThree = offerImgThree
        )
        refreshDrawableState()
    }

    fun setOfferImages(offerType: Int, offerImages: List<String?>) {
        // Every layout is hidden first; whichever setter runs next then makes its own layout
        // visible, or leaves all hidden for an unknown type.
        mViewDataBinding.generalOfferLayout.setGone()
        mViewDataBinding.singleOfferLayout.setGone()
        mViewDataBinding.doubleOfferLayout.setGone()
        mViewDataBinding.tripleOfferLayout.setGone()

        // Example: a list of two, where the second entry is null, shows the double layout and
        // gives the second image an empty string. An empty list, or one of four or more, goes to
        // setOfferType and ignores the images.
        when (offerImages.size) {
            1 -> setSingleImageOffer(offerType, offerImages[0])
            2 -> setDoubleImageOffer(offerType, offerImages[0], offerImages[1])
            3 -> setTripleImageOffer(offerType, offerImages[0], offerImages[1], offerImages[2])
            else -> setOfferType(offerType)
        }
    }

    /**
     * The list position chooses the target: 0 is the single layout, 1 the double and 2 the triple.
     * Entries past the third are skipped, and a shorter list leaves the later layouts' backgrounds
     * unchanged.
     */
    fun setCircleLayoutBackground(drawables: List<Int>) {
        for (index in drawables.indices) {
            val view: View? = when (index) {
                0 -> mViewDataBinding.singleOfferLayout
                1 -> mViewDataBinding.doubleOfferLayout
                2 -> mViewDataBinding.tripleOfferLayout
                else -> null
            }
            // Each entry must be a drawable resource id. The drawable is resolved with a null
            // theme, so theme attributes inside it are not applied.
            view?.background =
                ResourcesCompat.getDrawable(context.resources, drawables[index], null)
        }
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat before painting the root
     * layout.
     */
    fun setCustomBackground(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        mViewDataBinding.rootLayout.setBackgroundColor(color)
    }

    /**
     * Takes an already-resolved color int, not a resource id; passing an id here would paint that
     * number as a color.
     */
    fun setCustomBackgroundColor(color: Int) {
        mViewDataBinding.rootLayout.setBackgroundColor(color)
    }
}
