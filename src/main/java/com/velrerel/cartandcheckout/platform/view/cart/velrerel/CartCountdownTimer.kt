/*
 * Counts down for the cart fragment, writes each tick's text to its timer view and refreshes the
 * cart when time runs out.
 */
package com.velrerel.cartandcheckout.platform.view.cart.velrerel

import android.os.CountDownTimer
import com.velrerel.cartandcheckout.databinding.FragmentVelrerelCartBinding

class CartCountdownTimer internal constructor(
    millisInFuture: Long,
    private val fragment: VelrerelCartFragment,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        val timerText = VelrerelCartFragment.formatTimerText(fragment, millisUntilFinished)
        // Empty formatted text ends the countdown early, so the cart is refreshed and cancel()
        // stops further ticks.
        if (timerText.isEmpty()) {
            VelrerelCartFragment.refreshCart(fragment)
            cancel()
        } else {
            (fragment.getBinding() as FragmentVelrerelCartBinding).timerTextView.text = timerText
        }
    }

    override fun onFinish() {
        // Drops the fragment's hold on this timer before the refresh.
        fragment.setCountDownTimer(null)
        VelrerelCartFragment.refreshCart(fragment)
    }
}
