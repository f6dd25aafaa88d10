/*
 * Holds the wallet choice sheet's views as two parallel groups, each a card, icon, text and
 * selection mark, one for fintech and one for ecom. It also holds close and confirm, all looked up
 * by id at construction.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.velrerel.loyalty.R

/** Binding of layout_choose_wallet_dialog: the e-money (fintech) and commerce (ecom) wallet cards and confirm. */
class LayoutChooseWalletDialogBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val closeButton: View = root.findViewById(R.id.closeButton)
    val fintechCard: View = root.findViewById(R.id.fintechCard)
    val fintechIcon: ImageView = root.findViewById(R.id.fintechIcon)
    val fintechText: TextView = root.findViewById(R.id.fintechText)
    /**
     * The selection marks are plain View references, and showing which wallet is picked is left to
     * the code that uses this binding.
     */
    val selectedFintechIv: View = root.findViewById(R.id.selectedFintechIv)
    val ecomCard: View = root.findViewById(R.id.ecomCard)
    val ecomIcon: ImageView = root.findViewById(R.id.ecomIcon)
    val ecomText: TextView = root.findViewById(R.id.ecomText)
    val selectedEcomIv: View = root.findViewById(R.id.selectedEcomIv)
    val confirmButton: View = root.findViewById(R.id.confirmButton)
}
