/*
 * Displays a delivery fee as a formatted price plus currency label, and when the fee is marked as
 * not applied, shows the free label and crosses out the price in the given color.
 */
package com.velrerel.talabatbase.platform.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.FormatUtils
import app.util.setGone
import app.util.setTextColorRes
import app.util.setVisible
import app.util.strikeThrough
import com.velrerel.talabatbase.core.models.DeliveryFees
import com.velrerel.talabatbase.databinding.LayoutDeliveryFeesBinding

class DeliveryFeesView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {


    /**
     * The layout is inflated straight into this ConstraintLayout, because attach is true, so the
     * view's children come from the binding.
     */
    private var binding: LayoutDeliveryFeesBinding = LayoutDeliveryFeesBinding.inflate(LayoutInflater.from(context), this, true)

    fun showManagedOnly(deliveryFees: DeliveryFees, crossOutColor: Int, currency: String) {
        binding.feesValueTxv.text  = FormatUtils.formatPrice(deliveryFees.getFeesValue())
        binding.currencyTv.text = currency
        // A null isApplied leaves the free label and the price styling as they were; only true or
        // false changes them.
        deliveryFees.isApplied()?.let { isApplied ->
            if(isApplied) binding.freeTxv.setGone()
            else {
                binding.freeTxv.setVisible()
                binding.feesValueTxv.strikeThrough()
                binding.currencyTv.strikeThrough()
                binding.feesValueTxv.setTextColorRes(crossOutColor)
                binding.currencyTv.setTextColorRes(crossOutColor)
            }
        }


    }
}
