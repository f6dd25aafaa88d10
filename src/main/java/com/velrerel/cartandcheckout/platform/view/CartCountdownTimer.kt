/*
 * Runs the cart's promotion countdown. Each tick writes the formatted remaining time into the
 * fragment's promo text, and the cart is refreshed either when the timer finishes or when the
 * formatter returns an empty string for the remaining time.
 */
package com.velrerel.cartandcheckout.platform.view

import android.os.CountDownTimer

class CartCountdownTimer(millisInFuture: Long,
                         private val fragment: CartFragmentV2,
                         countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        fragment.priceTimer = null
        fragment.refreshCart()
    }

    override fun onTick(millisUntilFinished: Long) {
        val date: String = fragment.formatTimer(millisUntilFinished)
        if (date.isEmpty()) {
            fragment.refreshCart()
            // After cancel() no further ticks arrive, and CountDownTimer does not call onFinish
            // for a cancelled timer.
            cancel()
        } else {
            fragment.binding.promoText.text = fragment.formatTimer(millisUntilFinished)
        }
    }
}
