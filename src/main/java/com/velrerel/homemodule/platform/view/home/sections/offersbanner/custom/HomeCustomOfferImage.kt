/*
 * Shows an offer's artwork in one of four frame groups: a badge frame, or a single, double or
 * triple image frame picked by how many image URLs arrive. showOffer hides every group, then
 * routes by list size through the private show*ImageOffer helpers into bindOfferImages.
 * bindOfferImages chooses the group by offer type and image count, and loads the URLs with
 * ImageLoader. setBorderColor works apart from that path and strokes the image frames of all three
 * layouts, so it can be called before or after showOffer.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings3.DiscountType
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.homemodule.databinding.HomeCustomOfferImageBinding
import res.AppDrawableRes

class HomeCustomOfferImage(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's root is added as this view's child
     * and every bound frame lives inside it.
     */
    private val binding = HomeCustomOfferImageBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Strokes the two image frames of the double layout; a background that is not a
     * GradientDrawable is left as it is.
     */
    private fun setDoubleOfferBorder(@ColorInt borderCircleColor: Int) {
        val drawableOne = binding.offerFrameOne.background
        if (drawableOne is GradientDrawable) {
            // mutate() gives this view its own drawable state, so the stroke does not spread to
            // other views that share the same background resource.
            drawableOne.mutate()
            // The stroke width is in pixels, so the line stays one physical pixel thick at any
            // screen density.
            drawableOne.setStroke(1, borderCircleColor)
        }

        val drawableTwo = binding.offerFrameThree.background
        if (drawableTwo is GradientDrawable) {
            drawableTwo.mutate()
            drawableTwo.setStroke(1, borderCircleColor)
        }
    }

    /**
     * Strokes the one frame used when exactly one image is shown.
     */
    private fun setSingleOfferBorder(@ColorInt borderCircleColor: Int) {
        val drawableOne = binding.offerFrameFive.background
        if (drawableOne is GradientDrawable) {
            drawableOne.mutate()
            drawableOne.setStroke(1, borderCircleColor)
        }
    }

    /**
     * Strokes the three frames of the triple layout (six, eight and nine) in the same way as the
     * other border helpers.
     */
    private fun setTripleOfferBorder(@ColorInt borderCircleColor: Int) {

        val drawableOne = binding.offerFrameSix.background
        if (drawableOne is GradientDrawable) {
            drawableOne.mutate()
            drawableOne.setStroke(1, borderCircleColor)
        }

        val drawableTwo = binding.offerFrameEight.background
        if (drawableTwo is GradientDrawable) {
            drawableTwo.mutate()
            drawableTwo.setStroke(1, borderCircleColor)
        }

        val drawableThree = binding.offerFrameNine.background
        if (drawableThree is GradientDrawable) {
        drawableThree.mutate()
            drawableThree.setStroke(1, borderCircleColor)
        }

    }


    /**
     * Each show* helper hides the other three groups and reveals its own, so only its group is
     * visible afterwards; here both URLs load into the two image views of offerFrameTwo.
     */
    private fun showDoubleOfferImages(offerImg: String, offerImgTwo: String) {
        setGone(binding.offerFrameFour)
        setGone(binding.offerFrameFive)
        setVisible(binding.offerFrameTwo)
        setGone(binding.offerFrameSeven)
        ImageLoader.loadImage(offerImg, binding.offerImageOne)
        ImageLoader.loadImage(offerImgTwo, binding.offerImageTwo)
    }

    /**
     * The single URL goes into offerImageThree inside offerFrameFive.
     */
    private fun showSingleOfferImage(offerImg: String) {
        setGone(binding.offerFrameFour)
        setVisible(binding.offerFrameFive)
        setGone(binding.offerFrameTwo)
        setGone(binding.offerFrameSeven)
        ImageLoader.loadImage(offerImg, binding.offerImageThree)
    }

    /**
     * The three URLs load in order into offerImageFour, offerImageFive and offerImageSix inside
     * offerFrameSeven.
     */
    private fun showTripleOfferImages(offerImg: String, offerImgTwo: String, offerImgThree: String) {
        setGone(binding.offerFrameFour)
        setGone(binding.offerFrameFive)
        setGone(binding.offerFrameTwo)
        setVisible(binding.offerFrameSeven)
        ImageLoader.loadImage(offerImg, binding.offerImageFour)
        ImageLoader.loadImage(offerImgTwo, binding.offerImageFive)
        ImageLoader.loadImage(offerImgThree, binding.offerImageSix)
    }

    // An image count outside 1..3 shows the offer type's badge instead of images
    private fun bindOfferImages(offerType: Int, imagesSize: Int, offerImg: String = "", offerImgTwo: String = "", offerImgThree: String = "") {
        // PRODUCTS, BRAND and CATEGORY branch on imagesSize and differ only in which badge
        // drawable their fallback shows; for example, BRAND with imagesSize 4 shows offerFrameFour
        // with brandOffer.
        when (offerType) {
            DiscountType.PRODUCTS.value -> {
                when (imagesSize) {
                    1 -> showSingleOfferImage(
                            offerImg)
                    2 -> showDoubleOfferImages(
                            offerImg,
                            offerImgTwo)
                    3 -> showTripleOfferImages(
                            offerImg,
                            offerImgTwo,
                            offerImgThree)
                    else -> {
                        setVisible(binding.offerFrameFour)
                        setGone(binding.offerFrameFive)
                        setGone(binding.offerFrameTwo)
                        setGone(binding.offerFrameSeven)
                        binding.offerBadge.setImageResource(AppDrawableRes.productsOffer)
                    }
                }
            }
            DiscountType.BRAND.value -> {
                when (imagesSize) {
                    1 -> showSingleOfferImage(
                            offerImg)
                    2 -> showDoubleOfferImages(
                            offerImg,
                            offerImgTwo)
                    3 -> showTripleOfferImages(
                            offerImg,
                            offerImgTwo,
                            offerImgThree)
                    else -> {
                        setVisible(binding.offerFrameFour)
                        setGone(binding.offerFrameFive)
                        setGone(binding.offerFrameTwo)
                        setGone(binding.offerFrameSeven)
                        binding.offerBadge.setImageResource(AppDrawableRes.brandOffer)
                    }
                }
            }
            DiscountType.CATEGORY.value -> {
                when (imagesSize) {
                    1 -> showSingleOfferImage(
                            offerImg)
                    2 -> showDoubleOfferImages(
                            offerImg,
                            offerImgTwo)
                    3 -> showTripleOfferImages(
                            offerImg,
                            offerImgTwo,
                            offerImgThree)
                    else -> {
                        setVisible(binding.offerFrameFour)
                        setGone(binding.offerFrameFive)
                        setGone(binding.offerFrameTwo)
                        setGone(binding.offerFrameSeven)
                        binding.offerBadge.setImageResource(AppDrawableRes.categoryOffer)
                    }
                }
            }
            // GENERAL and BUNDLE ignore imagesSize and any URLs, so a GENERAL offer that comes
            // with two images still shows only the generalOffer badge.
            DiscountType.GENERAL.value -> {
                setVisible(binding.offerFrameFour)
                setGone(binding.offerFrameFive)
                setGone(binding.offerFrameTwo)
                setGone(binding.offerFrameSeven)
                binding.offerBadge.setImageResource(AppDrawableRes.generalOffer)
            }
            DiscountType.BUNDLE.value -> {
                setVisible(binding.offerFrameFour)
                setGone(binding.offerFrameFive)
                setGone(binding.offerFrameTwo)
                setGone(binding.offerFrameSeven)
                binding.offerBadge.setImageResource(AppDrawableRes.bundleOffer)
            }
            else -> {
                // An unrecognised offer type leaves all four groups hidden, so none of the offer
                // frames is shown.
                setGone(binding.offerFrameFour)
                setGone(binding.offerFrameFive)
                setGone(binding.offerFrameTwo)
                setGone(binding.offerFrameSeven)
            }
        }
    }
    /**
     * Applies one color to every image frame of all three layouts, whichever layout is visible
     * now, so a later switch to another layout keeps the color.
     */
    fun setBorderColor(@ColorInt borderCircleColor: Int) {
        setSingleOfferBorder(borderCircleColor)
        setDoubleOfferBorder(borderCircleColor)
        setTripleOfferBorder(borderCircleColor)
    }

    /**
     * Count 4 lies outside 1..3, but GENERAL shows its badge whatever the count;
     * refreshDrawableState follows each bind.
     */
    fun showGeneralOffer() {
        bindOfferImages(DiscountType.GENERAL.value, 4)
        refreshDrawableState()
    }

    /**
     * Passes 4 so that the image-based types fall into their badge branch; GENERAL and BUNDLE show
     * their badge anyway, and unknown types hide every group.
     */
    fun showOfferWithoutImages(offerType: Int) {
        bindOfferImages(offerType, 4)
        refreshDrawableState()

    }
    /**
     * The three private helpers forward their URLs with the matching count, so bindOfferImages
     * reaches the right layout for image-based types.
     */
    private fun showOneImageOffer(offerType: Int, offerImg: String) {
        bindOfferImages(offerType,1, offerImg)
        refreshDrawableState()

    }

    private fun showTwoImageOffer(offerType: Int, offerImg: String, offerImgTwo: String) {
        bindOfferImages(offerType,2, offerImg, offerImgTwo)
        refreshDrawableState()
    }

    private fun showThreeImageOffer(offerType: Int, offerImg: String, offerImgTwo: String, offerImgThree: String) {
        bindOfferImages(offerType,3, offerImg, offerImgTwo, offerImgThree)
        refreshDrawableState()
    }

    /**
     * Only lists of one to three URLs are shown as images; an empty list, or one with more than
     * three entries, is treated as having no images and shows the type's badge.
     */
    fun showOffer(offerType: Int,offerImages: List<String>) {
        // Hides every group first, and bindOfferImages then reveals at most one, so the previous
        // offer's layout does not stay visible.
        setGone(binding.offerFrameFour)
        setGone(binding.offerFrameFive)
        setGone(binding.offerFrameTwo)
        setGone(binding.offerFrameSeven)
        // Example: two URLs with CATEGORY show offerFrameTwo loading both, while the same two with
        // BUNDLE show the bundleOffer badge instead.
        when(offerImages.size) {
            1->{
                showOneImageOffer(offerType,offerImages[0])
            }

            2->{
                showTwoImageOffer(offerType,offerImages[0],offerImages[1])
            }

            3->{
                showThreeImageOffer(offerType,offerImages[0],offerImages[1],offerImages[2])
            }
            else->{
                showOfferWithoutImages(offerType)
            }
        }
    }

}
