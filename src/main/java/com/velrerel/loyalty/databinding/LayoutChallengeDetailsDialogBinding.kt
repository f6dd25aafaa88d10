/*
 * Holds the challenge details sheet's views, found by id once at construction and filled by the
 * dialog code. The binding itself binds no data.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.velrerel.loyalty.R
import com.velrerel.loyalty.platform.view.customChallengeImage.CustomChallengeImage

/** Binding of layout_challenge_details_dialog: one challenge's points, end date and description. */
class LayoutChallengeDetailsDialogBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    /**
     * Close and confirm are kept as plain View, so any view type works at those ids.
     */
    val closeBtn: View = root.findViewById(R.id.closeBtn)
    val imgChallenge: CustomChallengeImage = root.findViewById(R.id.imgChallenge)
    val multiplyAmountTv: TextView = root.findViewById(R.id.multiplyAmountTv)
    val pointsUnitTv: TextView = root.findViewById(R.id.pointsUnitTv)
    val descriptionTv: TextView = root.findViewById(R.id.descriptionTv)
    val activeToTv: TextView = root.findViewById(R.id.activeToTv)
    val confirmBtn: View = root.findViewById(R.id.confirmBtn)
}
