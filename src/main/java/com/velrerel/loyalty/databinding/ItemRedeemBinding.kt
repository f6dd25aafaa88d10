/*
 * Holds the views of one reward card, each found by id in the row's root when the binding is
 * built.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.velrerel.loyalty.R

/** Binding of item_redeem: one reward card. */
class ItemRedeemBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val redeemCard: View = root.findViewById(R.id.redeemCard)
    val imgRedeem: ImageView = root.findViewById(R.id.imgRedeem)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val pointsText: TextView = root.findViewById(R.id.pointsText)
    /**
     * A plain View, only looked up by id; the binding itself sets nothing on it.
     */
    val availabilityLayer: View = root.findViewById(R.id.availabilityLayer)
}
