/*
 * Holds the views of custom_challenge_image, each found by id when the binding is built, and
 * offers a static inflate that returns this binding for that layout.
 */
package com.velrerel.loyalty.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.velrerel.loyalty.R

/** Binding of custom_challenge_image: one image, or two side by side, and the multiplier text. */
class CustomChallengeImageBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    /**
     * Each property has a non-null type, so an id missing from the layout makes construction fail
     * instead of leaving a null.
     */
    val generalChallengeLayout: View = root.findViewById(R.id.generalChallengeLayout)
    val generalChallengeImg: ImageView = root.findViewById(R.id.generalChallengeImg)
    /**
     * The property is named titleText but is read from the id challengeTitleText.
     */
    val titleText: TextView = root.findViewById(R.id.challengeTitleText)
    val doubleChallengeLayout: View = root.findViewById(R.id.doubleChallengeLayout)
    val firstChallengeImg: ImageView = root.findViewById(R.id.firstChallengeImg)
    val secondChallengeImg: ImageView = root.findViewById(R.id.secondChallengeImg)

    companion object {
        // JvmStatic lets Java call CustomChallengeImageBinding.inflate directly, without going
        // through the companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomChallengeImageBinding =
            DataBindingUtil.inflate(inflater, R.layout.custom_challenge_image, parent, attachToParent)
    }
}
