/*
 * Compound view that shows a challenge either as one image or as a pair of images, plus an
 * optional title text. It inflates its binding in the constructor and sizes the single image from
 * two integer XML attributes. Each image setter shows one of the two layouts and hides the other,
 * so the last setter called decides which one is visible.
 */
package com.velrerel.loyalty.platform.view.customChallengeImage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ids.AttrIds
import com.velrerel.loyalty.databinding.CustomChallengeImageBinding
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible

class CustomChallengeImage(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var mViewDataBinding: CustomChallengeImageBinding

    init {
        applySizeAttributes(context, attrs)
    }

    private fun applySizeAttributes(context: Context, attrs: AttributeSet) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        mViewDataBinding = CustomChallengeImageBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, AttrIds.styleableAttrs, 0, 0)

        // Both sizes default to 52 dp. At density 2.625, 52 * 2.625 + 0.5 = 137, so a size left at
        // its default becomes 137 px.
        val checkImageSize = typedArray.getInteger(AttrIds.placeholderId, 52)
        val flagImageSize = typedArray.getInteger(AttrIds.flagValue, 52)
        // The array is recycled only after both values are read.
        typedArray.recycle()

        val density = context.resources.displayMetrics.density

        // sizes are given in dp; convert to rounded pixels
        mViewDataBinding.generalChallengeImg.layoutParams.width = (checkImageSize * density + 0.5f).toInt()
        mViewDataBinding.generalChallengeImg.layoutParams.height = (flagImageSize * density + 0.5f).toInt()
    }

    fun setChallengeImages(challengeImgOne: String?, challengeImgTwo: String?) {
        mViewDataBinding.generalChallengeLayout.setGone()
        mViewDataBinding.doubleChallengeLayout.setVisible()

        // Null URLs become empty strings before reaching ImageLoader, and -1 is passed through as
        // its third argument in every call here.
        ImageLoader.loadImageWithPlaceholder(
            challengeImgOne ?: "",
            mViewDataBinding.firstChallengeImg,
            -1,
        )

        ImageLoader.loadImageWithPlaceholder(
            challengeImgTwo ?: "",
            mViewDataBinding.secondChallengeImg,
            -1,
        )
    }

    fun setSingleImageResource(challengeImgId: Int) {
        mViewDataBinding.generalChallengeLayout.setVisible()
        mViewDataBinding.doubleChallengeLayout.setGone()

        mViewDataBinding.generalChallengeImg.setImageResource(challengeImgId)
    }

    fun setSingleImage(challengeImg: String?) {
        mViewDataBinding.generalChallengeLayout.setVisible()
        mViewDataBinding.doubleChallengeLayout.setGone()

        ImageLoader.loadImageWithPlaceholder(
            challengeImg ?: "",
            mViewDataBinding.generalChallengeImg,
            -1,
        )
    }

    fun setMultiplyAmount(multiplyAmount: String) {
        // Nothing in this class hides titleText again once it is shown.
        mViewDataBinding.titleText.setVisible()

        mViewDataBinding.titleText.text = multiplyAmount
    }
}
