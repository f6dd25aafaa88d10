package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.velrerel.loyalty.R

/** Binding of layout_redeemable_details_dialog: a reward's image, what it gives, its points and end date, redeem / cancel. */
class LayoutRedeemableDetailsDialogBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val imgRedeem: ImageView = root.findViewById(R.id.imgRedeem)
    val offerDetails: TextView = root.findViewById(R.id.offerDetails)
    val pointsAmount: TextView = root.findViewById(R.id.pointsAmount)
    val expirationDate: TextView = root.findViewById(R.id.expirationDate)
    val redeem: Button = root.findViewById(R.id.redeem)
    val cancel: View = root.findViewById(R.id.cancel)
}
