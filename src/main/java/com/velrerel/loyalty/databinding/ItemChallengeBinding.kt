/*
 * Holds the views of one challenge row, found by id once when the binding is built.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.velrerel.loyalty.R
import com.velrerel.loyalty.platform.view.customChallengeImage.CustomChallengeImage

/** Binding of item_challenge: one challenge row. */
class ItemChallengeBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    /**
     * This is typed as the module's CustomChallengeImage, so the layout must use that view at
     * imgChallenge or construction fails.
     */
    val imgChallenge: CustomChallengeImage = root.findViewById(R.id.imgChallenge)
    val loyaltyDescTv: TextView = root.findViewById(R.id.loyaltyDescTv)
    val pointsTv: TextView = root.findViewById(R.id.pointsTv)
    val multiplyAmountTv: TextView = root.findViewById(R.id.multiplyAmountTv)
}
