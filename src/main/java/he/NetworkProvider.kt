/*
 * Republishes the CustomOfferImage styleable array and its attribute indices as JVM fields, so
 * Java callers reach them as plain static fields.
 */
package he

import com.velrerel.offermodule.R

/**
 * The attributes CustomOfferImage reads from its layout tag.
 */
object NetworkProvider {
    /**
     * This array is what obtainStyledAttributes takes; the index fields below pick values out of
     * the TypedArray it returns.
     */
    @JvmField val CUSTOM_OFFER_IMAGE: IntArray = R.styleable.CustomOfferImage
    @JvmField val OFFER_IMAGE = R.styleable.CustomOfferImage_offerImage
    @JvmField val OFFER_IMAGE_TWO = R.styleable.CustomOfferImage_offerImageTwo
    @JvmField val OFFER_IMAGE_THREE = R.styleable.CustomOfferImage_offerImageThree
    @JvmField val OFFER_TYPE = R.styleable.CustomOfferImage_offerType
    @JvmField val IMAGE_COUNT = R.styleable.CustomOfferImage_imageCount
}
